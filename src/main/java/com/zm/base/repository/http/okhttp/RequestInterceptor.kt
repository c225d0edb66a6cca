/*
 * Registers request callbacks: use pairs a RequestConfig consumer with an optional rejected
 * callback, appends the pair to handlers and returns it.
 */
package com.zm.base.repository.http.okhttp

import app.net.request.RequestConfig

/**
 * 请求拦截器
 */
class RequestInterceptor {
    /**
     * Created lazily on first access; keeps handlers in the order use was called, and duplicates
     * are kept.
     */
    val handlers by lazy { ArrayList<RequestHandler>() }

    fun use(
        fulfilled: (config: RequestConfig) -> Unit,
        rejected: () -> Unit = {}
    ): RequestHandler {
        val handler = RequestHandler(fulfilled, rejected)
        handlers.add(handler)
        return handler
    }

    data class RequestHandler(
        private val fulfilled: (config: RequestConfig) -> Unit,
        private val rejected: () -> Unit = {}
    ) {
        fun getFulfilledCallback() = fulfilled
        fun getRejectedCallback() = rejected
    }
}
