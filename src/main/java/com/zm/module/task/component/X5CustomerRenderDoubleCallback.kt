package com.zm.module.task.component

import app.util3.Logger as LogUtil

class X5CustomerRenderDoubleCallback(
    private val view: ZmX5WebView,
    private val s: String?
) : () -> Unit {
    override fun invoke() {
        ZmX5WebViewHelper.run {
            LogUtil.tag(tag).d("===========doubleCallback===enter ")
            // Unlike the close callback, this only notifies the page; the dialog stays open.
            view.sendCallback(s)
        }
    }
}
