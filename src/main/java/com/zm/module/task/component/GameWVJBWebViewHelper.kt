/*
 * Connects a game web page shown in a WVJBWebView to native features. It cleans and loads the page
 * URL, then registers named JavaScript handlers that the page calls to play music, show reward and
 * check-in dialogs, request ads, and do other native work. Because it is a singleton object, every
 * handler shares the same state: the dialog instances, the pending file-chooser callback, the
 * latest ad slot, and flags such as isJumpUrl and isTabClick. Dialogs are never shown directly;
 * each one is dismissed if it is already added, reconfigured, and then enqueued in the "main"
 * DialogPoolManager pool. Calendar reminders are written at most once per local day, and only when
 * the calendar permissions and both switches allow it.
 */
package com.zm.module.task.component

import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.WRITE_CALENDAR
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.ads.AdSlot
import app.fragment.router.FragmentRouter
import app.util3.DialogPoolManager
import app.util3.Logger

import calendar.CalendarHelper

import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.base.BaseActivity
import com.zm.base.Kue
import com.zm.base.util.DialogPool
import com.zm.datareport.BDReportHelper
import com.zm.lib_ad.AdManager
import com.zm.module.task.R
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.viewmodel.GameViewModel

import component.CheckInDialog
import component.ExchangeDialog
import component.GameAdDialog
import component.JumpDialog
import component.LotteryFailureAdDialog
import component.NewUserDialog
import component.NormalAdDialog

import configs.configPrefs

import io.reactivex.rxkotlin.subscribeBy

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

import app.util.NotificationChecker

import timber.log.Timber

import utils.webview.ZmWebViewClient
import utils.webview.appendGoIndex
import utils.webview.reportGame

import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * The dialog fragments and the ad slot are kept in static fields for the life of the process, so
 * each show reconfigures the same instances rather than creating new ones.
 */
@SuppressLint("StaticFieldLeak")
object GameWVJBWebViewHelper {

    private const val TAG = "WVJBWebViewHelper"

    /**
     * The same value must be used by openImageChooser when it starts the picker and by
     * handleFileChooserResult when it matches the result, or the result is never routed back to
     * the page.
     */
    private const val FILE_CHOOSER_REQUEST_CODE = 10000

    /**
     * Holds the page's pending file-input callback. handleFileChooserResult answers it once and
     * then clears it, so a later result cannot reach a callback that was already answered.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /**
     * loadH5Page sets this from the URL. registerHandler passes the current value into
     * ZmWebViewClient, so that client keeps whatever the flag was at registration time, even if
     * loadH5Page runs again later.
     */
    private var isJumpUrl = false
    /**
     * When false, checkToggle ignores the requested music state and always sends 0 to the page.
     */
    var isTabClick = false
    /**
     * showGameAdDialog reads "energy" and "isSuccess" from this object without checking for them.
     * It throws if the property was never assigned, or a JSONException if either key is absent.
     */
    lateinit var gameJsonObject: JSONObject
    /**
     * This must be assigned before showJumpAdDialog runs. Every key is optional there and falls
     * back to 0 or an empty string.
     */
    lateinit var jumpJsonObject: JSONObject

    var ruleType = 0
    var prizeId = 0
    var taskId = 0

    var tabIndex = 0
    var starCount = 13
    var coinBalance = 13
    /**
     * AdViewManagerListener overwrites this each time an in-page ad from loadAd is ready, so only
     * the most recent slot is kept.
     */
    var callback: AdSlot? = null

    /**
     * A single instance is reused for every show. Each show method first dismisses it if it is
     * added, because a fragment that is already added cannot be shown again.
     */
    var gameAdDialog = GameAdDialog.newInstance()
    var jumpDialog = JumpDialog.newInstance()
    private var newUserDialog = NewUserDialog.newInstance()

    var cachedValue = ""

    var lotteryFailureDialog = LotteryFailureAdDialog.newInstance()
    private val dismissListener = object : ExchangeDialog.OnDismissListener {
        override fun onDismiss() {
        }
    }
    var exchangeDialog = ExchangeDialog.newInstance()
    var checkInDialog = CheckInDialog.newInstance()

    var normalAdDialog = NormalAdDialog.newInstance()

    /**
     * 播放背景音乐
     */
    fun WVJBWebView.checkToggle(startmusic: Int) {
        // For example, a call with startmusic = 1 while isTabClick is false still sends 0 to the
        // page's toggleMusic handler, so the music stays off.
        if (isTabClick) {
            callHandler("toggleMusic", startmusic)
        } else {
            callHandler("toggleMusic", 0)
        }
        Logger.tag("Tag270").log("播放音乐" + (startmusic == 1) + ",isTabClick=" + isTabClick)
    }

