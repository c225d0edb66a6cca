/*
 * Requests the shoe reward from the server and posts the parsed entity to observers; postValue
 * allows delivery from any thread.
 */
package livedata

import androidx.lifecycle.MutableLiveData
import com.zm.base.Kue
import configs.kueOkHttp
import configs.parseResponse
import entity.ShoesRewardEntity

object ShoesReawrdLiveData : MutableLiveData<ShoesRewardEntity>() {

    fun shoesReward() {
        kueOkHttp(Kue.kue).post {
            url = "/runningShoes/getReward"
            synch = false
            onResponse {
                postValue(parseResponse(it, ShoesRewardEntity::class.java))
            }
        }

    }


}
