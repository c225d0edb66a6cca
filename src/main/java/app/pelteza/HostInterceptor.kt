/*
 * Rewrites outgoing requests to hosts loaded at startup, except in debug builds. It first makes
 * sure loading has happened, then looks up the request host in HostCache and swaps in the resolved
 * URL for that entry's key or, failing that, the entry's plain host.
 */
package app.pelteza

import android.text.TextUtils
import app.util3.Logger
import kotlin.concurrent.withLock
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class HostInterceptor(
    val isDebug: Boolean
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (isDebug) {
            return chain.proceed(chain.request())
        }
        // Before loading starts, the worker runs inline. Its run returns at once if another thread
        // already holds the write lock, and the empty read-lock block then waits until that lock
        // is released.
        if (!HostState.isInitialized) {
            Logger.tag("HttpCore").log("request = HostInterceptor")
            HostState.worker?.run()
            HostState.rwLock.readLock().withLock {
                // 等待初始化写锁释放
            }
        }
        var request = chain.request()
        val scheme = request.url().scheme()
        val host = request.url().host()
        val entry = HostCache.hostEntries[host] ?: return chain.proceed(request)
        val urlKey = entry.urlKey
        // A host with no entry, or with an empty key, passes through unchanged.
        if (TextUtils.isEmpty(urlKey)) {
            return chain.proceed(request)
        }
        var httpUrl: HttpUrl? = null
        HostState.rwLock.readLock().withLock {
            httpUrl = HostCache.resolvedUrls[urlKey]
        }
        if (httpUrl != null) {
            request = request.newBuilder()
                .url(
                    request.url().newBuilder()
                        .scheme(httpUrl?.scheme())
                        .host(httpUrl?.host())
                        .port(httpUrl!!.port())
                        .build()
                )
                .build()
            return chain.proceed(request)
        }
        // The fallback changes only the host and keeps the original scheme and port.
        if (!TextUtils.isEmpty(entry.host)) {
            request = request.newBuilder()
                .url(request.url().newBuilder().host(entry.host).build())
                .build()
            return chain.proceed(request)
        }
        return chain.proceed(request)
    }
}
