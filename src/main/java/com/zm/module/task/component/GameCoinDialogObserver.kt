/*
 * Reacts to each emitted coin entity, which may be null, by showing the coin dialog over the
 * fragment with the lazily resolved view model and the web view, then refreshing shared coin info.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.viewmodel.GameViewModel
import kotlin.reflect.KProperty
import livedata.CoinInfoLiveData

class GameCoinDialogObserver(val fragment: Fragment,
                             val viewModel: Lazy<GameViewModel>,
                             val webView: ZmX5WebView) : Observer<GameCoinEntity?> {

    override fun onChanged(gameCoinEntity: GameCoinEntity?) {
        ZmX5WebViewHelper.showCoinDialog(fragment, gameCoinEntity,viewModel.value, webView)
        CoinInfoLiveData.refresh()
    }
}
