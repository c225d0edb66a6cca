package configs

import android.provider.Settings
import app.agile.util.DeviceInfo
import app.util.DeviceUuid
import com.zm.base.BaseApplication
import com.zm.base.Kue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The app's and the user's state. Callers reach it as Constants.x or through the sub-handles
 * (store, appConfig, appState, session, userManager, userConfig, constantsStore, loginState,
 * instance), which are all this one object. The user fields are the online user's, copied in by
 * MineService.saveUser; the persisted values live in the Kue preferences.
 */
class Constants {
    companion object {
        val instance get() = this
        val store get() = this
        val appConfig get() = this
        val appState get() = this
        val session get() = this
        val userManager get() = this
        val userConfig get() = this
        val constantsStore get() = this
        val loginState get() = this

        private val prefs get() = kuePrefs(Kue.kue)

        // ---- build and app (debug mode and channel are set before the app has a context) ----
        private var debugMode = false
        private var appChannel = ""

        fun setDebugMode(debug: Boolean) {
            debugMode = debug
        }

        fun isDebugMode(): Boolean = debugMode

        fun setChannel(channel: String) {
            appChannel = channel
        }

        val channel: String get() = appChannel

        fun channel(): String = appChannel

        val channelCode: String get() = appChannel

        val appName: String
            get() = BaseApplication.app.applicationInfo.loadLabel(BaseApplication.app.packageManager).toString()

        val versionName: String
            get() = BaseApplication.app.packageManager.getPackageInfo(BaseApplication.app.packageName, 0).versionName ?: ""

        val appVersion: String get() = versionName

        fun getVersion(): String = versionName

        fun version(): String = versionName

        /** The app id the backend knows this app by (its H5 pages live under /353/). */
        fun getAppId(): String = "353"

        fun appId(): String = getAppId()

        /** The sign secret is not shipped in the client. */
        fun getSignKey(): String = ""

        fun getRequestTag(): String = getUdi()

        /** The home tabs when the server gives none: home, leaderboard, collect, mine (the page adds the centre slot). */
        val defaultNavConfig: String =
            """{"data":[""" +
                """{"name":"首页","path":"/module_stackroom/index"},""" +
                """{"name":"排行","path":"/module_walk/index"},""" +
                """{"name":"书架","path":"/module_walk/collect"},""" +
                """{"name":"我的","path":"/module_mine/index"}]}"""

        // ---- switches of this build: the normal app, not a review or audit skin ----
        fun isAuditMode(): Boolean = false

        fun isHwState(): Boolean = false

        fun isHwTheme(): Boolean = false

        fun isPhoneLoginMode(): Boolean = true

        val configCheck: Boolean = false

        val showIcon: Boolean = false

        fun isAllFree(): Boolean = false

        fun isRevealEnabled(): Boolean = false

        fun isSeeMoreHidden(): Boolean = false

        fun isFooterHidden(): Boolean = false

        private val keepAliveNotifyFlag = AtomicBoolean(true)

        fun getKeepAliveNotifyFlag(): AtomicBoolean = keepAliveNotifyFlag

        val clipLabel: String get() = appName

        fun clipLabel(): String = clipLabel

        // ---- device ids ----
        fun getUdi(): String {
            if (DeviceInfo.UDI.isEmpty()) {
                DeviceUuid.ensureUuid()
                DeviceInfo.UDI = prefs.getString("uuid", "") ?: ""
            }
            return DeviceInfo.UDI
        }

        fun udi(): String = getUdi()

        fun getUdid(): String? = getUdi()

        fun getUuid(): String = getUdi()

        fun uuid(): String = getUdi()

        fun getMid(): String = getUdi()

        /** The channel id the server assigned, else the packaged channel. */
        fun getQid(): String = DeviceInfo.QID.ifEmpty { appChannel }

        fun qid(): String = getQid()

        /** The IMEI needs a permission the app does not ask for. */
        fun getImei(): String = ""

        fun imei(): String = getImei()

        fun getAndroidId(): String =
            Settings.Secure.getString(BaseApplication.app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        fun getAndroidDeviceId(): String = getAndroidId()

        fun deviceId(): String = getAndroidId()

        /** No attribution SDK gives this id here. */
        fun getYeZiId(): String = ""

        // ---- the online user ----
        private var onlineUserId = 0
        private var userName = ""
        private var headImg = ""
        private var bindPhone = ""
        private var bindWx = ""
        private var userInviteCode = ""
        private var member = false

        fun setUserId(id: Int) {
            if (onlineUserId != 0) prefs.edit().putInt("last_user_id", onlineUserId).apply()
            onlineUserId = id
        }

        fun setUserName(name: String) {
            userName = name
        }

        fun setHeadImg(img: String) {
            headImg = img
        }

        fun setBindPhone(phone: String) {
            bindPhone = phone
        }

        fun setBindWx(wx: String) {
            bindWx = wx
        }

        fun setInviteCode(code: String) {
            userInviteCode = code
        }

        /** VIP membership (user_info.member 2). */
        fun setMember(isMember: Boolean) {
            member = isMember
        }

        fun getUid(): Int = onlineUserId

        fun uid(): Int = onlineUserId

        fun getUserId(): Int = onlineUserId

        fun currentUserId(): Int = onlineUserId

        fun getOperateConfigKey(): Int = onlineUserId

        /** The user before the one now online: the tourist that a logout returns to. */
        fun getLastUserId(): Int = prefs.getInt("last_user_id", 0)

        fun getUserName(): String = userName

        val nickname: String get() = userName

        fun nickname(): String = userName

        val inviteCode: String get() = userInviteCode

        fun inviteCode(): String = userInviteCode

        fun getInvitationCode(): String = userInviteCode

        /** No gender is kept for the user: 0, neither 1 (male) nor 2. */
        val gender: Int = 0

        fun gender(): Int = gender

        /** A tourist has neither a phone nor WeChat bound. */
        fun isLogin(): Boolean = bindPhone.isNotEmpty() || bindWx.isNotEmpty()

        fun isLoggedIn(): Boolean = isLogin()

        fun isNotLogin(): Boolean = !isLogin()

        fun isNotLoggedIn(): Boolean = !isLogin()

        fun isGuest(): Boolean = !isLogin()

        fun needLogin(): Boolean = !isLogin()

        fun isVip(): Boolean = member

        fun isVipMember(): Boolean = member

        // ---- tokens and stored state ----
        fun getAccessToken(): String = prefs.getString("access_token", "") ?: ""

        fun saveAccessToken(token: String) = prefs.edit().putString("access_token", token).apply()

        fun saveOpenId(openId: String) = prefs.edit().putString("open_id", openId).apply()

        fun saveBoundOpenId(openId: String) = prefs.edit().putString("bound_open_id", openId).apply()

        fun saveBoundPhone(phone: String) = prefs.edit().putString("bound_phone", phone).apply()

        /** When the app last started cold (ms), written by MyApplication. */
        fun getLastStartTime(): Long = prefs.getLong("last_start_time", 0L)

        fun isBlocked(): Boolean = false

        fun getFirstRemindTime(): Long = prefs.getLong("first_remind_time", 0L)

        fun setFirstRemindTime(time: Long) = prefs.edit().putLong("first_remind_time", time).apply()

        fun setRemindTime(time: Long) = prefs.edit().putLong("remind_time", time).apply()

        fun setNotificationUrl(url: String) = prefs.edit().putString("notification_url", url).apply()

        fun setNotificationKey(key: String) = prefs.edit().putString("notification_key", key).apply()

        fun setJumpFrom(from: String) = prefs.edit().putString("jump_from", from).apply()

        fun setJumpUrl(url: String) = prefs.edit().putString("jump_url", url).apply()

        /** Suffix of the back dialog's cool-down key: per user. */
        fun getString(): String = onlineUserId.toString()

        fun isAReportedNewUser(): Boolean = prefs.getBoolean("reported_new_user", false)

        fun saveHasReportedNewUser(reported: Boolean) = prefs.edit().putBoolean("reported_new_user", reported).apply()

        private var needRefresh = false

        fun setNeedRefresh(refresh: Boolean) {
            needRefresh = refresh
        }

        fun shouldRefreshCollect(): Boolean = needRefresh
    }
}
