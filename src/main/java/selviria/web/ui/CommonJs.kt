/*
 * Exposes methods that the web page calls through the JavaScript bridge: closing the host
 * activity, forwarding report fields, and relaying HTTP requests to JsHttp. The request methods
 * parse the message into a JsRequest with the shared Gson and answer with the response text or an
 * error JSON, through the handler when asynchronous or as the return value when synchronous.
 */
package selviria.web.ui

import com.zm.datareport.BDReportHelper
import android.app.Activity
import android.webkit.JavascriptInterface
import wendu.dsbridge.CompletionHandler
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.IOException
import selviria.web.http.JsHttp
import org.json.JSONObject

/**
 * Js交互类
 */
class CommonJs(
    private val activity: Activity?
) {

    companion object {
        // js调用中所有 Gson 的地方统一
        val gson: Gson by lazy { GsonBuilder().create() }
    }

    // 关闭WebView页面
    @JavascriptInterface
    fun closePage(msg: Any) {
        activity?.finish()
    }

    @JavascriptInterface
    fun reportData(msg: Any) {
        // Reports only when en, en_sub and kv_value are all present as strings; kv_value "a,b"
        // becomes ["a","b"], and any exception is ignored.
        try {
            val response = JSONObject(msg.toString())
            if (response.has("en")) {
                val en: String = response["en"] as String
                if (response.has("en_sub")) {
                    val en_sub = response["en_sub"] as String
                    if (response.has("kv_value")) {
                        val values = response["kv_value"] as String
                        BDReportHelper.report(en, en_sub, values.split(","))
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }

    // js 调用android的 异步请求
    @JavascriptInterface
    fun requestAsync(msg: Any, handler: CompletionHandler<String>) {
        val request: JsRequest? = try {
            msg.toString().run {
                gson.fromJson(this, JsRequest::class.java)
            }
        } catch (t: Throwable) {
            // Unparseable JSON maps to PARAMS_ERROR instead of a thrown exception.
            null
        }
        if (request != null) {
            JsHttp.sendAsync(request, handler)
        } else {
            handler.complete(JsHttp.errorJsonFromError(JsHttp.JsHttpError.PARAMS_ERROR))
        }
    }

    // js 调用android的 同步请求
    @JavascriptInterface
    @Throws(IOException::class)
    fun requestSync(msg: Any): String {
        val request: JsRequest? = try {
            msg.toString().run {
                gson.fromJson(this, JsRequest::class.java)
            }
        } catch (t: Throwable) {
            null
        }
        if (request != null) {
            val response = JsHttp.sendSync(request)
            if (response != null) {
                return response
            }
        }
        // Reached when parsing failed; an IOException from sendSync is not caught here and
        // propagates.
        return JsHttp.errorJsonFromError(JsHttp.JsHttpError.PARAMS_ERROR)
    }
}
