/*
 * Shows ad UI from a fragment: a reward dialog queued into the "main" dialog pool, and two direct
 * ad requests through AdManager into a given container. One NormalAdDialog object is shared by
 * every dialog call, so each call dismisses any showing copy and overwrites the previous settings
 * and callbacks. Both ad requests stop silently when AdManager.hasBlackConfig() is true.
 */
package utils

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.fragment.router.FragmentRouter
import app.util3.DialogPoolManager
import app.util3.Logger
import com.zm.base.util.DialogPool
import com.zm.base.util.ToastUtils
import com.zm.lib_ad.AdManager
import component.NormalAdDialog

object AdNormalDialogUtils {
    /**
     * Created once and reused, so its setters and lambdas always hold the most recent call's
     * values.
     */
    private var dialog: NormalAdDialog = NormalAdDialog.newInstance()

    /**
     * 超返弹窗
     */
    fun showNormalAdDialog2(
        fragment: Fragment?,
        coin: Int,
        type: Int = 0,
        activityId: String = "",
        buttonText: String = "",
        vedioAdName: String = "",
        dialogAdName: String,
        starNum: Int = 0,
        callback: (() -> Unit) = {}
    ) {
        Log.e("ahq", "NormalAdDialogUtils->>showNormalAdDialog()")
        // The same object is enqueued again below, so a copy still attached is closed before it is
        // reconfigured.
        if (dialog.isAdded) {//isAdded 表示dialog还在
            //不显示
            dialog.dismissDialog()
        }
        dialog.setCoin(coin)
        dialog.setType(type)
        dialog.setActivityId(activityId)
        dialog.setButtonText(buttonText)
        dialog.setVedioAdName(vedioAdName)
        dialog.setDialogAdName(dialogAdName)
        dialog.setStarNum(starNum)
        dialog.onVideoClick = {
            dialog.showVideoAd()
        }
        // The caller's callback runs first, then the dialog closes itself if it is still attached.
        dialog.onReward = {
            callback.invoke()
            if (dialog.isAdded) {
                //不显示
                dialog.dismissDialog()
            }
        }
        dialog.setCancelOutside(false)
        // With a null fragment or null fragmentManager the dialog is configured but never
        // enqueued, so nothing is shown.
        if (fragment != null) {
            fragment.fragmentManager?.let {
                DialogPoolManager.getPool("main").enqueue(DialogPool.PriorityDialog(dialog, "normalad", it, 1))
            }
        }
    }

    fun showChapingAd(fragment: Fragment?, view: ViewGroup, chapingAdName: String, rawCallback: (() -> Unit) = {}) {
        Logger.tag("chapingAdV2").log("chapingAd adName=$chapingAdName")
        val adManager = AdManager
        val hasBlackConfig = adManager.hasBlackConfig()

        // No ad is requested here, and rawCallback never runs.
        if (hasBlackConfig) {
            return
        }
        Logger.tag("chapingAdV2").log("requestAd adName=$chapingAdName")
        adManager.requestAdWithListener(fragment!!, chapingAdName, view, object : AdManager.AdListener() {
            override fun onAdShow() {
                super.onAdShow()
                Logger.tag("chapingAdV2").log("requestAd onAdShow")
            }

            override fun onAdClick() {
                super.onAdClick()
                // The caller is notified on click, not on show.
                rawCallback.invoke()
            }
        })
    }

    fun showVideoAd(fragment: Fragment?, view: ViewGroup, vedioAdName: String, rawCallback: (() -> Unit) = {}) {
        val hasBlackConfig = AdManager.hasBlackConfig()

        if (hasBlackConfig) {
            return
        }
        // Ignore requests made within 500 ms of the last navigation
        if (Math.abs(System.currentTimeMillis() - FragmentRouter.lastNavigateTime) < 500) {
            return
        }
        ToastUtils.toast("正在加载视频")
        AdManager.requestAdWithListener(fragment!!, vedioAdName, view, object : AdManager.AdListener() {
            override fun onAdSkip() {
                super.onAdSkip()
                // rawCallback runs only when the ad is skipped.
                rawCallback.invoke()
            }
        })
    }
}
