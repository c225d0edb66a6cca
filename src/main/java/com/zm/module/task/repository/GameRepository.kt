package com.zm.module.task.repository

import com.zm.base.Kue
import com.zm.base.repository.http.okhttp.HttpResponse
import com.zm.base.repository.http.okhttp.KueOkHttp
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.data.ShareQrcodeEntity
import configs.getStateCode
import configs.kueOkHttp
import configs.parseResponse
import org.json.JSONObject

/**
 * The coin games' and the share poster's requests to the backend: each one waits for its answer (the request
 * wrappers ask synch) and gives its data, or null when the request failed or the server refused it.
 */
object GameRepository {

    private fun request(wrapper: (KueOkHttp.RequestWrapper) -> Unit): HttpResponse? =
        kueOkHttp(Kue.kue).post(wrapper)?.takeIf { it.getStateCode() == 0 }

    private fun coin(wrapper: (KueOkHttp.RequestWrapper) -> Unit): GameCoinEntity? =
        request(wrapper)?.let { parseResponse(it, GameCoinEntity::class.java) }

    suspend fun getShareQrcode(): ShareQrcodeEntity? =
        request(ShareQrcodeRequest)?.let { parseResponse(it, ShareQrcodeEntity::class.java) }

    suspend fun winCoin(level: Int): GameCoinEntity? = coin(WinCoinRequest(level))

    suspend fun winDoubleCoin(level: Int): GameCoinEntity? = coin(WinDoubleCoinRequest(level))

    suspend fun jumpCoin(level: Int): GameCoinEntity? = coin(JumpCoinRequest(level))

    suspend fun jumpDoubleCoin(level: Int): GameCoinEntity? = coin(JumpDoubleCoinRequest(level))

    /** Whether the server took the task as finished. */
    suspend fun updateTask(id: Int): Boolean = request(UpdateTaskRequest(id)) != null

    /** The block game's ad view of a level: the server's data for the page, or null. */
    suspend fun getLevelData(level: Int): JSONObject? = request(FankuaiAdViewRequest(level))?.let(::data)

    suspend fun levelName(level: Int): JSONObject? = getLevelData(level)

    /** The block game's win of a level: the server's data for the page, or null. */
    suspend fun getLevelText(level: Int): JSONObject? = request(FankuaiWinRequest(level))?.let(::data)

    suspend fun getLevelName(level: Int): JSONObject? = getLevelText(level)

    private fun data(response: HttpResponse): JSONObject? = JSONObject(response.data).optJSONObject("data")
}
