package app.net

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The app's one backend setting: the system property "yanlanyuny.backend" (a base URL such as
 * http://localhost:8765/). When it is set, requests to the placeholder hosts (*.example) go to that
 * server instead; without it every request goes where the app addressed it.
 */
object BackendOverride : Interceptor {
    const val SETTING = "yanlanyuny.backend"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request.newBuilder().url(url(request.url())).build())
    }

    /** Where the setting sends this URL (itself without the setting or for another host). */
    fun url(url: HttpUrl): HttpUrl {
        val backend = System.getProperty(SETTING)?.let { HttpUrl.parse(it) }
        if (backend == null || !url.host().endsWith(".example")) return url
        return url.newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port()).build()
    }

    /** [url] for a URL string, such as a media source the player reads without OkHttp. */
    fun url(url: String): String = HttpUrl.parse(url)?.let { url(it).toString() } ?: url
}
