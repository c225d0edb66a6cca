/*
 * Loads the play history from the remote album API and publishes it through a read-only LiveData.
 * On a successful response, each remote record is mirrored into the local database. If the
 * response has a non-zero error code, or the call throws, a list of recent records from the local
 * database is published in its place. The length of that local list depends on the online user's
 * member value and on the stored configuration.
 */
package com.zm.module.walk.ui.record

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jeremyliao.liveeventbus.LiveEventBus

import configs.BaseTokenApi
import configs.Constants

import entity.CollectPlayRecord

import helpers.QmctDbWorkHelper

import app.net.album.AlbumApi
import app.auth.ApiConfig
import dao.UserDatabaseHolder

import kotlinx.coroutines.launch

class RecordViewModel : ViewModel() {

    /**
     * The API service is created once, on first use, under a lock, so all calls from this
     * ViewModel share one instance.
     */
    private val apiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        BaseTokenApi.instance.create(AlbumApi::class.java, ApiConfig.primaryBaseUrl)
    }

    /**
     * Only this class writes to the mutable backing field. Observers see it through records.
     */
    private val recordsLiveData = MutableLiveData<List<CollectPlayRecord>>()
    val records: LiveData<List<CollectPlayRecord>> = recordsLiveData

    fun getRecord() {
        viewModelScope.launch {
            // runCatching wraps only the network call. Exceptions thrown inside the onSuccess
            // block are not passed on to onFailure.
            runCatching { apiService.getPlayRecord() }.onSuccess {
                if (it.error_code == 0) {
                    // The remote list is published before the local mirroring starts, so the
                    // screen does not wait for the database writes.
                    recordsLiveData.postValue(it.data)
                    // Mirror the remote records into the local database
                    val records = it.data as ArrayList<CollectPlayRecord>?
                    records?.forEach { entity ->
                        if (QmctDbWorkHelper
                                .isAlbumCollected(entity.album_id)
                        ) {
                            // For an album that is already collected, the existing local row is
                            // flagged with isRecordTag = 1 and nothing is inserted.
                            val record = QmctDbWorkHelper.getRecord(entity.album_id)
                            record?.let { itm ->
                                itm.isRecordTag = 1
                                QmctDbWorkHelper.updateRecord(itm)
                            }
                        } else {
                            // Stored under the current user's uid, as the local queries read it;
                            // the category is not copied from the remote record.
                            QmctDbWorkHelper.insertRecord(
                                CollectPlayRecord(
                                    entity.album_id,
                                    entity.source_track_id,
                                    entity.source_album_id,
                                    Constants.getUid(),
                                    entity.isfree,
                                    entity.createtime,
                                    entity.play_time,
                                    entity.position,
                                    entity.cover_url,
                                    entity.track_title,
                                    entity.album_title,
                                    entity.track_id,
                                    isRecordTag = 1
                                )
                            )
                        }
                        // The change event is posted once for each record in the loop, so a list
                        // of 5 records posts true five times.
                        LiveEventBus.get("play_record_change", Boolean::class.java)
                            .post(true)
                    }
                } else {
                    val user = UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
                    val config = QmctDbWorkHelper.config
                    // If the user's member value is 2 and no record config is stored, the fallback
                    // size is 20. Any other user, or no online user, gets 3.
                    val size = if (user != null && user!!.member == 2) {
                        config?.record?.vip_record_album ?: 20
                    } else {
                        config?.record?.record_album ?: 3
                    }
                    val arrayList = QmctDbWorkHelper.getRecentRecordList(size)
                    recordsLiveData.postValue(arrayList)
                }
            }.onFailure {
                // Same local fallback as for a non-zero error code, used here when the request
                // itself throws.
                val user = UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
                val config = QmctDbWorkHelper.config
                val size = if (user != null && user!!.member == 2) {
                    config?.record?.vip_record_album ?: 20
                } else {
                    config?.record?.record_album ?: 3
                }
                val arrayList = QmctDbWorkHelper.getRecentRecordList(size)
                recordsLiveData.postValue(arrayList)
            }
        }
    }

}
