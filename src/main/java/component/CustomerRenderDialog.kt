/*
 * Shows a coin dialog in the shared normal-ad layout, with one ad slot named by sspName and a
 * button that plays the video slot named by vedioAdName. Both ads are requested into the same flAd
 * container. When the video listener reports onAdSkip, the double callback runs. The setters only
 * store fields, which the view reads when it is built, and destroying the view notifies the
 * dismiss listener.
 */
package component

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ys.peaswalk.R
import com.zm.base.BaseDialogFragment
import com.zm.lib_ad.AdManager

/**
 * A coin dialog around an ad of the dialog slot (sspName); its button plays the video slot, and the video's
 * reward runs the double callback.
 */
class CustomerRenderDialog : BaseDialogFragment() {
    interface DismissListener {
        fun onDismiss()
    }

    private var coin = 0
    private var buttonText = ""
    private var type = 0
    private var sspName = ""
    /**
     * An empty video slot name, which is the default, hides the button, because there is nothing
     * for it to play.
     */
    private var vedioAdName = ""
    private var doubleCallback: () -> Unit = {}
    private var dismissListener: DismissListener? = null

    fun setCoin(coin: Int) { this.coin = coin }
    fun setCoins(coin: Int) = setCoin(coin)
    fun setButtonText(text: String) { buttonText = text }
    fun setDoubleText(text: String) = setButtonText(text)
    fun setType(type: Int) { this.type = type }
    fun setPendingCount(type: Int) = setType(type)
    fun setSspName(name: String) { sspName = name }
    fun setDialogAdName(name: String) = setSspName(name)
    fun setVideoAdName(name: String) { vedioAdName = name }
    fun setExtraText(name: String) = setVideoAdName(name)
    fun setDoubleCallback(callback: () -> Unit) { doubleCallback = callback }
    fun setCallback(callback: () -> Unit) = setDoubleCallback(callback)
    fun setDismissListener(listener: DismissListener) { dismissListener = listener }
    fun setCancelOutside(cancel: Boolean) { isCancelable = cancel }

    /**
     * Forwards to DialogFragment.show and adds no guard against showing the dialog twice.
     */
    fun showDialog(manager: FragmentManager, tag: String) = show(manager, tag)

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    override fun getLayoutId(): Int = R.layout.dialog_normal_ad

    override fun initView(rootView: View) {
        // The dialog ad and the video ad share this container, so the video request goes into the
        // same frame the dialog ad uses.
        val container = rootView.findViewById<FrameLayout>(R.id.flAd)
        rootView.findViewById<TextView>(R.id.tvCoin).text = getString(R.string.coin_got, coin)
        rootView.findViewById<TextView>(R.id.tvButton).apply {
            // When no button text is set, the layout's own text is kept.
            if (buttonText.isNotEmpty()) text = buttonText
            visibility = if (vedioAdName.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener {
                AdManager.requestAdWithListener(this@CustomerRenderDialog, vedioAdName, container,
                    object : AdManager.AdListener() {
                        // This is the only hook that pays the double reward; other listener events
                        // do nothing here.
                        override fun onAdSkip() {
                            doubleCallback()
                        }
                    })
            }
        }
        rootView.findViewById<View>(R.id.tvClose).setOnClickListener { dismissDialog() }
        // Requests the dialog ad once the button and close view are wired.
        refreshAd()
    }

    /** Shows the ad of the dialog slot again. */
    fun refreshAd() {
        // Returns without a request when the fragment has no view yet or no longer has one; an
        // empty sspName also skips the request.
        val container = view?.findViewById<FrameLayout>(R.id.flAd) ?: return
        if (sspName.isNotEmpty()) AdManager.requestAdInto(this, sspName, container)
    }

    /**
     * Notifies the dismiss listener after the base class cleanup, each time the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissListener?.onDismiss()
    }

    companion object {
        fun newInstance(): CustomerRenderDialog = CustomerRenderDialog()
        val instance: CustomerRenderDialog get() = newInstance()
    }
}
