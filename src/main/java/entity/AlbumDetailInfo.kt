package entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 专辑详情
 */
@Parcelize
data class AlbumDetailInfo(val id: Long,//专辑id
                    val collect: Int,//收藏状态
                    val source_album_id: Long,//来源专辑id
                    val album_title: String,//专辑标题
                    val album_tags: String,//专辑标签
                    val album_intro: String,//专辑简介
                    val cover_url: String,//专辑封面URL
                    val play_count: Long,//播放次数
                    val category_id: Int//分类id
) : Parcelable
