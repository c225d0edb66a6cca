/*
 * Wraps another WebChromeClient and forwards only progress updates to it. File choosers are
 * handled here by storing the page's callback in ZmX5WebViewHelper and then launching the chooser
 * from the fragment.
 */
package com.zm.module.task.component

import android.net.Uri
import androidx.fragment.app.Fragment
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class X5FileChooserChromeClient(private val fragment: Fragment, private val client: WebChromeClient) :
    WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        client.onProgressChanged(view, newProgress)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri?>?>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        val helper = ZmX5WebViewHelper
        helper.setFilePathCallback(filePathCallback)
        val intent = fileChooserParams?.createIntent()
        helper.launchFileChooser(fragment, intent)
        // Returning true tells the web view that the callback will be answered later.
        return true
    }
}
