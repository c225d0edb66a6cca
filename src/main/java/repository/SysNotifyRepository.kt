package repository

import android.os.Handler
import android.os.Looper
import app.auth.ApiConfig
import com.zm.base.Kue
import configs.getResponseCode
import configs.kueOkHttp
import org.json.JSONObject

/**
 * Server side of the system notifications: a click is reported as read, and the coins of a clicked
 * notification are claimed once its reward step is done.
 */
object SysNotifyRepository {

    fun reportClick(notifyId: Int?, showId: Int?, adType: Int?) {
        Kue.kue.kueOkHttp().post {
            url = ApiConfig.READ_NOTIFY_PATH
            data = mapOf("notify_id" to notifyId, "show_id" to showId, "ad_type" to adType)
        }
    }

    /**
     * Claims the notification's coins; the callback gets them on the main thread, or null when the
     * claim failed.
     */
    fun notifyShowStuff(notifyId: Int, showId: Int, type: Int = 1, callback: (Int?) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        Kue.kue.kueOkHttp().post {
            url = ApiConfig.READ_NOTIFY_PATH
            data = mapOf("notify_id" to notifyId, "show_id" to showId, "type" to type, "reward" to 1)
            onResponse {
                val coin = if (it.getResponseCode() == 0) {
                    runCatching { JSONObject(it.data).optJSONObject("data")?.optInt("coin") }.getOrNull()
                } else null
                main.post { callback(coin) }
            }
            onError { main.post { callback(null) } }
        }
    }
}
