/*
 * Fetches the feedback list with a post that has no body and publishes the parsed
 * FeedBackListEntity on the given LiveData.
 */
package com.ixvatia.module.mine.repository

import androidx.lifecycle.MutableLiveData
import com.ixvatia.module.mine.model.FeedBackListEntity
import com.zm.base.Kue
import configs.okHttp
import configs.parseResponse

class FeedBackListRepository(private val feedBackList: MutableLiveData<FeedBackListEntity>) {
    fun getList() {
        Kue.kue.okHttp().post {
            url = "/user/feedback/list"
            onResponse {
                try {
                    val rsp = parseResponse(it, FeedBackListEntity::class.java)
                    feedBackList.postValue(rsp)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }
    }
}
