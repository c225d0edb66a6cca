/*
 * Holds the signed-in user's profile and the phone and WeChat account actions for the mine
 * screens. The event-bus channel and the repository live in the companion, so every instance,
 * including the lazily created shared one, drives the same repository. initUser reads the stored
 * online user on the IO dispatcher. If one exists, it fetches the profile from the server,
 * publishes it, hands it to MineService, replaces the local record and asks for VIP info.
 * Otherwise it opens a tourist session.
 */
package com.ixvatia.module.mine.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.ApiConfig
import app.auth.AppTokenStore
import com.zm.base.BaseApplication
import com.ixvatia.module.mine.repository.UserInfoRepository
import com.ixvatia.module.mine.service.MineService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.zm.base.Kue
import configs.kueOkHttp
import configs.parseBody
import dao.UserDatabaseHolder
import entity.BaseEntity
import entity.UserInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.UserDatabase
import viewmodel.CommonUploadRecordModel

class UserInfoViewModel : CommonUploadRecordModel() {
    companion object Companion_Holder {
        const val STATUS_IDLE = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_FAILURE = 2

        /**
         * Created once per process; the repository on the next line is built with this same
         * channel, and the instance property userInfoEvent returns it unchanged.
         */
        private val userInfoEvent: Observable<UserInfoEntity> =
            LiveEventBus.get("userInfo", UserInfoEntity::class.java)
        private val repository = UserInfoRepository(userInfoEvent)

        fun getRepository(): UserInfoRepository {
            return repository
        }

        /**
         * Built on the first getInstance call and reused after that.
         */
        private val shared by lazy { UserInfoViewModel() }

        /** The view model the mine service answers from, outside any page. */
        fun getInstance(): UserInfoViewModel = shared
    }

    /**
     * Holds null after a failed profile request, because onError posts null; before any request it
     * has no value.
     */
    private val userInfo = MutableLiveData<UserInfoEntity?>()
    private val localUser = MutableLiveData<UserInfoEntity>()

    fun getUserInfoLiveData(): LiveData<UserInfoEntity?> = userInfo
    val userInfoEvent: Observable<UserInfoEntity> get() = Companion_Holder.userInfoEvent
    val localUserLiveData: LiveData<UserInfoEntity> get() = localUser

    val bindResult = MutableLiveData<BaseEntity>()
    private var contractQq = MutableLiveData<String?>()


    fun getContractQqLiveData(): LiveData<String?> = contractQq


    private fun saveLocalUser(userInfoEntity: UserInfoEntity) {

        val userDatabase = UserDatabaseHolder.getInstance().database

        userDatabase.getUserDao().apply {
            // With a matching id nothing is deleted, so insertUserInfo alone decides how the fresh
            // profile replaces the stored one.
            val user = getOnlineUser()
            // A different account signed in: drop the previously stored user first
            if (user == null || user.id != userInfoEntity.id) {
                deleteAllUserInfo()
            }
            insertUserInfo(userInfoEntity)
        }

    }

    private fun getUserInfo() {

        // The callbacks use postValue, so they can run on whatever thread delivers the response.
        kueOkHttp(Kue.kue).post {
            baseURL = ApiConfig.secondaryBaseUrl
            url = "common/user"
            onResponse {
                val userInfoEntity = parseBody(it, UserInfoEntity::class.java)
                userInfo.postValue(userInfoEntity)

                // The profile is published first, then handed to MineService, then stored locally,
                // and only then is VIP info requested.
                MineService.saveUser(userInfoEntity)

                saveLocalUser(userInfoEntity)

                repository.getVipInfo()
            }

            onError {
                userInfo.postValue(null)
            }
        }
    }

    fun sendSmsCode(phoneNumber: String) {
        repository.sendCode(phoneNumber)
    }

    fun resetPhoneBinding() {
        repository.userDelete()
    }

    fun changePhone(phoneNumber: String, safeCode: String) {
        repository.phoneLogin(phoneNumber,safeCode)
    }

    fun bindPhone(phoneNumber: String, safeCode: String) {
        // GlobalScope is used rather than viewModelScope, so the result is still posted if this
        // view model is cleared first.
        GlobalScope.launch {
            this@UserInfoViewModel.bindResult.postValue(
                repository.bindPhoneNumber(
                    phoneNumber,
                    safeCode
                )
            )
        }
    }

    fun checkSmsCode(code: String, type: String) {
        repository.bindWxWithCode(code, type)
    }

    fun loadContractQq() {
        GlobalScope.launch {
            contractQq.postValue(repository.getContractQQ())
        }
    }

    /**
     * Returns the Job so a caller can join it before reading localUserLiveData.
     */
    fun loadLocalUser(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            localUser.postValue(
                UserDatabaseHolder.getInstance()
                    .database.getUserDao().getOnlineUser()
            )
        }
    }

    fun initUser() {
        viewModelScope.launch(Dispatchers.IO) {
            try {

                val userDatabase: UserDatabase = UserDatabaseHolder.getInstance().database

                val userInfoEntity = userDatabase.getUserDao().getOnlineUser()

                // A stored online user means a real account, which gets refreshed from the server;
                // no stored user falls back to a tourist session.
                if (userInfoEntity != null) {
                    getUserInfo()
                } else {
                    repository.initTourist()
                }

            } catch (e: Throwable) {
                e.printStackTrace()
            }


        }
    }

    /**
     * A session exists once a token is stored; without one a tourist session is opened with the
     * server. It blocks, so call it off the main thread.
     */
    fun isLoggedIn(): Boolean =
        AppTokenStore.getAuthorization(BaseApplication.app).isNotEmpty() || repository.initTourist()

    fun logout() {
        repository.logOutToTourist()
    }

    fun verifySafeCode(code: String) {
        repository.loginByWechat(code)
    }
}
