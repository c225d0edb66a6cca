/*
 * Observer that forwards each coin change to WVJBWebViewHelper.notifyCoinChange with the fragment,
 * view model and web view, then reloads CoinInfoLiveData.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.viewmodel.GameViewModel

import kotlin.reflect.KProperty

import livedata.CoinInfoLiveData

import wendu.webviewjavascriptbridge.WVJBWebView

class CoinUpdateObserver(
    private val fragment: Fragment,
    private val viewModel: Lazy<GameViewModel>,
    private val property: KProperty<*>?,
    private val view: WVJBWebView,
) : Observer<GameCoinEntity?> {
    override fun onChanged(it: GameCoinEntity?) {
        // it may be null and is forwarded unchanged; the lazy view model is created on first use.
        WVJBWebViewHelper.notifyCoinChange(fragment, it, viewModel.value, view)
        CoinInfoLiveData.reload()
    }
}
