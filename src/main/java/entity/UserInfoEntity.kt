/*
 * Holds the user's account record as a Room row in table user_info and reads it from JSON through
 * Gson, whose SerializedName keys (nick_name, avatar, is_real) fill differently named properties.
 */
package entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; id is the primary
 * key.
 */
@Entity(tableName = "user_info")
data class UserInfoEntity(

    var token: String = "",
    @SerializedName("nick_name")
    var user_name: String = "",

    @SerializedName("avatar")
    var head_img: String? = "",

    @PrimaryKey
    var id: Int = 0,

    var need_bind_phone: Boolean = false,

    @SerializedName("phone")
    var bingPhone: String? = "",

    @SerializedName("wx")
    var bingWx: String? = "",

    //我的邀请码
    @SerializedName("invitation_code")
    var inviteCode: String? = "",

    @SerializedName("is_real")
    var member: Int = 0,

    var online: Int = 1,

    val balance: Float = 0f,//账户余额
    var vip_expiration_time: String? = "",//VIP到期的时间
    val coin: Int = 0,
    val deleted: Int = 0,
    var isDelete: Boolean = false

) : BaseEntity(), Serializable
