/*
 * Configures a network API whose OkHttp client adds a token interceptor and then a signing
 * interceptor, and exposes one shared instance.
 */
package configs

import app.auth.SignInterceptor
import app.auth.TokenInterceptor
import com.agile.frame.network.NetworkApi
import kotlin.LazyThreadSafetyMode
import okhttp3.OkHttpClient

/**
 * 基础 API
 * 带签名拦截器和 Token 拦截器
 */
class BaseTokenApi : NetworkApi() {

    override fun configureBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        val newBuilder = super.configureBuilder(builder)
        // Application interceptors run in the order they are added, so the token step sees each
        // request before signing.
        newBuilder.addInterceptor(TokenInterceptor())
        newBuilder.addInterceptor(SignInterceptor())
        return newBuilder
    }

    /** kotlin 写法单例 */
    companion object ApiHolder {
        /**
         * Synchronized lazy initialization creates the instance only once, even when several
         * threads reach it first.
         */
        val instance: BaseTokenApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BaseTokenApi() }
    }
}
