package entity

import androidx.room.PrimaryKey

/**
 * One browsed album for the back_album upload; browsed_at is the key of the back_album row.
 */
open class BaseItemBackAlbum {
    @PrimaryKey
    var browsed_at: Long = 0L
    var album_id: Long = 0L
}
