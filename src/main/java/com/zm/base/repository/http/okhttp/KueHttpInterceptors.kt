/*
 * Each instance holds one request interceptor and one response interceptor. Each is built lazily
 * on first read and the same object is returned afterwards.
 */
package com.zm.base.repository.http.okhttp

class KueHttpInterceptors {
    private val requestInterceptors by lazy { RequestInterceptor() }
    private val responseInterceptors by lazy { ResponseInterceptor() }

    val requestInterceptor: RequestInterceptor
        get() = requestInterceptors


    val responseInterceptor: ResponseInterceptor
        get() = responseInterceptors


}
