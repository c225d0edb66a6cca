/*
 * Connects a ZmX5WebView page to native code. registerHandler installs named bridge handlers, a
 * delegating WebViewClient and LiveData observers on a fragment-scoped GameViewModel. loadH5
 * strips the jumpyket6=2 marker, loads the page and may report its query. Dialogs are shared
 * single instances: each show method dismisses an added copy, reconfigures it from the page's
 * JSON, then shows it or queues it in the "main" DialogPoolManager pool at priority 1. State
 * persists across calls: uploadCallback waits for onActivityResult, and gameJsonObject and
 * jumpJsonObject must be stored before the game and jump dialogs read them.
 */
package com.zm.module.task.component

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.util3.DialogPoolManager
import app.util3.Logger as LogHelper
import timber.log.Timber
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebViewClient
import com.zm.base.BaseActivity
import com.zm.base.Kue
import com.zm.base.util.DialogPool
import com.zm.lib_ad.AdManager
import com.zm.module.task.R
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.viewmodel.GameViewModel
import app.util.NotificationChecker
import app.webview.DelegatingWebViewClient
import component.CheckInDialog
import component.CustomerRenderDialog
import component.ExchangeDialog
import component.GameAdDialog
import component.JumpDialog
import component.LotteryFailureAdDialog
import component.NewUserDialog
import component.NormalAdDialog
import component.OnlyCustomerRenderDialog
import configs.api
import configs.preferences
import io.reactivex.rxkotlin.subscribeBy
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import reminder.CalendarReminder
import utils.webview.appendGoIndex
import wendu.webviewjavascriptbridge.WVJBWebView
import org.json.JSONObject

/**
 * ZmX5WebView 帮助类
 */
object ZmX5WebViewHelper {

    /**
     * Log tag for loadAd's debug output, also exposed through the tag getter.
     */
    val TAG = "ZmX5WebViewHelper"
    /**
     * Request code that openImageChooser starts the chooser with. onActivityResult claims only
     * results carrying it and returns false for any other code.
     */
    private const val REQUEST_CODE = 10000
    /**
     * File-chooser callback waiting for a result. It is set by setFilePathCallback, then answered
     * once and cleared in onActivityResult.
     */
    private var uploadCallback: ValueCallback<Array<Uri>?>? = null
    /**
     * True when the last non-empty URL given to loadH5 contained jumpyket6=2. loadH5 rewrites it
     * on every such call.
     */
    private var jumpyketFlag: Boolean = false
    /**
     * Filled only by storeResponse. showGameAdDialog, gameArgs and getResponse throw
     * UninitializedPropertyAccessException if they read it before that.
     */
    private lateinit var gameJsonObject: JSONObject
    /**
     * Filled only by storeLevelResponse. showJumpAdDialog, jumpArgs and getLevelResponse need it
     * set first.
     */
    private lateinit var jumpJsonObject: JSONObject
    /**
     * Each dialog field holds one instance for the whole process. Every web view that uses this
     * object therefore shares and reconfigures the same dialog objects.
     */
    var gameAdDialog = GameAdDialog.instance
    private var jumpDialog = JumpDialog.instance
    private var newUserDialog = NewUserDialog.instance
    var lotteryFailureAdDialog = LotteryFailureAdDialog.instance
    /**
     * No-op listener handed to both the exchange dialog and the check-in dialog.
     */
    private var exchangeDismissListener = object : ExchangeDialog.DismissListener {
        override fun onDismiss() {
        }
    }
    /**
     * No-op listener handed to the customer-render dialog in showCustomerRender.
     */
    private var customerDismissListener = object : CustomerRenderDialog.DismissListener {
        override fun onDismiss() {
        }
    }
    var exchangeDialog = ExchangeDialog.instance
    var customerRenderDialog = CustomerRenderDialog.instance
    var onlyCustomerRenderDialog = OnlyCustomerRenderDialog.instance
    private var checkInDialog = CheckInDialog.instance
    var normalAdDialog = NormalAdDialog.instance

    /**
     * Handlers receive the fragment, root_view and web view they need. Observers are bound to the
     * fragment's lifecycle, so LiveData updates stop once it is destroyed. webViewClient may be
     * null and is passed on to DelegatingWebViewClient unchanged.
     */
    fun registerHandler(fragment: Fragment, webview: ZmX5WebView, root_view: ViewGroup, webViewClient: WebViewClient? = null, referer: String? = null) {
        Log.e("h5log", "正在加载注册一些特有的H5调用方法")

        // Lazy, so all handlers share one GameViewModel looked up through the fragment. The
        // observe calls below read value during registration, so the lookup happens here in any
        // case.
        val viewModel = lazy {
            ViewModelProvider(fragment).get(GameViewModel::class.java)
        }

        // Lets pages start audio or video without a tap, and raises the render priority of this
        // web view.
        webview.settings.setMediaPlaybackRequiresUserGesture(false)
        webview.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)

        // 微信支付
        webview.registerHandler("payByWX", WeChatPayHandler)
        webview.registerHandler("soundEffect", VibrateHandler)
        // 返回上个页面
        webview.registerHandler("goBack", BackToPreviousHandler)

        Log.e("h5log", "正在加载goWebViewPage")
        webview.registerHandler("goWebViewPage", CustomerServiceHandler)

        webview.registerHandler("bindWx", X5BindWxHandler)

        webview.registerHandler("setValue", SetValueHandler)

