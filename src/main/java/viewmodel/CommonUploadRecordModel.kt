/*
 * Uploads the most recent local play records to the backend. The number of records depends on the
 * online user's membership and on the loaded QmctDbWorkHelper config. uploadRecord reads the user,
 * derives the limit, fetches that many records and sends them in one request. The response is only
 * logged. The uploadResult LiveData is posted only when the caller passes showResult = true.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.api.BackendApi
import app.auth.ApiConfig
import app.util3.Logger
import configs.BaseTokenApi
import helpers.QmctDbWorkHelper
import kotlinx.coroutines.launch
import dao.UserDatabaseHolder

open class CommonUploadRecordModel  : ViewModel() {

    private val commonApiService: BackendApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        BaseTokenApi.instance.createService(BackendApi::class.java,ApiConfig.primaryBaseUrl)
    }
    private val uploadResultData = MutableLiveData<Boolean>()
    private val uploadResultLiveData:LiveData<Boolean> = uploadResultData
    val uploadResult: LiveData<Boolean>
        get() = uploadResultLiveData

    fun uploadRecord(showResult : Boolean = false){
        viewModelScope.launch {
            // The limit falls back to the non-VIP branch when no online user is stored.
            val userEntity = UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
            val limit = if(userEntity!=null && userEntity.member == 2){//vip
                // The config value wins when present; a VIP with no config loaded gets 20.
                QmctDbWorkHelper.config?.record?.vip_record_album ?: 20
            }else{
                // A non-VIP user with no record config gets a limit of 3.
                QmctDbWorkHelper.config?.record?.record_album ?: 3
            }
            Logger.d("CollectTag", " QmctDbWorkHelper.config=${QmctDbWorkHelper.config},limit=$limit")
            val  recordlist = QmctDbWorkHelper.getRecentRecordList(limit)
            Logger.d("CollectTag", "recordlist=$recordlist ")
            // With an empty list, no request is sent and uploadResult is not posted, even when
            // showResult is true.
            if(recordlist.size > 0) {
                try {
                    // The request is built from a mutable copy of the fetched list.
                    val response = commonApiService.setPlayRecord(recordlist.toMutableList())
                    Logger.d("CollectTag", response.toString())
                    if (showResult) {
                        uploadResultData.postValue(true)
                    }
                }catch (e : Throwable){
                    if (showResult) {
                        uploadResultData.postValue(true)
                    }
                }
            }
        }
    }

}
