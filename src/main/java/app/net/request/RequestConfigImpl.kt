/*
 * Holds every RequestConfig setting as a constructor parameter with a default, so callers pass
 * only the settings they need.
 */
package app.net.request

import java.lang.reflect.Type

/**
 * Empty strings and 0L are what mergeConfigs treats as unset, so merging fills them from the other
 * config.
 */
class RequestConfigImpl(override var baseURL : String = "",
                        override var timeout : Long = 0L,
                        override var cast : Type = String::class.java,
                        override var headers : Map<String, String> = mapOf("Content-Type" to "application/json; charset=utf-8"),
                        override var url : String = "",
                        override var method : String = "",
                        override var synch : Boolean = false,
                        override var stream : Boolean = false,
                        override var data : Map<String, *> = emptyMap<String, Any>(),
                        override var body : String = "",
                        override var hostKey: String = ""
) : RequestConfig
