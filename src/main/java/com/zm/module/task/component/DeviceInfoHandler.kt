/*
 * Collects device, account and app details into one JSON object and returns it to the H5 page as a
 * string through the bridge callback. Values come from Constants, the token store, the API
 * configuration and a project-name string resource. If a JSONException occurs, the handler answers
 * "0" instead, so the page must tell the two reply shapes apart.
 */
package com.zm.module.task.component

import app.fragment.router.FragmentRouter
import app.auth.ApiConfig
import app.auth.AppTokenStore
import com.zm.base.BaseApplication
import com.zm.module.task.R
import configs.Constants
import org.json.JSONException
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * Handler for obtaining device / app information for H5 JS bridge calls.
 * Returns a JSON object with platform, version, token, device IDs,
 * and other runtime information.
 */
object DeviceInfoHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val jsobject = JSONObject()
            jsobject.put("platform", "android")
            val store = Constants
            jsobject.put("version", store.version())
            jsobject.put("token", AppTokenStore.getToken(BaseApplication.app))
            jsobject.put("android_device_id", store.deviceId())
            jsobject.put("android_imei", store.imei())
            jsobject.put("android_uuid", store.uuid())
            jsobject.put("udi", store.udi())
            jsobject.put("uid", store.uid())
            jsobject.put("qid", store.qid())
            jsobject.put("app-id", store.appId())
            jsobject.put("apiurl", ApiConfig.primaryBaseUrl)
            // FragmentRouter.context may be null, which makes name null, and Android's
            // JSONObject.put with a null value drops the "projectname" key rather than writing
            // null.
            val name = FragmentRouter.context?.resources?.getString(R.string.project_name)
            jsobject.put("projectname", name)
            jsobject.put("nickname", store.nickname())
            callback.onResult(jsobject.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
