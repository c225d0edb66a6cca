/*
 * Script bridge whose doPay parses the page's message as a JSON PayModel, then shows a PayDialog
 * in the fragment's child manager.
 */
package selviria.pay.core.extra

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

import androidx.fragment.app.Fragment

import selviria.pay.core.PayDialog
import selviria.web.ui.CommonJs

class PayJs(private val fragment: Fragment) {
    @JavascriptInterface
    fun doPay(msg: Any) {
        val model = CommonJs.gson.fromJson(msg.toString(), PayModel::class.java)
        // JavascriptInterface calls arrive off the main thread, so the dialog is shown from the
        // main looper.
        Handler(Looper.getMainLooper()).post {
            PayDialog.newInstance(model)
                .show(fragment.childFragmentManager, "pay")
        }
    }
}
