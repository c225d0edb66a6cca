/*
 * Handles the page's guess-ad request. It answers "0" when AdManager reports a black config.
 * Otherwise it requests the "in_jingcai_video2" ad into the container and calls the page's
 * guessAdCallback when the ad is skipped.
 */
package com.zm.module.task.component

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zm.base.util.ToastUtils
import com.zm.lib_ad.AdManager

class X5GuessAdHandler(
    private val fragment: Fragment,
    private val container: ViewGroup,
    private val view: ZmX5WebView
) : ZmX5WebView.Handler<Any, Any> {

    override fun handle(data: Any?, callback: ZmX5WebView.ResultCallback<Any>) {
        Log.e("ahq", "正在加载竞猜弹窗")
        try {
            if (AdManager.hasBlackConfig()){
                callback.onResult("0")
                return
            }
            ToastUtils.toast("正在加载视频")
            AdManager.requestAdWithListener(
                fragment,
                "in_jingcai_video2",
                container,
                object : AdManager.AdListener() {
                    override fun onAdSkip() {
                        super.onAdSkip()
                        view.callJs("guessAdCallback")
                    }
                })
            // "1" is sent as soon as the request has started, before the ad shows or is skipped;
            // an exception from the request itself gives "0" instead.
            callback.onResult("1")
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            callback.onResult("0")
        }
    }


}
