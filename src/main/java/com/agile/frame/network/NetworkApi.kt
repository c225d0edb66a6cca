package com.agile.frame.network

import app.net.BackendOverride
import app.net.base.BaseServiceFactory
import java.lang.reflect.Type
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A Retrofit service factory whose responses are read by Gson (org.json's JSONObject as itself). Subclasses add their interceptors
 * in [configureBuilder]; the backend setting ([BackendOverride]) applies to every client.
 */
open class NetworkApi : BaseServiceFactory() {

    open fun configureBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder

    override fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        configureBuilder(builder).addInterceptor(BackendOverride)

    override fun configureRetrofit(builder: Retrofit.Builder): Retrofit.Builder =
        builder.addConverterFactory(JsonObjectConverter).addConverterFactory(GsonConverterFactory.create())

    private object JsonObjectConverter : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
            if (type == JSONObject::class.java) Converter<ResponseBody, JSONObject> { JSONObject(it.string()) } else null
    }

    fun <T> create(serviceClass: Class<T>, baseUrl: String): T = createService(serviceClass, baseUrl)

    companion object {
        private val plain by lazy { NetworkApi() }

        /** The factory with no interceptors of the app's own. */
        @JvmStatic
        fun getInstance(): NetworkApi = plain
    }
}
