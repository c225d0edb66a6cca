package app.net.base

import a0.s_2
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient

abstract class BaseServiceFactory {

    abstract fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder
    abstract fun configureRetrofit(builder: s_2.b_2): s_2.b_2

    private lateinit var syncOkHttpClient: OkHttpClient

    private fun buildSyncClient(): OkHttpClient {
        // Built once per factory and shared by every service it creates. configureClient runs only
        // on the first call.
        if (!::syncOkHttpClient.isInitialized) {
            syncOkHttpClient = configureClient(
                RetrofitUrlManager.getInstance().with(OkHttpClient.Builder())
            ).build()
        }
        return syncOkHttpClient
    }

    /**
     * Each call builds a new s_2 with its own base URL; only the HTTP client is reused.
     */
    fun <T> createService(serviceClass: Class<T>, baseUrl: String): T {
        return configureRetrofit(
            s_2.b_2()
                .c(baseUrl)
                .j(buildSyncClient())
        ).f().g(serviceClass)
    }
}
