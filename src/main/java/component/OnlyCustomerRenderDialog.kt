/*
 * Shows one ad from the slot named by sspName in its own layout, requested when the view is built.
 * The close view and the ad listener's onAdClick both run the same close callback. Neither path
 * dismisses the dialog here, so dismissal is left to that callback or to the caller through
 * dismissDialog.
 */
package component

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.ys.peaswalk.R
import com.zm.base.BaseDialogFragment
import com.zm.lib_ad.AdManager

/** One ad of the given slot in a dialog; closing the ad or the dialog runs the close callback. */
class OnlyCustomerRenderDialog : BaseDialogFragment() {
    private var sspName = ""
    private var closeCallback: () -> Unit = {}

    fun setSspName(sspName: String) {
        this.sspName = sspName
    }

    /**
     * An alias of setSspName; the name must be set before the view is built, because initView
     * reads it once.
     */
    fun setAdName(sspName: String) = setSspName(sspName)

    fun setDialogCloseCallback(callback: () -> Unit) {
        closeCallback = callback
    }

    /**
     * setRawCallback and setCallback both fill the same close slot.
     */
    fun setRawCallback(callback: () -> Unit) = setDialogCloseCallback(callback)

    fun setCallback(callback: () -> Unit) = setDialogCloseCallback(callback)

    fun setCancelOutside(cancel: Boolean) {
        isCancelable = cancel
    }

    /**
     * Forwards to DialogFragment.show and adds no guard against showing the dialog twice.
     */
    fun showDialog(manager: FragmentManager, tag: String) = show(manager, tag)

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    override fun getLayoutId(): Int = R.layout.dialog_only_customer_render

    override fun initView(rootView: View) {
        // Only runs the callback and does not dismiss the dialog.
        rootView.findViewById<View>(R.id.tvClose).setOnClickListener { closeCallback() }
        AdManager.requestAdWithListener(this, sspName, rootView.findViewById<FrameLayout>(R.id.flAd),
            object : AdManager.AdListener() {
                override fun onAdClick() { // the bridge's "closed"
                    closeCallback()
                }
            })
    }

    companion object {
        fun newInstance(): OnlyCustomerRenderDialog = OnlyCustomerRenderDialog()
        val instance: OnlyCustomerRenderDialog get() = newInstance()
    }
}
