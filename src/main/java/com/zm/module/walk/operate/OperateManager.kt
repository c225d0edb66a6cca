/*
 * Fetches the walk operate-dialog list, saves it through OperateConfigStore and posts the save
 * result as a Boolean on a LiveEventBus channel named after this object. Observers added with
 * observe2 then reread the stored list and pass it, with that Boolean as the update flag, to
 * OperateStrategy.refresh.
 */
package com.zm.module.walk.operate

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.operate.OperateConfigStore
import app.operate.check.OperateCheck
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zm.base.Kue
import com.zm.module.walk.data.OperateEntity
import com.zm.module.walk.operate.strategy.OperateStrategy
import configs.Constants
import configs.kueOkHttp
import configs.parseList

object OperateManager {
    internal fun loadConfig() {
        kueOkHttp(Kue.kue).post {
            url = "walk/strategy_dialog/get_list"
            onResponse {
                // A null parse result becomes an empty list, so an empty list is saved rather than
                // the save being skipped.
                val list = it.parseList(OperateEntity::class.java).orEmpty()
                LiveEventBus.get(OperateManager::class.java.simpleName, Boolean::class.java)
                    .postOrderly(OperateConfigStore.saveOperateConfig(Constants.getOperateConfigKey(), list))
            }
            // A failed request still posts false, so observers still run a pass over whatever list
            // was stored earlier.
            onError { LiveEventBus.get(OperateManager::class.java.simpleName, Boolean::class.java).postOrderly(false)}
        }
    }

    fun observe2(fragment: Fragment, checker: OperateCheck) {
        LiveEventBus.get(OperateManager::class.java.simpleName, Boolean::class.java)
            .observe(fragment, UpdateObserver(fragment,checker))
    }

    private class UpdateObserver(private val fragment: Fragment, private val checker: OperateCheck) :
        Observer<Boolean> {
        override fun onChanged(update: Boolean) {
            // If nothing is stored under the key, the event is dropped; null entries are removed
            // before the strategy sees them.
            OperateConfigStore.getOperateConfig(Constants.getOperateConfigKey())?.let {
                OperateStrategy.refresh(
                    it.filterNotNull(),
                    fragment,
                    checker,
                    update
                )
            }
        }
    }

}
