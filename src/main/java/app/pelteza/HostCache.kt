/*
 * Process-wide maps, from request host to entry and from key to resolved URL.
 */
package app.pelteza

import okhttp3.HttpUrl

object HostCache {
    val hostEntries: HashMap<String, HostEntry> = HashMap()
    val resolvedUrls: HashMap<String, HttpUrl> = HashMap()
}
