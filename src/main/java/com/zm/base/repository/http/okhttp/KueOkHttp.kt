/*
 * Sends HTTP requests through one OkHttpClient that is built lazily, with each request's settings
 * held in a RequestWrapper that the caller fills through a lambda. get2 and post create the
 * wrapper, set the method, run the caller's lambda and then the request interceptors; post also
 * chooses a body from the Content-Type header. execute builds the call and either runs it
 * synchronously and returns the result, or enqueues it and reports through the wrapper's success
 * and fail lambdas. Every raw response is wrapped in an HttpResponse and passed to the response
 * interceptors, and defaultConfigs, edited by config, goes to mergeConfigs with each request.
 */
package com.zm.base.repository.http.okhttp

import app.net.request.ByteFile
import app.net.request.ConfigHolder
import app.net.request.RequestConfig
import app.net.request.RequestConfigImpl
import app.net.request.mergeConfigs
import app.pelteza.HostCache
import app.pelteza.HostEntry
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/***
 * 网络请求客户端
 */
@Suppress("unused")
class KueOkHttp {
    /**
     * Shared defaults that config edits and buildCall passes to mergeConfigs with every request;
     * they are created on first use.
     */
    private val defaultConfigs: RequestConfigImpl by lazy {
        ConfigHolder.noop()
        RequestConfigImpl()
    }
    val interceptors: KueHttpInterceptors by lazy { KueHttpInterceptors() }

    /**
     * Null until the first buildCall or addInterceptors; once set it is reused, so later requests'
     * timeouts never change it.
     */
    private var client: OkHttpClient? = null

    companion object {
        val default: KueOkHttp by lazy { KueOkHttp() }
    }

    /**
     * Every RequestConfig member is delegated to config, so setting method, url or headers on the
     * wrapper writes into that config; only the body and the two result lambdas are its own.
     */
    class RequestWrapper(private val config: RequestConfig) : RequestConfig by config {

        var requestBody: RequestBody? = null
        /**
         * Both lambdas do nothing by default, so an asynchronous request without onResponse or
         * onError drops its outcome silently.
         */
        var success: (HttpResponse) -> Unit = {}
        var fail: (Throwable) -> Unit = {}

        fun onError(call: (Throwable) -> Unit) {
            fail = call
        }

        fun onResponse(response: (HttpResponse) -> Unit) {
            success = response
        }
    }

