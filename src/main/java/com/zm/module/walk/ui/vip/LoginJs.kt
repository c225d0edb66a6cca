/*
 * Lets the membership web page call into the app: it can check whether the stored online user is a
 * member, read device and auth details as JSON, open the native login screen, read the entry
 * source given at construction, and open an agreement page. Every method is a JavascriptInterface
 * entry, and only goTo reads its msg argument.
 */
package com.zm.module.walk.ui.vip

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.fragment.router.FragmentRouter
import com.alibaba.android.arouter.launcher.ARouter
import com.zm.base.BaseApplication
import com.zm.module.walk.R
import configs.Constants
import dao.UserDatabaseHolder
import app.auth.ApiConfig
import app.auth.AppTokenStore
import org.json.JSONObject
import app.util3.Logger

class LoginJs(private val comefrom: Int) {

    //获取登录状态
    @JavascriptInterface
    fun isLogin(msg: Any): Boolean {
        val userInfoEntity = UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
        // A stored user with member 0 counts as not logged in, so this reports member status
        // rather than just having an account.
        val isLogin = userInfoEntity != null && userInfoEntity.member != 0
        Logger.tag("VipTag").d("isLogin=" + isLogin)
        return isLogin
    }

    //获取设备信息
    @JavascriptInterface
    fun getEquipmentInformation(msg: Any): String {
        var jsonObject = JSONObject()
        jsonObject.put("platform", "android")
        jsonObject.put("version", Constants.getVersion())
        jsonObject.put("token", AppTokenStore.getAuthorization(BaseApplication.app))
        jsonObject.put("android_device_id", Constants.getAndroidDeviceId())
        jsonObject.put("android_imei", Constants.getImei())
        jsonObject.put("android_uuid", Constants.getUuid())
        jsonObject.put("udi", Constants.getUdi())
        jsonObject.put("uid", Constants.getUid())
        jsonObject.put("qid", Constants.getQid())
        jsonObject.put("app-id", Constants.getAppId())
        jsonObject.put("apiurl", ApiConfig.primaryBaseUrl)
        val context = FragmentRouter.context
        // With no router context the value is null, and org.json's put with null removes the key,
        // so projectname is then absent.
        jsonObject.put("projectname", context?.let { context.resources?.getString(R.string.project_name) })
        //日志里隐藏token
        Logger.tag("VipTag").d("getEquipmentInformation=" + JSONObject(jsonObject.toString()).put("token", "***"))
        // The token is masked only on a reparsed copy for the log, so the JSON returned here still
        // holds the real token.
        return jsonObject.toString()
    }
    @JavascriptInterface
    fun doLogin(msg: Any) {
        Logger.tag("VipTag").d("doLogin")
        // Bridge calls arrive off the main thread, so navigation is posted to the main looper.
        Handler(Looper.getMainLooper()).post { FragmentRouter.navigate("/module_mine/login") }
    }
    //comefrom
    @JavascriptInterface
    fun getFrom(msg: Any): Int {
        Logger.tag("VipTag").d("comefrom=" + comefrom)
        return comefrom
    }
    //goto协议
    @JavascriptInterface
    fun goTo(msg: Any) {
        try {
            val jsonObject=JSONObject(msg.toString())
            // msg must be a JSON object string; a missing url gives an empty string and skips
            // navigation, and a parse error is caught and ignored.
            var url = jsonObject.optString("url")
            Logger.tag("VipTag").d("url=" + url)
            if (!url.isNullOrEmpty()){
                ARouter.getInstance().build("/module_mine/secrets")
                    .withString("url", url)
                    .withString("title", "付费会员服务协议").navigation()
            }
        } catch (e: Throwable) {
        }
    }
}
