/*
 * Room entity for table back_album that adds a track_id to the fields inherited from
 * BaseItemBackAlbum.
 */
package entity

import androidx.room.Entity

@Entity(tableName = "back_album")
data class ItemBackAlbum(
    var track_id: Long = 0L
) : BaseItemBackAlbum()
