/*
 * Merges two request configs by writing the result into config2 and returning it, so config2 is
 * changed in place. Only baseURL, url, method, body, timeout and headers are merged. For each of
 * these, config2's value wins unless it is empty or zero, and then config1's is used.
 */
package app.net.request

fun mergeConfigs(config1: RequestConfig, config2: RequestConfig): RequestConfig
{
    // Merge the configs into config2
    config2.baseURL = config1.baseURL.pickString(config2.baseURL)
    config2.url = config1.url.pickString(config2.url)
    config2.method = config1.method.pickString(config2.method).stringOrDefault("GET")
    config2.body = config1.body.pickString(config2.body)
    // For example, timeouts of 5000 in config1 and 0 in config2 give 5000, and two zeros give
    // 30000.
    config2.timeout = config1.timeout.pickLong(config2.timeout).longOrDefault(30000L)
    config2.headers = mergeHeaders(config1.headers, config2.headers)
    return config2
}

private fun String.stringOrDefault(target: String): String = if(this.isEmpty()) target else this
private fun Long.longOrDefault(target: Long): Long = if(this == 0L) target else this

private fun String.pickString(other: String): String
{
    return if (other.isEmpty()) this else other
}

private fun Long.pickLong(other: Long): Long
{
    return if (other == 0L) this else other
}

fun mergeHeaders(config1: Map<String, String>, config2: Map<String, String>): Map<String, String>
{
    // Copying config2 leaves both input maps unmodified and returns a new map.
    val mergedHeaders = config2.toMutableMap()

    // On a key clash, config2's header is kept, as with the scalar fields.
    config1.forEach { (key, value) ->
        if (key !in config2)
        {
            mergedHeaders[key] = value
        }
    }

    return mergedHeaders
}
