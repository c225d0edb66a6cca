/*
 * Holds the payment module's global setup: the application context, the WeChat app ID, the path
 * config and the PayApi service. initWithConfig must run before any of these lateinit fields are
 * read. init calls it with a default PathConfig.
 */
package pay.core

import android.annotation.SuppressLint
import android.content.Context
import app.pay.state.PayApi
import app.net.base.BaseServiceFactory
import kotlin.jvm.JvmStatic

@SuppressLint("StaticFieldLeak")
object PayManager {

    @JvmStatic
    lateinit var context: Context
    @JvmStatic
    lateinit var PAY_APP_ID: String
    fun init(context: Context, pay_app_id: String, httpApi: BaseServiceFactory, host: String) {
        initWithConfig(context, pay_app_id, httpApi, host, PathConfig())
    }



    fun initWithConfig(context: Context, pay_app_id: String, httpApi: BaseServiceFactory, host: String,
                       pathConfig: PathConfig) {
        // Keeps the application context rather than the caller's context, so this singleton does
        // not hold on to an activity.
        this.context = context.applicationContext
        this.PAY_APP_ID = pay_app_id
        this.pathConfig = pathConfig
        this.payApi = httpApi.createService(PayApi::class.java, host)
    }

    @JvmStatic
    lateinit var payApi: PayApi
    lateinit var pathConfig: PathConfig

    @JvmStatic
    fun reset() {
    }

    @JvmStatic
    fun clear() {
    }

    @JvmStatic
    fun release() {
    }

}
