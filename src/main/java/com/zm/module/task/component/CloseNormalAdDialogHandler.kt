/*
 * Closes the normal ad: destroys the ad view held by GameWVJBWebViewHelper's callback, empties the
 * container, hides the dialog, resets the layout values ShowNormalAdDialogHandler stored, then
 * calls the page back by name.
 */
package com.zm.module.task.component

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.util3.Logger
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 关闭普通广告窗
 */
class CloseNormalAdDialogHandler(
    private val layout: FrameLayout?,
    private val adLayout: ConstraintLayout?,
    private val webView: WVJBWebView?

) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callBack: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            Logger.LOG_TAG_HOLDER.tag("ActivityLifecycleCall").debug("closeNormalAdDialog")
            val helper = GameWVJBWebViewHelper
            // Teardown runs before parsing, so a malformed payload still leaves the ad destroyed
            // and hidden, and the reply is "0".
            helper.getCallback()?.adView?.destroy()
            layout?.removeAllViews()
            adLayout?.visibility = View.GONE

            val json = JSONObject(data.toString())
            val callBackFunctionName: String = if (json.has("callBack")) {
                json.getString("callBack")
            } else {
                ""
            }

            val transId =  if (json.has("transId")) {
                json.getInt("transId")
            } else {
                0
            }
            // Must precede setStarCount(13): it keeps the last applied alignment, which the next
            // show passes to removeRule.
            helper.setCoinBalance(helper.getStarCount())
            helper.setCachedValue("")
            helper.setRuleType(0)
            helper.setPrizeId(0)
            helper.setTaskId(0)
            helper.setTabIndex(0)
            helper.setStarCount(13)

            if (!TextUtils.isEmpty(callBackFunctionName)) {
                // With {"callBack":"f","transId":7} the page's f gets 7; without transId it gets
                // 0, without callBack no call is made.
                webView?.callHandler(callBackFunctionName, transId)
            }
            callBack.onResult("1")
        } catch (e: Throwable) {
            adLayout?.visibility = View.GONE
            callBack.onResult("0")
        }
    }
}
