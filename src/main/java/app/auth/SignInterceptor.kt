/*
 * Adds authorization, client and device headers to every outgoing OkHttp request, then signs it.
 * Requests whose path contains common/send_code_check are signed over their body and a seconds
 * timestamp, and the result goes out as headers. Every other request is signed over its URL with
 * the query removed, combined with the POST body or the raw encoded query, and the sign is
 * appended as a query parameter. signBody and signQuery both compute md5(md5(url) + part) and
 * return "" on any exception, in which case no sign parameter is added.
 */
package app.auth

import com.zm.base.BaseApplication

import app.util3.Logger
import app.util3.crypto.CryptoTools
import app.device.DeviceCompat
import app.device.DeviceInfo

import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.Charset

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

import configs.Constants

class SignInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var mRequest = chain.request() ?: return Response.Builder().build()
        var builder: Request.Builder = mRequest.newBuilder()
        // An empty token leaves the request without an Authorization header.
        val token: String = AppTokenStore.getAuthorization(BaseApplication.app)
        if (token.isNotEmpty()) {
            builder.header("Authorization", token)
        }
        // header() replaces any value of the same name already set by the caller.
        builder.header("Content-Type", "application/json")
        builder.header("User-Agent-Platform", System.getProperty("http.agent"))
        builder.header("platform", "android")
        builder.header("ver",  DeviceInfo.getVersionName())
        builder.header("qid", Constants.getQid())
        // This header is in milliseconds, while the signing timestamp below is in seconds.
        builder.header("ClientUpdateTime", System.currentTimeMillis().toString())
        builder.header("udi", Constants.getUdi())
        builder.header("app-id", Constants.getAppId())
        // Brand and model are URL-encoded so that non-ASCII names still form valid header values.
        if (!DeviceCompat.isOverseas()) {
            val brand: String = android.os.Build.BRAND
            builder.header("device_brand", URLEncoder.encode(brand, "UTF-8"))
            builder.header("device-brand", URLEncoder.encode(brand, "UTF-8"))
            builder.header("device_model", URLEncoder.encode(android.os.Build.MODEL, "UTF-8"))
        }
        mRequest = builder.build()
        val httpUrl: HttpUrl = mRequest.url()
        val path: String? = httpUrl.encodedPath()
        // The code check request is signed over its body and a timestamp, sent as headers
        if (path != null && path.contains("common/send_code_check")) {
            val buffer = Buffer()
            mRequest.body()?.writeTo(buffer)
            val text: String = buffer.readByteString().string(Charset.defaultCharset())
            val timestamp: String = (System.currentTimeMillis() / 1000).toString()
            // sign = md5(md5(constant + body + timestamp) + timestamp). The timestamp is sent
            // alongside it, so the receiver can rebuild the same hash.
            val sign: String = CryptoTools.md5(
                CryptoTools.md5("SIGN_SECRET_PLACEHOLDER" + text + timestamp)
                        + timestamp)
            val requestBuilder: Request.Builder = mRequest.newBuilder()
            requestBuilder.header("sign", sign)
            requestBuilder.header("timestamp", timestamp)
            // Returns early, so this request carries no sign query parameter.
            return chain.proceed(requestBuilder.build())
        }
        // The query is taken before it is stripped, in raw encoded form, for example "a=1&b=2".
        val query: String? = httpUrl.encodedQuery()
        val httpUrlBuilder: HttpUrl.Builder = mRequest.url().newBuilder()
        for (key in mRequest.url().queryParameterNames()) {
            httpUrlBuilder.removeAllQueryParameters(key)
        }
        val httpUrl2 = httpUrlBuilder.build()
        val url: String = httpUrl2.toString()
        var sign: String
        Logger.LOG_TAG_HOLDER.tag("SignInterceptor").log("q = $query")
        // Only an exact "POST" is signed over its body; every other method is signed over the
        // query.
        sign = if ("POST" == mRequest.method()) {
            val buffer = Buffer()
            mRequest.body()?.writeTo(buffer)
            signBody(url, buffer)
        } else {
            signQuery(url, query)
        }
        Logger.LOG_TAG_HOLDER.tag("SignInterceptor").log("sign = $sign")
        // The sign is built onto the original URL, so the original query is kept and sign is
        // appended after it.
        val urlBuilder: HttpUrl.Builder = httpUrl!!.newBuilder()
        if (sign.isNotEmpty()) {
            urlBuilder.addQueryParameter("sign", sign)
        }
        val urlTmp: HttpUrl = urlBuilder.build()
        val request: Request = mRequest.newBuilder().url(urlTmp).build()
        val response: Response = chain.proceed(request)
        return response
    }

    /**
     * The sign parameter holds the query-less URL. The result is md5(md5(url) + encode(body)), and
     * reading the body consumes the buffer, which is closed in finally.
     */
    private fun signBody(sign: String, buffer: Buffer): String {
        var sign = sign
        sign = try {
            var k = ""
            if (!sign.isNullOrEmpty()) {
                k = CryptoTools.md5(sign)
            }
            Logger.LOG_TAG_HOLDER.tag("SignInterceptor").log("key = $k")
            var c = ""
            c += k
            val b = CryptoTools.encode(buffer.readByteArray())
            Logger.LOG_TAG_HOLDER.tag("SignInterceptor").log("body = $b")
            c += b

            val temp = c

            var sign: String = ""
            // temp is empty only when both the URL and the encoded body are empty.
            if (temp.isNotEmpty()) {
                sign = CryptoTools.md5(temp)
            }

            sign
        } catch (e: Exception) {
            ""
        } finally {
            buffer.close()
        }
        return sign
    }

    /**
     * The result is md5(md5(url) + md5(query)); with no query, it reduces to md5(md5(url)).
     */
    private fun signQuery(sign: String, p: String?): String {
        var sign = sign
        return try {
            var k = ""
            if (!sign.isNullOrEmpty()) {
                k = CryptoTools.md5(sign)
            }
            Logger.LOG_TAG_HOLDER.tag("SignInterceptor").log("key = $k")
            var c = ""
            c = c + k

            var byteArray=""
            if (p.isNullOrEmpty()) {
               byteArray = ""
            } else {
                byteArray = CryptoTools.md5(p).toString()
                Logger.LOG_TAG_HOLDER.tag("SignInterceptor").log("p = $byteArray")
            }
            c=c+byteArray

            var temp = c
            var sign = ""
            if (temp.isNotEmpty()) {
                sign = CryptoTools.md5(temp)
            }

            sign
        } catch (e: Exception) {
            ""
        }
    }
}
