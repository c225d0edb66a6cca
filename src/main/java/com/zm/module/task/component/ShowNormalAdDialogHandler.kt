/*
 * Positions and shows an ad container from page-given margins and an alignment rule, then requests
 * the ad named by "adName" into the inner layout. The values go through GameWVJBWebViewHelper,
 * where CloseNormalAdDialogHandler later resets them, and are read back to build the layout
 * params; the reply carries the ad's "rate" value.
 */
package com.zm.module.task.component

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.zm.lib_ad.AdManager
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 显示普通广告Dialog
 */
class ShowNormalAdDialogHandler(
    private val adDialog: ConstraintLayout?,
    private val layout: FrameLayout?,
    private val fragment: Fragment
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callBack: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            Log.e("ahq", "调用了：showNormalAdDialog")
            Log.e("ahq", "数据：${data.toString()}")
            val json = JSONObject(data.toString())
            val callBackFunctionName: String = if (json.has("callBack")) {
                json.getString("callBack")
            } else {
                ""
            }
            val transId = if (json.has("transId")) {
                json.getInt("transId")
            } else {
                0
            }

            val helper = GameWVJBWebViewHelper
            helper.setCachedValue(
                if (json.has("adName")) {
                    json.getString("adName")
                } else {
                    ""
                }
            )

            // Keys map as top to setRuleType, bottom to setPrizeId, left to setTabIndex, right to
            // setTaskId, and align to setStarCount with 13 as default.
            helper.setRuleType(if (json.has("top")) json.getInt("top") else 0)
            helper.setPrizeId(if (json.has("bottom")) json.getInt("bottom") else 0)
            helper.setTabIndex(if (json.has("left")) json.getInt("left") else 0)
            helper.setTaskId(if (json.has("right")) json.getInt("right") else 0)
            helper.setStarCount(if (json.has("align")) json.getInt("align") else 13)


            val layoutParams = adDialog!!.layoutParams as RelativeLayout.LayoutParams
            // setMargins takes left, top, right, bottom, so {"left":10,"top":20} gives margins 10,
            // 20, 0, 0.
            layoutParams.setMargins(helper.getTabIndex(), helper.getRuleType(), helper.getTaskId(), helper.getPrizeId())
            // Drops the rule the last close copied into setCoinBalance before adding the new
            // alignment, so rules from earlier shows do not stack.
            layoutParams.removeRule(helper.getCoinBalance())
            layoutParams.addRule(helper.getStarCount())
            adDialog!!.layoutParams = layoutParams
            adDialog!!.visibility = View.VISIBLE

            layout?.setPadding(0, 0, 0, 0)


            val adManager = AdManager
            // layout!! throws here after the dialog is already visible, so a null layout leaves it
            // shown and the reply comes from the catch.
            adManager.requestAdWithListener(fragment, helper.getCachedValue(), layout!!, EmptyAdListener())
            val rate = adManager.getExtendInt(helper.getCachedValue(), "rate")

            callBack.onResult(JSONObject().apply {
                put("resultCode", "1")
                put("rate", rate)
            })
        } catch (e: Throwable) {
            // The catch still sends resultCode "1"; only rate "-1" sets a failed call apart.
            callBack.onResult(JSONObject().apply {
                put(
                    "resultCode", "1"
                )
                put("rate", "-1")
            })
        }
    }
}
