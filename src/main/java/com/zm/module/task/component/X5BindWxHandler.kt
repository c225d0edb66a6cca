/*
 * Passes a web-page message's payload, normalised to an integer string, to the mine service's
 * openPage.
 */
package com.zm.module.task.component

import android.util.Log
import app.fragment.router.FragmentRouter
import service.IMineService

object X5BindWxHandler : ZmX5WebView.MessageHandler<Any?, Any?> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResponseCallback<Any?>) {
        Log.i("BindWxTag", "t=$data")
        // Unparsable payloads, including null, become 0, and "07" is passed on as "7".
        val t = try {
            data.toString().toInt()
        } catch (e: Exception) {
            0
        }
        val service = FragmentRouter.getService("/module_mine/service") as IMineService
        service.openPage(t.toString())
    }
}
