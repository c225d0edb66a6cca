/*
 * Main-screen ViewModel that loads screen data, resolves city names and registers the device for
 * push messages. Navigation tabs and the after-splash dialog config are published through
 * LiveData. A config record goes to QmctDbWorkHelper, and an upload limit goes to preferences.
 * tokenState asks MainRepository for a token again each time resetTabIndex writes tabIndex. Push
 * registration picks one vendor SDK by device brand, stores the returned ID in preferences under a
 * brand-specific key, and then calls MainRepository.uploadCID.
 */
package com.ys.peaswalk.viewmodule

import android.text.TextUtils
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.auth.ApiConfig
import app.util3.Logger
import app.net.album.AlbumApi
import com.coloros.mcssdk.PushManager
import com.coloros.mcssdk.callback.PushCallback
import com.coloros.mcssdk.mode.SubscribeResult
import com.google.gson.Gson
import com.huawei.hms.aaid.HmsInstanceId
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient
import com.ys.peaswalk.Repository.MainRepository
import com.ys.peaswalk.entity.AfterSplashAdConfigData
import com.ys.peaswalk.entity.NavTabEntity
import com.zm.base.BaseActivity
import com.zm.base.BaseApplication
import com.zm.base.Kue
import configs.BaseTokenApi
import configs.getKueOkHttp
import configs.getPrefs
import configs.getStateCode
import configs.parseData
import entity.CommonCofigEntity
import entity.QmctConfig
import helpers.QmctDbWorkHelper
import com.huawei.agconnect.config.AGConnectServicesConfig
import java.io.IOException
import java.util.HashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import app.util.DeviceUtils
import util.SearchCityUtil

class MainViewModel : ViewModel() {
    /**
     * Built lazily on first use by loadQmctConfig or loadUploadXmlyCount, against
     * ApiConfig.primaryBaseUrl.
     */
    private val apiService by lazy { BaseTokenApi.instance.create(AlbumApi::class.java, ApiConfig.primaryBaseUrl) }

    val navTabs = MutableLiveData<List<NavTabEntity>>()

    /**
     * Feeds tokenState: every value written here replaces the token source with a new
     * MainRepository.getToken() LiveData.
     */
    private val tabIndex = MutableLiveData<Int>()
    private val tabCount = MutableLiveData<Int>()

    val afterSplashAdConfig = MutableLiveData<AfterSplashAdConfigData>()

    /**
     * The request is asynchronous (synch = false), and postValue works from any thread. Only a
     * state code of exactly 0 counts as success. A null or any other code posts the fallback
     * AfterSplashAdConfigData(2, 0), so observers get a value either way.
     */
    fun fetchAfterSplashAdConfig() {
        Kue.kue.getKueOkHttp().get2 {
            url = "/get_kaiping_dialog"
            synch = false
            onResponse {
                val stateCode = it.getStateCode()
                if (stateCode != null && stateCode == 0) {
                    val data = it.parseData(AfterSplashAdConfigData::class.java)
                    afterSplashAdConfig.postValue(data)
                } else {
                    afterSplashAdConfig.postValue(AfterSplashAdConfigData(2, 0))
                }
            }
        }
    }

    /**
     * Until tabIndex holds a value, tokenState emits nothing. Each later write to tabIndex drops
     * the previous token LiveData.
     */
    val tokenState: LiveData<Boolean> = tabIndex.switchMap {
        MainRepository.getToken()
    }



