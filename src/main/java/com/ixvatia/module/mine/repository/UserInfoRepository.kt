/*
 * Runs the account flows: guest login, phone and WeChat login, binding a phone or WeChat account,
 * VIP status, and account deletion. Each flow calls the app server through the Kue OkHttp wrapper.
 * With `synch = true` the call blocks and returns the parsed entity; otherwise the result arrives
 * in `onResponse` or `onError` callbacks. A successful login replaces the single stored user row:
 * `deleteAllUserInfo` runs, then `insertUserInfo`. The user is also handed to `MineService`,
 * posted to the injected `liveData`, and announced on the event buses. The WeChat flows first
 * trade the authorization code for an openid and token at the WeChat OAuth endpoint, then send
 * those to the app server; `CountLiveData` carries login progress (0 started, 1 success, 2
 * failure).
 */
package com.ixvatia.module.mine.repository

import android.text.TextUtils
import android.util.Log
import app.auth.ApiConfig
import app.feedback.state.FlagLiveData
import app.device.DeviceInfo
import com.ixvatia.module.mine.component.LogoutTipsDialog
import com.ixvatia.module.mine.service.MineService
import com.jeremyliao.liveeventbus.core.Observable
import com.umeng.analytics.MobclickAgent
import com.zm.base.BaseActivity
import com.zm.base.Kue
import com.zm.base.util.ToastUtils
import app.util3.Logger
import configs.Constants
import configs.getErrorCode
import configs.getErrorMessage
import configs.getKueOkHttp
import configs.getPrefs
import configs.parseEntity
import dao.UserDatabaseHolder
import entity.BaseEntity
import entity.UserInfoEntity
import entity.VipInfoEntity
import app.events.BooleanEventBus
import app.events.CountLiveData
import app.events.IntEventBus
import app.events.UserInfoLiveData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import livedata.CoinInfoLiveData
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import repository.UserDatabase
import java.io.IOException

/**
 * 账号相关
 */
class UserInfoRepository(private val liveData: Observable<UserInfoEntity>) {
    /**
     * Resolved from the singleton holder on first use. Every method that replaces the stored user
     * shares this instance.
     */
    val database: UserDatabase by lazy { UserDatabaseHolder.getInstance().database }
    /**
     * One dialog instance is reused for every deleted-account notice, so `showLogoutDialog` must
     * dismiss it before showing it again.
     */
    private val logoutTipsDialog = LogoutTipsDialog.factory.create()

    /**
     * Blocks until the server replies, because `synch` is true. `bindWxWithCode` calls it on the
     * OkHttp callback thread. `type.toInt()` throws on a non-numeric type; in that caller the
     * exception is caught by the surrounding try and shown as a parse-failure toast.
     */
    private fun sendToServerForBind(openId: String, accessToken: String, type: String): BaseEntity? {
        val entity = Kue.kue.getKueOkHttp().post {
            baseURL = ApiConfig.primaryBaseUrl
            url = "common/bind/wx"
            synch = true
            data = mapOf(
                    "udi" to Constants.store.getUdi(),
                    "open_id" to openId,
                    "access_token" to accessToken,
                    "type" to type.toInt()
            )
        }
        // The reply is parsed as `UserInfoEntity` but returned as `BaseEntity`. A null response
        // gives null here, so nothing is saved and null is posted below.
        val data = entity?.parseEntity(UserInfoEntity::class.java)
        if (data?.errorCode == 0) {
            Constants.store.saveBoundOpenId(openId)
        }
        // Posted on every outcome, including failure codes and null, so observers must check
        // `errorCode` themselves.
        UserInfoLiveData.postValue(data)
        return data
    }

    /**
     * Any error is swallowed, for example when the current activity's fragment manager can no
     * longer commit.
     */
    private fun showLogoutDialog() {
        try {
            // Showing a fragment that is still added throws, so a visible copy is dismissed first.
            if (logoutTipsDialog.isAdded) {
                logoutTipsDialog.dismissAllowingStateLoss()
            }
            logoutTipsDialog.setTips("该账号已注销，如有疑问请联系在线客服")
            logoutTipsDialog.show(BaseActivity.activity.supportFragmentManager, "shoesAddition")
        } catch (e: Throwable) {
        }
    }

