/*
 * Registers response callbacks: use pairs an HttpResponse consumer with an optional rejected
 * callback, appends the pair to handlers and returns it.
 */
package com.zm.base.repository.http.okhttp

/**
 * 响应拦截器
 */
class ResponseInterceptor {
    /**
     * Created lazily on first access; its order follows the use calls, and duplicates are kept.
     */
    val handlers by lazy { ArrayList<ResponseHandler>() }

    fun use(
        fulfilled: (response: HttpResponse) -> Unit,
        rejected: () -> Unit = {}
    ): ResponseHandler {
        val handler = ResponseHandler(fulfilled, rejected)
        handlers.add(handler)
        return handler
    }

    data class ResponseHandler(
        private val fulfilled: (response: HttpResponse) -> Unit,
        private val rejected: () -> Unit = {}
    ) {
        fun getFulfilledCallback() = fulfilled
        fun getRejectedCallback() = rejected
    }
}
