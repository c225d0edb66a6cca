/*
 * Declares the mutable settings of one request, which mergeConfigs combines and RequestConfigImpl
 * holds.
 */
package app.net.request

import java.lang.reflect.Type

interface RequestConfig
{
    var baseURL: String
    var timeout: Long
    var cast: Type
    var headers: Map<String, String>
    var url: String
    var method: String
    var synch: Boolean
    var stream: Boolean
    var data: Map<String, *>
    var body: String
    var hostKey: String
}
