/*
 * Stand-in for me.jessyan:retrofit-url-manager (not served), with the members the app calls. The
 * library swaps a request's base URL for a domain registered under its "Domain-Name" header; the
 * app registers no domain, so its clients keep the base URL their Retrofit was built with.
 */
package me.jessyan.retrofiturlmanager

import okhttp3.OkHttpClient

class RetrofitUrlManager private constructor() {

    /** The builder, ready for the app's Retrofit clients: with no domain registered there is nothing to swap. */
    fun with(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder

    companion object {
        private val instance = RetrofitUrlManager()

        @JvmStatic
        fun getInstance(): RetrofitUrlManager = instance
    }
}
