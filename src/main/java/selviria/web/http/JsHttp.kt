/*
 * Turns a JsRequest from the web page into an OkHttp call and returns the response body, or an
 * error JSON string, as text. setInterceptors must run first, since it builds the client that both
 * senders share; buildRequest supplies their Request, and a null from it becomes error -500.
 */
package selviria.web.http

import wendu.dsbridge.CompletionHandler
import java.io.IOException
import java.util.concurrent.TimeUnit
import selviria.web.ui.JsRequest
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

object JsHttp {

    /**
     * Reading it before setInterceptors has run throws UninitializedPropertyAccessException.
     */
    private lateinit var client: OkHttpClient

    /**
     * 构建请求
     * 1. method 为空或 GET 时, params 作为 query 参数
     * 2. POST 时按 contentType 生成 body, params 为 null 时 body = ""
     */
    private fun buildRequest(request: JsRequest): Request? {
        val baseUrl = HttpUrl.parse(request.url) ?: return null
        val builder = baseUrl.newBuilder()
        // Only an empty method or exactly "GET" adds query params; any method other than "POST" is
        // sent as GET.
        if (request.method.isEmpty() || request.method == "GET") {
            // GET, params追加
            request.params?.forEach {
                builder.addQueryParameter(it.key, it.value)
            }
        }
        // 追加path
        builder.addPathSegments(request.path)
        // GET/POSTともに、URLを生成
        val url = builder.build()
        return if (request.method == "POST") {
            val bodyType = request.contentType ?: "application/json; charset=utf-8"
            val requestBody = if (request.params == null) {
                // paramsは""の形で提出
                RequestBody.create(MediaType.parse(bodyType), "")
            } else {
                // Only an exact lowercased match picks form or multipart, so the default
                // "application/json; charset=utf-8" goes to the JSON branch.
                when (bodyType.lowercase()) {
                    "application/x-www-form-urlencoded" -> {
                        val formBuilder = FormBody.Builder()
                        for (key in request.params.keys) {
                            formBuilder.add(key, request.params[key].toString())
                        }
                        formBuilder.build()
                    }
                    "multipart/form-data" -> {
                        // The multipart builder sets its own boundary content type, so bodyType is
                        // not used here.
                        buildMultipartBody(request.params).build()
                    }
                    else -> {
                        // その他の場合、paramsをJSON文字列で提出
                        RequestBody.create(MediaType.parse(bodyType), JSONObject(request.params).toString())
                    }
                }
            }
            Request.Builder().url(url).post(requestBody).build()
        } else {
            Request.Builder().url(url).get().build()
        }
    }

    private fun buildMultipartBody(params: Map<String, String>): MultipartBody.Builder {
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        params.map {
            builder.addFormDataPart(it.key, it.value)
        }
        return builder
    }

    enum class JsHttpError(val code: Int, val msg: String) {
        NULL_BODY(-200, "responseBody.body() is null"),
        PARAMS_ERROR(-201, "js 传递的参数 格式错误")
    }

    /**
     * JSONObject.quote escapes the message, so server text containing quotes still yields valid
     * JSON.
     */
    fun errorJson(code: Int, msg: String): String =
        """{"error_code":${code},"error_message":${JSONObject.quote(msg)}}"""

    fun errorJsonFromError(error: JsHttpError): String =
        """{"error_code":${error.code},"error_message":"${error.msg}"}"""

    fun setInterceptors(interceptors: List<Interceptor>, netInterceptors: List<Interceptor>) {
        // Each call replaces the client with one that has 30-second connect, read and write
        // timeouts.
        val builder = OkHttpClient().newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
        // Application interceptors run once per call; network interceptors run per network
        // request, including redirects.
        interceptors.forEach {
            builder.addInterceptor(it)
        }
        netInterceptors.forEach {
            builder.addNetworkInterceptor(it)
        }
        client = builder.build()
    }


    /* 异步请求 */
    fun sendAsync(request: JsRequest, handler: CompletionHandler<String>) {
        val httpRequest = buildRequest(request) ?: run {
            handler.complete(errorJson(-500, "未知错误"))
            return
        }
        // ResponseCallback completes the handler on an OkHttp dispatcher thread.
        client.newCall(httpRequest).enqueue(ResponseCallback(handler))
    }

    /* 同步请求 */
    @Throws(IOException::class)
    fun sendSync(request: JsRequest): String? {
        val httpRequest = buildRequest(request) ?: return errorJson(-500, "未知错误")
        // Blocks the calling thread; an IOException here propagates to the caller.
        val response: Response = client.newCall(httpRequest).execute()
        // use closes the response; a non-2xx status becomes an error JSON with its HTTP code and
        // message.
        return response.use {
            if (response.isSuccessful) {
                response.body()?.string() ?: errorJsonFromError(JsHttpError.NULL_BODY)
            } else errorJson(response.code(), response.message())
        }
    }
}
