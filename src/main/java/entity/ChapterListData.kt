/*
 * Describes one chapter entry, stored as a Room row.
 */
package entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Room keeps these rows in table chapter_data, keyed by id.
 */
@Entity(tableName = "chapter_data")
data class ChapterListData(
    @PrimaryKey var id: Long = 0,
    var position: Int = 1,
    var track_title: String = "",
    var is_advertising: Int = 1,
    var source_track_id: Long = 0,
    ) : Serializable
