/*
 * Bridge handler that reads the request as an integer and passes it, as text, to the mine
 * service's openPage; the callback is never answered.
 */
package com.zm.module.task.component

import android.util.Log
import app.fragment.router.FragmentRouter
import service.IMineService
import wendu.webviewjavascriptbridge.WVJBWebView

object BindWxHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>?) {
        Log.i("BindWxTag", "t=${data?.toString()}")

        // Data that is not numeric falls back to 0; null gives the text "null", which also fails,
        // so "abc" or null opens page "0".
        val t = try {
            data.toString().toInt()
        } catch (t: Exception){
            0
        }

        (FragmentRouter.getService("/module_mine/service") as IMineService)
            .openPage("$t")

    }
}
