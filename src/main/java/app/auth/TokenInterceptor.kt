/*
 * Inspects session headers on HTTP responses after the request has run. A successful response with
 * a non-empty Authorization header and no expiry flag has that token and TokenExpTime saved
 * through AppTokenStore. A TokenIsExp of 1 instead notifies the mine service and, for a real
 * login, shows a toast and posts a "login" event. The shared loginExpiredNotified flag limits that
 * event to once, except for refresh requests. The response received is passed back unchanged.
 */
package app.auth

import app.fragment.router.FragmentRouter
import app.util3.Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zm.base.BaseApplication
import com.zm.base.util.ToastUtils
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.GzipSource
import service.IMineService
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset

class TokenInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain?): Response {
        Logger.tag("AcTokenInterceptor").log("enter AcTokenInterceptor url = " + chain?.request()?.url().toString())
        if (chain == null) {
            return Response.Builder().build()
        }
        // 调用服务器，获取结果
        val response = chain.proceed(chain.request())

        // 请求头中的Token
        val HasToken = chain.request().header("Authorization")
        val mCurUrl: String? = chain.request()?.url()?.encodedPath()
        var isRefresh = false
        if (mCurUrl != null) {
            isRefresh = mCurUrl.contains("apicommon/refresh")
        }
        // 如果success
        if (response.isSuccessful) {
            // 获得新的Token（去除首尾空格）
            val newToken = response.header("Authorization")?.trim()
            
            // 获取过期时间
            val expireTimeStringCheck = response.header("TokenExpTime")
            // Headers become numbers with two sentinels: an absent header gives -1 and an
            // unparsable one gives -2. For example, TokenExpTime "3600" gives 3600, while "3600s"
            // gives -2.
            val expireTime: Long = if (expireTimeStringCheck != null) parseLongOrDefault(expireTimeStringCheck) else -1L
            // 读取TokenIsReal
            val tokenIsRealStringCheck = response.header("TokenIsReal")
            val tokenIsReal: Int = if (tokenIsRealStringCheck != null) parseIntOrDefault(tokenIsRealStringCheck) else -1
            // 判断是否过期
            val tokenExpiredStringCheck = response.header("TokenIsExp")
            // Left null when the header is absent, and null counts as not expired in the tests
            // below.
            val tokenExpired = if (tokenExpiredStringCheck != null) parseIntOrDefault(tokenExpiredStringCheck) else null

            // 新Token为空时，读取响应与请求参数（结果未使用）
            if ((newToken == null || newToken.isEmpty()) && tokenExpired != 1) {
                if (HasToken != null && HasToken.isNotEmpty()) {
                    // Paths containing "/app/list" (ApiConfig.APP_LIST_PATH) skip this step, so
                    // their bodies are not pulled into memory here.
                    if (!(mCurUrl != null && mCurUrl.contains("/app/list")))
                        readResponseBody(response)

                    val method: String = chain.request()?.method() ?: "方法未知"
                    val params = when (method) {
                        "POST" -> {
                            var bodyStringD = ""
                            // 获取请求体 (参数)
                            val buffer = Buffer()
                            // A null body writes nothing and leaves the buffer empty; the charset
                            // falls back to UTF-8 when the content type names none.
                            chain.request().body().let { it?.writeTo(buffer) }
                            var charset = UTF8_CHARSET
                            val contentType = chain.request().body()?.contentType()
                            contentType?.let { charset = contentType.charset(charset) ?: charset }
                            // 检查是否为文本数据
                            if (!isPrintableText(buffer)) {
                                bodyStringD = ""
                            } else {
                                bodyStringD = buffer.readString(charset) ?: ""
                            }
                            bodyStringD
                        }

                        "GET" -> {
                            chain.request().url().encodedQuery()?.toString() ?: ""
                        }

                        else -> ""
                    }
                }

                return response
            }else {
                // Reached when a non-empty token arrived or TokenIsExp is 1. Expiry takes
                // precedence, so a fresh token sent alongside TokenIsExp 1 is not saved.
                if (tokenExpired != null && tokenExpired == 1){
                    (FragmentRouter.getService("/module_mine/service") as IMineService).onTokenExpired()
                    // Every real expired response shows a toast, but the login event goes out only
                    // for the first one or for a refresh request. For example, three expired
                    // non-refresh responses give three toasts and one post.
                    if (tokenIsReal == 1) {
                        ToastUtils.toast("登录状态已失效，请重新登录")
                        if (isRefresh || !loginExpiredNotified) {
                            // The flag lives in the companion, so all instances share it, and
                            // nothing in this class resets it.
                            loginExpiredNotified = true
                            LiveEventBus.get("login", Boolean::class.java).post(true)
                        }
                    }
                } else{
                    // 加锁，然后写入Token，设定过期时间
                    synchronized(this@TokenInterceptor) {
                        // 保存Token
                        AppTokenStore.saveToken(newToken!!, BaseApplication.app)
                        AppTokenStore.saveExpireTime(expireTime, BaseApplication.app)
                    }
                }

            }

        }