    /**
     * Tries four lookups in order, and the first one with results supplies its first entry: the
     * district, the district minus its last character, the city, then the city minus its last
     * character. For example, with district "XYZ" and no hit, "XY" is tried next. If all four
     * miss, the result is an empty map.
     */
    @Throws(IOException::class)
    fun findCity(city: String, district: String): Map<String, String> {
        var map = HashMap<String, Any>()
        if (SearchCityUtil.getInstance().searchCity(district).size > 0) {
            map = SearchCityUtil.getInstance().searchCity(district)[0]
        } else if (district.isNotEmpty() && SearchCityUtil.getInstance()
                .searchCity(district.substring(0, district.length - 1)).size > 0
        )  // retry without the trailing character
        {
            map = SearchCityUtil.getInstance()
                .searchCity(district.substring(0, district.length - 1))[0]
        } else if (SearchCityUtil.getInstance().searchCity(city).size > 0) {
            map = SearchCityUtil.getInstance().searchCity(city)[0]
        } else {
            if (city.isNotEmpty() && SearchCityUtil.getInstance()
                    .searchCity(city.substring(0, city.length - 1)).size > 0
            ) // retry without the trailing character
            {
                map = SearchCityUtil.getInstance()
                    .searchCity(city.substring(0, city.length - 1))[0]
            }
        }
        return map as Map<String, String>
    }



     /**
      * Launched in GlobalScope, so the load keeps running after the ViewModel is cleared. A null
      * result leaves navTabs at its previous value.
      */
     fun loadNavTabs() {
            GlobalScope.launch {
                val tabs = MainRepository.getNavTabs()
                tabs?.let {
                    navTabs.postValue(tabs)
                }
            }

    }

