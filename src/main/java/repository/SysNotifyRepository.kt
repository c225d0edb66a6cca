package repository

import android.os.Handler
import android.os.Looper
import app.auth.ApiConfig
import com.zm.base.Kue
import configs.getResponseCode
import configs.kueOkHttp
import configs.parseList
import entity.SysNotifyEntity
import org.json.JSONObject

/**
 * Server side of the system notifications: the notices to schedule, a click is reported as read,
 * and the coins of a clicked notification are claimed once its reward step is done.
 */
object SysNotifyRepository {

    /** Today's notices from the server (each with its show window), or null when none came. */
    fun getNotifyList(): List<SysNotifyEntity>? =
        Kue.kue.kueOkHttp().post {
            url = ApiConfig.SYS_NOTIFY_LIST_PATH
            synch = true
        }?.parseList(SysNotifyEntity::class.java)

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
