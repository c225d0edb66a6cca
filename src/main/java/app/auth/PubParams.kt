/*
 * Pairs the client Meta with a request data map whose values may be of any type.
 */
package app.auth

data class PubParams(val meta: Meta, val data: Map<String, *>)