    /**
     * Sends a JSON body with a city field. Any exception is logged under CollectTag and ends the
     * coroutine without saving. Only error_code 0 stores the returned data through
     * QmctDbWorkHelper.
     */
    fun loadQmctConfig() {
        viewModelScope.launch {
            val result = try {
                val requestParams = HashMap<String, String>()
                requestParams["city"] = ""
                val createRequestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(requestParams)
                )
                (apiService.getQmctConfigHint(createRequestBody))
            } catch (throwable: Throwable) {
                Logger.getTag("CollectTag").debug("getQmctConfig throw=$throwable")
                return@launch
            }
            Logger.getTag("CollectTag").debug("收藏页执行了 getFooterView")
            if (result != null && result.error_code == 0) {
                QmctDbWorkHelper.saveConfig(result.data as QmctConfig)
            }
        }
    }



    /**
     * Uses the value setter, so it must be called on the main thread. Each call makes tokenState
     * fetch a token again, even when the index is already 1.
     */
    fun resetTabIndex() {
        tabIndex.value = 1
    }

    /**
     * Failures are dropped without logging. On error_code 0, control_xmly_upload_number is saved
     * to preferences under "xmly_upload_count".
     */
    fun loadUploadXmlyCount() {
        viewModelScope.launch {
            val result = try {
                (apiService.getControlUploadNumber())
            } catch (throwable: Throwable) {
                return@launch
            }
            if (result != null && result.error_code == 0) {
                Kue.kue.getPrefs().edit {
                    putInt("xmly_upload_count", (result.data as CommonCofigEntity).control_xmly_upload_number)
                }
            }
        }
    }

    /**
     * Initializes the SearchCityUtil singleton with BaseActivity.activity on a background
     * coroutine.
     */
    fun initCityData() {
        GlobalScope.launch {
            SearchCityUtil.getInstance().initialize(BaseActivity.activity)
        }
    }

    /**
     * Registration runs off the main thread. This matters for the Huawei branch, because
     * HmsInstanceId.getToken blocks while it waits for the token.
     */
    fun initPush() {
        GlobalScope.launch {
            registerPush()
        }
    }

    /**
     * A single callback instance, kept for the ViewModel's lifetime and handed to the Oppo
     * registration.
     */
    private val pushCallback = OppoPushCallback()
    private fun registerPush() {
        // push_open defaults to true, so registration is skipped only when the preference is
        // explicitly false. The brand checks run in the order Oppo, Vivo, Huawei, Xiaomi, and at
        // most one branch runs; other devices register nothing.
        val pushOpen = Kue.kue.getPrefs().getBoolean("push_open",true)
        if (pushOpen){
            if (DeviceUtils.isOppo()) {
                // 判断SDK是否支持Push功能
                if (PushManager.isSupportPush(BaseApplication.app)) {
                    PushManager.getInstance().register(
                        BaseApplication.app, "", "", pushCallback
                    )
                }
            } else if (DeviceUtils.isVivo()) {
                PushClient.getInstance(BaseApplication.app).initialize()
                val pushClient = PushClient.getInstance(BaseApplication.app)
                try {
                    // Registration is attempted only if the SDK reports support. Exceptions from
                    // checkManifest or turnOnPush are logged under VIVOPush and not rethrown.
                    if (pushClient.isSupport) {
                        pushClient.checkManifest()
                        pushClient.initialize()
                        pushClient.turnOnPush(VivoPushListener(pushClient))
                    }
                } catch (e: Exception) {
                    Logger.getTag("VIVOPush").exception(e)
                }
            } else if (DeviceUtils.isHuawei()) {
                try {
                    // The app ID comes from the AGConnect config key "client/app_id". An empty
                    // token is neither stored nor uploaded, and any exception is only logged.
                    val appId = AGConnectServicesConfig.fromContext(BaseApplication.app).getString("client/app_id")
                    val token = HmsInstanceId.getInstance(BaseApplication.app).getToken(appId, "HCM")
                    if (!TextUtils.isEmpty(token)) {
                        Kue.kue.getPrefs().edit{
                            putString("HUAWEI_CID", token)
                        }
                        MainRepository.uploadCID()
                        Logger.getTag("HUAWEIPush").info("get token:$token")
                    }
                } catch (e: Exception) {
                    Logger.getTag("HUAWEIPush").error("getToken failed, $e")
                }
            } else if (DeviceUtils.isXiaomi()) {
                MiPushClient.registerPush(BaseApplication.app, "", "")
            }
        }

    }




    /**
     * Receives the result of turnOnPush. State 0 means push was enabled: the client's regId is
     * then saved as VIVO_CID and uploaded. Any other state is ignored.
     */
    class VivoPushListener(private val client: PushClient) : IPushActionListener {
        override fun onStateChanged(state: Int) {
            if (state == 0) {
                Kue.kue.getPrefs().edit{
                    putString("VIVO_CID",  client.regId)
                }
                MainRepository.uploadCID()
            }
        }
    }

    /**
     * Of these overrides, only onRegister acts; all the others have empty bodies.
     */
    class OppoPushCallback : PushCallback {
        override fun onSetTags(p0: Int, p1: MutableList<SubscribeResult>?) {

        }

        override fun onUnsetUserAccounts(p0: Int, p1: MutableList<SubscribeResult>?) {

        }

        override fun onGetUserAccounts(p0: Int, p1: MutableList<SubscribeResult>?) {

        }

        override fun onSetPushTime(p0: Int, p1: String?) {

        }

        override fun onUnsetAliases(p0: Int, p1: MutableList<SubscribeResult>?) {

        }

        override fun onGetNotificationStatus(p0: Int, p1: Int) {

        }

        override fun onSetAliases(p0: Int, p1: MutableList<SubscribeResult>?) {

        }

        override fun onUnsetTags(p0: Int, p1: MutableList<SubscribeResult>?) {

        }

        /**
         * A non-empty ID is saved as OPPO_CID and uploaded. A null or empty ID triggers
         * getRegister() to request the registration ID again.
         */
        override fun onRegister(code: Int, registerID: String?) {
            if (!TextUtils.isEmpty(registerID)) {
                Kue.kue.getPrefs().edit{
                    putString("OPPO_CID", registerID  )
                }
                MainRepository.uploadCID()
            } else {
                PushManager.getInstance().getRegister()
            }
        }

        override fun onUnRegister(p0: Int) {

        }

        override fun onGetAliases(p0: Int, p1: MutableList<SubscribeResult>?) {


        }

        override fun onSetUserAccounts(p0: Int, p1: MutableList<SubscribeResult>?) {
        }

        override fun onGetPushStatus(p0: Int, p1: Int) {
        }

        override fun onGetTags(p0: Int, p1: MutableList<SubscribeResult>?) {
        }
    }
}
