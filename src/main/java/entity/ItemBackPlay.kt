/*
 * Room row for table back_play, keyed by started_at, so two plays with the same start value share
 * one key.
 */
package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "back_play")
data class ItemBackPlay(
    @PrimaryKey
    val started_at: Long,
    val duration: Int,
    val play_type: Int = 1,
    val played_secs: Int,
    val track_id: Long

)
