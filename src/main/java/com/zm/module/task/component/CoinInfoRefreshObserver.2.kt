/*
 * Ignores the emitted coin entity, null included, and only asks the shared coin info LiveData to
 * refresh.
 */
package com.zm.module.task.component

import androidx.lifecycle.Observer
import com.zm.module.task.data.GameCoinEntity
import livedata.CoinInfoLiveData

object CoinInfoRefreshObserver : Observer<GameCoinEntity?> {
    override fun onChanged(t: GameCoinEntity?) {
        CoinInfoLiveData.refresh()
    }
}
