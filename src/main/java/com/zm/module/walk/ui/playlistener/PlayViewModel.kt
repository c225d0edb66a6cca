/*
 * Fetches an album's chapters from the album API, either as one full list that is loaded straight
 * into the player or as 50-item pages published through LiveData, and saves single chapters to the
 * local database. Each request is a JSON body built from a map and sent inside viewModelScope.
 * Results reach observers only through postValue on the LiveData fields. Calling loadAllChapters
 * replaces the player's play list and starts playback.
 */
package com.zm.module.walk.ui.playlistener

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.ApiConfig
import app.lifecycle.tracker.PlayerManager
import app.net.album.AlbumApi
import app.util3.Logger
import com.google.gson.Gson
import com.lzx.starrysky.SongInfo
import configs.BaseTokenApi
import entity.ChapterData
import entity.ChapterListData
import entity.TrackOneEntity
import helpers.QmctDbWorkHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import viewmodel.CommonCollectViewModel

class PlayViewModel : CommonCollectViewModel() {
    /**
     * Built on first use and shared by both loaders; SYNCHRONIZED makes sure only one instance is
     * created when several threads touch it.
     */
    val apiService: AlbumApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        BaseTokenApi.instance.create(AlbumApi::class.java, ApiConfig.primaryBaseUrl)
    }

    var trackOne: MutableLiveData<TrackOneEntity> = MutableLiveData()

    var chapterData: MutableLiveData<ChapterData?> = MutableLiveData()
    var chapterPosition: MutableLiveData<Int> = MutableLiveData()
    var chapterList: MutableLiveData<List<ChapterListData>?> = MutableLiveData()
    /**
     * Returns the launched Job so callers can wait for the insert or cancel it; a negative result
     * from insertChapterData is only logged as an error, not reported.
     */
    fun addChapterData(chapterListData: ChapterListData): Job {
        return viewModelScope.launch {
            val result = QmctDbWorkHelper.insertChapterData(chapterListData = chapterListData)
            if (result > -1) {
                Logger.logDebug("SearchTag", "Inserted Successfully $result")
            } else {
                Logger.logDebug("SearchTag", "Inserted Error Occurred")
            }
        }

    }


    /**
     * With the defaults, album_id 0 is sent. There is no onFailure branch, so a thrown request
     * leaves every LiveData field unchanged.
     */
    fun loadAllChapters(albumId: Long = 0L, sortOrder: Long = 0L, chapterIndex: Int = 0) {
        viewModelScope.launch {
            runCatching {
                val map = HashMap<String, Any>()
                map["album_id"] = albumId
                val requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(map)
                )
                apiService.getAlbumTrackList(requestBody)
            }.onSuccess {
                if (it.error_code == 0) {
                    // chapters already stored locally keep their advertising flag when it is set
                    val allAreadyData = QmctDbWorkHelper.chapterList.map { im -> im.id to im.is_advertising }.toMap()
                    val chapterInfos = arrayListOf<SongInfo>()
                    it.data?.let { chaper ->
                        chaper.data?.let {

                            for (itemChapter in it) {
                                chapterInfos.add(
                                    SongInfo(
                                        songId = itemChapter.id.toString(),
                                        songName = itemChapter.track_title,
                                        artist = chaper.album_title,
                                        albumCoverUrl = chaper.cover_url_large,
                                        detailSongUrl = itemChapter.position,
                                        downPosition = itemChapter.source_track_id,
                                        albumId = chaper.album_id,
                                        source = if(allAreadyData[itemChapter.id]==1) 1 else itemChapter.is_advertising,
                                        offSet = sortOrder,
                                        categoryId = chaper.category_id

                                    )

                                )
                            }

                        }
                    }
                    // If the response has no data, an empty list is still set and play and seekTo
                    // are still called.
                    PlayerManager.getInstance().setPlayList(chapterInfos)
                    PlayerManager.getInstance().play()
                    PlayerManager.getInstance().seekTo(100, false)
                    // chapterIndex is posted as given and is not checked against the size of the
                    // list.
                    chapterPosition.postValue(chapterIndex)
                    chapterList.postValue(it.data?.data)

                }

            }


        }
    }

    fun loadChapters(albumId: Long, page: Int = 0) {
        viewModelScope.launch {
            runCatching {
                val map = HashMap<String, Any>()
                map["album_id"] = albumId
                // The offset is the page number times the fixed page size, so page 2 asks for
                // items 100 to 149.
                map["offset"] = page * 50
                map["limit"] = 50
                val requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(map)
                )
                apiService.getAlbumTracks(requestBody)
            }.onSuccess {
                if (it.error_code == 0) {

                    chapterData.postValue(it.data)

                } else {
                    // An error code and a thrown exception both post null, so observers get the
                    // same no-data signal in either case.
                    chapterData.postValue(null)

                }

            }.onFailure {
                chapterData.postValue(null)
            }
        }
    }
}
