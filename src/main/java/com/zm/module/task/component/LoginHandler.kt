/*
 * Bridge handler that answers true when no login is needed; otherwise it opens the login page with
 * the request's "from" value and answers false.
 */
package com.zm.module.task.component

import app.fragment.router.FragmentRouter
import configs.Constants
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

object LoginHandler : WVJBWebView.WVJBHandler<Any, Any> {
	override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>?) {

        try {

            if(!Constants.loginState.needLogin()){
                callback?.onResult(true)
                return
            }

            val msg = data.toString()

            // A missing "from" gives an empty string; request text that is not JSON, including
            // "null", reaches the catch and answers "0".
            val from = if(JSONObject(msg).has("from")){
                JSONObject(msg).getString("from")
            }else{
                ""
            }

        	FragmentRouter.navigate("/module_mine/login", mapOf("from" to from))
        	callback?.onResult(false)
        }catch (e : Exception){
            callback?.onResult("0")
        }
	}
}
