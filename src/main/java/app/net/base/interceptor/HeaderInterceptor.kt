/*
 * Adds the app's common headers to each outgoing request before passing it down the chain. These
 * are JSON content type, platform, app version, the qid, udi and app-id values from Constants, a
 * send timestamp, URL-encoded device brand and model, and the stored token when there is one. The
 * interceptor also rewrites User-Agent and Connection so that each carries exactly one value.
 */
package app.net.base.interceptor

import android.os.Build
import app.device.DeviceInfo
import app.auth.AppTokenStore
import com.zm.base.BaseApplication
import configs.Constants
import java.io.IOException
import java.net.URLEncoder
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
公共请求参数配置

 */
class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain?): Response {
        val request: Request = chain?.request() ?: return Response.Builder().build()
        val token: String = AppTokenStore.getToken(BaseApplication.app)
        val builder =
            request.newBuilder().header("Content-Type","application/json")

        builder.header("User-Agent-Platform", System.getProperty("http.agent") ?: "")

        //公共参数
        builder.header("lib_net_work_version", "3.0.1")
        builder.header("platform", "android")
        builder.header("ver", DeviceInfo.getVersionName())
        builder.header("qid", Constants.getQid())
        // Epoch milliseconds at send time, so this value differs on every request.
        builder.header("ClientUpdateTime", System.currentTimeMillis().toString())
        builder.header("udi", Constants.getUdi())
        builder.header("app-id", Constants.getAppId())
        // Brand and model are URL-encoded as UTF-8 because OkHttp rejects header values with
        // non-ASCII characters, which device names may contain.
        builder.header("device-brand", URLEncoder.encode(DeviceInfo.getBrand() ,"UTF-8"))
        builder.header("device-model", URLEncoder.encode( DeviceInfo.getModel() , "UTF-8"))

        // Removing first leaves a single User-Agent: the system http.agent value, or empty when
        // that property is unset.
        builder.removeHeader("User-Agent")
        builder.addHeader("User-Agent", System.getProperty("http.agent") ?: "")

        builder.removeHeader("Connection")
        // Above API level 13 the server is asked to close the connection after replying; older
        // levels get an http.keepAlive false header instead.
        if (Build.VERSION.SDK_INT > 13) {
            builder.addHeader("Connection", "close")
        } else {
            builder.addHeader("http.keepAlive", "false")
        }


        // With an empty token no Authorization header is sent at all, rather than an empty one.
        if (token.isNotEmpty()) {
            builder.header("Authorization", token)
        }

        val newRequest = builder.build().newBuilder().build()

        val response = chain.proceed(newRequest)

        return response ?: Response.Builder().build()
    }
}
