/*
 * Passes every request through unchanged; when the response is not HTTP 200 or has no body, it
 * reports it to BDReportHelper and logs the details, then returns the response as received.
 */
package app.auth

import app.util3.Logger
import com.zm.datareport.BDReportHelper
import configs.Constants
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class ResponseLogger : Interceptor {

    val tag: String = ResponseLogger::class.java.simpleName

    /**
     * The second clause matters only for a 200 with a null body; any other code, such as 204, is
     * already caught by the first.
     */
    private fun isUnexpected(response: Response) = response.code() != 200 || (response.code() == 200 && response.body() == null)

    private fun logUnexpected(response: Response) {
        val url = response.request().url().toString()
        val method = response.request().method()
        val code = response.code()
        val errorCode = "null"
        val errorMsg = "null"
        // contentLength is -1 when the length is unknown; a missing body gives 0.
        val size = response.body()?.contentLength() ?: 0L
        val request = Constants.getRequestTag()
        // Milliseconds between the send and receive times OkHttp recorded for this exchange.
        val interval = response.receivedResponseAtMillis() - response.sentRequestAtMillis()
        val time = response.sentRequestAtMillis()
        // The report carries only url, method, code, size and interval; the fuller list goes to
        // the log below.
        BDReportHelper.report("api", "", listOf(url, method, code.toString(), size.toString(), interval.toString()))
        // 异常上报
        Logger.withTag(tag).log("listOf=${listOf("api", "api_apply", errorCode, errorMsg, url, method, code.toString(), size.toString(), request, interval.toString(), time.toString())}")
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (isUnexpected(response)) {
            logUnexpected(response)
        }
        return response
    }
}
