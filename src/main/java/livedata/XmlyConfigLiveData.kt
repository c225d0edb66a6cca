/*
 * Fetches a promotion config from the backend and publishes it as LiveData, keeping the show flag,
 * URL and text in shared fields. getXmlyConfig posts the parsed server entity on success. Any
 * nonzero error code, parse failure or request error falls back to updateChannelConfig, which
 * decides visibility from the app's channel codes.
 */
package livedata

import androidx.lifecycle.MutableLiveData
import app.auth.ApiConfig
import com.google.gson.Gson
import com.zm.base.Kue
import configs.Constants
import configs.kueOkHttp
import entity.XmlyConfigEntity
import app.util3.Logger
import org.json.JSONObject

object XmlyConfigLiveData : MutableLiveData<XmlyConfigEntity>() {

    const val TAG = "XmlyConfig"
    const val CHANNEL_CODE = "yly00501"
    const val DEFAULT_PROMOTE_URL = "https://pages.ximalaya.com/mkt/act/b7dbe5ebc596174f?utm_source=shngtaizm"
    const val DEFAULT_PROMOTE_TEXT = "这是不花钱就能听的？10本小说整本免费！"

    /**
     * Mirror the last published config: on success show holds is_show, and on fallback it is 1 or
     * 0 from the channel check.
     */
    var show = 0
    var promoteUrl: String? = DEFAULT_PROMOTE_URL
    var promoteText: String? = DEFAULT_PROMOTE_TEXT

    // Fallback when the server config is unavailable: show the default promotion only for the matching channel
    private fun updateChannelConfig() {
        val channel = Constants.channel()
        Logger.d(TAG, "渠道包渠道号" + channel + "===当前渠道号" + Constants.channelCode)
        // A match on either the packaged channel or the runtime channel code enables the default
        // promotion. Otherwise only show drops to 0, and the URL and text keep whatever an earlier
        // server response set.
        if (channel == CHANNEL_CODE || Constants.channelCode == CHANNEL_CODE) {
            show = 1
            promoteUrl = DEFAULT_PROMOTE_URL
            promoteText = DEFAULT_PROMOTE_TEXT
        } else {
            show = 0
        }
        postValue(XmlyConfigEntity(show, promoteText, promoteUrl))
    }

    fun getXmlyConfig() {
        Logger.d(TAG, "开始请求喜马拉雅配置353")
        kueOkHttp(Kue.kue).post {
            baseURL = ApiConfig.bkBaseUrl
            headers = mapOf("Content-Type" to "application/x-www-form-urlencoded", "app-id" to "353")
            url = "/album/xmly_promote/conf"
            onResponse {
                try {
                    val jsonObject = JSONObject(it.data)
                    // data is read before error_code, so a response without a data object throws
                    // here and takes the catch fallback even when error_code is nonzero.
                    val data = jsonObject.getJSONObject("data")
                    val errorCode = jsonObject.getInt("error_code")
                    if (errorCode == 0) {
                        val xmlyEntity = Gson().fromJson(data.toString(), XmlyConfigEntity::class.java)
                        // The fields are updated before posting, so anyone reading show,
                        // promoteUrl or promoteText sees the values that observers receive.
                        promoteText = xmlyEntity.promote_text
                        promoteUrl = xmlyEntity.promote_url
                        show = xmlyEntity.is_show
                        Logger.d(TAG, "服务端数据返回成功" + it.data)
                        postValue(xmlyEntity)
                    } else {
                        val errorMsg = jsonObject.getString("error_message")
                        Logger.d(TAG, "服务端数据返回失败" + errorMsg)
                        updateChannelConfig()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.d(TAG, "解析失败" + e.message)
                    updateChannelConfig()
                }
            }
            onError {
                Logger.d(TAG, "服务器返回失败" + it.message)
                updateChannelConfig()
            }
        }
    }
}
