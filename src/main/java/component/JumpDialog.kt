/*
 * Shows a jump-game level result in the shared normal-ad layout: the coins won, an ad from the
 * dialog slot and a button. The button runs the click callback and then the video callback. The
 * setters only store fields, which the view reads when it is built; the video slot name is stored
 * here but is played by the caller, not by this class.
 */
package component

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ys.peaswalk.R
import com.zm.base.BaseDialogFragment
import com.zm.lib_ad.AdManager

/**
 * The jump game's level dialog: the coins the level gave, an ad of the dialog slot, and a button that asks for
 * the double coins: the button runs the click callback, then the video callback.
 */
class JumpDialog : BaseDialogFragment() {
    private var coin = 0
    /**
     * type and activityId are stored by their setters.
     */
    private var type = 0
    private var activityId = ""
    private var buttonText = ""
    private var vedioAdName = ""
    private var dialogAdName = ""
    private var clickCallback: () -> Unit = {}
    private var videoCallback: () -> Unit = {}

    fun setCoin(coin: Int) { this.coin = coin }
    fun setCoins(coin: Int) = setCoin(coin)
    fun setType(type: Int) { this.type = type }
    fun setActivityId(activityId: String) { this.activityId = activityId }
    fun setButtonText(text: String) { buttonText = text }
    fun setVedioAdName(name: String) { vedioAdName = name }
    fun setVideoAdName(name: String) = setVedioAdName(name)
    fun setDialogAdName(name: String) { dialogAdName = name }
    fun setOnCloseClick(callback: () -> Unit) { clickCallback = callback }
    /**
     * setDismissListener and setDismissCallback fill the click slot, which a tap on the button
     * runs; closing the dialog does not run it.
     */
    fun setDismissListener(callback: () -> Unit) = setOnCloseClick(callback)
    fun setDismissCallback(callback: () -> Unit) = setOnCloseClick(callback)
    fun setOnVideoSuccess(callback: () -> Unit) { videoCallback = callback }
    fun setRewardCallback(callback: () -> Unit) = setOnVideoSuccess(callback)

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    /**
     * An alias of dismissDialog that dismisses with state loss allowed.
     */
    fun close() = dismissDialog()

    /** Shows the ad of the dialog slot in the dialog. */
    fun show() {
        // Returns when there is no view; an empty dialog slot name skips the ad request.
        val container = view?.findViewById<FrameLayout>(R.id.flAd) ?: return
        if (dialogAdName.isNotEmpty()) AdManager.requestAdInto(this, dialogAdName, container)
    }

    override fun getLayoutId(): Int = R.layout.dialog_normal_ad

    override fun initView(rootView: View) {
        rootView.findViewById<TextView>(R.id.tvCoin).text = getString(R.string.coin_got, coin)
        rootView.findViewById<TextView>(R.id.tvButton).apply {
            if (buttonText.isNotEmpty()) text = buttonText
            setOnClickListener { clickCallback(); videoCallback() }
        }
        rootView.findViewById<View>(R.id.tvClose).setOnClickListener { dismissDialog() }
        // Loads the ad after the button and close view are wired.
        show()
    }

    companion object {
        fun newInstance(): JumpDialog = JumpDialog()
        val instance: JumpDialog get() = newInstance()
    }
}
