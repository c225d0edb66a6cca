/*
 * Request fields that Gson fills from the web page's JSON message.
 */
package selviria.web.ui

data class JsRequest(
    val url: String,
    val path: String,
    val method: String,
    val contentType: String?,
    val params: Map<String, String>?
)
