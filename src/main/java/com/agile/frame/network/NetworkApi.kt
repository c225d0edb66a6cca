package com.agile.frame.network

import app.net.BackendOverride
import app.net.base.BaseServiceFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A Retrofit service factory whose responses are read by Gson. Subclasses add their interceptors
 * in [configureBuilder]; the backend setting ([BackendOverride]) applies to every client.
 */
open class NetworkApi : BaseServiceFactory() {

    open fun configureBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder

    override fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        configureBuilder(builder).addInterceptor(BackendOverride)

    override fun configureRetrofit(builder: Retrofit.Builder): Retrofit.Builder =
        builder.addConverterFactory(GsonConverterFactory.create())

    fun <T> create(serviceClass: Class<T>, baseUrl: String): T = createService(serviceClass, baseUrl)
}