    fun loadH5Page(webView: WVJBWebView, h5Url: String, bundle: Bundle?, reload: Boolean = true) {
        // An empty h5Url falls back to the bundle's "url" entry. If both are null or empty, the
        // method returns without loading, reporting, or touching isJumpUrl.
        var url: String? = h5Url
        if (TextUtils.isEmpty(url)) {
            url = bundle?.getString("url")
        }
        if (url.isNullOrEmpty()) {
            return
        }
        if (url.contains("jumpyket6=2")) {
            // The first regex removes the flag when other parameters follow it and keeps the "?".
            // The second removes it when it comes later or stands alone. Examples:
            // "p?jumpyket6=2&a=1" becomes "p?a=1", "p?a=1&jumpyket6=2&b=2" becomes "p?a=1&b=2",
            // and "p?jumpyket6=2" becomes "p".
            url = url.replace("\\?jumpyket6=2&".toRegex(), "?").replace("&jumpyket6=2|\\?jumpyket6=2".toRegex(), "")
            isJumpUrl = true
        } else {
            isJumpUrl = false
        }
        // With reload false, the method only updates isJumpUrl and reports the cleaned URL; the
        // web view keeps its current page.
        if (reload) {
            webView.loadUrl(url.appendGoIndex())
        }
        // Reporting uses the cleaned URL and runs whether or not a load happened.
        url.reportGame()
    }

