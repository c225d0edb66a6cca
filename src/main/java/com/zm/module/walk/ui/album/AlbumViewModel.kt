/*
 * Loads an album's details and one 50-item page of its chapters from the album API, and exposes
 * each result through read-only LiveData. Each load sends a JSON body built from a map inside a
 * viewModelScope coroutine and posts the response data only when error_code is 0. Any other code,
 * or a thrown error, posts null. The two loads run independently, and chapter lists can also be
 * inserted into the local database.
 */
package com.zm.module.walk.ui.album

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util3.Logger
import app.net.album.AlbumApi
import com.google.gson.Gson
import app.auth.ApiConfig
import configs.BaseTokenApi
import entity.AlbumDetailInfo
import entity.ChapterData
import entity.ChapterListData
import helpers.QmctDbWorkHelper
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import okhttp3.MediaType
import okhttp3.RequestBody
import viewmodel.CommonCollectViewModel

class AlbumViewModel : CommonCollectViewModel() {
    /**
     * Built once on first use; the synchronized lazy makes concurrent first calls share one
     * instance.
     */
    private val apiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BaseTokenApi.instance.create(AlbumApi::class.java, ApiConfig.primaryBaseUrl) }
    private val mutableAlbumInfo = MutableLiveData<AlbumDetailInfo>()
    val albumInfo: LiveData<AlbumDetailInfo> = mutableAlbumInfo

    private val mutableChapterData = MutableLiveData<ChapterData>()
    val chapterData: LiveData<ChapterData> = mutableChapterData

    /**
     * A status above -1 counts as success, but either outcome is only logged and never reaches
     * observers.
     */
    fun addChapterData(chapterListData: ChapterListData) = viewModelScope.launch {
        val status = QmctDbWorkHelper.insertChapterData(chapterListData)
        if (status > -1){
            Logger.d("SearchTag","Inserted Successfully $status")
        }else{
            Logger.d("SearchTag","Inserted Error Occurred")
        }
    }

    fun getAlbumInfo(albumId: Long) {
        viewModelScope.launch {
            val results = kotlin.runCatching {
                val params = HashMap<String, Any>()
                params["album_id"] = albumId
                val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
                apiService.getAlbum(requestBody)
            }
            // Null is posted both for a nonzero error_code and for any exception, so observers
            // must treat null as a failed load rather than as empty data.
            results.onSuccess { response ->
                if (response.error_code == 0)
                    mutableAlbumInfo.postValue(response.data)
                else
                    mutableAlbumInfo.postValue(null)
            }
            results.onFailure {
                mutableAlbumInfo.postValue(null)
            }
        }
    }

    fun getChapterList(albumId: Long, page: Int) {
        viewModelScope.launch {
            val results = kotlin.runCatching {
                val params = HashMap<String, Any>()
                params["album_id"] = albumId
                // Pages are 1-based with 50 items each, so page 1 gives offset 0, page 3 gives
                // offset 100, and page 0 would give -50.
                params["offset"] = (page - 1) * 50
                params["limit"] = 50
                val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
                apiService.getAlbumTracks(requestBody)
            }
            results.onSuccess { response ->
                if (response.error_code == 0)
                    mutableChapterData.postValue(response.data)
                else
                    mutableChapterData.postValue(null)
            }
            results.onFailure {
                mutableChapterData.postValue(null)
            }
        }
    }

    /** The album page and its chapter tab ask under these names. */
    fun loadAlbumInfo(albumId: Long) = getAlbumInfo(albumId)

    /**
     * Same delegation as loadAlbumInfo, and page follows the 1-based rule in getChapterList.
     */
    fun loadChapterList(albumId: Long, page: Int) = getChapterList(albumId, page)
}
