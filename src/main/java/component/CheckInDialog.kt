/*
 * Shows the day's sign-in reward in the shared normal-ad layout, with an optional button and a
 * close view. The many setters are aliases that write the same few fields, and the view reads
 * those fields once when it is built. The button runs the click callback and then the video
 * callback, and destroying the view notifies the dismiss listener, if one is set.
 */
package component

import android.view.View
import android.widget.TextView
import com.ys.peaswalk.R
import com.zm.base.BaseDialogFragment

/**
 * The sign-in dialog: the coins the day's sign-in gave, and a button (when it has a text) that asks the page for
 * the double-coin video: the button runs the click callback, then the video callback.
 */
class CheckInDialog : BaseDialogFragment() {
    private var coin = 0
    private var buttonText = ""
    private var day = 0
    /**
     * Both callbacks default to empty lambdas, so tapping the button before any callback is set
     * does nothing and does not fail.
     */
    private var clickCallback: () -> Unit = {}
    private var videoCallback: () -> Unit = {}
    /**
     * Typed as ExchangeDialog's listener interface, so one implementation can serve both dialogs.
     */
    private var dismissListener: ExchangeDialog.DismissListener? = null

    fun setCoin(coin: Int) { this.coin = coin }
    fun setCoins(coin: Int) = setCoin(coin)
    fun setButtonText(text: String) { buttonText = text }
    fun setDoubleText(text: String) = setButtonText(text)
    fun setDay(day: Int) { this.day = day }
    fun showLevel(day: Int) = setDay(day)
    fun setDismissListener(listener: ExchangeDialog.DismissListener) { dismissListener = listener }
    fun setOnCloseClick(callback: () -> Unit) { clickCallback = callback }
    /**
     * setSuccessCallback and setTypeCallback both fill the click slot, the same as
     * setOnCloseClick.
     */
    fun setSuccessCallback(callback: () -> Unit) = setOnCloseClick(callback)
    fun setTypeCallback(callback: () -> Unit) = setOnCloseClick(callback)
    fun setOnVideoSuccess(callback: () -> Unit) { videoCallback = callback }
    /**
     * setCloseCallback and setResultCallback both fill the video slot, not a close action.
     */
    fun setCloseCallback(callback: () -> Unit) = setOnVideoSuccess(callback)
    fun setResultCallback(callback: () -> Unit) = setOnVideoSuccess(callback)
    fun setCancelOutside(cancel: Boolean) { isCancelable = cancel }
    fun setDialogCancelable(cancel: Boolean) = setCancelOutside(cancel)

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    override fun getLayoutId(): Int = R.layout.dialog_normal_ad

    override fun initView(rootView: View) {
        // The format string receives the day first and then the coins; for example, day 3 and coin
        // 50 are passed in that order.
        rootView.findViewById<TextView>(R.id.tvCoin).text = getString(R.string.sign_in_coin_got, day, coin)
        rootView.findViewById<TextView>(R.id.tvButton).apply {
            text = buttonText
            // An empty button text, which is the default, hides the button entirely.
            visibility = if (buttonText.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { clickCallback(); videoCallback() }
        }
        rootView.findViewById<View>(R.id.tvClose).setOnClickListener { dismissDialog() }
    }

    /**
     * Runs each time the view is destroyed, after the base class cleanup, whether the user closed
     * the dialog or it was dismissed in code.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissListener?.onDismiss()
    }

    companion object {
        fun newInstance(): CheckInDialog = CheckInDialog()
        /**
         * Each read of instance builds a new dialog, so two reads never return the same object.
         */
        val instance: CheckInDialog get() = newInstance()
    }
}
