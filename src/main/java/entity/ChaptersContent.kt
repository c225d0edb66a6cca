package entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * 章节内容
 * */
@Entity
data class ChaptersContent(
    @SerializedName("chapter_id")
    @PrimaryKey val chapterId: String,
    val chapter_name: String?,
    var content: String?,
    val one_chapter: Int?,
    val one_novel: Int?,
    val discount: Int? = 0,
    val pre_chapter: String?,
    val next_chapter: String?,
    val is_pay: Int?,
    val category: Int?,
    val url: String?
) : BaseEntity()