    /**
     * Blocks the calling thread until the server replies. The phone number is stored locally only
     * when `errorCode` is 0; the entity, or null, is returned either way.
     */
    fun bindPhoneNumber(phoneNumber: String, code: String): BaseEntity? {
        val entity = Kue.kue.getKueOkHttp().post {
            baseURL = ApiConfig.primaryBaseUrl
            url = "common/bind/phone"
            synch = true
            data = mapOf(Pair("udi", Constants.store.getUdi()), Pair("phone", phoneNumber), Pair("code", code))
        }
        val data = entity?.parseEntity(BaseEntity::class.java)
        if (data?.errorCode == 0) {
            Constants.store.saveBoundPhone(phoneNumber)
        }
        return data
    }

    /**
     * Works asynchronously. The code is exchanged with WeChat on an OkHttp background thread, and
     * the result is then sent to the server by the blocking `sendToServerForBind`. Because that
     * call blocks, the openid and token below are saved only after the bind request has finished.
     */
    fun bindWxWithCode(code: String, type: String) {
        val httpBuilder = HttpUrl.parse(String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=&secret=" +
                "&code=%s" +
                "&grant_type=authorization_code", code))!!
                .newBuilder()
        // A new client is built on every call, so no connection pool is shared with the Kue
        // wrapper.
        val okHttpClient = OkHttpClient()
        val request = Request.Builder()
                .url(httpBuilder.build())
                .get()
                .build()
        val call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                ToastUtils.toast("绑定失败，请求微信错误")

            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (response.body() != null) {
                        // `string()` consumes the body, so it can be read only once.
                        val responseBody = JSONObject(response.body()?.string())
                        // `getString` throws `JSONException` when WeChat returns an error object
                        // without `openid`; the catch below turns that into the parse-failure
                        // toast.
                        val openId = responseBody.getString("openid")
                        val accessToken = responseBody.getString("access_token")
                        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
                            sendToServerForBind(openId, accessToken, type)
                            Constants.store.saveOpenId(openId)
                            Constants.store.saveAccessToken(accessToken)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.toast("绑定失败，微信数据解析失败")
                }
            }
        })
    }

    /**
     * Blocks the calling thread until the server replies. On error code 0 it returns the `data`
     * field nested inside `entity.data`; on any other code or a null entity it returns the fixed
     * fallback text. A malformed payload throws, and the exception reaches the caller.
     */
    fun getContractQQ(): String {
        val entity = Kue.kue.getKueOkHttp().get2 {
            url = "common/getContactQQ"
            synch = true
        }
        return if (entity?.getErrorCode() == 0) {
            val jsonObject = JSONObject(entity.data)
            jsonObject.getString("data")
        } else {
            "加qq:100000000"
        }
    }

    /**
     * Works asynchronously. When the server reports `is_vip == 1`, the online user is stored with
     * `member = 2` and the new expiry time. `IntEventBus` posts 1 after every response and on
     * error, so listeners refresh whether or not VIP data changed.
     */
    fun getVipInfo() {
        Kue.kue.getKueOkHttp().post {
            baseURL = ApiConfig.primaryBaseUrl
            url = "common/user/vip_info"
            onResponse {
                try {
                    if (it.getErrorCode() == 0) {
                        val vipInfoEntity = it.parseEntity(VipInfoEntity::class.java)
                        if (vipInfoEntity.is_vip == 1) {
                            val user = UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
                            // Inside this block `it` is the stored user, not the response.
                            user?.let {
                                it.member = 2
                                it.vip_expiration_time = vipInfoEntity.vip_expiration_time
                                UserDatabaseHolder.getInstance().database.getUserDao().insertUserInfo(it)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                IntEventBus.postEvent(1)
            }
            onError {
                IntEventBus.postEvent(1)
            }
        }
    }


    /**
     * Blocks on a guest login and returns true when a user entity was parsed, false when the
     * response was null. The guest is stored with `member = 0` and `online = 1`, replaces any
     * previous user row, and is announced as logged out (`false`). A stored invitation code is
     * then handled through the `refreshRWXI` flag.
     */
    fun initTourist(): Boolean {
        val entity = Kue.kue.getKueOkHttp().post {
            baseURL = ApiConfig.primaryBaseUrl
            url = "common/login/temp"
            synch = true
            data = mapOf(Pair("udi", Constants.store.getUdi()))
        }
        val data = entity?.parseEntity(UserInfoEntity::class.java)
        if (data != null) {
            data.member = 0
            data.online = 1
            MineService.saveUser(data)
            database.getUserDao().deleteAllUserInfo()
            database.getUserDao().insertUserInfo(data)
            liveData.post(data)
            BooleanEventBus.postEvent(false)
            IntEventBus.postEvent(1)
            val prefs = Kue.kue.getPrefs()
            // Defaults to false, so the report step runs only after something else has set the
            // flag to true.
            val refreshRWXI = prefs.getBoolean("refreshRWXI",
                false)
            val invitationCode1 = Kue.kue.getPrefs().getString("invitationCode",
                "")
            // With no stored invitation code the flag is cleared, so a code saved later needs the
            // flag set again.
            if (invitationCode1 == null || invitationCode1.isEmpty()) {
                val editor = Kue.kue.getPrefs().edit()
                editor.putBoolean("refreshRWXI", false)
                editor.apply()
            } else {
                // Parsed before the flag is checked, so a malformed stored value throws
                // `JSONException` out of `initTourist` even when `refreshRWXI` is false.
                val rwxi = JSONObject(invitationCode1)
                if (refreshRWXI) {
                    // The flag is cleared before the coroutine starts, so a repeated `initTourist`
                    // call will not launch a second report for the same code.
                    val editor = Kue.kue.getPrefs().edit()
                    editor.putBoolean("refreshRWXI", false)
                    editor.apply()
                    // `GlobalScope` is not tied to any lifecycle, so the coroutine outlives the
                    // screen that started it.
                    GlobalScope.launch {
                        val reportInvitationCodeEntity: BaseEntity? = reportInvitationCode(rwxi)
                        if (reportInvitationCodeEntity != null) {
                            // Only error code 0 refreshes coin info and sets `refreshFlags` for
                            // other readers of the preferences.
                            if (reportInvitationCodeEntity.errorCode != null && reportInvitationCodeEntity.errorCode == 0) {
                                CoinInfoLiveData.refresh()
                                val prefsFlags = Kue.kue.getPrefs()
                                val editorFlags = prefsFlags.edit()
                                editorFlags.putBoolean("refreshFlags", true)
                                editorFlags.apply()
                            }
                            Logger.tag("OpenInstall").d("获取返回参数:" + reportInvitationCodeEntity.errorCode + " & " + reportInvitationCodeEntity.errorMessage)
                        }
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Identical to `initTourist`, including the blocking call and the boolean result.
     */
    fun reinitTourist(): Boolean {
        return initTourist()
    }

    /**
     * Runs in a background coroutine and does nothing when the online user is already a guest
     * (`member == 0`). A missing user gives a null `member`, which is not 0, so the guest login
     * still runs. The tourist id is updated before `initTourist` clears and rewrites the user
     * table; any exception is only printed.
     */
    fun logOutToTourist() {
        GlobalScope.launch {
            try {
                val user = database.getUserDao().getOnlineUser()
                if (user?.member == 0) {
                    return@launch
                }
                database.getUserDao().updateTouristId(Constants.store.getLastUserId())
                initTourist()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Follows the same exchange as `bindWxWithCode`, but posts 0 to `CountLiveData` before the
     * request and 2 on each failure path.
     */
    fun loginByWechat(code: String) {
        val httpBuilder = HttpUrl.parse(String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=&secret=" +
                "&code=%s" +
                "&grant_type=authorization_code", code))!!
                .newBuilder()
        val okHttpClient = OkHttpClient()
        val request = Request.Builder()
                .url(httpBuilder.build())
                .get()
                .build()
        val call = okHttpClient.newCall(request)
        CountLiveData.postValue(0)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("loginByWechat", e.message)
                ToastUtils.toast("登录失败，请求微信错误")
                CountLiveData.postValue(2)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (response.body() != null) {
                        val responseBody = JSONObject(response.body()?.string())
                        val openId = responseBody.getString("openid")
                        val accessToken = responseBody.getString("access_token")
                        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
                            // `sendToServer` is asynchronous here, so the openid and token are
                            // saved before the server's login result arrives.
                            sendToServer(openId, accessToken)
                            Constants.store.saveOpenId(openId)
                            Constants.store.saveAccessToken(accessToken)
                        } else {
                            ToastUtils.toast("登录失败，微信openId或accessToken为null")
                            CountLiveData.postValue(2)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.toast("登录失败，微信数据解析失败")
                    CountLiveData.postValue(2)
                }
            }
        })
    }

    /**
     * Works asynchronously. On error code 0 a deleted account (`deleted == 1`) sets
     * `FlagLiveData`, shows the deleted-account dialog, and returns without posting a user. Any
     * other account replaces the stored user, is reported to analytics, and triggers `getVipInfo`.
     * On a non-zero code a blank entity carries the failure.
     */
    fun phoneLogin(phoneNumber: String, safeCode: String) {
        Kue.kue.getKueOkHttp().post {
            baseURL = ApiConfig.primaryBaseUrl
            url = "common/login/phone"
            data = mapOf("phone" to phoneNumber, "code" to safeCode, "udi" to Constants.store.getUdi())
            onResponse {
                try {
                    val entity = if (it.getErrorCode() == 0) {
                        it.parseEntity(UserInfoEntity::class.java).apply {
                            if (deleted == 1) {
                                FlagLiveData.postValue(true)
                                showLogoutDialog()
                                // This label returns from the whole `onResponse` lambda, not just
                                // from `apply`, so the error-code copy and `liveData.post` below
                                // are skipped.
                                return@onResponse
                            }
                            DeviceInfo.refresh()
                            online = 1
                            database.getUserDao().deleteAllUserInfo()
                            database.getUserDao().insertUserInfo(this)
                            MineService.saveUser(this)
                            MobclickAgent.onProfileSignIn(id.toString())
                            ToastUtils.toast("登录成功")
                            BooleanEventBus.postEvent(true)
                            getVipInfo()
                        }
                    } else {
                        UserInfoEntity().apply {
                            ToastUtils.toast("登录失败，${it.getErrorMessage()}")
                            IntEventBus.postEvent(1)
                        }
                    }
                    // Both branches reach this point. The server's code and message are copied
                    // onto the entity, so observers see, for example, `errorCode` 0 on success or
                    // the server's code on failure.
                    entity.errorCode = it.getErrorCode()
                    entity.errorMessage = it.getErrorMessage()
                    liveData.post(entity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A network failure only shows a toast; nothing is posted to `liveData`.
            onError {
                it.printStackTrace()
                ToastUtils.toast("登录失败，网络错误")
            }
        }
    }

    /**
     * Fire-and-forget request: no response or error handler is attached.
     */
    fun sendCode(phoneNumber: String) {
        Kue.kue.getKueOkHttp().post {
            baseURL = ApiConfig.primaryBaseUrl
            url = "common/send_code_check"
            data = mapOf("phone" to phoneNumber)
        }
    }

    /**
     * Works asynchronously. Error code 1000 means the WeChat account must first be bound to a
     * phone. A placeholder user with `need_bind_phone = true` is posted and the state is reported
     * as logged out; progress reads as failure (2) so the caller can move to phone binding.
     */
    fun sendToServer(openId: String, accessToken: String) {
        Kue.kue.getKueOkHttp().post {
            baseURL = ApiConfig.primaryBaseUrl
            url = "common/login/wx"
            data = mapOf("open_id" to openId, "access_token" to accessToken, "udi" to Constants.store.getUdi())
            onResponse {
                if (it.getErrorCode() == 1000) {
                    UserInfoEntity("", "", "").apply {
                        need_bind_phone = true
                        liveData.post(this)
                        BooleanEventBus.postEvent(false)
                    }
                    ToastUtils.toast("登录失败，${it.getErrorMessage()}")
                    CountLiveData.postValue(2)
                    return@onResponse
                }
                if (it.getErrorCode() == 0) {
                    try {
                        val entity = it.parseEntity(UserInfoEntity::class.java)
                        // A deleted account stops the login with failure status and shows the
                        // notice dialog. Nothing is stored or posted.
                        if (entity.deleted == 1) {
                            CountLiveData.postValue(2)
                            showLogoutDialog()
                            return@onResponse
                        }
                        DeviceInfo.refresh()
                        entity.online = 1
                        MineService.saveUser(entity)
                        entity.need_bind_phone = false
                        database.getUserDao().deleteAllUserInfo()
                        database.getUserDao().insertUserInfo(entity)
                        getVipInfo()
                        BooleanEventBus.postEvent(true)
                        liveData.post(entity)
                        // Success (1) is posted only after the user row is replaced and `liveData`
                        // is updated.
                        CountLiveData.postValue(1)
                        ToastUtils.toast("登录成功")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.toast("登录失败，数据解析失败")
                        CountLiveData.postValue(2)
                    }
                } else {
                    ToastUtils.toast("登录失败，${it.getErrorMessage()}")
                    CountLiveData.postValue(2)
                }
            }
            onError {
                ToastUtils.toast("登录失败，服务器异常")
                CountLiveData.postValue(2)
            }
        }
    }

    /**
     * Works asynchronously. The server's reply is stored as a guest (`member = 0`, `online = 1`,
     * `isDelete = true`) in place of the current user. The same invitation-code handling as
     * `initTourist` follows. There is no `onError` handler and no try block, so parse or JSON
     * errors are not caught here.
     */
    fun userDelete() {
        Kue.kue.getKueOkHttp().post {
            baseURL = ApiConfig.primaryBaseUrl
            url = "common/user/delete"
            onResponse {
                val user = it.parseEntity(UserInfoEntity::class.java).apply {
                    member = 0
                    online = 1
                    isDelete = true
                }
                MineService.saveUser(user)
                database.getUserDao().deleteAllUserInfo()
                database.getUserDao().insertUserInfo(user)
                BooleanEventBus.postEvent(false)
                liveData.post(user)
                IntEventBus.postEvent(1)
                val prefs = Kue.kue.getPrefs()
                val refreshRWXI = prefs.getBoolean("refreshRWXI",
                    false)
                val invitationCode1 = Kue.kue.getPrefs().getString("invitationCode",
                    "")
                if (invitationCode1 == null || invitationCode1.isEmpty()) {
                    val editor = Kue.kue.getPrefs().edit()
                    editor.putBoolean("refreshRWXI", false)
                    editor.apply()
                } else {
                    val rwxi = JSONObject(invitationCode1)
                    if (refreshRWXI) {
                        val editor = Kue.kue.getPrefs().edit()
                        editor.putBoolean("refreshRWXI", false)
                        editor.apply()
                        GlobalScope.launch {
                            val reportInvitationCodeEntity: BaseEntity? = reportInvitationCode(rwxi)
                            if (reportInvitationCodeEntity != null) {
                                if (reportInvitationCodeEntity.errorCode != null && reportInvitationCodeEntity.errorCode == 0) {
                                    CoinInfoLiveData.refresh()
                                    val prefsFlags = Kue.kue.getPrefs()
                                    val editorFlags = prefsFlags.edit()
                                    editorFlags.putBoolean("refreshFlags", true)
                                    editorFlags.apply()
                                }
                                Logger.tag("OpenInstall").d("获取返回参数:" + reportInvitationCodeEntity.errorCode + " & " + reportInvitationCodeEntity.errorMessage)
                            }
                        }
                    }
                }
            }
        }
    }

    fun reportInvitationCode(rwxi: JSONObject): BaseEntity? {
        return null
    }
}
