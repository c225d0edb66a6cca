package livedata

import androidx.lifecycle.MutableLiveData
import app.auth.ApiConfig
import com.zm.base.Kue
import configs.kueOkHttp
import configs.parseData
import configs.getStateCode
import entity.BalanceEntity

/** The user's coins and money; refresh() reloads them from the server. */
object CoinInfoLiveData : MutableLiveData<BalanceEntity?>() {

    fun refresh() {
        kueOkHttp(Kue.kue).post {
            url = ApiConfig.CI_INFO_PATH
            onResponse {
                if (it.getStateCode() == 0) postValue(it.parseData(BalanceEntity::class.java))
            }
        }
    }

    /** The same reload, by the names the task pages call it. */
    fun reload() = refresh()

    fun update() = refresh()
}
