/*
 * Provides an in-memory, mutable playlist of four SongInfo entries, each with a sequential string
 * id, a remote audio URL and a display name matching the audio file's name.
 */
package app.playlist

import com.lzx.starrysky.SongInfo

object SongRepository {
    var songs = mutableListOf(
        SongInfo(songId = "0",
            songUrl = "https://media.example/uploads/voices/感人励志.mp3",
            songName = "感人励志"),
        SongInfo(songId = "1",
            songUrl = "https://media.example/uploads/voices/高山流水.mp3",
            songName = "高山流水"),
        SongInfo(songId = "2",
            songUrl = "https://media.example/uploads/voices/古韵中国.mp3",
            songName = "古韵中国"),
        SongInfo(songId = "3",
            songUrl = "https://media.example/uploads/voices/江上清风.mp3",
            songName = "江上清风")
    )
}
