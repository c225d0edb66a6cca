/*
 * Part of the stand-in for the StarrySky player (com.lzx.starrysky; no registry serves the fork
 * this app uses): one playable chapter. Besides the player's own fields (id, url, name, cover,
 * artist) the app keeps its album and chapter data here.
 */
package com.lzx.starrysky

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SongInfo(
    var songId: String = "",
    var songUrl: String = "",
    var songName: String? = "",
    var songCover: String = "",
    /** the album's title and id */
    var artist: String? = "",
    var artistId: Long = 0L,
    /** the chapter's 1-based position in the album */
    var currentIndex: Int = 1,
    /** 1 when the chapter plays without an ad or VIP */
    var isFree: Int = 0,
    /** the partner platform's track and album ids */
    var xmlySongId: Long = 0L,
    var xmlyArtistId: Long = 0L,
    /** where to resume, in seconds */
    var progress: Int = 0,
    var categoryId: String? = "",
    /** how many chapters one unlock opens */
    var freeChapter: Int = 0,
    /** how much of the start to skip, in milliseconds */
    var skipBeginSecond: Long = 0L,
) : Parcelable {
    /** The fork's constructor names for the same fields, as the player's chapter list builds a song. */
    constructor(
        songId: String,
        songName: String?,
        artist: String?,
        albumCoverUrl: String,
        detailSongUrl: Int,
        downPosition: Long,
        albumId: Long,
        source: Int,
        offSet: Long,
        categoryId: String?,
    ) : this(
        songId = songId, songName = songName, songCover = albumCoverUrl, artist = artist, artistId = albumId,
        currentIndex = detailSongUrl, isFree = source, xmlySongId = downPosition, xmlyArtistId = offSet,
        categoryId = categoryId,
    )

    /** [isFree] under the name the chapter list sets */
    var free: Int
        @JvmName("free") get() = isFree
        @JvmName("free") set(value) { isFree = value }
}
