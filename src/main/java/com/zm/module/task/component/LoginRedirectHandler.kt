package com.zm.module.task.component

import app.fragment.router.FragmentRouter
import configs.Constants
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * Handler to check login status from H5 and redirect to login if needed.
 * Handler für die Prüfung des Anmeldestatus in H5 und ggf. Weiterleitung zum Login.
 */
object LoginRedirectHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            if (Constants.isLoggedIn()) {
                callback.onResult(true)
            } else {
                var from = ""
                val json = JSONObject(data.toString())
                if (json.has("from")) {
                    from = json.getString("from")
                }
                FragmentRouter.navigate(
                    "/module_mine/login",
                    mapOf("from" to from)
                )
                callback.onResult(false)
            }
        } catch (_: Exception) {
            callback.onResult("0")
        }
    }
}
