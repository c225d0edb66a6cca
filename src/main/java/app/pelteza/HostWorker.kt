/*
 * Loads the key-to-URL host map once, holding the write lock so that intercepted requests wait. It
 * fills HostCache.resolvedUrls from the copy saved in preferences and releases the lock early if
 * that yields any URL. It then fetches the remote config, applies it only when no cached copy was
 * usable, and saves it for a later load.
 */
package app.pelteza

import app.util3.Logger
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class HostWorker(
    private val interceptors: List<Interceptor>? = null
) : Runnable {
    private val scheme: String = "https"
    private val pathSegment: String = "api"

    /**
     * Returns true only if at least one stored value parses as a URL. Malformed JSON is caught,
     * and entries already added stay in place.
     */
    private fun loadCachedHosts(): Boolean {
        val cached = HostPrefs.loadHosts(HostState.context)
        var hasData = false
        try {
            if (cached.isNotEmpty()) {
                val json = JSONObject(cached)
                val it = json.keys()
                while (it.hasNext()) {
                    val key = it.next()
                    val httpUrl = HttpUrl.parse(json.optString(key))
                    if (httpUrl != null) {
                        HostCache.resolvedUrls[key] = httpUrl
                        hasData = true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return hasData
    }

    override fun run() {
        // Only one thread loads at a time. If the lock is already held, or tryLock fails, another
        // load is in progress and this call does nothing.
        if (HostState.rwLock.isWriteLocked || !HostState.rwLock.writeLock().tryLock()) {
            return
        }
        Logger.tag("HttpCore").log("request = InitWorker")
        try {
            val builder = OkHttpClient.Builder()
            // HostInterceptor is left out, so the config request goes to its fixed host without
            // being rewritten.
            interceptors?.forEach { interceptor ->
                if (interceptor !is HostInterceptor) {
                    builder.addInterceptor(interceptor)
                }
            }
            val okHttpClient = builder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
            // 写锁释放即视为初始化完成
            HostState.isInitialized = true
            val hasCachedData = loadCachedHosts()
            // With a usable cache, releasing the write lock here lets waiting requests proceed
            // with the cached URLs while the network refresh continues.
            if (hasCachedData) {
                if (HostState.rwLock.isWriteLocked) {
                    if (HostState.rwLock.writeLock().isHeldByCurrentThread) {
                        HostState.rwLock.writeLock().unlock()
                        Logger.tag("HttpCore").log("request is unlock by cache")
                    }
                }
            }

            val httpUrl: HttpUrl = HttpUrl.Builder()
                .scheme(scheme)
                .host("hosts-config.example")
                .addPathSegment(pathSegment)
                .addPathSegment("dynamicDomain")
                .addPathSegment("domain.json")
                .build()

            val request: Request = Request.Builder()
                .url(httpUrl)
                .build()
            val response = okHttpClient.newCall(request).execute()
            if (response.isSuccessful) {
                val bodyString = response.body()?.string()
                bodyString?.let {
                    val json = JSONObject(it)
                    val code = json.optInt("code")
                    val data = json.optJSONObject("data")
                    var hosts: String? = null
                    // The expected body is {"code":0,"data":{"hosts":"..."}}, where hosts is
                    // itself a JSON object string. When hosts is absent, optString yields an empty
                    // string, not null.
                    if (code == 0 && data != null) {
                        hosts = data.optString("hosts")
                    }
                    if (hosts != null) {
                        // Fresh URLs go into the map only when nothing was cached, so resolvedUrls
                        // is written only while this thread holds the write lock. When a cache
                        // exists, the new value is only saved and takes effect on a later load.
                        if (!hasCachedData) {
                            // An empty or malformed hosts string throws here and is caught below,
                            // so nothing is saved.
                            val json = JSONObject(hosts)
                            val it = json.keys()
                            while (it.hasNext()) {
                                val key = it.next()
                                val httpUrl = HttpUrl.parse(json.optString(key))
                                if (httpUrl != null) {
                                    HostCache.resolvedUrls[key] = httpUrl
                                }
                            }
                        }
                        HostPrefs.saveHosts(hosts, HostState.context)
                    }
                }
                response.body()?.close()
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            // Releases the lock unless the cache path already did, so that waiting readers are
            // also released after a failure.
            if (HostState.rwLock.isWriteLocked) {
                if (HostState.rwLock.writeLock().isHeldByCurrentThread) {
                    HostState.rwLock.writeLock().unlock()
                    Logger.tag("HttpCore").log("request is unlock finally")
                }
            }
        }
    }
}
