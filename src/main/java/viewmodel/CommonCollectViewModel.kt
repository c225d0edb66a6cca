/*
 * Sends a request to collect an album and reports the outcome through collectResult. collectAlbum
 * builds a JSON body, calls the backend in viewModelScope and posts either the returned data or
 * null. A null result covers both a non-zero error code and a thrown exception, so observers
 * cannot tell the two apart. The service is built once on first use and reused by later calls.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.api.BackendApi
import app.auth.ApiConfig
import com.google.gson.Gson
import configs.BaseTokenApi
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.HashMap

open class CommonCollectViewModel :ViewModel(){

    /**
     * The lazy initialisation is synchronized, so concurrent first accesses still create only one
     * service instance.
     */
    private val commonApiService: BackendApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        BaseTokenApi.instance.createService(BackendApi::class.java,ApiConfig.primaryBaseUrl)
    }
    private val collectResultData = MutableLiveData<Int?>()
    private val collectResultLiveData:LiveData<Int?> = collectResultData
    val collectResult: LiveData<Int?>
        get() = collectResultLiveData

    fun collectAlbum(albumId:Long,trackId:Long = 0,playTime:Int = 0){
            viewModelScope.launch {
                try {
                    val postBody = HashMap<String,Any>()
                    postBody["album_id"] = albumId
                    postBody["track_id"] = trackId
                    postBody["play_time"] = playTime
                    // The JSON always carries all three keys. When the caller omits trackId and
                    // playTime, it sends {"album_id": id, "track_id": 0, "play_time": 0}.
                    val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(postBody))
                    val response = commonApiService.collectAlbum(requestBody)
                    // An error_code of 0 is treated as success, and any other code falls through
                    // to a null result.
                    if (response.error_code == 0) {
                        // postValue hands the value to the main thread, so quick successive calls
                        // may leave observers seeing only the latest value.
                        collectResultData.postValue(response.data)
                    } else {
                        collectResultData.postValue(null)
                    }
                }catch (e : Throwable){
                    collectResultData.postValue(null)
                }
            }
        }
}
