/*
 * Holds one configuration row keyed by id. Room flattens each nullable @Embedded group into
 * columns of this same table, and Gson field names cover JSON parsing.
 */
package entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Embedded groups get no column prefix, so their field names must stay distinct. That is why
 * UnlockFree reads JSON key server_ball into unlock_ball, which avoids a clash with FlashSale's
 * server_ball column.
 */
@Entity
data class QmctConfig(
    // 主键ID
    @PrimaryKey
    val id: Long,

    // 限时抢配置
    @Embedded
    val flash_sale: FlashSale?,

    // 唱片配置
    @Embedded
    val record: Record?,

    // 解锁免费配置
    @Embedded
    val unlock_free: UnlockFree?,

    val is_reveal: Int,
    val is_skip: Int

) {
    // 限时抢
    data class FlashSale(
        val hour: Int,        // 小时
        val inte_minute: Int, // 间隔分钟
        val prob: Int,        // 概率
        @SerializedName("server_ball")
        val server_ball: Int
    )

    // 唱片配置
    data class Record(
        val record_album: Int?=3,    // 普通用户唱片数
        val vip_record_album: Int?=20// VIP用户唱片数
    )

    // 解锁免费
    data class UnlockFree(
        val server: Int,
        @SerializedName("server_ball")
        val unlock_ball: Int,
        val unlock_time: Int    // 解锁时间
    )
}
