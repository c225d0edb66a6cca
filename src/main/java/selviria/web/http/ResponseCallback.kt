/*
 * Hands an OkHttp asynchronous result to the bridge handler as a string: the body text on a 2xx
 * status, otherwise an error JSON built by JsHttp.errorJson.
 */
package selviria.web.http

import wendu.dsbridge.CompletionHandler
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ResponseCallback(
    private val handler: CompletionHandler<String>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // Cancelled calls complete nothing; other failures give -404 with the exception message.
        if (!call.isCanceled()) {
            handler.complete(JsHttp.errorJson(-404, e.message ?: "网络错误"))
        }
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            val res = response.body()?.string() ?: JsHttp.errorJsonFromError(JsHttp.JsHttpError.NULL_BODY)
            handler.complete(res)
        } else {
            response.close()
            handler.complete(JsHttp.errorJson(response.code(), response.message()))
        }
    }
}
