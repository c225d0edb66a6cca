package com.zm.module.task.component

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment

/**
 * WebChromeClient wrapper that delegates progress changes to the original
 * client and hands file chooser requests to [WVJBWebViewHelper] together
 * with the hosting Fragment.
 */
class FileChooserChromeClient(
    private val fragment: Fragment,
    private val client: WebChromeClient
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        client.onProgressChanged(view, newProgress)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        WVJBWebViewHelper.setFilePathCallback(filePathCallback)
        val intent: Intent? = fileChooserParams?.createIntent()
        WVJBWebViewHelper.startFileChooser(fragment, intent)
        return true
    }
}
