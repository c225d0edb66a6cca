/*
 * Room entity storing one row per album_id, holding track and album ids, titles, a cover URL,
 * timing values and integer flags, with defaults for every field.
 */
package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, leaving album_id at its default 0 lets Room assign a new key on insert.
 */
@Entity
data class CollectPlayRecord(
    @PrimaryKey(autoGenerate = true)
    var album_id: Long = 0L,
    var source_track_id: Long = 0L,
    var source_album_id: Long = 0L,
    var uid: Int = 0,

    var isfree: Int = 1,
    var createtime: Long = 0,
    var play_time: Int = 0,
    var position: Int = 1,
    var cover_url: String = "",
    var track_title:String? = "",
    var album_title:String? = "",
    var track_id: Long = 0,
    var isCollect:Int = 0,
    var isRecordTag:Int = 0,
    var category_id:String? = "",
)
