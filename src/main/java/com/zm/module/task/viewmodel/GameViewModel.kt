/*
 * Holds one LiveData per game call and fills it from a coroutine. Each load method launches in
 * GlobalScope, awaits one GameRepository call and posts that result to its own LiveData, so
 * observers get the value after the method has returned. The calls share no state with each other;
 * if one method is called twice quickly, the LiveData shows whichever result is posted last.
 */
package com.zm.module.task.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.data.ShareQrcodeEntity
import com.zm.module.task.repository.GameRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GameViewModel : ViewModel() {

    /**
     * The five entity LiveData are typed nullable, so observers must handle a null value.
     */
    val winCoinData = MutableLiveData<GameCoinEntity?>()
    val winDoubleCoinData = MutableLiveData<GameCoinEntity?>()
    val jumpCoinData = MutableLiveData<GameCoinEntity?>()
    val jumpDoubleCoinData = MutableLiveData<GameCoinEntity?>()
    val shareQrcodeData = MutableLiveData<ShareQrcodeEntity?>()
    /**
     * Whether the server took the task as finished.
     */
    val updateTaskData = MutableLiveData<Boolean>()

    fun loadShareQrcode() {
        // postValue is used because GlobalScope.launch runs on a background dispatcher, where
        // setValue may not be called.
        GlobalScope.launch {
            val shareQrcodeEntity = GameRepository.getShareQrcode()
            shareQrcodeData.postValue(shareQrcodeEntity)
        }
    }

    fun loadJumpCoin(id: Int) {
        GlobalScope.launch {
            val winCoinEntity = GameRepository.jumpCoin(id)
            jumpCoinData.postValue(winCoinEntity)
        }
    }

    fun loadJumpDoubleCoin(id: Int) {
        GlobalScope.launch {
            val winDoubleCoinEntity = GameRepository.jumpDoubleCoin(id)
            jumpDoubleCoinData.postValue(winDoubleCoinEntity)
        }
    }

    /**
     * The id is passed through unchanged, and the repository's Boolean is posted as it is.
     */
    fun loadUpdateTask(id: Int) {
        GlobalScope.launch {
            val updateTaskEntity = GameRepository.updateTask(id)
            updateTaskData.postValue(updateTaskEntity)
        }
    }

    fun loadWinCoin(id: Int) {
        GlobalScope.launch {
            val winCoinEntity = GameRepository.winCoin(id)
            winCoinData.postValue(winCoinEntity)
        }
    }

    fun loadWinDoubleCoin(id: Int) {
        GlobalScope.launch {
            val winDoubleCoinEntity = GameRepository.winDoubleCoin(id)
            winDoubleCoinData.postValue(winDoubleCoinEntity)
        }
    }
}
