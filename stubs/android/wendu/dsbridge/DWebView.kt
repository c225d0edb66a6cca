/*
 * Stand-in for DSBridge's DWebView (wendu.dsbridge; not served): a WebView whose page calls the
 * app's @JavascriptInterface objects through window._dsbridge.call(method, json) (method
 * "namespace.name" or "name"), synchronously, or asynchronously when the method takes a
 * CompletionHandler; and whose app side calls the page's registered handlers with callHandler.
 */
package wendu.dsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Method

open class DWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    private val objects = HashMap<String, Any>()
    private val main = Handler(Looper.getMainLooper())
    private var callId = 0

    init {
        @SuppressLint("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(Bridge(), "_dsbridge")
    }

    /** Offers obj's @JavascriptInterface methods to the page under namespace (null: no prefix). */
    fun addJavascriptObject(obj: Any, namespace: String?) {
        objects[namespace ?: ""] = obj
    }

    fun removeJavascriptObject(namespace: String?) {
        objects.remove(namespace ?: "")
    }

    /** Calls the page's handler method with args. */
    fun callHandler(method: String, args: Array<Any?>?) {
        val message = JSONObject().put("method", method).put("callbackId", ++callId)
            .put("data", JSONArray(args?.toList() ?: emptyList<Any?>()).toString())
        main.post { evaluateJavascript("window._handleMessageFromNative($message)", null) }
    }

    /** Runs method on the registered object; the result as the page expects it ({code, data}). */
    fun call(methodName: String, argStr: String?): String {
        val dot = methodName.lastIndexOf('.')
        val namespace = if (dot < 0) "" else methodName.substring(0, dot)
        val name = methodName.substring(dot + 1)
        val target = objects[namespace] ?: return error("no object for $methodName")
        val args = if (argStr.isNullOrEmpty()) JSONObject() else JSONObject(argStr)
        val data = if (args.isNull("data")) null else args.get("data")
        val callback = args.optString("_dscbstub", "")
        val async = findMethod(target, name, 2)
        if (async != null && callback.isNotEmpty()) {
            async.invoke(target, data, pageCallback<Any?>(callback))
            return JSONObject().put("code", 0).toString()
        }
        val sync = findMethod(target, name, 1) ?: return error("no method $methodName")
        val result = sync.invoke(target, data)
        return JSONObject().put("code", 0).put("data", result ?: JSONObject.NULL).toString()
    }

    private fun findMethod(target: Any, name: String, params: Int): Method? = target.javaClass.methods.firstOrNull {
        it.name == name && it.parameterTypes.size == params && it.isAnnotationPresent(JavascriptInterface::class.java)
    }

    private fun <T> pageCallback(callback: String) = object : CompletionHandler<T> {
        override fun complete(retValue: T) = send(retValue, true)
        override fun complete() = send(null, true)
        override fun setProgressData(value: T) = send(value, false)

        private fun send(value: Any?, done: Boolean) {
            val result = JSONObject().put("code", 0).put("data", value ?: JSONObject.NULL)
            val script = "try{window.$callback($result);" + (if (done) "delete window.$callback;" else "") + "}catch(e){}"
            main.post { evaluateJavascript(script, null) }
        }
    }

    private fun error(message: String) = JSONObject().put("code", -1).put("data", message).toString()

    private inner class Bridge {
        @JavascriptInterface
        fun call(methodName: String, argStr: String?): String = this@DWebView.call(methodName, argStr)
    }
}
