/*
 * Shows a lottery result in the shared normal-ad layout: the coins won, a button and a close view.
 * The button runs the click callback and then the video callback; the page decides what each one
 * does. Setters, including the many aliases, only store fields that the view reads when it is
 * built, and destroying the view notifies the dismiss listener.
 */
package component

import android.view.View
import android.widget.TextView
import com.ys.peaswalk.R
import com.zm.base.BaseDialogFragment

/**
 * The lottery dialog: the coins the draw gave, and a button that asks the page for the double-coin video: the
 * button runs the click callback, then the video callback.
 */
class ExchangeDialog : BaseDialogFragment() {
    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Extends DismissListener, so either interface can be passed to setDismissListener.
     */
    interface OnDismissListener : DismissListener

    private var coin = 0
    private var buttonText = ""
    /**
     * type and prizeId are stored by their setters; setCoinLevel also writes prizeId.
     */
    private var type = 0
    private var prizeId = 0
    private var clickCallback: () -> Unit = {}
    private var videoCallback: () -> Unit = {}
    private var dismissListener: DismissListener? = null

    fun setCoin(coin: Int) { this.coin = coin }
    fun setCoins(coin: Int) = setCoin(coin)
    fun setButtonText(text: String) { buttonText = text }
    fun setType(type: Int) { this.type = type }
    fun setPrizeId(prizeId: Int) { this.prizeId = prizeId }
    fun setCoinLevel(prizeId: Int) = setPrizeId(prizeId)
    fun setDismissListener(listener: DismissListener) { dismissListener = listener }
    fun setOnCloseClick(callback: () -> Unit) { clickCallback = callback }
    /**
     * setDoubleCallback and setTypeCallback fill the click slot, which runs before the video slot,
     * and not the video slot itself.
     */
    fun setDoubleCallback(callback: () -> Unit) = setOnCloseClick(callback)
    fun setTypeCallback(callback: () -> Unit) = setOnCloseClick(callback)
    fun setOnVideoSuccess(callback: () -> Unit) { videoCallback = callback }
    fun setCloseCallback(callback: () -> Unit) = setOnVideoSuccess(callback)
    /**
     * setCloseCallback and setResultCallback fill the video slot, which runs second on a tap.
     */
    fun setResultCallback(callback: () -> Unit) = setOnVideoSuccess(callback)
    fun setCancelOutside(cancel: Boolean) { isCancelable = cancel }
    fun setDialogCancelable(cancel: Boolean) = setCancelOutside(cancel)

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    override fun getLayoutId(): Int = R.layout.dialog_normal_ad

    override fun initView(rootView: View) {
        rootView.findViewById<TextView>(R.id.tvCoin).text = getString(R.string.coin_got, coin)
        rootView.findViewById<TextView>(R.id.tvButton).apply {
            // When no button text is set, the layout's own text is kept.
            if (buttonText.isNotEmpty()) text = buttonText
            setOnClickListener { clickCallback(); videoCallback() }
        }
        rootView.findViewById<View>(R.id.tvClose).setOnClickListener { dismissDialog() }
    }

    /**
     * Runs after the base class cleanup, each time the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissListener?.onDismiss()
    }

    companion object {
        fun newInstance(): ExchangeDialog = ExchangeDialog()
        /**
         * Renames the property's JVM getter so that it does not clash with the getInstance
         * function below; both return a new dialog on every call.
         */
        @get:JvmName("instanceValue")
        val instance: ExchangeDialog get() = newInstance()
        fun getInstance(): ExchangeDialog = newInstance()
    }
}
