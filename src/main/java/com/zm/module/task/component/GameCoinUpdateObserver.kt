/*
 * Reacts to each emitted coin entity by passing it unchanged, null included, to the coin result
 * dialog with the resolved view model and web view, then refreshing shared coin info.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.viewmodel.GameViewModel
import kotlin.reflect.KProperty
import livedata.CoinInfoLiveData

class GameCoinUpdateObserver(val fragment: Fragment,
                             val viewModel: Lazy<GameViewModel>,
                             val  webView: ZmX5WebView) : Observer<GameCoinEntity?> {

    override fun onChanged(t: GameCoinEntity?) {
        ZmX5WebViewHelper.showCoinResultDialog(fragment, t,viewModel.value, webView)
        CoinInfoLiveData.refresh()
    }
}