        webview.registerHandler("signInShowDialog", SignInPopupHandler(fragment, webview))
        webview.registerHandler("signInShowDialog2", SignInPopupPlainHandler(fragment, webview))
        // jumpyketFlag is read at this moment and passed as a Boolean value. A later loadH5 that
        // changes the flag does not change what this client received.
        webview.webViewClientWrapper = DelegatingWebViewClient(webViewClient, jumpyketFlag, X5WebAdUrlHandler(fragment, root_view))
        webview.registerHandler("signInVideoAd", X5SignInVideoAdHandler(fragment, root_view, webview))
        webview.registerHandler("videoAd", TaskVideoRewardHandler(fragment, root_view, webview))
        webview.registerHandler("valueGet", ValueGetHandler)
        webview.registerHandler("shareTextToWx", ShareTextToWxHandler(viewModel))
        // Share QR code results flow from the view model to the page through this observer, which
        // lasts only as long as the fragment's lifecycle.
        viewModel.value.shareQrcodeData.observe(fragment, X5ShareQrcodeObserver<Any>(webview))
        webview.registerHandler("newShareTextToWx", NewShareTextToWxHandler)
        webview.registerHandler("taskNotify", TaskNotifyHandler)
        webview.registerHandler("redBoxRainNotify", RedBoxRainNotifyHandler)
        webview.registerHandler("refreshTaskPage", RefreshTaskPageHandler)
        webview.registerHandler("updateBalance", UpdateBalanceHandler)
        webview.registerHandler("showDialog", CoinDialogHandler(fragment, webview))
        webview.registerHandler("showGuessDialog", X5GuessAdHandler(fragment, root_view, webview))
        webview.registerHandler("showTaskTab", ShowTaskTabHandler)
        webview.registerHandler("jumpBrowser", JumpBrowserHandler)
        webview.registerHandler("showAccessibilityDialog", ShowAccessibilityDialogHandler(fragment, webview))
        webview.registerHandler("downloadAPK", DownloadApkHandler)
        webview.registerHandler("jumpWebView", JumpWebViewHandler)
        webview.registerHandler("bigDataOnEvent", X5BigDataReportHandler)
        webview.registerHandler("sspEvent", SspEventHandler)
        webview.registerHandler("pushUrl", PushUrlHandler)
        webview.registerHandler("pushUri", PushUriHandler)
        webview.registerHandler("copyText", CopyTextHandler)
        webview.registerHandler("checkLogin", CheckLoginHandler)
        webview.registerHandler("checkLoginForLogin", CheckLoginForLoginHandler)
        webview.registerHandler("refreshAndClear", RefreshAndClearHandler(webview))
        webview.registerHandler("requestPermissions", RequestPhoneStatePermissionHandler)
        webview.registerHandler("getEquipmentInformation", EquipmentInfoHandler)
        webview.registerHandler("showGameAdVedio", GameAdVideoHandler(fragment, root_view, webview))
        webview.registerHandler("showGameAdDialog", GameAdDialogHandler(viewModel, fragment, webview))
        webview.registerHandler("showJumpAdDialog", SkipGameAdDialogHandler(viewModel))
        // The jumpCoinData and winCoinData observers receive the fragment, view model and web
        // view. The double-coin streams go to observers built without any of them.
        viewModel.value.jumpCoinData.observe(fragment, GameCoinUpdateObserver(fragment, viewModel, webview))
        viewModel.value.jumpDoubleCoinData.observe(fragment, CoinInfoRefreshObserver)
        viewModel.value.winCoinData.observe(fragment, GameCoinDialogObserver(fragment, viewModel, webview))
        viewModel.value.winDoubleCoinData.observe(fragment, CoinInfoRefreshSimpleObserver)
        webview.registerHandler("evokeApplet", OpenMiniProgramHandler(webview))
        webview.registerHandler("showNewComerDialog", NewbieTaskDialogHandler(fragment))
        webview.registerHandler("showNormalAdDialog", ReservedAdDialogHandler(fragment, viewModel, webview))
        webview.registerHandler("showNormalAdVideo", NormalAdVideoHandler(fragment, root_view, webview))
        webview.registerHandler("showChaPingAd", ChaPingAdHandler(fragment, root_view, webview))
        webview.registerHandler("showCustomerRenderAdDialog", CustomerRenderAdHandler(fragment, webview, root_view))
        webview.registerHandler("showLotteryFailDialog", LotteryFailDialogHandler(fragment))
        webview.registerHandler("callPhone", X5CallPhoneHandler)
        webview.registerHandler("updateCoin", UpdateCoinHandler)
        webview.registerHandler("fankuaiWin", BlockGameWinLevelHandler)
        webview.registerHandler("fankuaiAdView", BlockGameLevelAdViewHandler)
        viewModel.value.updateTaskData.observe(fragment, TaskStateObserver)
    }

    /**
     * The given chrome client is not installed directly: it is wrapped in
     * X5FileChooserChromeClient together with the fragment.
     */
    fun setWebChromeClient(fragment: Fragment, webview: ZmX5WebView, webChromeClient: WebChromeClient) {
        webview.webChromeClientWrapper = X5FileChooserChromeClient(fragment, webChromeClient)
    }

    /**
     * Resolves the URL, records the marker, loads and reports. For example, "…/p?jumpyket6=2&a=1"
     * becomes "…/p?a=1", "…/p?a=1&jumpyket6=2&b=2" becomes "…/p?a=1&b=2", and "…/p?jumpyket6=2"
     * becomes "…/p". Each of these sets jumpyketFlag to true, and any URL without the marker sets
     * it to false.
     */
    fun loadH5(webView: ZmX5WebView, h5Url: String, bundle: Bundle?, reload: Boolean = true) {
        // Shadowed as nullable because the bundle fallback can yield null.
        var h5Url: String? = h5Url
        if (TextUtils.isEmpty(h5Url)) {
            //如果url 为空，则从bundle里找
            h5Url = bundle?.getString("url")
        }

        // With no URL from either source, nothing is loaded or reported and jumpyketFlag keeps its
        // previous value.
        if (h5Url.isNullOrEmpty()) {
            return
        }

        // The first replace handles the marker as the first of several parameters and keeps the
        // "?". The second removes it when it follows "&" or is the only parameter.
        if (h5Url.contains("jumpyket6=2")) {
            jumpyketFlag = true
            h5Url = h5Url.replace("\\?jumpyket6=2&".toRegex(), "?").replace("&jumpyket6=2|\\?jumpyket6=2".toRegex(), "")
        } else {
            jumpyketFlag = false
        }
        // With reload false the page is not loaded, yet jumpyketFlag is still updated and the
        // report still runs.
        if (reload) {
            // appendGoIndex changes only the loaded URL; reportUrl below gets the stripped URL
            // without it.
            webView.loadUrl(appendGoIndex(h5Url))
        }

        reportUrl(h5Url)
    }

    /**
     * Posts every query parameter of the URL when its report parameter is present and not "0". For
     * example, "…?report=1&gid=7" posts {report=1, gid=7}, while "…?report=0&gid=7" or a URL
     * without report posts nothing. Opaque URIs return early because getQueryParameter throws on
     * them.
     */
    private fun reportUrl(loadUrl: String) {
        val uri = Uri.parse(loadUrl)
        if (uri == null || !uri.isHierarchical) {
            return
        }

        val report = uri.getQueryParameter("report")
        if (!report.isNullOrEmpty() && report != "0") {
            // The LinkedHashMap keeps keys in the order queryParameterNames yields them. For a
            // repeated name getQueryParameter gives its first value, so later duplicates are
            // dropped.
            val map: MutableMap<String, String> = LinkedHashMap()
            val names = uri.queryParameterNames
            if (names != null) {
                val keys = names.iterator()
                while (keys.hasNext()) {
                    val key = keys.next() ?: continue
                    uri.getQueryParameter(key)?.let { map[key] = it }
                }
            }

            // The request is posted without any result being inspected here.
            Kue.kue.api().post(JoinGameReportRequest(map))
        }
    }

    /**
     * 判断类型是否属于 活动的广告
     * @param adtype 广告类型
     * @return true 是活动广告 false 不是
     */
    private fun isActivityAdType(adtype: String): Boolean {
        // Exact, case-sensitive match against three names; anything else, including an empty
        // string, returns false.
        return (adtype == "in_activity_video3" || adtype == "in_activity_chaping"
                || adtype == "in_activity_dialog4")
    }

    /**
     * Returns true whenever the request code is REQUEST_CODE, even with no callback pending, so
     * callers treat the result as consumed. A null or different code returns false.
     */
    fun onActivityResult(requestCode: Int?, resultCode: Int?, intent: Intent?): Boolean {
        if (requestCode != REQUEST_CODE) {
            return false
        }

        if (null != uploadCallback) {
            // Any non-OK result, including a cancel, answers the page with null.
            if (resultCode != Activity.RESULT_OK) {
                uploadCallback?.onReceiveValue(null)
            } else {
                // resultCode equals RESULT_OK here, so the non-null assertion holds. A null parse
                // result is turned into an empty array below.
                val results = WebChromeClient.FileChooserParams.parseResult(resultCode!!, intent)
                uploadCallback?.onReceiveValue(results ?: arrayOf())
            }

            // Cleared so the same callback is never answered twice.
            uploadCallback = null
        }

        return true
    }

    private fun openImageChooser(fragment: Fragment, intent: Intent?) {
        var intent = intent
        if (null == intent) {
            intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
        }

        fragment.startActivityForResult(
            Intent.createChooser(intent, "Image Chooser"),
            REQUEST_CODE
        )
    }

    //暂停音乐(传递给H5)
    fun stopMusic(webview: ZmX5WebView) {
        webview.callJs("stopMusic")
    }

    //开始音乐(传递给H5)
    fun startMusic(webview: ZmX5WebView) {
        webview.callJs("startMusic")
    }

    /**
     * History is cleared before the reload, so back navigation does not return to earlier pages. A
     * null web view does nothing.
     */
    fun refreshWebView(webview: ZmX5WebView?) {
        webview?.clearHistory()
        webview?.reload()
    }

    //加载广告
    fun loadAd(loadUrl: String, fragment: Fragment, container: ViewGroup) {
        // Reads the adname query parameter and requests that ad into container. For example,
        // "…?adname=x" requests "x". A missing or empty adname is only logged and nothing is
        // requested; opaque URIs return before logging.
        val uri = Uri.parse(loadUrl) ?: return

        if (!uri.isHierarchical) {
            return
        }

        val adname = uri.getQueryParameter("adname")
        var safeAdname = adname ?: ""
        LogHelper.tag(TAG).debug("adname= \"$safeAdname\", loadUrl = \"$loadUrl\"")
        // The ad request uses BaseActivity.activity, not the fragment's own activity.
        if (safeAdname.isNotEmpty()) {
            AdManager.requestAdForFragment(fragment, BaseActivity.activity, safeAdname, container, AdCallbackAdapter())
        }
    }

    /**
     * Runs the calendar refresh at most once per local day and never prompts for permissions. Each
     * early return below leaves ONCEADAY untouched, so a later call on the same day can still
     * proceed once every condition holds.
     */
    @SuppressLint("SimpleDateFormat")
    fun checkAndRequestCalendar(fragment: Fragment) {
        // The fragment must be added, shown, visible, attached, resumed and not being removed;
        // otherwise the call ends with no state changed.
        if (BaseActivity.context == null) {
            return
        }
        if (!fragment.isAdded) {
            return
        }
        if (fragment.isHidden) {
            return
        }
        if (!fragment.isVisible) {
            return
        }
        if (fragment.isDetached) {
            return
        }
        if (fragment.isRemoving) {
            return
        }
        if (!fragment.isResumed) {
            return
        }
        val rxPermissions = RxPermissions(fragment)
        // Both calendar permissions must already be granted; a missing one ends the call without a
        // prompt.
        if (!rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR) || !rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)) {
            // 权限未开启 不处理
            return
        }
        // 通知开启、权限未被拒绝时才继续处理
        if (!(NotificationChecker.isChannelEnabled(BaseActivity.activity, NotificationChecker.mainChannelId())
                    && NotificationChecker.isChannelEnabled(BaseActivity.activity, NotificationChecker.reminderChannelId())
                    && !rxPermissions.isRevoked(Manifest.permission.READ_CALENDAR)
                    && !rxPermissions.isRevoked(Manifest.permission.WRITE_CALENDAR)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.READ_CALENDAR)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.WRITE_CALENDAR))
        ) {
            return
        }

        // ONCEADAY holds the last processing day as yyyy-MM-dd in the default time zone, so a new
        // day begins at local midnight. The day is written before refreshCalendarData runs, so a
        // refresh that fails still counts for today.
        val preferences = Kue.kue.preferences()
        var lastTime = preferences.getString("ONCEADAY", "")
        val currentTimeString = SimpleDateFormat("yyyy-MM-dd").format(Date())
        // Blank and stale values take the same path: write today's day, then refresh.
        if (lastTime.isNullOrBlank()) {
            // 第一次
            preferences.edit {
                putString("ONCEADAY", currentTimeString)
            }
            refreshCalendarData(fragment)
            return
        } else {
            // A matching formatted day means the work is already done today. Any other stored day,
            // older or newer, is treated as a new day.
            if (lastTime == currentTimeString) {
                return
            }
            // 今天还没处理过行事历
            preferences.edit {
                putString("ONCEADAY", currentTimeString)
            }
            refreshCalendarData(fragment)
            return
        }
    }

    /**
     * Collects the calendar permissions still missing. With none missing, it repeats the
     * notification and revocation checks and starts CalendarSupport().refresh() on
     * Dispatchers.Default in GlobalScope, so the work is not cancelled with the fragment.
     * Otherwise it requests only the missing permissions and refreshes if all end up granted.
     */
    private fun refreshCalendarData(fragment: Fragment) {
        val rxPermissions = RxPermissions(fragment)
        val cls = arrayOf(
            Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR
        )

        val hasNoPermissions = mutableListOf<String>()
        for (cl in cls) {
            val isGranted = rxPermissions.isGranted(cl)
            if (!isGranted) {
                hasNoPermissions.add(cl)
            }
        }

        if (hasNoPermissions.isEmpty()) {
            Timber.tag("Permissions").d("requestPermission onSuccess")
            Timber.tag("Calendar").d("requestPermission onSuccess")
            // 已经有权限
            if (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR) && rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)) {
                // 通知开启、权限未被拒绝时才进行处理
                if (NotificationChecker.isChannelEnabled(BaseActivity.activity, NotificationChecker.mainChannelId())
                    && NotificationChecker.isChannelEnabled(BaseActivity.activity, NotificationChecker.reminderChannelId())
                    && !rxPermissions.isRevoked(Manifest.permission.READ_CALENDAR)
                    && !rxPermissions.isRevoked(Manifest.permission.WRITE_CALENDAR)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.READ_CALENDAR)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.WRITE_CALENDAR)
                ) {
                    GlobalScope.launch(Dispatchers.Default) {
                        CalendarSupport().refresh()
                    }
                }
            }
            return
        }
        // buffer(cls.size) gathers up to two permission results into one list, so the decision
        // below sees them together. Errors go to CalendarPermissionErrorHandler.
        rxPermissions.requestEach(*hasNoPermissions.toTypedArray()).buffer(cls.size)
            .subscribeBy(CalendarPermissionErrorHandler) { results ->
                val denied = results.filter { !rxPermissions.isGranted(it.name) }.map { it.name }
                // denied rechecks isGranted after the request instead of reading each result's own
                // flag. An empty list means both calendar permissions are now held.
                if (denied.isEmpty()) {
                    Timber.tag("Permissions").d("requestPermission onSuccess")
                    Timber.tag("Calendar").d("WRITE_CALENDAR onSuccess")
                    GlobalScope.launch(Dispatchers.Default) {
                        CalendarSupport().refresh()
                    }
                } else {
                    Timber.tag("Permissions").d("requestPermission onFailed:\n$denied")
                }
            }
    }

    /**
     * Needs a non-null BaseActivity.context and otherwise answers 0. data must be a JSON object
     * string: JSONObject throws JSONException otherwise, and this method does not catch it.
     * Missing keys default to 0 or "", and the video name is read from the key "vedioAdName".
     */
    private fun showCustomerRender(fragment: Fragment, data: String, wvjbResponseCallback: ZmX5WebView.ResponseCallback<Any>?, webview: ZmX5WebView, root_view: ViewGroup) {
        if (BaseActivity.context != null) {
            val jsonObject = JSONObject(data)
            val coin = if (jsonObject.has("coin")) jsonObject.getInt("coin") else 0
            val buttonText =
                if (jsonObject.has("buttonText")) jsonObject.getString("buttonText") else ""
            val type = if (jsonObject.has("type")) jsonObject.getInt("type") else 0
            val callBack = if (jsonObject.has("callBack")) {
                jsonObject.getString("callBack")
            } else {
                ""
            }
            val dialogAdName = if (jsonObject.has("dialogAdName")) {
                jsonObject.getString("dialogAdName")
            } else {
                ""
            }
            val videoAdName = if (jsonObject.has("vedioAdName")) {
                jsonObject.getString("vedioAdName")
            } else {
                ""
            }

            LogHelper.tag("WVJBWebViewHelper")
                .debug("============type==$type=====callback==$callBack===dialogAdName===$dialogAdName")
            // Type 0 shows only the customer-render ad. If dialogAdName has no valid scripts, the
            // page's callBack runs at once and no dialog appears. The return inside the inline run
            // blocks leaves showCustomerRender itself, and this path never answers
            // wvjbResponseCallback.
            if (type == 0) {
                val adManager = AdManager
                run {
                    if (!adManager.hasValidScripts(dialogAdName)) {
                        //广告没有加载出来
                        run {
                            webview.callJs(callBack)
                        }
                        return
                    }

                    // An already-added instance is dismissed first, so the shared dialog can be
                    // reconfigured and shown again.
                    if (onlyCustomerRenderDialog.isAdded) {
                        onlyCustomerRenderDialog.dismissDialog()
                    }

                    onlyCustomerRenderDialog.setAdName(dialogAdName)
                    onlyCustomerRenderDialog.setCallback(X5OnlyCustomerRenderCloseCallback(webview, callBack))
                    onlyCustomerRenderDialog.setCancelOutside(false)

                    // fragmentManager is null when the fragment is not attached; in that case
                    // nothing is shown.
                    val fragmentManager = fragment.fragmentManager
                    if (null != fragmentManager) {
                        onlyCustomerRenderDialog.showDialog(fragmentManager, "onlyCustomer")
                    }
                }
                return
            }

            // Any other type shows the double-coin dialog. Both it and the check-in dialog are
            // dismissed first.
            if (customerRenderDialog.isAdded) {
                customerRenderDialog.dismissDialog()
            }

            if (checkInDialog.isAdded) {
                checkInDialog.dismissDialog()
            }

            // Setup and display go through the customer-render dialog held by WVJBWebViewHelper.
            // It is shown directly with tag "exchange" rather than queued in the pool.
            WVJBWebViewHelper.customerRenderDialog.setDismissListener(customerDismissListener)
            WVJBWebViewHelper.customerRenderDialog.setCoin(coin)
            WVJBWebViewHelper.customerRenderDialog.setButtonText(buttonText)
            WVJBWebViewHelper.customerRenderDialog.setType(type)
            WVJBWebViewHelper.customerRenderDialog.setDialogAdName(dialogAdName)
            WVJBWebViewHelper.customerRenderDialog.setVideoAdName(videoAdName)
            WVJBWebViewHelper.customerRenderDialog.setCallback(X5CustomerRenderDoubleCallback(webview, callBack))
            WVJBWebViewHelper.customerRenderDialog.setCancelOutside(false)

            val fragmentManager = fragment.fragmentManager
            if (null != fragmentManager) {
                WVJBWebViewHelper.customerRenderDialog.showDialog(fragmentManager, "exchange")
            }
            // 1 is sent even when fragmentManager was null and nothing was shown.
            wvjbResponseCallback?.onResult(1)
            return
        }

        wvjbResponseCallback?.onResult(0)
    }

    /**
     * Follows the same context and JSON rules as showCustomerRender. The exchange dialog is queued
     * in the "main" pool under tag "exchange" at priority 1, and the answer is 1 even when
     * fragmentManager is null.
     */
    private fun showDialog(fragment: Fragment, data: String, wvjbResponseCallback: ZmX5WebView.ResponseCallback<Any>, webview: ZmX5WebView) {
        if (BaseActivity.context != null) {
            val jsonObject = JSONObject(data)
            val coin = if (jsonObject.has("coin")) jsonObject.getInt("coin") else 0
            val buttonText = if (jsonObject.has("buttonText")) jsonObject.getString("buttonText") else ""
            val type = if (jsonObject.has("type")) jsonObject.getInt("type") else 0

            if (exchangeDialog.isAdded) {
                exchangeDialog.dismissDialog()
            }

            if (checkInDialog.isAdded) {
                checkInDialog.dismissDialog()
            }

            exchangeDialog.setDismissListener(exchangeDismissListener)
            exchangeDialog.setCoin(coin)
            exchangeDialog.setButtonText(buttonText)
            exchangeDialog.setType(type)
            // The prize callback carries the page's type, and the video callback carries the web
            // view.
            exchangeDialog.setTypeCallback(X5ExchangeDialogPrizeCallback(type))
            exchangeDialog.setResultCallback(X5ExchangeDialogVideoCallback(webview))
            exchangeDialog.setCancelOutside(false)

            val fragmentManager = fragment.fragmentManager
            if (null != fragmentManager) {
                DialogPoolManager.get("main").add(DialogPool.PriorityDialog(exchangeDialog, "exchange", fragmentManager, 1))
            }

            wvjbResponseCallback.onResult(1)
            return
        }

        wvjbResponseCallback.onResult(0)
    }

    /**
     * coin comes from the entity, or 0 if it is null. gameJsonObject must already hold a string
     * "energy" and a boolean "isSuccess": getString and getBoolean throw JSONException if either
     * is missing, and an unset gameJsonObject throws at the first read.
     */
    private fun showGameAdDialog(fragment: Fragment, it: GameCoinEntity?, model: GameViewModel, webview: ZmX5WebView) {
        if (gameAdDialog.isAdded) {
            gameAdDialog.dismissDialog()
        }
        gameAdDialog.setInitCallback(X5GameAdDialogShowCallback)
        gameAdDialog.setRewardCallback(X5GameAdDialogVideoCallback(model, webview))
        gameAdDialog.setCoin(it?.coin ?: 0)
        gameAdDialog.setEnergy(gameJsonObject.getString("energy"))
        gameAdDialog.setSuccess(gameJsonObject.getBoolean("isSuccess"))
        val fragmentManager = fragment.fragmentManager
        if (null != fragmentManager) {
            // Queued under tag "shoesGame", the same tag the lottery-failure and newcomer dialogs
            // use.
            DialogPoolManager.get("main").add(DialogPool.PriorityDialog(gameAdDialog, "shoesGame", fragmentManager, 1))
        }
    }

    /**
     * Every key of jumpJsonObject is optional with a 0 or "" default, but jumpJsonObject itself
     * must first be set through storeLevelResponse.
     */
    private fun showJumpAdDialog(fragment: Fragment, it: GameCoinEntity?, model: GameViewModel, webview: ZmX5WebView) {
        if (jumpDialog.isAdded) {
            jumpDialog.dismissDialog()
        }
        jumpDialog.setDismissCallback(X5JumpDialogCloseCallback)
        jumpDialog.setRewardCallback(X5JumpDialogVideoCallback(model, webview))
        jumpDialog.setCoin(it?.coin ?: 0)
        jumpDialog.setType(if (jumpJsonObject.has("type")) jumpJsonObject.getInt("type") else 0)
        jumpDialog.setActivityId(if (jumpJsonObject.has("activityId")) jumpJsonObject.getString("activityId") else "")
        jumpDialog.setButtonText(if (jumpJsonObject.has("buttonText")) jumpJsonObject.getString("buttonText") else "")
        jumpDialog.setVideoAdName(if (jumpJsonObject.has("vedioAdName")) jumpJsonObject.getString("vedioAdName") else "")
        jumpDialog.setDialogAdName(if (jumpJsonObject.has("dialogAdName")) jumpJsonObject.getString("dialogAdName") else "")
        val fragmentManager = fragment.fragmentManager
        if (null != fragmentManager) {
            DialogPoolManager.get("main").add(DialogPool.PriorityDialog(jumpDialog, "showJump", fragmentManager, 1))
        }
    }

    private fun showLotteryFail(fragment: Fragment, coin: Int) {
        if (lotteryFailureAdDialog.isAdded) {
            lotteryFailureAdDialog.dismissDialog()
        }
        // The dialog shows the magnitude, so -30 and 30 both show 30. Int.MIN_VALUE stays negative
        // because abs overflows on it.
        lotteryFailureAdDialog.setCoin(abs(coin))
        val fragmentManager = fragment.fragmentManager
        if (null != fragmentManager) {
            DialogPoolManager.get("main").add(DialogPool.PriorityDialog(lotteryFailureAdDialog, "shoesGame", fragmentManager, 1))
        }
    }

    private fun showNewComerDialog(fragment: Fragment) {
        if (newUserDialog.isAdded) {
            newUserDialog.dismissDialog()
        }
        // The coin text comes from the NEWCOMER_COIN preference, or "" when it is absent. The
        // source is fixed to "todaytask".
        newUserDialog.setSource("todaytask")
        newUserDialog.setCoin(Kue.kue.preferences().getString("NEWCOMER_COIN", "") ?: "")
        val fragmentManager = fragment.fragmentManager
        if (null != fragmentManager) {
            DialogPoolManager.get("main").add(DialogPool.PriorityDialog(newUserDialog, "shoesGame", fragmentManager, 1))
        }
    }

    /**
     * Reads nine optional keys with 0 or "" defaults and wires four callbacks. The close callback
     * gets callBack, the skip callback gets closeCallBack, the reward callback gets type, callBack
     * and the view model, and the init callback is X5NormalAdDialogShowAdCallback. Answers 1 after
     * queuing under "normalad", or 0 without a context.
     */
    private fun showNormalAdDialog(fragment: Fragment, data: String, model: GameViewModel, wvjbResponseCallback: ZmX5WebView.ResponseCallback<Any>?, webview: ZmX5WebView) {
        if (BaseActivity.context != null) {
            val jsonObject = JSONObject(data)
            val coin = if (jsonObject.has("coin")) jsonObject.getInt("coin") else 0
            val type = if (jsonObject.has("type")) jsonObject.getInt("type") else 0
            val buttonText =
                if (jsonObject.has("buttonText")) jsonObject.getString("buttonText") else ""
            val dialogAdName =
                if (jsonObject.has("dialogAdName")) jsonObject.getString("dialogAdName") else ""
            val videoAdName =
                if (jsonObject.has("vedioAdName")) jsonObject.getString("vedioAdName") else ""
            val activityId =
                if (jsonObject.has("activityId")) jsonObject.getString("activityId") else ""
            val callBack =
                if (jsonObject.has("callBack")) jsonObject.getString("callBack") else ""
            val closeCallBack =
                if (jsonObject.has("closeCallBack")) jsonObject.getString("closeCallBack") else ""
            val starNum = if (jsonObject.has("starNum")) jsonObject.getInt("starNum") else 0

            if (normalAdDialog.isAdded) {
                normalAdDialog.dismissDialog()
            }

            normalAdDialog.setCoin(coin)
            normalAdDialog.setType(type)
            normalAdDialog.setActivityId(activityId)
            normalAdDialog.setButtonText(buttonText)
            normalAdDialog.setVideoAdName(videoAdName)
            normalAdDialog.setDialogAdName(dialogAdName)
            normalAdDialog.setStarNum(starNum)
            normalAdDialog.setInitCallback(X5NormalAdDialogShowAdCallback)
            normalAdDialog.setCloseCallback(X5NormalAdDialogRewardCallback(webview, callBack))
            normalAdDialog.setSkipCallback(X5NormalAdDialogCloseCallback(webview, closeCallBack))
            normalAdDialog.setRewardCallback(X5NormalAdDialogVideoCallback(type, webview, callBack, model))
            normalAdDialog.setCancelOutside(false)

            val fragmentManager = fragment.fragmentManager
            if (null != fragmentManager) {
                DialogPoolManager.get("main").add(DialogPool.PriorityDialog(normalAdDialog, "normalad", fragmentManager, 1))
            }

            wvjbResponseCallback?.onResult(1)
            return
        }

        wvjbResponseCallback?.onResult(0)
    }

    /**
     * coin and type are required: getInt throws when either is missing or not numeric. Any
     * Throwable during parsing or setup answers "0". The answers are the strings "1" and "0",
     * unlike the integer replies of showDialog.
     */
    private fun signInShowDialog(fragment: Fragment, data: String, wvjbResponseCallback: ZmX5WebView.ResponseCallback<Any>, webview: ZmX5WebView) {
        try {
            val jsonObject = JSONObject(data)
            val coin = jsonObject.getInt("coin")
            val type = jsonObject.getInt("type")

            if (exchangeDialog.isAdded) {
                exchangeDialog.dismissDialog()
            }

            if (checkInDialog.isAdded) {
                checkInDialog.dismissDialog()
            }

            checkInDialog.setDismissListener(exchangeDismissListener)
            checkInDialog.setCoin(coin)
            checkInDialog.setDoubleText("金币翻倍")
            // type reaches only X5CheckInDialogDayCallback. The non-empty double text and the
            // video result callback set this variant apart from showSignInPlain.
            checkInDialog.setTypeCallback(X5CheckInDialogDayCallback(type))
            checkInDialog.setResultCallback(X5CheckInDialogVideoCallback(webview))
            checkInDialog.setCancelOutside(false)

            val fragmentManager = fragment.fragmentManager
            if (null != fragmentManager) {
                DialogPoolManager.get("main").add(DialogPool.PriorityDialog(checkInDialog, "checkIn", fragmentManager, 1))
            }

            wvjbResponseCallback.onResult("1")
        } catch (e: Throwable) {
            wvjbResponseCallback.onResult("0")
        }
    }

    /**
     * Only coin is required. The double text is set empty, and unlike signInShowDialog, no type or
     * result callback is set here.
     */
    private fun showSignInPlain(fragment: Fragment, data: String, wvjbResponseCallback: ZmX5WebView.ResponseCallback<Any>, webview: ZmX5WebView) {
        try {
            val jsonObject = JSONObject(data)
            val coin = jsonObject.getInt("coin")

            if (exchangeDialog.isAdded) {
                exchangeDialog.dismissDialog()
            }

            if (checkInDialog.isAdded) {
                checkInDialog.dismissDialog()
            }

            checkInDialog.setDismissListener(exchangeDismissListener)
            checkInDialog.setCoin(coin)
            checkInDialog.setDoubleText("")
            checkInDialog.setCancelOutside(false)

            val fragmentManager = fragment.fragmentManager
            if (null != fragmentManager) {
                DialogPoolManager.get("main").add(DialogPool.PriorityDialog(checkInDialog, "checkIn", fragmentManager, 1))
            }

            wvjbResponseCallback.onResult("1")
        } catch (e: Throwable) {
            wvjbResponseCallback.onResult("0")
        }
    }

    /**
     * Adds a reminder at 08:30:00 local time, index days from now: 0 is today, 1 is tomorrow, and
     * a negative value is a past day. Milliseconds are not reset, so the event keeps the current
     * millisecond.
     */
    private fun scheduleEight(index: Int) {
        val calendar = GregorianCalendar()
        calendar.time = Date()
        calendar.add(Calendar.DATE, index)
        calendar.set(Calendar.HOUR_OF_DAY, 8)
        calendar.set(Calendar.MINUTE, 30)
        calendar.set(Calendar.SECOND, 0)
        val time = calendar.time
        CalendarReminder.addEvent(BaseActivity.context, "【${BaseActivity.context?.getString(R.string.project_name)}】手指点一点，奖励轻松得，勤签到快提现", "【${BaseActivity.context?.getString(R.string.project_name)}】签到啦，大把金币等你来拿，还能翻倍哦", time.time, 10)
    }

    /**
     * Works like scheduleEight but at 15:30:00, with its own title and description.
     */
    private fun scheduleFifteen(index: Int) {
        val calendar = GregorianCalendar()
        calendar.time = Date()
        calendar.add(Calendar.DATE, index)
        calendar.set(Calendar.HOUR_OF_DAY, 15)
        calendar.set(Calendar.MINUTE, 30)
        calendar.set(Calendar.SECOND, 0)
        val time = calendar.time
        CalendarReminder.addEvent(BaseActivity.context, "【${BaseActivity.context?.getString(R.string.project_name)}】幸运大转盘，看图猜答案，动手动脑赢金币", "【${BaseActivity.context?.getString(R.string.project_name)}】赚金币活动火热进行中，赶快来参加~~", time.time, 10)
    }

    /**
     * Only "今日" and "明日" move the day, by 0 and 1; any other timeDay keeps today. timeHour must
     * match HH:mm:ss, or parse throws ParseException. For example, "明日" with "20:00:00" gives
     * tomorrow at 20:00:00 local time.
     */
    @Throws(ParseException::class)
    private fun scheduleRedPacket(timeDay: String, timeHour: String) {
        val calendar = GregorianCalendar()
        calendar.time = Date()
        when (timeDay) {
            "今日" -> calendar.add(Calendar.DATE, 0)
            "明日" -> calendar.add(Calendar.DATE, 1)
        }
        val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val time = Calendar.getInstance()
        time.time = dateFormat.parse(timeHour)
        calendar[Calendar.HOUR_OF_DAY] = time[Calendar.HOUR_OF_DAY]
        calendar[Calendar.MINUTE] = time[Calendar.MINUTE]
        calendar[Calendar.SECOND] = time[Calendar.SECOND]
        val date1 = calendar.time
        CalendarReminder.addEvent(BaseActivity.context, "【${BaseActivity.context?.getString(R.string.project_name)}】超级红包雨，瓜分100万，每天整点不间断！", "超级红包雨，瓜分100万，每天整点不间断！", date1.time, 10)
    }

    // The members above by the names the X5 handlers, callbacks and chrome client call them.

    val tag: String get() = TAG

    /**
     * Exposes exchangeDialog under this name.
     */
    val lotteryDialog: ExchangeDialog get() = exchangeDialog

    val signInDialog: CheckInDialog get() = checkInDialog

    val jumpAdDialog: JumpDialog get() = jumpDialog

    val customerDialog: OnlyCustomerRenderDialog get() = onlyCustomerRenderDialog

    /**
     * Reads gameJsonObject, so it throws until storeResponse has run.
     */
    val gameArgs: JSONObject get() = gameJsonObject

    val jumpArgs: JSONObject get() = jumpJsonObject

    /** The page's JSON of the latest callPhone. */
    lateinit var payload: JSONObject

    /**
     * Call this before showCoinDialog with an entity, since showGameAdDialog reads energy and
     * isSuccess from this object. Each call replaces the previous object.
     */
    fun storeResponse(json: JSONObject) {
        gameJsonObject = json
    }

    /**
     * Throws like gameArgs until storeResponse has run.
     */
    fun getResponse(): JSONObject = gameJsonObject

    /**
     * Call this before showCoinResultDialog; showJumpAdDialog reads its keys from this object.
     */
    fun storeLevelResponse(json: JSONObject) {
        jumpJsonObject = json
    }

    fun getLevelResponse(): JSONObject = jumpJsonObject

    /**
     * True only for the three names isActivityAdType knows; it does not check whether an ad is
     * loaded.
     */
    fun isAdAvailable(adType: String): Boolean = isActivityAdType(adType)

    fun showAd(url: String, fragment: Fragment, container: ViewGroup) = loadAd(url, fragment, container)

    /**
     * Replaces any pending callback. The cast from nullable Uri elements to non-null ones is
     * unchecked because of type erasure. onActivityResult later passes the parsed array, an empty
     * array or null.
     */
    fun setFilePathCallback(callback: ValueCallback<Array<Uri?>?>?) {
        @Suppress("UNCHECKED_CAST")
        uploadCallback = callback as ValueCallback<Array<Uri>?>?
    }

    fun launchFileChooser(fragment: Fragment, intent: Intent?) = openImageChooser(fragment, intent)

    /**
     * Reuses the callback when it already is a ZmX5WebView.ResponseCallback. Otherwise it wraps
     * it, so each onResult is forwarded to the original.
     */
    private fun <T> response(callback: WVJBWebView.WVJBResponseCallback<T>): ZmX5WebView.ResponseCallback<T> =
        callback as? ZmX5WebView.ResponseCallback<T> ?: ZmX5WebView.ResponseCallback { callback.onResult(it) }

    /**
     * This overload takes the page's JSON and shows the exchange dialog. The overload below takes
     * a coin entity and shows the game ad dialog.
     */
    fun showCoinDialog(fragment: Fragment, data: String, callback: WVJBWebView.WVJBResponseCallback<Any>, webview: ZmX5WebView) =
        showDialog(fragment, data, response(callback), webview)

    fun showCoinDialog(fragment: Fragment, entity: GameCoinEntity?, model: GameViewModel, webview: ZmX5WebView) =
        showGameAdDialog(fragment, entity, model, webview)

    /**
     * Shows the jump dialog; storeLevelResponse must have run first.
     */
    fun showCoinResultDialog(fragment: Fragment, entity: GameCoinEntity?, model: GameViewModel, webview: ZmX5WebView) =
        showJumpAdDialog(fragment, entity, model, webview)

    /**
     * Wraps the bridge callback and forwards to showCustomerRender; for type 0 that callback is
     * never answered.
     */
    fun showCustomerRenderAd(
        fragment: Fragment, data: String, callback: WVJBWebView.WVJBResponseCallback<Any>, webview: ZmX5WebView, rootView: ViewGroup
    ) = showCustomerRender(fragment, data, response(callback), webview, rootView)

    /**
     * Wraps the bridge callback for showNormalAdDialog, which answers 1 or 0 through it.
     */
    fun showReservedAdDialog(
        fragment: Fragment, data: String, model: GameViewModel, callback: WVJBWebView.WVJBResponseCallback<Any>, webview: ZmX5WebView
    ) = showNormalAdDialog(fragment, data, model, response(callback), webview)

    /**
     * Variant that requires both coin and type and sets the doubling text, day callback and video
     * callback.
     */
    fun showSignInPopupDouble(fragment: Fragment, data: String, callback: WVJBWebView.WVJBResponseCallback<Any>, webview: ZmX5WebView) =
        signInShowDialog(fragment, data, response(callback), webview)

    /**
     * Variant that requires only coin and shows no doubling text.
     */
    fun showSignInPopup(fragment: Fragment, data: String, callback: WVJBWebView.WVJBResponseCallback<Any>, webview: ZmX5WebView) =
        showSignInPlain(fragment, data, response(callback), webview)

    /**
     * Shows the coin's magnitude in the lottery-failure dialog.
     */
    fun showLotteryFailDialog(fragment: Fragment, coin: Int) = showLotteryFail(fragment, coin)

    /**
     * The coin comes from the NEWCOMER_COIN preference.
     */
    fun showNewbieTaskDialog(fragment: Fragment) = showNewComerDialog(fragment)
}
