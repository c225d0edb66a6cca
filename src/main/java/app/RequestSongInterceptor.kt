/*
 * A StarrySky player interceptor that decides whether the next song may play. VIP users pass
 * straight to onNext. Other users get the play URL from the backend only if the locally stored
 * online user has member 2 or the song has isFree 1. Otherwise playback is interrupted and the
 * main activity is brought forward. getTrackOne runs the request on an IO coroutine, writes
 * songUrl and skipBeginSecond into the same SongInfo, reports a data tag, then hands the song on.
 * Its failure paths end in onInterrupt.
 */
package app

import android.content.Intent
import app.api.BackendApi
import app.auth.ApiConfig
import broadcast.NotificationListenerReceiver
import com.zm.base.BaseApplication
import com.google.gson.Gson
import com.lzx.starrysky.SongInfo
import com.zm.datareport.BDReportHelper
import configs.BaseTokenApi
import configs.Constants
import app.util3.KvStore
import app.util3.Logger
import dao.UserDatabaseHolder
import helpers.QmctDbWorkHelper
import com.lzx.starrysky.intercept.AsyncInterceptor
import com.lzx.starrysky.intercept.InterceptorCallback
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.HashMap

class RequestSongInterceptor : AsyncInterceptor() {

    /**
     * Built on first use, which happens inside IO coroutines, so SYNCHRONIZED keeps concurrent
     * first calls to a single service instance.
     */
    private val apiService: BackendApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        BaseTokenApi.instance.create(BackendApi::class.java, ApiConfig.primaryBaseUrl)
    }

    /**
     * Runs on a fresh IO coroutine. A non-numeric song id makes toLong throw, and like a network
     * error that lands in onFailure, which logs and interrupts the callback.
     */
    private fun getTrackOne(songInfo: SongInfo, callback: InterceptorCallback): Job {
        // Each call makes its own unattached scope, and process ignores the returned Job, so
        // nothing cancels a request once started.
        return CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                var hashMap = HashMap<String, Any>()
                // Stored as a Long so Gson writes track_id as a JSON number rather than a string.
                hashMap["track_id"] = songInfo.songId.toLong()
                val body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(hashMap)
                )
                apiService.getTrackOne(body)
            }.onSuccess { response ->
                if (response.error_code == 0) {
                    val entity = response.data
                    if (entity != null) {
                        // An empty or missing URL interrupts the callback and ends the coroutine.
                        if (entity.play_url_64.isNullOrEmpty()) {
                            callback.onInterrupt("play url is empty")
                            return@launch
                        }
                        songInfo.songUrl = entity.play_url_64

                        // Skipping the intro is on by default when the key has never been stored.
                        val isSkipOpen = KvStore.getBool("skipbegin_open", true)
                        if (isSkipOpen) {
                            var okConfig = QmctDbWorkHelper.config
                            okConfig?.let {
                                // is_skip is scaled by 1000, so 5 gives 5000 and null gives 0. If
                                // the config is null, skipBeginSecond keeps whatever value the
                                // SongInfo already had.
                                val second = it.is_skip.let {
                                    (1000L * (it ?: 0))
                                }
                                songInfo.skipBeginSecond = second
                            }
                        } else {
                            songInfo.skipBeginSecond = 0
                        }

                        BDReportHelper.reportBigDataTag(
                            "l",
                            songInfo.artistId.toString(),
                            songInfo.songId
                        )
                        callback.onNext(songInfo)
                        Logger.d(
                            "RequestSongCoverInterceptor",
                            "getTrackOneThread= ${Thread.currentThread().name} onSuccess"
                        )
                    } else {
                        callback.onInterrupt("track data is null")
                    }
                } else {
                    Logger.d(
                        "RequestSongCoverInterceptor",
                        "getTrackOneThread= ${Thread.currentThread().name} error_code ！= 0"
                    )
                    callback.onInterrupt("error_code=${response.error_code}")
                }
            }.onFailure { e ->
                Logger.d(
                    "RequestSongCoverInterceptor",
                    "getTrackOneThread= ${Thread.currentThread().name} onFailure=$e"
                )
                callback.onInterrupt(e.toString())
            }
        }
    }

    override fun process(nextSongInfo: SongInfo?, callback: InterceptorCallback) {
        // A null song skips the whole block, so neither onNext nor onInterrupt is called.
        nextSongInfo?.run {
            if (Constants.isVipMember()) {
                callback.onNext(this)
            } else {
                var entity = UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
                // Either condition is enough to fetch the URL; the entity may be null when no user
                // is stored, and then only isFree decides.
                if ((entity?.member == 2) || isFree == 1) {
                    getTrackOne(this, callback)
                } else {
                    // The chain is interrupted before the main activity is opened. NEW_TASK is
                    // needed because the start uses the application context rather than an
                    // activity.
                    callback.onInterrupt("播放广告解锁章节")
                    val mAppContext = BaseApplication.app
                    NotificationListenerReceiver.setNotificationAccessSuccess(true)
                    val openMainPageIntent = Intent(mAppContext, Class.forName("com.ys.peaswalk.activity.MainActivity"))
                    openMainPageIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    mAppContext.startActivity(openMainPageIntent);
                }
            }
        }
    }

    override fun getTag(): String {
        return "RequestSongCoverInterceptor"
    }
}
