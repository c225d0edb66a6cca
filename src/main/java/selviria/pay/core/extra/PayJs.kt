package selviria.pay.core.extra

import android.webkit.JavascriptInterface

import androidx.fragment.app.Fragment

import selviria.pay.core.PayDialog
import selviria.web.ui.CommonJs

class PayJs(private val fragment: Fragment) {
    /**
     * Callable from page JavaScript; msg is parsed as PayModel JSON.
     */
    @JavascriptInterface
    fun doPay(msg: Any) {
        PayDialog.newInstance(CommonJs.gson.fromJson(msg.toString(), PayModel::class.java))
            .show(fragment.childFragmentManager, "pay")
    }
}
