/*
 * Holds the outcome of one KueOkHttp request: the body text, the status, the config that produced
 * it and the raw OkHttp response. sendRedirect reissues that request's URL.
 */
package com.zm.base.repository.http.okhttp

import app.net.request.RequestConfig
import okhttp3.Response

data class HttpResponse constructor(
    var http: KueOkHttp = KueOkHttp.default, //当前网络请求的核心类
    var data: String = "", //data 为响应主体的原始内容，即服务器返回的 responseText。
    var state: Int = 200, //返回状态码
    var stateText: String = "", //状态码描述
    var headers: Unit?,
    var config: RequestConfig, //当前请求配置信息。
    var okHttpResponse: Response?, //原生的OkHttpResponse对象。
    var extensions: MutableMap<String, Any> = mutableMapOf()
) {

    fun sendRedirect() {

        // The method check is exact and case-sensitive. Any value other than "POST" goes through
        // get2.
        if ((config).method == "POST") {
            http.post() {
                url = config.url
                // The config must be a KueOkHttp.RequestWrapper so its success callback can be
                // reused; any other RequestConfig fails this cast.
                onResponse((config as KueOkHttp.RequestWrapper).success)
            }
        } else {
            http.get2{
                this.url = config.url;
                onResponse((config as KueOkHttp.RequestWrapper).success)
            }
        }
    }

}
