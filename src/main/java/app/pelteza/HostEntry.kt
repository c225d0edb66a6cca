/*
 * A request host's lookup key into resolved URLs, plus a fallback host.
 */
package app.pelteza

class HostEntry {
    var urlKey: String? = null
    var host: String? = null
}
