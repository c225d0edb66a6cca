/*
 * Shows the coins won and a dialog-slot ad in the shared normal-ad layout. The button calls
 * onVideoClick, which by default plays the video slot into the same container. When the video
 * listener reports onAdSkip, onReward, rewardSuccess(type) and videoSuccess run in that order. The
 * close view runs closeClick and then closeCallback(type), and then dismisses. The setters, many
 * of them aliases, fill these callback slots and fields before the view is built.
 */
package component

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ys.peaswalk.R
import com.zm.base.BaseDialogFragment
import com.zm.lib_ad.AdManager

/**
 * The coin reward dialog: shows the coins won and an ad of the dialog slot; its button plays the
 * video slot (onVideoClick), and a finished video pays out (onReward, then the reward callbacks).
 * Closing it runs the close-click and close callbacks.
 */
class NormalAdDialog : BaseDialogFragment() {
    private var coin = 0
    private var type = 0
    private var activityId = ""
    private var buttonText = ""
    private var vedioAdName = ""
    private var dialogAdName = ""
    private var starNum = 0
    /**
     * This is a public var, so a caller can replace the default video play with its own click
     * action.
     */
    var onVideoClick: () -> Unit = { showVideoAd() }
    var onReward: () -> Unit = {}
    private var closeClick: () -> Unit = {}
    /**
     * Receives the dialog's type, so one callback can tell dialog kinds apart.
     */
    private var closeCallback: (Int) -> Unit = {}
    private var rewardSuccess: (Int) -> Unit = {}
    private var videoSuccess: () -> Unit = {}

    fun setCoin(coin: Int) { this.coin = coin }
    fun setCoins(coin: Int) = setCoin(coin)
    fun setType(type: Int) { this.type = type }
    fun setActivityId(activityId: String) { this.activityId = activityId }
    fun setButtonText(text: String) { buttonText = text }
    fun setVedioAdName(name: String) { vedioAdName = name }
    fun setVideoAdName(name: String) = setVedioAdName(name)
    fun setDialogAdName(name: String) { dialogAdName = name }
    fun setStarNum(starNum: Int) { this.starNum = starNum }
    fun setOnCloseClick(callback: () -> Unit) { closeClick = callback }
    fun setCloseCallback(callback: () -> Unit) = setOnCloseClick(callback)
    fun setInitCallback(callback: () -> Unit) = setOnCloseClick(callback)
    fun setOnCloseCallback(callback: (Int) -> Unit) { closeCallback = callback }
    fun setDismissCallback(callback: (Int) -> Unit) = setOnCloseCallback(callback)
    fun setSkipCallback(callback: (Int) -> Unit) = setOnCloseCallback(callback)
    fun setOnRewardSuccess(callback: (Int) -> Unit) { rewardSuccess = callback }
    fun setSuccessCallback(callback: (Int) -> Unit) = setOnRewardSuccess(callback)
    /**
     * Despite its name, this fills the reward slot, which runs after a finished video and not on
     * close.
     */
    fun setCloseCallback(callback: (Int) -> Unit) = setOnRewardSuccess(callback)
    fun setOnVideoSuccess(callback: () -> Unit) { videoSuccess = callback }
    fun setVideoCallback(callback: () -> Unit) = setOnVideoSuccess(callback)
    /**
     * setVideoCallback and setRewardCallback fill videoSuccess, the last of the three reward
     * steps.
     */
    fun setRewardCallback(callback: () -> Unit) = setOnVideoSuccess(callback)

    fun setCancelOutside(cancel: Boolean) {
        isCancelable = cancel
    }

    fun setDialogCancelable(cancel: Boolean) = setCancelOutside(cancel)

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    override fun getLayoutId(): Int = R.layout.dialog_normal_ad

    override fun initView(rootView: View) {
        rootView.findViewById<TextView>(R.id.tvCoin).text = getString(R.string.coin_got, coin)
        rootView.findViewById<TextView>(R.id.tvButton).apply {
            if (buttonText.isNotEmpty()) text = buttonText
            // With no video slot name, the button is hidden, because its default action has
            // nothing to play.
            visibility = if (vedioAdName.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { onVideoClick() }
        }
        rootView.findViewById<View>(R.id.tvClose).setOnClickListener {
            // Runs the close-click callback first, then the close callback with the type, and then
            // dismisses.
            closeClick()
            closeCallback(type)
            dismissDialog()
        }
        // Loads the dialog ad only after the button and close view are wired.
        showAd()
    }

    /** Shows the ad of the dialog slot in the dialog. */
    fun showAd() {
        // Returns when there is no view; an empty dialog slot name skips the request.
        val container = view?.findViewById<FrameLayout>(R.id.flAd) ?: return
        if (dialogAdName.isNotEmpty()) {
            AdManager.requestAdInto(this, dialogAdName, container)
        }
    }

    /** Plays the video slot in the dialog; its reward (the bridge's onAdSkip) pays out. */
    fun showVideoAd() {
        // The video is requested into the same flAd frame as the dialog ad; without a view,
        // nothing is requested.
        val container = view?.findViewById<FrameLayout>(R.id.flAd) ?: return
        AdManager.requestAdWithListener(this, vedioAdName, container, object : AdManager.AdListener() {
            override fun onAdSkip() {
                // The reward steps run in this order: onReward, then rewardSuccess with the type,
                // then videoSuccess.
                onReward()
                rewardSuccess(type)
                videoSuccess()
            }
        })
    }

    companion object {
        fun newInstance(): NormalAdDialog = NormalAdDialog()
        /**
         * Each read of instance builds a new dialog.
         */
        val instance: NormalAdDialog get() = newInstance()
    }
}
