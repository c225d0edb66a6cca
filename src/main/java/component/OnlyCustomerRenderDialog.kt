package component

import android.view.View
import android.widget.FrameLayout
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

    fun setDialogCloseCallback(callback: () -> Unit) {
        closeCallback = callback
    }

    override fun getLayoutId(): Int = R.layout.dialog_only_customer_render

    override fun initView(rootView: View) {
        rootView.findViewById<View>(R.id.tvClose).setOnClickListener { closeCallback() }
        AdManager.requestAdWithListener(this, sspName, rootView.findViewById<FrameLayout>(R.id.flAd),
            object : AdManager.AdListener() {
                override fun onAdClose() {
                    closeCallback()
                }
            })
    }

    companion object {
        fun newInstance(): OnlyCustomerRenderDialog = OnlyCustomerRenderDialog()
    }
}
