/*
 * Handles a bridge call that turns on the red packet rain reminder. It parses the value's text as
 * a JSON object and stores it as the shared params in WVJBWebViewHelper. It then shows a promotion
 * notification and reads the f and f1 entries back from those params. The callback gets "1" once
 * the reminder starts, or "0" otherwise.
 */
package com.zm.module.task.component

import app.fragment.router.FragmentRouter
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.base.util.ToastUtils
import com.zm.module.task.R
import notification.Notifier
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

fun insertRedPacketRainReminder(
    permissions: RxPermissions,
    value: Any, callback: WVJBWebView.n_2<Any>
) {
    WVJBWebViewHelper.instance.storeParams(JSONObject(value.toString()))
    Notifier.instance.show(
        FragmentRouter.context,
        "【${FragmentRouter.context?.getString(R.string.project_name)}】超级红包雨，瓜分100万，每天整点不间断！"
    )
    var e = ""
    var e1 = ""
    if (WVJBWebViewHelper.instance.getParams().has("f")) {
        e = WVJBWebViewHelper.instance.getParams().getString("f")
    }
    if (WVJBWebViewHelper.instance.getParams().has("f1")) {
        e1 = WVJBWebViewHelper.instance.getParams().getString("f1")
    }
    // Missing keys leave e or e1 empty, and the text "null" is refused too, so
    // {"f":"a","f1":"null"} answers "0".
    if (e.isNotEmpty() && e1.isNotEmpty() && e != "null" && e1 != "null") {
        try {
            WVJBWebViewHelper.instance.startRedPacketRainReminder(e, e1)
            ToastUtils.toast("开启红包雨提醒成功")
            callback.onResult("1")
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onResult("0")
        }
    } else {
        callback.onResult("0")
    }
}
