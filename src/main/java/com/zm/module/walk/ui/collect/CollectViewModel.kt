/*
 * Loads the collected albums from AlbumApi, publishes them through collectList, keeps the local
 * record store in step, and falls back to that store when loading fails. When error_code is 0, the
 * server list is posted and each item is either marked collected in the store or inserted as a new
 * record. A nonzero error_code or a thrown exception posts the most recent local records instead.
 * The collectAlbum and collectResult members used by the fragment come from
 * CommonCollectViewModel.
 */
package com.zm.module.walk.ui.collect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.album.AlbumApi
import configs.BaseTokenApi
import configs.Constants
import dao.UserDatabaseHolder
import entity.CollectPlayRecord
import helpers.QmctDbWorkHelper
import kotlinx.coroutines.launch
import app.auth.ApiConfig
import viewmodel.CommonCollectViewModel
import kotlin.LazyThreadSafetyMode

class CollectViewModel : CommonCollectViewModel() {
    /**
     * Created on the first getApiService call; the SYNCHRONIZED mode means concurrent first calls
     * build only one instance.
     */
    private val apiService: Lazy<AlbumApi> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BaseTokenApi.instance.create(AlbumApi::class.java, ApiConfig.primaryBaseUrl)
    }

    private val mutableCollectList = MutableLiveData<List<CollectPlayRecord>>()
    val collectList: LiveData<List<CollectPlayRecord>> = mutableCollectList

    fun loadCollectAlbums() {
        viewModelScope.launch {
            // Any exception from the request goes to onFailure, which loads the local fallback.
            runCatching {
                getApiService().getCollectAlbums()
            }.onSuccess { response ->
                if (response.error_code == 0) {
                    // The posted value can be null; the fragment's observer ignores null lists.
                    mutableCollectList.postValue(response.data)
                    //将数据库中没有的收藏数据补上
                    response.data?.let { list ->
                        for (item in list.orEmpty()) {
                            // Example: if album 7 is already stored, its record gets isCollect 1
                            // and is updated; otherwise a new record is inserted with the current
                            // user id, the current time in milliseconds and isCollect 1.
                            if (QmctDbWorkHelper.isAlbumCollected(item.album_id)) {
                                QmctDbWorkHelper.getRecord(item.album_id)?.let {
                                    it.isCollect = 1
                                    QmctDbWorkHelper.updateRecord(it)
                                }
                            } else {
                                QmctDbWorkHelper.insertRecord(
                                    CollectPlayRecord(
                                        album_id = item.album_id,
                                        uid = Constants.userConfig.getUserId(),
                                        createtime = System.currentTimeMillis(),
                                        cover_url = item.cover_url,
                                        album_title = item.album_title,
                                        isCollect = 1,
                                    )
                                )
                            }
                        }
                    }

                } else {
                    val user = UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
                    // Example: a user with member 2 gets up to 100 recent local records; a null
                    // user or any other member value gets 3.
                    val size = if (user?.member == 2) 100 else 3
                    //从接口获取失败的时候，从数据库中获取
                    mutableCollectList.postValue(
                        QmctDbWorkHelper.getRecentRecords(size)
                    )
                }
            }.onFailure { throwable ->
                val user = UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
                val size = if (user?.member == 2) 100 else 3
                //从接口获取失败的时候，从数据库中获取
                mutableCollectList.postValue(
                    QmctDbWorkHelper.getRecentRecords(size)
                )
            }
        }
    }

    fun getApiService(): AlbumApi {
        return apiService.value
    }
}