    private fun buildCall(wrap: RequestWrapper): Call? {
        mergeConfigs(defaultConfigs, wrap)
        // Timeouts are read in milliseconds from whichever request first reaches here.
        if (client == null) {
            client = OkHttpClient().newBuilder()
                .connectTimeout(wrap.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(wrap.timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(wrap.timeout, TimeUnit.MILLISECONDS).run {
                    addNetworkInterceptor(HttpLoggingInterceptor().apply {
                        setLevel(HttpLoggingInterceptor.Level.NONE)
                    })
                    build()
                }
        }

        var call: Call? = null
        val url = if (wrap.url.lowercase().startsWith("http")) {
            wrap.url
        } else {
            wrap.baseURL + wrap.url
        }
        var httpUrl: HttpUrl? = null
        HttpUrl.parse(url)?.let { urlEnd ->
            urlEnd.newBuilder()?.let { httpUrlBuilder ->
                if (wrap.method == "GET") {
                    // Only GET turns data entries into query parameters, with a null value passed
                    // on as null; for other methods data is not used here.
                    wrap.data.map { (key, value) ->
                        httpUrlBuilder.addQueryParameter(key, value?.toString())
                    }
                }
                httpUrl = httpUrlBuilder.build()
            }
        }

        Request.Builder().also { request ->
            if (null == httpUrl || request.url(httpUrl!!) == null) {
                request.url(url)
            }
            request.method(
                wrap.method,
                wrap.requestBody ?: if (wrap.method == "POST") RequestBody.create(null, ByteArray(0)) else null
            )
            request.headers(Headers.of(wrap.headers))
            call = client?.newCall(request.build())
        }
        return call
    }


    /**
     * Synchronous calls return the wrapped response, or pass any exception to fail and return
     * null; asynchronous calls return null at once.
     */
    private fun execute(wrapper: RequestWrapper): HttpResponse? {
        val call: Call? = buildCall(wrapper)
        if (wrapper.synch) {  // 同步请求
            try {
                return buildResponse(wrapper, call?.execute())
            } catch (e: Exception) {
                wrapper.fail(e)
            }
        } else {  // 异步请求
            val callback: Callback = object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    wrapper.fail(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // Turns a null result from buildResponse into a NullPointerException for fail,
                    // so the caller always hears back.
                    val response = buildResponse(wrapper, response)
                    if (response == null) {
                        wrapper.fail(NullPointerException("response is null!"))
                    } else {
                        wrapper.success(response)
                    }
                }
            }

            call?.enqueue(callback)
        }

        return null
    }


    /**
     * Stream requests keep the body unread with empty text so the caller can read the raw
     * response; otherwise peekBody copies the whole body as text and leaves the original readable.
     */
    private fun buildResponse(wrap: RequestWrapper, response: Response?): HttpResponse? {
        if (response == null) return null

        val resp = if (wrap.stream) {
            HttpResponse(this, "", response.code(), "", null, wrap, response)
        } else {
            HttpResponse(
                this,
                response.peekBody(Long.MAX_VALUE)?.string() ?: "",
                response.code(),
                "",
                null,
                wrap,
                response
            )
        }

        // Runs in registration order on every wrapped response, on OkHttp's callback thread for
        // asynchronous calls.
        interceptors.responseInterceptor.handlers.forEach { it.getFulfilledCallback()(resp) }
        return resp
    }


    /**
     * Called after the caller's lambda, so interceptors may change any setting before buildCall
     * reads it.
     */
    private fun runRequestInterceptors(config: RequestConfig) {
        interceptors.requestInterceptor.handlers.forEach {
            it.getFulfilledCallback()(config)
        }
    }

    /**
     * Files and ByteFiles become file parts named by their name, arrays add one part per File or
     * ByteFile element under the same key and skip other elements, and any other value is sent as
     * its string.
     */
    private fun buildMultipartBody(wrap: RequestWrapper): MultipartBody.Builder {
        val mediaType = MediaType.parse("multipart/form-data;")
        return MultipartBody.Builder().setType(MultipartBody.FORM).also { multipartBuilder ->
            wrap.data.map { pare ->
                when (pare.value) {
                    is File -> {
                        val value = pare.value as File
                        multipartBuilder.addFormDataPart(
                            pare.key, value.name, RequestBody.create(mediaType, value)
                        )
                    }

                    is ByteFile -> {
                        val value = pare.value as ByteFile
                        multipartBuilder.addFormDataPart(
                            pare.key, value.name, RequestBody.create(mediaType, value.data)
                        )
                    }

                    is Array<*> -> {
                        for (v in pare.value as Array<*>) {
                            when (v) {
                                is ByteFile -> {
                                    multipartBuilder.addFormDataPart(
                                        pare.key, v.name, RequestBody.create(mediaType, v.data)
                                    )
                                }

                                is File -> {
                                    multipartBuilder.addFormDataPart(
                                        pare.key, v.name, RequestBody.create(mediaType, v)
                                    )
                                }
                            }
                        }
                    }

                    else -> {
                        multipartBuilder.addFormDataPart(pare.key, pare.value.toString())
                    }
                }
            }
        }
    }

    /***
     * config default http config
     */
    fun config(init: RequestConfigImpl.() -> Unit) {
        defaultConfigs.init()
        // Records the base URL's host with hostKey in HostCache; a baseURL that does not parse
        // records nothing.
        HttpUrl.parse(defaultConfigs.baseURL)?.let { parsedUrl ->
            val host = parsedUrl.host()
            HostCache.hostEntries.put(host, HostEntry().apply {
                this.urlKey = defaultConfigs.hostKey
                this.host = host
            })
        }
    }

    fun addInterceptors(interceptors: List<Interceptor>) {
        // An existing client is rebuilt with the interceptors added; otherwise one is made with
        // 30-second timeouts, which buildCall then keeps instead of the request timeout.
        client?.let {
            client = it.newBuilder()?.run {
                interceptors.forEach { inter -> addInterceptor(inter) }
                build()
            }
        } ?: run {
            OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS).run {
                    addNetworkInterceptor(HttpLoggingInterceptor().apply {
                        setLevel(HttpLoggingInterceptor.Level.NONE)
                    })
                    interceptors.forEach { inter -> addInterceptor(inter) }
                    client = build()
                }
        }
    }

    /***
     * 使用GET请求方式请求数据
     */
    fun get2(init: RequestWrapper.() -> Unit): HttpResponse? {
        RequestWrapper(RequestConfigImpl()).also { wrapper ->
            wrapper.method = "GET"
            wrapper.init()
            runRequestInterceptors(wrapper)
            return execute(wrapper)
        }
    }

    /***
     * 使用POST请求方式请求数据
     */
    fun post(init: RequestWrapper.() -> Unit): HttpResponse? {
        val wrapper = RequestWrapper(RequestConfigImpl())
        wrapper.method = "POST"
        wrapper.init()
        runRequestInterceptors(wrapper)
        // The whole header value is lowercased and compared, so "multipart/form-data; boundary=x"
        // goes to the else branch; with no Content-Type header requestBody stays null and
        // buildCall sends an empty body.
        wrapper.headers["Content-Type"]?.let { contentType ->

            when (contentType.lowercase()) {
                "multipart/form-data" -> {
                    wrapper.requestBody = buildMultipartBody(wrapper).build()
                }

                "application/x-www-form-urlencoded" -> {
                    // Values go through toString, so a null value is sent as the text "null".
                    wrapper.requestBody = FormBody.Builder().also { formBody ->
                        wrapper.data.keys.map { k ->
                            formBody.add(k, wrapper.data[k].toString())
                        }
                    }.build()
                }

                else -> {
                    // Sends body as given, with the header's value as its media type.
                    wrapper.requestBody =
                        RequestBody.create(MediaType.parse(contentType), wrapper.body)
                }
            }
        }
        // Returns null for asynchronous requests, whose results arrive through onResponse or
        // onError.
        return execute(wrapper)
    }
}
