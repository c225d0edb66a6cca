/*
 * Base browser screen that connects a web page to payment events. Configuring the WebView
 * registers forever-observers on the pay-close event and the pay-success bus, and onDestroy
 * removes them. Setting up the views exposes a PayJs bridge to page script. A close event calls
 * onPayStateChanged, and a success value calls notifyPaySuccess, which invokes the page's
 * paySuccessUpdate handler.
 */
package selviria.pay.core

import androidx.annotation.CallSuper
import androidx.lifecycle.Observer

import app.pay.state.PayCloseEvent
import app.pay.state.paySuccessBus
import app.pay.state.PayInEvent

import selviria.pay.core.extra.PayJs
import selviria.web.BaseBrowser

import wendu.dsbridge.DWebView

abstract class PayBrowser : BaseBrowser() {
    private val payStateObserver = Observer<PayInEvent> {
        onPayStateChanged()
    }
    private val payResultObserver = Observer<Float> {
        notifyPaySuccess()
    }

    override fun configureWebView(webView: DWebView) {
        super.configureWebView(webView)
        // observeForever ignores lifecycle, so only the removals in onDestroy stop these
        // callbacks.
        PayCloseEvent.observeForever(payStateObserver)
        paySuccessBus().observeForever(payResultObserver)
    }

    override fun initViews() {
        super.initViews()
        webView?.addJavascriptObject(PayJs(this), null)
    }


    override fun onDestroy() {
        super.onDestroy()
        PayCloseEvent.removeObserver(payStateObserver)
        paySuccessBus().removeObserver(payResultObserver)
    }

    /**
     * 当支付窗口状态改变的时候调用
     */
    @CallSuper
    open fun onPayStateChanged() {


    }

    /**
     * 当支付成功之后调用
     * 覆写这个方法的时候最好调用super.notifyPaySuccess()
     */
    @CallSuper
    open fun notifyPaySuccess() {
        webView?.callHandler("paySuccessUpdate", null)
    }
}