    /**
     * Returns true for FILE_CHOOSER_REQUEST_CODE even when no callback is pending, so the caller
     * can stop dispatching the result. Any other request code returns false and changes nothing.
     */
    fun handleFileChooserResult(requestCode: Int?, resultCode: Int?, intent: Intent?): Boolean {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            fileChooserCallback?.let {
                val emptyArray = arrayOf<Uri>()
                // A null or non-OK result code sends null, which the WebView treats as a cancelled
                // pick. On success, a null parse result is replaced by an empty array.
                if (resultCode != null && resultCode == Activity.RESULT_OK) {
                    it.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent) ?: emptyArray)
                } else {
                    it.onReceiveValue(null)
                }
                // Clearing the field here means the callback is answered exactly once per pick.
                fileChooserCallback = null
            }
            return true
        }
        return false
    }

    fun stopMusic(webview: WVJBWebView) {
        webview.callHandler("stopMusic")
    }

    fun startMusic(webview: WVJBWebView) {
        webview.callHandler("startMusic")
    }

    /**
     * Clears the back/forward list first, so after the reload the page cannot navigate back to
     * earlier entries. A null web view does nothing.
     */
    fun reloadWebView(webview: WVJBWebView?) {
        webview?.clearHistory()
        webview?.reload()
    }

    fun registerHandler(fragment: Fragment, webview: WVJBWebView, root_view: ViewGroup, body_dialog: ConstraintLayout?, frame_ad: FrameLayout?) {
        // The Lazy is passed into several handlers unresolved. However, the observe call further
        // down reads .value during registration, so the fragment's ViewModelProvider is queried
        // here, and the fragment must already have a ViewModelStore.
        val viewModel = lazy { ViewModelProvider(fragment).get(GameViewModel::class.java) }
        // This lets the page start audio from native calls such as startMusic or checkToggle
        // without a user tap.
        webview.settings.mediaPlaybackRequiresUserGesture = false;
        webview.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // isJumpUrl is read at this moment, so loadH5Page must run before registration if the
        // client should see a cleaned jump URL.
        webview.webViewClient = ZmWebViewClient(null, isJumpUrl, AdUrlHandler(fragment, root_view))
        webview.registerHandler("checkToggle", WebViewRefreshHandler(webview))
        webview.registerHandler("goBack", GoBackHandler)
        webview.registerHandler("soundEffect", TriggerHandler)
        webview.registerHandler("goWebViewPage", OpenPageHandler)
        // 关闭Safe Browsing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webview.settings.setSafeBrowsingEnabled(false)
        }
        // 添加Safe Browsing白名单
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            WebView.setSafeBrowsingWhitelist(
                listOf("game-h5.example"),
                SafeBrowsingWhitelistCallback
            )
        }
        //绑定微信
        webview.registerHandler("bindWx", BindWxHandler)
        webview.registerHandler("setValue", SetValueHandler)
        // A null payload becomes the string "null". JSONObject rejects that, so signInShowDialog
        // catches the error and answers "0".
        webview.registerHandler("signInShowDialog") { data: Any?, wvjbResponseCallback11: WVJBWebView.WVJBResponseCallback<Any?>? ->
            signInShowDialog(fragment, data.toString(), wvjbResponseCallback11!!, webview)
        }
        webview.registerHandler("signInShowDialog2") { data: Any?, wvjbResponseCallback1: WVJBWebView.WVJBResponseCallback<Any?>? ->
            showCheckInDialogSimple(fragment, data.toString(), wvjbResponseCallback1!!, webview)
        }
        webview.registerHandler("signInVideoAd", SignInVideoAdHandler(fragment, root_view, webview))
        webview.registerHandler("videoAd", TaskVideoAdHandler(fragment, root_view, webview))
        webview.registerHandler("valueGet", SharedPrefsGetHandler)
        webview.registerHandler("shareTextToWx", InviteCodeHandler(viewModel, null))
        // Each observer is bound to the fragment's lifecycle, so it stops receiving updates once
        // the fragment is destroyed.
        viewModel.value.shareQrcodeData.observe(fragment, ShareQrcodeObserver<Any>(webview))
        webview.registerHandler("newShareTextToWx", ShareToWxHandler)
        webview.registerHandler("taskNotify") { data: Any?, wvjbResponseCallback1: WVJBWebView.WVJBResponseCallback<Any?>? ->
        }
        webview.registerHandler("redBoxRainNotify", RedBoxRainNotifyHandler)
        webview.registerHandler("refreshTaskPage", RefreshTaskPageHandler)
        webview.registerHandler("updateBalance") { data: Any?, wvjbResponseCallback1: WVJBWebView.WVJBResponseCallback<Any?>? ->
        }
        // A malformed payload throws inside showDialog before any reply, so in that case the page
        // gets no answer and only a stack trace is printed.
        webview.registerHandler("showDialog") { data: Any?, wvjbResponseCallback1: WVJBWebView.WVJBResponseCallback<Any?>? ->
            try {
                showDialog(fragment, data.toString(), wvjbResponseCallback1!!, webview)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        webview.registerHandler("showGuessDialog", GuessAdVideoCallback(fragment, root_view, webview))
        webview.registerHandler("showTaskTab", ShowTaskTabHandler)
        webview.registerHandler("jumpBrowser", JumpBrowserHandler)
        webview.registerHandler("showAccessibilityDialog", AccessibilityDialogHandler(fragment, webview))
        webview.registerHandler("downloadAPK", DownloadUrlHandler)
        webview.registerHandler("jumpWebView", ProcessLongUrlHandler)
        webview.registerHandler("bigDataOnEvent", BigDataReportHandler)
        webview.registerHandler("sspEvent", StrategyCheckHandler)
        webview.registerHandler("pushUrl", PushUrlHandler)
        webview.registerHandler("pushUri", PushUriHandler)
        webview.registerHandler("copyText", CopyTextHandler)
        webview.registerHandler("checkLogin", CheckLoginHandler)
        webview.registerHandler("checkLoginForLogin", LoginHandler)
        webview.registerHandler("bigDataOnOnceEvent", PortDataHandler)
        webview.registerHandler("refreshAndClear", ReloadHandler(webview))
        webview.registerHandler("requestPermissions", PhonePermissionHandler)
        webview.registerHandler("getEquipmentInformation", DeviceInfoHandler)
        webview.registerHandler("showGameAdVedio", VideoAdHandler(fragment, root_view, webview))
        webview.registerHandler("showGameAdDialog", LevelCheckHandler(viewModel, null, fragment, webview))
        webview.registerHandler("showJumpAdDialog", LevelUpdateHandler(viewModel, null))
        // These four LiveData streams carry the reward results. The two observers that take the
        // webview push those results back to the page.
        viewModel.value.jumpCoinData.observe(fragment, CoinUpdateObserver(fragment, viewModel, null, webview))
        viewModel.value.jumpDoubleCoinData.observe(fragment, CoinInfoObserver)
        viewModel.value.winCoinData.observe(fragment, CoinRewardObserver(fragment, viewModel, null, webview))
        viewModel.value.winDoubleCoinData.observe(fragment, CoinInfoRefreshObserver)
        webview.registerHandler("evokeApplet", AutoDownloadOpenCallback(webview))

        // The page receives "OK" as soon as the dialog is queued in the pool, not when it actually
        // appears.
        webview.registerHandler("showNewComerDialog") { data: Any?, wvjbResponseCallback12: WVJBWebView.WVJBResponseCallback<Any?>? ->
            showNewUserDialog(fragment)
            wvjbResponseCallback12?.onResult("OK")
        }
        // Both handlers receive the same body_dialog and frame_ad views, so the close handler
        // works on the containers that the show handler filled.
        webview.registerHandler("showNormalAdDialog", ShowNormalAdDialogHandler(body_dialog, frame_ad, fragment))
        webview.registerHandler("closeNormalAdDialog", CloseNormalAdDialogHandler(frame_ad, body_dialog, webview))
        webview.registerHandler("showNormalAdVideo", GameNormalAdVideoHandler(fragment,root_view, webview))
        webview.registerHandler("showLotteryFailDialog", AddCoinHandler(fragment))
        webview.registerHandler("callPhone", CallPhoneHandler)

        webview.registerHandler("updateCoin", UpdateCoinHandler)
        webview.registerHandler("fankuaiWin", FankuaiWinHandler)
        webview.registerHandler("fankuaiAdView", FankuaiAdViewHandler)
        webview.registerHandler("setScreenImage") { data: Any?, wvjbResponseCallback1: WVJBWebView.WVJBResponseCallback<Any?>? ->
        }
        viewModel.value.updateTaskData.observe(fragment, TaskStateObserver)
    }

    /**
     * Any chrome client already on the view is replaced by a FileChooserChromeClient that wraps
     * the one passed in.
     */
    fun setChromeClient(fragment: Fragment, webview: WVJBWebView, webChromeClient: WebChromeClient) {
        webview.webChromeClient = FileChooserChromeClient(fragment, webChromeClient)
    }

    fun loadAd(loadUrl: String, fragment: Fragment, container: ViewGroup) {
        val parsedUri: Uri? = Uri.parse(loadUrl)
        if (parsedUri != null) {
            if (parsedUri.isHierarchical()) {
                var adName: String? = parsedUri.getQueryParameter("adname")
                adName = if (adName != null) adName else ""
                Logger.tag(GameWVJBWebViewHelper.TAG).log("adname= \"" + adName + "\", loadUrl = \"" + loadUrl + "\"")
                if (adName.length > 0) {
                    // Once the ad view is ready, AdViewManagerListener stores its slot in
                    // callback.
                    AdManager.requestAdWithViewCallback(BaseActivity.activity, adName, container, AdLoaderAdapter(), AdViewManagerListener())
                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun scheduleDailyCalendarCheck(fragment: Fragment) {
        // Every gate below returns silently. This method never asks for permissions; it only
        // proceeds when both calendar permissions are already granted, both switches are open, and
        // the fragment is added, visible and resumed.
        if (FragmentRouter.context == null) return
        if (!fragment.isAdded
            || fragment.isHidden
            || !fragment.isVisible
            || fragment.isDetached
            || fragment.isRemoving
            || !fragment.isResumed
        ) return

        val rxPermissions = RxPermissions(fragment)
        if (!rxPermissions.isGranted(WRITE_CALENDAR) || !rxPermissions.isGranted(READ_CALENDAR)) return
        //如果日历开关被关闭
        if (!NotificationChecker.isSwitchOpen(BaseActivity.activity, NotificationChecker.calendarSwitchKey())) return
        //如果通知开关被关闭
        if (!NotificationChecker.isSwitchOpen(BaseActivity.activity, NotificationChecker.notifySwitchKey())) return

        // This condition also requires that neither permission is revoked by policy and that no
        // rationale is pending for either one.
        if (!rxPermissions.isRevoked(READ_CALENDAR)
            && !rxPermissions.isRevoked(WRITE_CALENDAR)
            && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, READ_CALENDAR)
            && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, WRITE_CALENDAR)
        ) {
            // The pattern uses the device's default time zone, so a "day" here follows the local
            // calendar date.
            val time = SimpleDateFormat("yyyy-MM-dd")
            val prefs = configPrefs(Kue.kue)
            val lastTime = prefs.getString("ONCEADAY", "")
            // A blank stored value, or one that differs from today's formatted date, stores today
            // and refreshes. A value equal to today does nothing, which limits the refresh to once
            // per local day.
            if (lastTime.isNullOrBlank()) {
                //未记录过日期，记录今天并刷新
                val editor = configPrefs(Kue.kue).edit()
                // Today's date is stored before the refresh runs, so today counts as done even if
                // scheduling later fails.
                editor.putString("ONCEADAY", time.format(Date()))
                editor.apply()
                refreshCalendarData(fragment)
            } else if (lastTime != time.format(Date())) {
                //当前日期跟上次记录的不同，才去刷新
                val editor = configPrefs(Kue.kue).edit()
                editor.putString("ONCEADAY", time.format(Date()))
                editor.apply()
                refreshCalendarData(fragment)
            }
        }

    }

    private fun scheduleMorningNotice(amount: Int) {
        // The event is placed amount days from now at 08:30:00 local time. For example, amount = 1
        // at any hour today gives tomorrow at 08:30:00.
        val calendar = GregorianCalendar()
        calendar.time = Date()
        calendar.add(Calendar.DATE, amount)
        calendar[Calendar.HOUR_OF_DAY] = 8
        calendar[Calendar.MINUTE] = 30
        calendar[Calendar.SECOND] = 0
        val date = calendar.time
        CalendarHelper.addCalendarEvent(FragmentRouter.context, "【" + FragmentRouter.context?.getString(R.string.project_name) + "】手指点一点，奖励轻松得，勤签到快提现", "【" + FragmentRouter.context?.getString(R.string.project_name) + "】签到啦，大把金币等你来拿，还能翻倍哦", date.time, 10)
    }

    private fun scheduleAfternoonNotice(amount: Int) {
        // Same as the morning notice, but the time of day is 15:30:00. For example, amount = 1
        // gives tomorrow at 15:30:00.
        val calendar = GregorianCalendar()
        calendar.time = Date()
        calendar.add(Calendar.DATE, amount)
        calendar[Calendar.HOUR_OF_DAY] = 15
        calendar[Calendar.MINUTE] = 30
        calendar[Calendar.SECOND] = 0
        val date = calendar.time
        CalendarHelper.addCalendarEvent(FragmentRouter.context, "【" + FragmentRouter.context?.getString(R.string.project_name) + "】幸运大转盘，看图猜答案，动手动脑赢金币", "【" + FragmentRouter.context?.getString(R.string.project_name) + "】赚金币活动火热进行中，赶快来参加~~", date.time, 10)
    }

    private fun scheduleTimedRedPacket(day: String, timeText: String) {
        val calendar = GregorianCalendar()
        calendar.time = Date()
        // Only the second label shifts the date by one day. The first label and any other string
        // keep today's date.
        when (day) {
            "今日" -> calendar.add(Calendar.DATE, 0)
            "明日" -> calendar.add(Calendar.DATE, 1)
            else -> calendar.add(Calendar.DATE, 0)
        }
        // timeText must match "HH:mm:ss". For example, "20:00:00" with the next-day label gives
        // tomorrow at 20:00:00. A string in another format makes parse throw, and the exception is
        // not caught here.
        val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val timeCalendar = Calendar.getInstance()
        timeCalendar.time = dateFormat.parse(timeText)
        calendar[Calendar.HOUR_OF_DAY] = timeCalendar[Calendar.HOUR_OF_DAY]
        calendar[Calendar.MINUTE] = timeCalendar[Calendar.MINUTE]
        calendar[Calendar.SECOND] = timeCalendar[Calendar.SECOND]
        val date = calendar.time
        CalendarHelper.addCalendarEvent(FragmentRouter.context, "【" + FragmentRouter.context?.getString(R.string.project_name) + "】超级红包雨，瓜分100万，每天整点不间断！", "超级红包雨，瓜分100万，每天整点不间断！", date.time, 10)
    }

    private fun refreshCalendarData(fragment: Fragment) {
        val rxPermissions = RxPermissions(fragment)
        val permissions = arrayOf(
                WRITE_CALENDAR,
                READ_CALENDAR
        )
        // Collects only the permissions not yet granted. When called from
        // scheduleDailyCalendarCheck this list is always empty, because that method has already
        // checked both permissions.
        val lackPermissionSet: MutableList<String> = ArrayList()
        for (permission in permissions) {
            if (!rxPermissions.isGranted(permission)) { //没有权限
                lackPermissionSet.add(permission)
            }
        }
        if (lackPermissionSet.isEmpty()) {
            Timber.tag("Permissions").d("requestPermission onSuccess")
            Timber.tag("Calendar").d("requestPermission onSuccess")
            if (rxPermissions.isGranted(WRITE_CALENDAR) &&  //判断权限是否已经通过
                    rxPermissions.isGranted(READ_CALENDAR)
            ) {
                //如果日历开关被关闭
                if (!NotificationChecker.isSwitchOpen(BaseActivity.activity, NotificationChecker.calendarSwitchKey())) return
                //如果通知开关被关闭
                if (!NotificationChecker.isSwitchOpen(BaseActivity.activity, NotificationChecker.notifySwitchKey())) return

                if (!rxPermissions.isRevoked(READ_CALENDAR)
                    && !rxPermissions.isRevoked(WRITE_CALENDAR)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, READ_CALENDAR)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, WRITE_CALENDAR)
                ) {
                    // GlobalScope work is not tied to the fragment, so both events are written on
                    // the IO dispatcher even if the fragment goes away in the meantime.
                    GlobalScope.launch(Dispatchers.IO) {
                        scheduleMorningNotice(1)
                        scheduleAfternoonNotice(1)
                    }
                }
            }
        } else {
            // Only the missing permissions are requested. buffer groups the per-permission results
            // so that the all-granted check runs over the whole batch instead of on each result
            // separately.
            val permissionResults = rxPermissions.requestEach(*lackPermissionSet.toTypedArray<String>()).buffer(permissions.size)
            permissionResults.subscribeBy(
                    onError = {
                        Timber.tag("Permissions").d("requestPermission onError")
                        Timber.tag("Calendar").d("requestPermission onError")
                    },
                    onNext = { results ->
                        if (results.all { it.granted }) { // 都允许了
                            Timber.tag("Permissions").d("requestPermission onSuccess")
                            Timber.tag("Calendar").d("requestPermission onSuccess")
                            // 日历与通知开关都打开时才刷新
                            if (NotificationChecker.isSwitchOpen(BaseActivity.activity, NotificationChecker.calendarSwitchKey())
                                && NotificationChecker.isSwitchOpen(BaseActivity.activity, NotificationChecker.notifySwitchKey())
                                && !rxPermissions.isRevoked(READ_CALENDAR)
                                && !rxPermissions.isRevoked(WRITE_CALENDAR)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, READ_CALENDAR)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, WRITE_CALENDAR)
                            ) {
                                GlobalScope.launch(Dispatchers.IO) {
                                    scheduleMorningNotice(1)
                                    scheduleAfternoonNotice(1)
                                }
                            }
                        }
                    }
            )
        }
    }

    private fun openImageChooser(fragment: Fragment, intent: Intent?) {
        var res = intent;
        if (res == null) {
            // with returns its last expression, and setType returns the Intent itself, so res
            // becomes the built GET_CONTENT intent for openable images.
            res = with(Intent("android.intent.action.GET_CONTENT")) {
                addCategory(Intent.CATEGORY_OPENABLE)
                setType("image/*")
            }
        }
        // The result arrives through the fragment's activity-result path under
        // FILE_CHOOSER_REQUEST_CODE, and must be forwarded to handleFileChooserResult to reach the
        // page.
        fragment.startActivityForResult(Intent.createChooser(
                res,
                "Image Chooser"
        ), FILE_CHOOSER_REQUEST_CODE)
    }

    private fun showDialog(fragment: Fragment, data: String, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any?>, webview: WVJBWebView) {
        if (FragmentRouter.context != null) {
            // Every key is optional: coin and type default to 0, and buttonText defaults to an
            // empty string. The page receives 1 when FragmentRouter.context is set and 0
            // otherwise.
            val jsonObject: JSONObject = JSONObject(data)
            val jumpCoin: Int = if (jsonObject.has("coin")) jsonObject.getInt("coin") else 0
            val buttonText: String = if (jsonObject.has("buttonText")) jsonObject.getString("buttonText") else ""
            val type: Int = if (jsonObject.has("type")) jsonObject.getInt("type") else 0
            // The exchange and check-in dialogs are both dismissed, so only one of them is live
            // before the exchange dialog is queued again.
            if (exchangeDialog.isAdded) {
                exchangeDialog.dismissDialog()
            }
            if (checkInDialog.isAdded) {
                checkInDialog.dismissDialog()
            }
            exchangeDialog.setDismissListener(dismissListener)
            exchangeDialog.setCoin(jumpCoin)
            exchangeDialog.setButtonText(buttonText)
            exchangeDialog.setType(type)
            exchangeDialog.setOnCloseClick(ExchangeDialogPrizeCallback(type))
            exchangeDialog.setOnVideoSuccess(ExchangeDialogVideoCallback(webview))
            // With cancelable set to false, the dialog ignores back presses and outside taps, and
            // only its own buttons close it.
            exchangeDialog.setDialogCancelable(false)
            val fm = fragment.fragmentManager
            if (fm != null) {
                DialogPoolManager.getPool("main")
                        .enqueue(DialogPool.PriorityDialog(exchangeDialog, "exchange", fm, 1))
            }
            wvjbResponseCallback.onResult(1)
        } else {
            wvjbResponseCallback.onResult(0)
        }
    }

    private fun showGameAdDialog(fragment: Fragment, it: GameCoinEntity?, model: GameViewModel, webview: WVJBWebView) {
        if (gameAdDialog.isAdded) {
            gameAdDialog.dismissDialog()
        }
        gameAdDialog.setOnCloseClick(GameAdDialogShowCallback)
        gameAdDialog.setOnVideoSuccess(GameAdDialogVideoCallback(model, webview))
        // A null entity shows 0 coins.
        gameAdDialog.setCoin(it?.coin ?: 0)
        val energy = gameJsonObject.getString("energy")
        gameAdDialog.setEnergy(energy)
        gameAdDialog.setSuccess(gameJsonObject.getBoolean("isSuccess"))
        val fm = fragment.fragmentManager
        if (fm != null) {
            DialogPoolManager.getPool("main")
                    .enqueue(DialogPool.PriorityDialog(gameAdDialog, "shoesGame", fm, 1))
        }
    }

    private fun showJumpAdDialog(fragment: Fragment, it: GameCoinEntity?, model: GameViewModel, webview: WVJBWebView) {
        if (jumpDialog.isAdded) {
            jumpDialog.dismissDialog()
        }
        jumpDialog.setOnCloseClick(JumpDialogShowAdCallback)
        jumpDialog.setOnVideoSuccess(JumpDialogVideoCallback(model, webview))
        // A null entity shows 0 coins. Every value read below falls back to 0 or an empty string
        // when its key is absent.
        jumpDialog.setCoin(it?.coin ?: 0)
        var type = 0
        if (jumpJsonObject.has("type")) {
            type = jumpJsonObject.getInt("type")
        }
        jumpDialog.setType(type)
        var activityId = ""
        if (jumpJsonObject.has("activityId")) {
            activityId = jumpJsonObject.getString("activityId")
        }
        jumpDialog.setActivityId(activityId)
        var buttonText = ""
        if (jumpJsonObject.has("buttonText")) {
            buttonText = jumpJsonObject.getString("buttonText")
        }
        jumpDialog.setButtonText(buttonText)
        var vedioAdName = ""
        if (jumpJsonObject.has("vedioAdName")) {
            vedioAdName = jumpJsonObject.getString("vedioAdName")
        }
        jumpDialog.setVedioAdName(vedioAdName)
        var dialogAdName = ""
        if (jumpJsonObject.has("dialogAdName")) {
            dialogAdName = jumpJsonObject.getString("dialogAdName")
        }
        jumpDialog.setDialogAdName(dialogAdName)
        val fm = fragment.fragmentManager
        if (fm != null) {
            DialogPoolManager.getPool("main")
                    .enqueue(DialogPool.PriorityDialog(jumpDialog, "showJump", fm, 1))
        }
    }

    private fun showLotteryFailDialog(fragment: Fragment, coin: Int) {
        if (lotteryFailureDialog.isAdded) {
            lotteryFailureDialog.dismissDialog()
        }
        // The amount is shown as a positive number; for example, a coin value of -50 displays 50.
        lotteryFailureDialog.setAmount(kotlin.math.abs(coin))
        val fm = fragment.fragmentManager
        if (fm != null) {
            DialogPoolManager.getPool("main")
                    .enqueue(DialogPool.PriorityDialog(lotteryFailureDialog, "shoesGame", fm, 1))
        }
    }

    private fun showNewUserDialog(fragment: Fragment) {
        if (newUserDialog.isAdded) {
            newUserDialog.dismissDialog()
        }

        newUserDialog.setPendingText("todaytask")
        // The reward text comes from the NEWCOMER_COIN preference and is empty when that
        // preference was never written.
        val coinS = configPrefs(Kue.kue).getString("NEWCOMER_COIN", "")
        newUserDialog.setRewardMoney(coinS ?: "")
        val fm = fragment.fragmentManager
        if (fm != null) {
            DialogPoolManager.getPool("main")
                    .enqueue(DialogPool.PriorityDialog(newUserDialog, "shoesGame", fm, 1))
        }
    }

    private fun showNormalAdDialog(fragment: Fragment, data: String, model: GameViewModel, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any?>?, webview: WVJBWebView) {
        if (FragmentRouter.context != null) {
            // All nine keys are optional, with 0 or an empty string as the default. The callBack
            // and closeCallBack strings are passed, together with the webview, to the reward,
            // video and close callbacks. A null response callback is allowed; in that case no
            // reply is sent.
            val jsonObject: JSONObject = JSONObject(data)
            val jumpCoin: Int = if (jsonObject.has("coin")) jsonObject.getInt("coin") else 0
            val type: Int = if (jsonObject.has("type")) jsonObject.getInt("type") else 0
            val buttonText: String = if (jsonObject.has("buttonText")) jsonObject.getString("buttonText") else ""
            val dialogName: String = if (jsonObject.has("dialogAdName")) jsonObject.getString("dialogAdName") else ""
            val vedioName: String = if (jsonObject.has("vedioAdName")) jsonObject.getString("vedioAdName") else ""
            val activityID: String = if (jsonObject.has("activityId")) jsonObject.getString("activityId") else ""
            val callBack: String = if (jsonObject.has("callBack")) jsonObject.getString("callBack") else ""
            val closeCallBack: String = if (jsonObject.has("closeCallBack")) jsonObject.getString("closeCallBack") else ""
            val starNum: Int = if (jsonObject.has("starNum")) jsonObject.getInt("starNum") else 0
            if (normalAdDialog.isAdded) {
                normalAdDialog.dismissDialog()
            }
            normalAdDialog.setCoin(jumpCoin)
            normalAdDialog.setType(type)
            normalAdDialog.setActivityId(activityID)
            normalAdDialog.setButtonText(buttonText)
            normalAdDialog.setVedioAdName(vedioName)
            normalAdDialog.setDialogAdName(dialogName)
            normalAdDialog.setStarNum(starNum)
            normalAdDialog.setOnCloseClick(NormalAdDialogShowAdCallback)
            //弹窗奖励成功
            normalAdDialog.setOnRewardSuccess(NormalAdDialogRewardCallback(webview, callBack))
            //弹窗关闭回调
            normalAdDialog.setOnCloseCallback(NormalAdDialogCloseCallback(webview, closeCallBack))
            //看视频成功
            normalAdDialog.setOnVideoSuccess(NormalAdDialogVideoCallback(type, webview, callBack, model))
            // As with the other dialogs, the new settings replace whatever the previous show left
            // on this shared instance.
            normalAdDialog.setDialogCancelable(false)
            val fm = fragment.fragmentManager
            if (fm != null) {
                DialogPoolManager.getPool("main")
                        .enqueue(DialogPool.PriorityDialog(normalAdDialog, "normalad", fm, 1))
            }
            wvjbResponseCallback?.onResult(1)
        } else {
            wvjbResponseCallback?.onResult(0)
        }
    }

    /**
     * 签到弹窗
     */
    private fun signInShowDialog(fragment: Fragment, data: String, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any?>, webview: WVJBWebView) {
        // Here coin and type are required. If either is missing, or the JSON is malformed, getInt
        // throws and the page receives the string "0" instead of "1".
        try {
            val jsonObject: JSONObject = JSONObject(data)
            val jumpCoin: Int = jsonObject.getInt("coin")
            val type: Int = jsonObject.getInt("type")
            if (exchangeDialog.isAdded) {
                exchangeDialog.dismissDialog()
            }
            if (checkInDialog.isAdded) {
                checkInDialog.dismissDialog()
            }
            checkInDialog.setDismissListener(dismissListener)
            checkInDialog.setCoin(jumpCoin)
            checkInDialog.setButtonText("金币翻倍")
            checkInDialog.setOnCloseClick(CheckInDialogDayCallback(type))
            checkInDialog.setOnVideoSuccess(CheckInDialogVideoCallback(webview))
            checkInDialog.setDialogCancelable(false)
            val fm = fragment.fragmentManager
            if (fm != null) {
                DialogPoolManager.getPool("main")
                        .enqueue(DialogPool.PriorityDialog(checkInDialog, "checkIn", fm, 1))
            }

            // This report is sent only after the dialog has been queued successfully.
            BDReportHelper.reportMakeMoney("si_s")
            wvjbResponseCallback.onResult("1")
        } catch (t: Throwable) {
            wvjbResponseCallback.onResult("0")
        }
    }

    private fun showCheckInDialogSimple(fragment: Fragment, data: String, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any?>, webview: WVJBWebView) {
        // Only coin is required, and the button text is set to an empty string. Any parse failure
        // is answered with the string "0".
        try {
            val jsonObject: JSONObject = JSONObject(data)
            val jumpCoin: Int = jsonObject.getInt("coin")
            if (exchangeDialog.isAdded) {
                exchangeDialog.dismissDialog()
            }
            if (checkInDialog.isAdded) {
                checkInDialog.dismissDialog()
            }
            checkInDialog.setDismissListener(dismissListener)
            checkInDialog.setCoin(jumpCoin)
            checkInDialog.setButtonText("")
            checkInDialog.setDialogCancelable(false)
            val fm = fragment.fragmentManager
            if (fm != null) {
                DialogPoolManager.getPool("main")
                        .enqueue(DialogPool.PriorityDialog(checkInDialog, "checkIn", fm, 1))
            }
            wvjbResponseCallback.onResult("1")
        } catch (t: Throwable) {
            wvjbResponseCallback.onResult("0")
        }
    }

    // The members above by the names the game page and the handlers call them.

    fun handleToggleMusic(webview: WVJBWebView, startmusic: Int) = webview.checkToggle(startmusic)

    /**
     * amount is an offset in days from the current date.
     */
    fun callScheduleMorning(amount: Int) = scheduleMorningNotice(amount)

    fun callScheduleAfternoon(amount: Int) = scheduleAfternoonNotice(amount)

    /**
     * day and time are passed unchanged; time must be in "HH:mm:ss" form.
     */
    fun callScheduleTimedRedPacket(day: String, time: String) = scheduleTimedRedPacket(day, time)

    /**
     * Negative coin values are shown as their absolute value.
     */
    fun callShowLotteryFailDialog(fragment: Fragment, coin: Int) = showLotteryFailDialog(fragment, coin)

    /** Keeps the page's in-page ad, so that closeNormalAdDialog can destroy it. */
    private class AdViewManagerListener : AdManager.AdViewCallback() {
        // Runs when AdManager hands over the slot for the ad view that loadAd requested. It
        // replaces any earlier slot kept in callback.
        override fun onAdViewReady(adViewManager: AdSlot?) {
            callback = adViewManager
        }
    }
}
