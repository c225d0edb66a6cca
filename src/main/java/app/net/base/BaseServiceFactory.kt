/*
 * Builds Retrofit service proxies on one shared OkHttpClient that subclasses shape through the two
 * configure hooks. The client is created on first use from a builder first passed through
 * RetrofitUrlManager, so its runtime base-URL switching applies to every service. The client is
 * then kept for later calls. Each createService call wraps that same client in a fresh Retrofit
 * with the given base URL.
 */
package app.net.base

import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit

abstract class BaseServiceFactory {

    abstract fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder
    abstract fun configureRetrofit(builder: Retrofit.Builder): Retrofit.Builder

    private lateinit var syncOkHttpClient: OkHttpClient

    private fun buildSyncClient(): OkHttpClient {
        if (!::syncOkHttpClient.isInitialized) {
            syncOkHttpClient = configureClient(
                RetrofitUrlManager.getInstance().with(OkHttpClient.Builder())
            ).build()
        }
        return syncOkHttpClient
    }

    /**
     * Each call builds a new Retrofit with its own base URL; only the HTTP client is reused.
     */
    fun <T> createService(serviceClass: Class<T>, baseUrl: String): T {
        return configureRetrofit(
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildSyncClient())
        ).build().create(serviceClass)
    }
}
