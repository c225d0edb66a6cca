package app

import android.app.Application
import android.content.Context
import app.auth.ApiConfig
import app.auth.Meta
import app.auth.PubParams
import app.auth.SignInterceptor
import app.auth.TokenInterceptor
import app.net.BackendOverride
import app.pelteza.HostInterceptor
import app.pelteza.HostState
import app.report.ActivityLifecycleTracker
import app.report.PlayStateReporter
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.intercept.AsyncInterceptor
import com.lzx.starrysky.intercept.InterceptorCallback
import com.zm.base.BaseApplication
import com.zm.base.Kue
import com.zm.base.repository.http.okhttp.KueOkHttp
import pay.core.PayManager
import configs.BaseTokenApi
import configs.Constants
import configs.getPrefs

/**
 * The app's application. After the base start-up (router, key-value store) it does what nothing
 * else starts: the KueOkHttp defaults and interceptors, the host hot-update, activity tracking, the
 * player with its chapter interceptor (for album chapters alone), and the qid change event.
 */
open class MyApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        val interceptors = listOf(TokenInterceptor(), SignInterceptor(), HostInterceptor(Constants.isDebugMode()), BackendOverride)
        KueOkHttp.default.config {
            baseURL = ApiConfig.primaryBaseUrl
            hostKey = "api"
        }
        // Every KueOkHttp POST of JSON carries its data in the common {meta, data} body (a multipart
        // upload sends its data as parts).
        KueOkHttp.default.interceptors.requestInterceptor.use({ config ->
            if (config.method != "GET" && config.body.isEmpty() && config.headers["Content-Type"]?.startsWith("multipart/") != true) {
                config.body = Gson().toJson(PubParams(Meta(), config.data))
            }
        })
        KueOkHttp.default.addInterceptors(interceptors)
        HostState.init(this, interceptors)
        // WeChat's app id is not part of this build (as for the WeChat login).
        PayManager.init(this, "", BaseTokenApi.instance, ApiConfig.primaryBaseUrl)
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        // The chapter interceptor stands before an album's chapters; the flavour pages' own tracks
        // (app.playlist.SongRepository, in no album) play as they come.
        val chapters = RequestSongInterceptor()
        StarrySky.init(this).addInterceptor(object : AsyncInterceptor() {
            override fun process(songInfo: SongInfo?, callback: InterceptorCallback) =
                if (songInfo?.artistId == 0L) callback.onNext(songInfo) else chapters.process(songInfo, callback)

            override fun getTag() = chapters.getTag()
        })
        StarrySky.with().addPlayerEventListener(PlayStateReporter(), "PlayStateReporter")
        tencentSdkAdInit = true
        postQidChange()
        Kue.kue.getPrefs().edit().putLong("last_start_time", System.currentTimeMillis()).apply()
    }

    /** A qid other than the one of the last start is announced once, sticky, to the home page. */
    private fun postQidChange() {
        val prefs = Kue.kue.getPrefs()
        val qid = Constants.getQid()
        val lastQid = prefs.getString("last_qid", "")
        if (!lastQid.isNullOrEmpty() && lastQid != qid) {
            LiveEventBus.get("key_myapplication_qid_change", Boolean::class.java).post(true)
        }
        prefs.edit().putString("last_qid", qid).apply()
    }

    companion object {
        var instance: Application? = null

        val context: Context
            get() = instance!!

        /** True from the cold start until the first daily report consumes it. */
        var isColdStart = true

        private var tencentSdkAdInit = false

        fun consumeColdStart() {
            isColdStart = false
        }

        fun isTencentSdkAdInit(): Boolean = tencentSdkAdInit

        /** A reminder was shown again after the first one (MainFragment writes both times). */
        fun isShowRepeatRemind(): Boolean =
            Kue.kue.getPrefs().getLong("remind_time", 0L) > Constants.getFirstRemindTime()

        /** Work deferred until home has shown: the ad pool is filled for the pages to come. */
        fun startUp() {
            com.zm.lib_ad.AdManager.preLoad()
        }
    }
}
