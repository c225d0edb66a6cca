/*
 * Sends feedback and uploads an image through the shared okHttp post helper, reporting results on
 * the LiveData passed in. The action field tells observers which call finished. After an upload it
 * is 1, carrying the local path and the server URL read from the response's "data" field. After a
 * feedback post it is 2, with empty path and URL. The URL from an upload can be passed to
 * sendFeedBack as imgUrl.
 */
package com.ixvatia.module.mine.repository

import androidx.lifecycle.MutableLiveData
import com.ixvatia.module.mine.model.FeedBackEditEntity
import com.zm.base.Kue
import configs.okHttp
import org.json.JSONObject
import java.io.File

class FeedBackEditRepository(val liveData: MutableLiveData<FeedBackEditEntity>) {

    fun sendFeedBack(content: String, way: String, imgUrl: String) {
        Kue.kue.okHttp().post {
            url = "/user/feedback/add"
            data = mapOf("content" to content, "contact_way" to way, "url" to imgUrl)
            onResponse {
                // The response body is not read, so any response posts action 2 with empty
                // strings.
                val entity = FeedBackEditEntity("", "", 2)
                liveData.postValue(entity)
            }
        }
    }

    fun uploadPic(path: String) {
        try {
            val file = File(path)
            Kue.kue.okHttp().post {
                url = "/upload"
                headers = mapOf("Content-Type" to "multipart/form-data")
                data = mapOf("file" to file)
                onResponse { rsp ->
                    try {
                        // A parse error, such as a missing "data" key, is caught below and posts
                        // nothing.
                        val url = JSONObject(rsp.data).getString("data")
                        val entity = FeedBackEditEntity(imgpath = path, imgUrl = url, action = 1)
                        liveData.postValue(entity)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
                onError { }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
