/*
 * Fetches the home category list and saves the chosen categories with a sex value through
 * AlbumApi, exposing each outcome as read-only LiveData. Each call launches its own coroutine in
 * viewModelScope, and results are posted, so observers receive them on the main thread.
 */
package com.ys.peaswalk.viewmodule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.album.AlbumApi
import com.google.gson.Gson
import com.zm.module.walk.data.InfoCategoryEntity
import configs.BaseTokenApi
import app.auth.ApiConfig
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody

class InfoCollectViewModel: ViewModel() {
    /**
     * Built on first access and then reused; SYNCHRONIZED makes concurrent first calls share one
     * instance.
     */
    val apiService: AlbumApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BaseTokenApi.instance
                .createService(AlbumApi::class.java, ApiConfig.primaryBaseUrl)
    }

    private val categoriesLiveData = MutableLiveData<List<InfoCategoryEntity>?>()
    val categories: LiveData<List<InfoCategoryEntity>?> = categoriesLiveData

    private val resultLiveData = MutableLiveData<Boolean>()
    val result: LiveData<Boolean> = resultLiveData

    fun loadCategories() {
        viewModelScope.launch {
            // 使用 runCatching 简化异常处理
            kotlin.runCatching {
                apiService.getHomeCategory()
            }.onSuccess {
                // Only error_code 0 counts as success; any other code or a thrown exception posts
                // null, so observers cannot tell the two cases apart.
                if (it.error_code == 0) {
                    categoriesLiveData.postValue(it.data)
                } else {
                    categoriesLiveData.postValue(null)
                }
            }.onFailure {
                categoriesLiveData.postValue(null)
            }
        }
    }

    fun saveUserTags(categoryIds: String, sex: Int) {
        viewModelScope.launch {
            // 使用 runCatching 简化异常处理
            kotlin.runCatching {
                // For categoryIds "3,7" and sex 1 the body is {"category_ids":"3,7","sex":1}, with
                // key order left to HashMap.
                val map = HashMap<String, Any>()
                map["category_ids"] = categoryIds
                map["sex"] = sex
                val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(map)
                )
                apiService.getUserTag(body)
            }.onSuccess {
                if (it.error_code == 0) {
                    resultLiveData.postValue(true)
                } else {
                    resultLiveData.postValue(false)
                }
            }.onFailure {
                // Also reached when building the request body throws, not only when the network
                // call fails.
                resultLiveData.postValue(false)
            }
        }
    }

}