        return response
    }

    @Throws(IOException::class)
    private fun readResponseBody(response: Response): String {
        val responseBody = response.body() ?: return "没有responseBody"
        val contentLength = responseBody.contentLength()
        val source = responseBody.source()
        // Requesting Long.MAX_VALUE buffers the whole body, and later reads use clones, so the
        // body is still readable downstream.
        source.request(Long.MAX_VALUE)
        var buffer = source.buffer()
        // 检查是否为gzip压缩
        val contentEncoding = response.header("Content-Encoding")
        if (contentEncoding != null && contentEncoding.equals("gzip", ignoreCase = true)) {
            val gzipSourceNullable: GzipSource? = try {
                // Decompressing a clone leaves the shared buffer intact; if decompression fails,
                // buffer keeps the compressed bytes.
                GzipSource(buffer.clone())
            } catch (e: Exception) {
                null
            }
            gzipSourceNullable?.let {
                try {
                    it.use { gzipSource ->
                        buffer = Buffer()
                        buffer.writeAll(gzipSource)
                    }
                } catch (e: Exception) {
                    // 解压失败时忽略
                }
            }
        }
        var responseBodyString = ""
        var charsetNullable: Charset? = UTF8_CHARSET
        val contentType = responseBody.contentType()
        contentType?.let { charsetNullable = charsetNullable?.let { it1 -> contentType.charset(it1) } }
        // An unknown length of -1 still reads the body; only a declared length of 0
        // short-circuits.
        if (contentLength != 0L) {
            val charset = charsetNullable ?: return "charset 未知"
            responseBodyString = if (!isPrintableText(buffer)) {
                "返回数据无法读取"
            } else {
                buffer.clone().readString(charset) ?: "charset 未知"
            }
        } else responseBodyString = "contentLength 为0"

        return responseBodyString
    }

    // 安全解析Int（兼容所有非数字）
    private fun parseIntOrDefault(value: String?): Int {
        return try {
            // toInt does not trim, so " 1" gives -2 just as "yes" does.
            value?.toInt() ?: -1
        } catch (e: NumberFormatException){
            -2
        }
    }

    // 安全解析Long（兼容所有非数字）
    private fun parseLongOrDefault(value: String?): Long {
        return try {
            value?.toLong() ?: -1L
        } catch (e: NumberFormatException){
            -2
        }
    }

    companion object {
        private var loginExpiredNotified: Boolean = false

        private val UTF8_CHARSET: Charset = Charset.forName("UTF-8")

        /**
         * 检查Buffer中是否都是可打印的文本字符
         * @param buffer 要检查的Buffer
         * @return 如果所有字符都是可打印的返回true，否则返回false
         */
        fun isPrintableText(buffer: Buffer): Boolean {
            try {
                // 创建一个副本来避免修改原始buffer
                val copy = Buffer()
                // At most 64 bytes are copied and at most 16 code points inspected, so a 200-byte
                // ASCII JSON body is judged by its first 16 characters. Any non-whitespace control
                // character, or an EOFException while decoding, marks the buffer as not text.
                buffer.copyTo(copy, 0, if (buffer.size() < 64) buffer.size() else 64L)
                var i = 0
                while (i <= 15 && !copy.exhausted()) {
                    val codePoint: Int = copy.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                    i++
                }
            } catch (e: EOFException) {
                return false
            }
            return true
        }
    }

}
