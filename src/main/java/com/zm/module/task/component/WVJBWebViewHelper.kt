/*
 * Connects a WVJBWebView page to native dialogs, ads, file picking and calendar reminders, keeping
 * one shared instance of each dialog for the whole process. loadUrl prepares the address and
 * records the jumpyket6 flag, and registerHandlers then installs a ZmWebViewClient, many named
 * bridge handlers and observers on GameViewModel LiveData. The handlers call back through the
 * public wrappers near the end, which forward to the private show and schedule functions. Each
 * show function dismisses its dialog if it is already added, sets it up again, then shows it or
 * enqueues it on the "main" DialogPoolManager pool. The game and jump JSON, and the file-chooser
 * callback, are state that must be stored before the code that reads them runs.
 */
package com.zm.module.task.component

import android.Manifest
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
import android.webkit.WebViewClient
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.tbruyelle.rxpermissions2.RxPermissions
import androidx.fragment.app.Fragment
import timber.log.Timber
import calendar.CalendarReminderUtils
import app.fragment.router.FragmentRouter
import app.util3.DialogPoolManager
import app.util3.Logger
import com.zm.base.BaseActivity
import com.zm.base.Kue
import com.zm.base.util.DialogPool
import com.zm.datareport.BDReportHelper
import com.zm.lib_ad.AdManager
import com.zm.module.task.R
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.viewmodel.GameViewModel
import component.CheckInDialog
import component.CustomerRenderDialog
import component.ExchangeDialog
import component.GameAdDialog
import component.JumpDialog
import component.LotteryFailureAdDialog
import component.NewUserDialog
import component.NormalAdDialog
import component.OnlyCustomerRenderDialog
import configs.kueSharedPrefs
import io.reactivex.rxkotlin.subscribeBy
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.absoluteValue
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util.NotificationChecker
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import utils.webview.ZmWebViewClient
import utils.webview.appendGoIndex
import utils.webview.reportGame
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * The object lives as long as the process and holds dialog instances and a WebView callback in its
 * fields, which is the pattern this lint check reports.
 */
@SuppressLint("StaticFieldLeak")
object WVJBWebViewHelper {

    /**
     * Returned by logTag and used as the tag for requestAdFromUrl's log line.
     */
    private val TAG = WVJBWebViewHelper::class.java.simpleName

    /**
     * Pending answer for a page's file request. setFilePathCallback sets it, and
     * handleFileChooserResult answers it once and then clears it to null.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Written by each loadUrl call that has a non-empty address. It is read only once, when
     * registerHandlers builds the ZmWebViewClient, so that client sees the value from the last
     * loadUrl that ran before registration.
     */
    private var hasJumpyket6 = false

    /**
     * The dialogs come from each class's shared instance and are reused on every call. That is why
     * each show function first dismisses an already-added one before it resets its fields.
     */
    private var gameAdDialog: GameAdDialog = GameAdDialog.instance
    private var jumpDialog: JumpDialog = JumpDialog.instance

    private var newUserDialog: NewUserDialog = NewUserDialog.instance

    /**
     * Reading either of these before storeSignInResult or storeTaskResult throws
     * UninitializedPropertyAccessException. The game dialog and GameAdCallback read "energy",
     * "isSuccess" and "level" from the first, and the jump dialog and JumpCallback read the
     * second.
     */
    private lateinit var gameJsonObject: JSONObject
    private lateinit var jumpJsonObject: JSONObject

    /**
     * openImageChooser starts its activity with this code, and handleFileChooserResult claims only
     * results that carry it.
     */
    private const val REQUEST_CODE_IMAGE = 10000

    var lotteryFailureAdDialog: LotteryFailureAdDialog = LotteryFailureAdDialog.instance
    /**
     * Set as the dismiss listener on the exchange dialog by showExchangeDialog, and on the
     * check-in dialog by both sign-in functions.
     */
    private val exchangeDismissListener: ExchangeDialog.DismissListener =
        object : ExchangeDialog.DismissListener {
            override fun onDismiss() {

            }

        }

    /**
     * Set only on customerRenderDialog, in the non-zero type branch of showCustomerRenderDialog.
     */
    private val customerRenderDismissListener: CustomerRenderDialog.DismissListener =
        object : CustomerRenderDialog.DismissListener {
            override fun onDismiss() {

            }

        }

    /**
     * Public, and returned by topFragment and getDialogFragment, so code outside this object
     * reaches the same shared instance.
     */
    var exchangeDialog: ExchangeDialog = ExchangeDialog.instance

    var customerRenderDialog: CustomerRenderDialog = CustomerRenderDialog.instance
    var onlyCustomerRenderDialog: OnlyCustomerRenderDialog = OnlyCustomerRenderDialog.instance
    /**
     * Both the exchange flow and the sign-in flows dismiss it if it is added, as does the non-zero
     * customer-render path, before they show their own dialog.
     */
    private var checkInDialog: CheckInDialog = CheckInDialog.instance
    private var normalAdDialog: NormalAdDialog = NormalAdDialog.instance

    /**
     * 活动内的广告位
     */

    private val isInActivityAd: (adtype: String) -> Boolean = {
        it == "in_activity_video3" || it == "in_activity_chaping" || it == "in_activity_dialog4"
    }


    /**
     * The target time is day days after now, set to 08:30:00; milliseconds are left as they were.
     * With day = 1 the reminder lands on tomorrow at 08:30. With day = 0 it lands on today at
     * 08:30, even when that time has already passed. The title and description start with the
     * project_name string, and the final argument 10 is passed through unchanged.
     */
    private fun scheduleMorningReminder(day: Int) {
        val date = GregorianCalendar()
        date.time = Date()
        date.add(Calendar.DATE, day)
        date.set(Calendar.HOUR_OF_DAY, 8)
        date.set(Calendar.MINUTE, 30)
        date.set(Calendar.SECOND, 0)
        CalendarReminderUtils.addCalendarEvent(
            FragmentRouter.context,
            "【" + FragmentRouter
                .getContext3()?.getString(R.string.project_name) + "】手指点一点，奖励轻松得，勤签到快提现",
            "【" + FragmentRouter
                .getContext3()?.getString(R.string.project_name) + "】签到啦，大把金币等你来拿，还能翻倍哦",
            date.time.time,
            10
        )
    }

    /**
     * Same construction as scheduleMorningReminder, but at 15:30:00 and with different texts. For
     * example, day = 2 gives the day after tomorrow at 15:30.
     */
    private fun scheduleAfternoonReminder(day: Int) {
        val date = GregorianCalendar()
        date.time = Date()
        date.add(Calendar.DATE, day)
        date.set(Calendar.HOUR_OF_DAY, 15)
        date.set(Calendar.MINUTE, 30)
        date.set(Calendar.SECOND, 0)
        CalendarReminderUtils.addCalendarEvent(
            FragmentRouter.context,
            "【" + FragmentRouter
                .getContext3()?.getString(R.string.project_name) + "】幸运大转盘，看图猜答案，动手动脑赢金币",
            "【" + FragmentRouter
                .getContext3()?.getString(R.string.project_name) + "】赚金币活动火热进行中，赶快来参加~~",
            date.time.time,
            10
        )
    }

    /**
     * 通知（定时提醒）
     */
    private fun scheduleRedPacketRain(day: String, time: String) {
        // Only "明日" moves the date forward, by one day; "今日" and any other value keep today. The
        // hour, minute and second come from time. For example, "明日" with "20:00:00" gives tomorrow
        // at 20:00:00. A time that does not begin in HH:mm:ss form makes sdf.parse throw
        // ParseException out of this function.
        val date = GregorianCalendar()
        date.time = Date()

        when (day) {
            "明日" -> {
                date.add(Calendar.DATE, 1)
            }

            "今日" -> {
                date.add(Calendar.DATE, 0)
            }

            else -> {
                date.add(Calendar.DATE, 0)
            }
        }

        // The parsed calendar is used only to read its hour, minute and second. Its date part is
        // discarded, and both steps use the default time zone, so the values carry over unchanged.
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

        val tarDate = Calendar.getInstance()
        tarDate.time = sdf.parse(time)

        date.set(Calendar.HOUR_OF_DAY, tarDate.get(Calendar.HOUR_OF_DAY))
        date.set(Calendar.MINUTE, tarDate.get(Calendar.MINUTE))
        date.set(Calendar.SECOND, tarDate.get(Calendar.SECOND))

        CalendarReminderUtils.addCalendarEvent(
            FragmentRouter.context,
            "【" + FragmentRouter
                .getContext3()?.getString(R.string.project_name) + "】超级红包雨，瓜分100万，每天整点不间断！",
            "超级红包雨，瓜分100万，每天整点不间断！",
            date.time.time,
            10
        )
    }

    /**
     * Uses the intent the caller passes, or, when it is null, builds a GET_CONTENT request for
     * openable images. The result comes back to the fragment under REQUEST_CODE_IMAGE, which
     * handleFileChooserResult recognizes.
     */
    private fun openImageChooser(fragment: Fragment, target: Intent?) {
        val intent = target ?: Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }
        fragment.startActivityForResult(
            Intent.createChooser(
                intent,
                "Image Chooser"
            ), REQUEST_CODE_IMAGE
        )
    }

    /**
     * Collects whichever of the two calendar permissions are not granted yet. With none missing,
     * it checks the notification channels and permission state, then starts
     * refreshCalendarDataSuspend. Otherwise it requests only the missing ones and passes the
     * results to CalendarRefreshPermissionCallback, with errors going to
     * RequestPermissionErrorHandler.
     */
    private fun requestCalendarPermission(fragment: Fragment) {
        val rxPermissions = RxPermissions(fragment)
        val permissions = arrayOf(
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
        )
        val needApplyPermissions = ArrayList<String>()
        var i = 0
        while (i < permissions.size) {
            if (!rxPermissions.isGranted(permissions[i])) {
                needApplyPermissions.add(permissions[i])
            }
            i++
        }
        if (needApplyPermissions.isEmpty()) {
            Timber.tag("Permissions").d("requestPermission onSuccess")
            Timber.tag("Calendar").d("requestPermission onSuccess")
            if (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR) && rxPermissions.isGranted(
                    Manifest.permission.READ_CALENDAR
                )
            ) {
                // The refresh starts only when both the calendar and reminder notification
                // channels are enabled, neither permission is revoked by policy, and no rationale
                // is due for either one. If any of these fails, nothing happens and nothing is
                // reported.
                val isCalendarChannelEnable = NotificationChecker.isChannelEnabled(
                    BaseActivity.activity,
                    NotificationChecker.getCalendarChannel()
                )
                val isRemindByNotify = NotificationChecker.isChannelEnabled(
                    BaseActivity.activity,
                    NotificationChecker.getReminderChannel()
                )
                if (isCalendarChannelEnable && isRemindByNotify && !rxPermissions.isRevoked(Manifest.permission.READ_CALENDAR) && !rxPermissions.isRevoked(
                        Manifest.permission.WRITE_CALENDAR
                    ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                        BaseActivity.activity,
                        Manifest.permission.READ_CALENDAR
                    ) && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.WRITE_CALENDAR)
                ) {
                    // Runs on the IO dispatcher in GlobalScope, so the work is not cancelled when
                    // the fragment goes away.
                    GlobalScope.launch(Dispatchers.IO, block = refreshCalendarDataSuspend)
                }
            }
        } else {
            val needRequest = needApplyPermissions.toTypedArray()

            // buffer(2) groups the emitted Permission results in pairs, so when both permissions
            // are requested the callback receives both results together.
            rxPermissions.requestEach(*needRequest)
                .buffer(2)
                .subscribeBy(onError = RequestPermissionErrorHandler,
                    onNext = CalendarRefreshPermissionCallback(rxPermissions))

        }

    }

    /**
     * Sends 0 to the page when FragmentRouter.context is null. Otherwise it parses data, using 0
     * for a missing coin or type and "" for missing strings; malformed JSON throws JSONException
     * out of this function. Type 0 shows the only-customer dialog when AdManager has valid scripts
     * for dialogAdName, or else calls the page's callBack right away. Either way it returns before
     * onResult, so the type 0 path never answers the response callback. Any other type shows
     * customerRenderDialog, with type as its pending count, and then answers 1.
     */
    private fun showCustomerRenderDialog(
        fragment: Fragment,
        data: String,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any?>?,
        webview: WVJBWebView,
        rootView: ViewGroup
    ) {
        if (FragmentRouter.context == null) {
            wvjbResponseCallback?.onResult(0)
        } else {

            val jsonObject = JSONObject(data)
            val coins = if (jsonObject.has("coin")) jsonObject.getInt("coin") else 0
            val buttonText =
                if (jsonObject.has("buttonText")) jsonObject.getString("buttonText") else ""
            val type = if (jsonObject.has("type")) jsonObject.getInt("type") else 0

            val wvjbResponseCallbackName =
                if (jsonObject.has("callBack")) jsonObject.getString("callBack") else ""

            val dialogAdName =
                if (jsonObject.has("dialogAdName")) jsonObject.getString("dialogAdName") else ""

            val vedioAdName =
                if (jsonObject.has("vedioAdName")) jsonObject.getString("vedioAdName") else ""

            Logger.tag("WVJBWebViewHelper")
                .d("============type==$type=====callback==$wvjbResponseCallbackName===dialogAdName===$dialogAdName")

            // Example: {"type":0,"dialogAdName":"a","callBack":"cb"}, with no valid scripts for
            // "a", leads only to callHandler("cb").
            if (type == 0) {
                if (AdManager.hasValidScripts(dialogAdName)) {
                    if (onlyCustomerRenderDialog.isAdded) {
                        onlyCustomerRenderDialog.dismissDialog()
                    }

                    onlyCustomerRenderDialog.setSspName(dialogAdName)
                    onlyCustomerRenderDialog.setRawCallback(
                        CustomerRenderRawCallback(
                            webview,
                            wvjbResponseCallbackName
                        )
                    )

                    onlyCustomerRenderDialog.isCancelable = false
                    // A fragment with no FragmentManager shows nothing. On the non-zero path the
                    // page still receives 1.
                    fragment.fragmentManager?.let {
                        onlyCustomerRenderDialog.show(it, "onlyCustomer")
                    }
                } else {
                    webview.callHandler(wvjbResponseCallbackName)
                }
                return
            } else {
                // This path shows the dialog directly under the tag "exchange" and does not go
                // through the dialog pool.
                if (customerRenderDialog.isAdded) {
                    customerRenderDialog.dismissDialog()
                }
                if (checkInDialog.isAdded) {
                    checkInDialog.dismissDialog()
                }

                customerRenderDialog.setDismissListener(customerRenderDismissListener)
                customerRenderDialog.setCoins(coins)
                customerRenderDialog.setDoubleText(buttonText)
                customerRenderDialog.setPendingCount(type)
                customerRenderDialog.setSspName(dialogAdName)
                customerRenderDialog.setExtraText(vedioAdName)
                customerRenderDialog.setDoubleCallback(
                    CustomerRenderDoubleCallback(
                        webview,
                        wvjbResponseCallbackName
                    )
                )

                customerRenderDialog.isCancelable = false
                fragment.fragmentManager?.let {
                    customerRenderDialog.show(it, "exchange")
                }
            }

            wvjbResponseCallback?.onResult(1)
        }
    }

    /**
     * Sends 0 when there is no FragmentRouter.context. Otherwise it fills the exchange dialog from
     * data, using defaults as in showCustomerRenderDialog, and enqueues it on the "main" pool at
     * priority 1 under the tag "exchange". It answers 1 even when the fragment has no
     * FragmentManager and nothing is enqueued.
     */
    private fun showExchangeDialog(
        fragment: Fragment,
        data: String,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any?>,
        webview: WVJBWebView
    ) {
        if (FragmentRouter.context == null) {
            wvjbResponseCallback.onResult(0)
        } else {
            val jsonObject = JSONObject(data)
            val coins = if (jsonObject.has("coin")) jsonObject.getInt("coin") else 0
            val buttonText =
                if (jsonObject.has("buttonText")) jsonObject.getString("buttonText") else ""
            val type = if (jsonObject.has("type")) jsonObject.getInt("type") else 0

            if (exchangeDialog.isAdded) {
                exchangeDialog.dismissDialog()
            }
            if (checkInDialog.isAdded) {
                checkInDialog.dismissDialog()
            }

            exchangeDialog.setDismissListener(exchangeDismissListener)
            exchangeDialog.setCoins(coins)
            exchangeDialog.setButtonText(buttonText)
            exchangeDialog.setType(type)
            // The page's type is stored as the prize id once the double callback fires.
            exchangeDialog.setDoubleCallback(ExchangeDoubleCallback(type = type))
            exchangeDialog.setCloseCallback(ExchangeCloseCallback(webview))

            exchangeDialog.isCancelable = false
            fragment.fragmentManager?.let {
                DialogPoolManager.getPool("main").enqueue(DialogPool.PriorityDialog(
                    exchangeDialog, "exchange", it, 1
                ))
            }

            wvjbResponseCallback.onResult(1)
        }
    }

    /**
     * entity may be null, and the coin then defaults to 0. "energy" and "isSuccess" are read with
     * getString and getBoolean, so gameJsonObject must already be stored and must contain both
     * keys, or a JSONException or UninitializedPropertyAccessException is thrown.
     */
    private fun showGameAdDialog(
        fragment: Fragment,
        entity: GameCoinEntity?,
        gameViewModel: GameViewModel,
        webview: WVJBWebView
    ) {
        if (gameAdDialog.isAdded) {
            gameAdDialog.dismissDialog()
        }
        gameAdDialog.setDismissListener(GameAdDismissListener)
        gameAdDialog.setRewardCallback(GameAdCallback(gameViewModel, webview))
        gameAdDialog.setCoin(entity?.coin ?: 0)
        gameAdDialog.setEnergy(gameJsonObject.getString("energy"))
        gameAdDialog.setIsSuccess(gameJsonObject.getBoolean("isSuccess"))

        fragment.fragmentManager?.let {
            DialogPoolManager.getPool("main").enqueue(DialogPool.PriorityDialog(
                gameAdDialog, "shoesGame", it, 1
            ))
        }
    }

    /**
     * Every field read from jumpJsonObject here has a default. JumpCallback, however, later reads
     * "level" and "callBack" without defaults, so these are needed by the time the reward fires.
     */
    private fun showJumpAdDialog(
        fragment: Fragment,
        entity: GameCoinEntity?,
        gameViewModel: GameViewModel,
        webview: WVJBWebView
    ) {
        if (jumpDialog.isAdded) {
            jumpDialog.dismissDialog()
        }
        jumpDialog.setDismissListener(JumpDismissListener)
        jumpDialog.setRewardCallback(JumpCallback(gameViewModel, webview))

        jumpDialog.setCoins(entity?.coin ?: 0)
        jumpDialog.setType(if (jumpJsonObject.has("type")) jumpJsonObject.getInt("type") else 0)
        jumpDialog.setActivityId(if (jumpJsonObject.has("activityId")) jumpJsonObject.getString("activityId") else "")
        jumpDialog.setButtonText(if (jumpJsonObject.has("buttonText")) jumpJsonObject.getString("buttonText") else "")
        jumpDialog.setVideoAdName(if (jumpJsonObject.has("vedioAdName")) jumpJsonObject.getString("vedioAdName") else "")
        jumpDialog.setDialogAdName(if (jumpJsonObject.has("dialogAdName")) jumpJsonObject.getString("dialogAdName") else "")

        fragment.fragmentManager?.let {
            DialogPoolManager.getPool("main").enqueue(DialogPool.PriorityDialog(
                jumpDialog, "showJump", it, 1
            ))
        }
    }

    /**
     * The dialog shows the size of the amount without its sign: -50 and 50 both show 50.
     * Int.MIN_VALUE stays negative, because its absoluteValue overflows. The dialog is enqueued
     * under "shoesGame", the same tag the game and new-user dialogs use.
     */
    private fun showLotteryFailDialog(fragment: Fragment, magnitudeCoin: Int) {
        if (lotteryFailureAdDialog.isAdded) {
            lotteryFailureAdDialog.dismissDialog()
        }
        lotteryFailureAdDialog.setAmount(magnitudeCoin.absoluteValue)
        fragment.fragmentManager?.let {
            DialogPoolManager.getPool("main").enqueue(DialogPool.PriorityDialog(
                lotteryFailureAdDialog, "shoesGame", it, 1
            ))
        }
    }

    /**
     * The reward text is the stored NEWCOMER_COIN preference, or "" when it is not set.
     */
    private fun showNewUserDialog(
        fragment: Fragment
    ) {
        if (newUserDialog.isAdded) {
            newUserDialog.dismissDialog()
        }
        newUserDialog.setPendingText("todaytask")
        val preferences = kueSharedPrefs(Kue.kue)
        newUserDialog.setRewardMoney(preferences.getString("NEWCOMER_COIN", "") ?: "")

        fragment.fragmentManager?.let {
            DialogPoolManager.getPool("main").enqueue(DialogPool.PriorityDialog(
                newUserDialog, "shoesGame", it, 1
            ))
        }
    }


    /**
     * Public counterpart of the other dialog functions. It parses the page's fields with defaults
     * of 0 and "". On success the dialog sends its result to callBack, and on dismiss to
     * closeCallBack. Its video callback depends on type. The page receives 1 after the dialog is
     * enqueued, or 0 when there is no FragmentRouter.context.
     */
    fun showNormalAdDialog(
        fragment: Fragment,
        data: String,
        gameViewModel: GameViewModel,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any?>?,
        webview: WVJBWebView
    ) {
        if (FragmentRouter.context == null) {
            wvjbResponseCallback?.onResult(0)
        } else {
            val jsonObject = JSONObject(data)
            val coins = if (jsonObject.has("coin")) jsonObject.getInt("coin") else 0
            val type = if (jsonObject.has("type")) jsonObject.getInt("type") else 0
            val buttonText =
                if (jsonObject.has("buttonText")) jsonObject.getString("buttonText") else ""
            val dialogAdName =
                if (jsonObject.has("dialogAdName")) jsonObject.getString("dialogAdName") else ""
            val vedioAdName =
                if (jsonObject.has("vedioAdName")) jsonObject.getString("vedioAdName") else ""
            val activityId =
                if (jsonObject.has("activityId")) jsonObject.getString("activityId") else ""

            val wvjbResponseCallbackName =
                if (jsonObject.has("callBack")) jsonObject.getString("callBack") else ""
            val wvjbCloseCallbackName =
                if (jsonObject.has("closeCallBack")) jsonObject.getString("closeCallBack") else ""
            val starNum = if (jsonObject.has("starNum")) jsonObject.getInt("starNum") else 0

            if (normalAdDialog.isAdded) {
                normalAdDialog.dismissDialog()
            }

            normalAdDialog.setCoins(coins)
            normalAdDialog.setType(type)
            normalAdDialog.setActivityId(activityId)
            normalAdDialog.setButtonText(buttonText)
            normalAdDialog.setVideoAdName(vedioAdName)
            normalAdDialog.setDialogAdName(dialogAdName)
            normalAdDialog.setStarNum(starNum)
            normalAdDialog.setCloseCallback(NormalAdDismissListener)
            // Success and close differ only in which page callback name receives the result, since
            // NormalAdCloseCallback adds nothing to NormalAdCallback.
            normalAdDialog.setSuccessCallback(NormalAdCallback(webview, wvjbResponseCallbackName))
            // The result of this comparison is not used
            activityId == "fangkuai_clear"
            normalAdDialog.setDismissCallback(NormalAdCloseCallback(webview, wvjbCloseCallbackName))
            normalAdDialog.setVideoCallback(
                NormalAdVideoCallback(
                    type,
                    webview,
                    wvjbResponseCallbackName,
                    gameViewModel
                )
            )


            normalAdDialog.isCancelable = false
            fragment.fragmentManager?.let {
                DialogPoolManager.getPool("main").enqueue(DialogPool.PriorityDialog(
                    normalAdDialog, "normalad", it, 1
                ))
            }

            wvjbResponseCallback?.onResult(1)
        }
    }

    /**
     * Unlike the other dialogs, "coin" and "type" are required here. A missing key or malformed
     * JSON is caught and answered with the string "0", while success answers the string "1". The
     * page's type becomes the day passed to SignInCallback.
     */
    private fun showSignInDialog(
        fragment: Fragment,
        data: String,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any?>,
        webview: WVJBWebView
    ) {
        try {
            val jsonObject = JSONObject(data)
            val coins = jsonObject.getInt("coin")
            val type = jsonObject.getInt("type")

            if (exchangeDialog.isAdded) {
                exchangeDialog.dismissDialog()
            }
            if (checkInDialog.isAdded) {
                checkInDialog.dismissDialog()
            }

            checkInDialog.setDismissListener(exchangeDismissListener)
            checkInDialog.setCoins(coins)
            checkInDialog.setButtonText("金币翻倍")
            checkInDialog.setSuccessCallback(SignInCallback(type))
            checkInDialog.setCloseCallback(SignInCloseCallback(webview))

            checkInDialog.isCancelable = false
            fragment.fragmentManager?.let {
                DialogPoolManager.getPool("main").enqueue(DialogPool.PriorityDialog(
                    checkInDialog, "checkIn", it, 1
                ))
            }

            wvjbResponseCallback.onResult("1")
        } catch (t: Throwable) {
            wvjbResponseCallback.onResult("0")
        }
    }

    /**
     * Needs only "coin". It sets an empty button text and sets no success or close callback on the
     * shared check-in dialog. Any failure is answered "0" and success "1", both as strings.
     */
    private fun showSignInDialog2(
        fragment: Fragment,
        data: String,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any?>,
        webview: WVJBWebView
    ) {
        try {
            val jsonObject = JSONObject(data)
            val coins = jsonObject.getInt("coin")

            if (exchangeDialog.isAdded) {
                exchangeDialog.dismissDialog()
            }
            if (checkInDialog.isAdded) {
                checkInDialog.dismissDialog()
            }

            checkInDialog.setDismissListener(exchangeDismissListener)
            checkInDialog.setCoins(coins)
            checkInDialog.setButtonText("")


            checkInDialog.isCancelable = false
            fragment.fragmentManager?.let {
                DialogPoolManager.getPool("main").enqueue(DialogPool.PriorityDialog(
                    checkInDialog, "checkIn", it, 1
                ))
            }

            wvjbResponseCallback.onResult("1")
        } catch (t: Throwable) {
            wvjbResponseCallback.onResult("0")
        }
    }

    /**
     * When url is empty, the "url" entry of argument is used instead. If both are empty, nothing
     * happens and hasJumpyket6 keeps its old value. Only the exact text jumpyket6=2 sets the flag
     * and is removed from the address. The cleaned address is reported even when load is false,
     * and appendGoIndex is applied only to the address actually loaded.
     */
    fun loadUrl(
        webView: WVJBWebView,
        url: String,
        argument: Bundle?,
        load: Boolean = true
    ) {
        var url: String? = url
        if (TextUtils.isEmpty(url)) {
            url = argument?.getString("url")
        }
        if (!url.isNullOrEmpty()) {
            if (url.contains("jumpyket6=2")) {
                hasJumpyket6 = true
                val regex = "&jumpyket6=2|\\?jumpyket6=2".toRegex()
                // Traces: "p?jumpyket6=2&x=1" first becomes "p?x=1". "p?x=1&jumpyket6=2" loses
                // "&jumpyket6=2" through the regex and becomes "p?x=1". "p?jumpyket6=2" loses
                // "?jumpyket6=2" and becomes "p".
                url = regex.replace(url.replace("?jumpyket6=2&", "?"), "")
            } else {
                hasJumpyket6 = false
            }
            if (load) {
                webView.loadUrl(url.appendGoIndex())
            }

            reportGame(url)
        }
    }


    /**
     * Returns true for REQUEST_CODE_IMAGE even when no callback is pending, and false for any
     * other code so the caller can handle it. A missing or non-OK result code sends null to the
     * page. An OK result sends the parsed Uris, or an empty array when parsing gives null.
     * Clearing the field afterwards makes a second result with the same code do nothing.
     */
    fun handleFileChooserResult(requestCode: Int?, resultCode: Int?, intent: Intent?): Boolean {
        if (requestCode == REQUEST_CODE_IMAGE) {
            fileChooserCallback?.let {
                if (resultCode == null || resultCode != Activity.RESULT_OK) {
                    it.onReceiveValue(null)
                } else {
                    it.onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(
                            resultCode,
                            intent
                        ) ?: arrayOf()
                    )
                }
                fileChooserCallback = null
            }
            return true
        }
        return false
    }

    /**
     * Sends the fixed handler name with no data and no response callback; startMusic does the same
     * with its own name.
     */
    fun stopMusic(webview: WVJBWebView) {
        webview.callHandler("stopMusic")
    }

    fun startMusic(webview: WVJBWebView) {
        webview.callHandler("startMusic")
    }

    /**
     * History is cleared before the reload. A null view does nothing.
     */
    fun reloadWebView(webView: WVJBWebView?) {
        webView?.clearHistory()
        webView?.reload()
    }

    /**
     * Must run once the fragment can own a ViewModel and observers, and after any loadUrl whose
     * jumpyket6 flag the client should see. Observers are tied to the fragment's lifecycle.
     * Handlers that take the Lazy view model receive it without forcing creation, but the first
     * observe call below forces it during registration anyway.
     */
    fun registerHandlers(
        fragment: Fragment,
        webView: WVJBWebView,
        rootViewGroup: ViewGroup,
        iWebViewClient: WebViewClient? = null
    ) {

        // Scoped to the fragment, so every handler and observer registered here shares one
        // GameViewModel instance.
        val gameViewModel = lazy { ViewModelProvider(fragment).get(GameViewModel::class.java) }

        // Lets page audio and video start without a user tap, which startMusic relies on.
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // hasJumpyket6 is passed by value at this point, so a later loadUrl does not change what
        // this client sees.
        webView.setWebViewClient(
            ZmWebViewClient(
                iWebViewClient,
                hasJumpyket6,
                WebAdUrlHandler(fragment,rootViewGroup)
            )
        )
        // 注册处理函数
        webView.registerHandler("soundEffect", TriggerHandler)
        webView.registerHandler("goBack", GoBackHandler)
        webView.registerHandler("goWebViewPage", OpenPageHandler)
        // Safe browsing is switched off on API 26 and later. On API 27 and later, a one-host
        // allowlist is also set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.settings.safeBrowsingEnabled = false
        }
        // 添加白名单
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            WebView.setSafeBrowsingWhitelist(
                mutableListOf("app-host.example"),
                SafeBrowsingWhitelistCallback
            )

        webView.registerHandler("bindWx", BindWxHandler)
        webView.registerHandler("setValue", SaveStorageHandler)

        webView.registerHandler("signInShowDialog", FragmentCallbackHandler(fragment, webView))
        webView.registerHandler("signInShowDialog2", FragmentRequestHandler(fragment, webView))
        webView.registerHandler("signInVideoAd", SignInVideoAdHandler(fragment, rootViewGroup, webView))
        webView.registerHandler(
            "videoAd",
            TaskVideoAdHandler(fragment, rootViewGroup, webView)
        )
        webView.registerHandler("valueGet", SharedPrefsGetHandler)
        webView.registerHandler("shareTextToWx", InviteCodeHandler(gameViewModel, null))
        // gameViewModel.value creates the view model here, if no handler has done so yet.
        gameViewModel.value.shareQrcodeData.observe(fragment, ShareQrcodeObserver<Any>(webView))
        webView.registerHandler("newShareTextToWx", ShareToWxHandler)
        webView.registerHandler("taskNotify", TaskNotifyHandler)
        webView.registerHandler("redBoxRainNotify", CalendarHandler)
        webView.registerHandler("refreshTaskPage", TaskServiceHandler)
        webView.registerHandler("updateBalance", NoOpHandler)
        webView.registerHandler("showDialog", WebViewCallHandler(fragment, webView))
        webView.registerHandler(
            "showGuessDialog",
            GuessAdHandler(fragment, rootViewGroup, webView)
        )
        webView.registerHandler("showTaskTab", NavigateToTaskHandler)
        webView.registerHandler("jumpBrowser", OpenUrlHandler)
        webView.registerHandler("showAccessibilityDialog", AccessibilityDialogHandler(fragment, webView))

        webView.registerHandler("downloadAPK", DownloadHandler(gameViewModel, null))
        webView.registerHandler("jumpWebView", ReportLongUrlHandler)
        webView.registerHandler("bigDataOnEvent", BigDataReportHandler)
        webView.registerHandler("sspEvent", StrategyReportCheckHandler)
        webView.registerHandler("pushUrl", RouteHandler)
        webView.registerHandler("pushUri", PushUriHandler)
        webView.registerHandler("copyText", CopyTextHandler)
        webView.registerHandler("checkLogin", CheckLoginHandler)
        webView.registerHandler("checkLoginForLogin", LoginRedirectHandler)
        webView.registerHandler("refreshAndClear", ReloadWebViewHandler(webView))
        webView.registerHandler("requestPermissions", PhonePermissionHandler)
        webView.registerHandler("getEquipmentInformation", DeviceInfoHandler)

        webView.registerHandler(
            "showGameAdVedio",
            VideoAdHandler(fragment, rootViewGroup, webView)
        )

        webView.registerHandler(
            "showGameAdDialog",
            LevelCheckHandler(gameViewModel, null, fragment, webView)
        )
        webView.registerHandler("showJumpAdDialog", LevelUpdateHandler(gameViewModel, null))
        // The winning and jump coin observers receive the fragment, the view model and the view,
        // so they can open the game and jump dialogs. The two double-coin observers take no
        // arguments.
        gameViewModel.value.jumpCoinData.observe(
            fragment,
            CoinUpdateObserver(fragment, gameViewModel, null, webView)
        )
        gameViewModel.value.jumpDoubleCoinData.observe(fragment, CoinInfoObserver)

        gameViewModel.value.winCoinData.observe(
            fragment, CoinRewardObserver(fragment, gameViewModel, null, webView)
        )
        gameViewModel.value.winDoubleCoinData.observe(fragment, CoinInfoRefreshObserver)

        webView.registerHandler("evokeApplet", AutoDownloadHandler(webView))
        webView.registerHandler("showNewComerDialog", FragmentActionHandler(fragment))
        webView.registerHandler(
            "showNormalAdDialog",
            NormalAdDialogHandler(fragment, gameViewModel, null, webView)
        )
        webView.registerHandler("showNormalAdVideo", ShowNormalAdVideoHandler(fragment, rootViewGroup, webView))
        webView.registerHandler("showChaPingAd", ShowChaPingAdHandler(fragment, rootViewGroup, webView))

        webView.registerHandler(
            "showCustomerRenderAdDialog",
            ShowCustomerRenderAdDialogHandler(fragment, webView, rootViewGroup)
        )
        webView.registerHandler("showLotteryFailDialog", ShowLotteryFailDialogHandler(fragment))
        webView.registerHandler("callPhone", CallPhoneHandler)
        webView.registerHandler("updateCoin", RefreshCoinInfoHandler)
        webView.registerHandler("fankuaiWin", FankuaiWinHandler)
        webView.registerHandler("fankuaiAdView", FankuaiAdViewHandler)
        webView.registerHandler("setScreenImage", SetScreenImageHandler)
        gameViewModel.value.updateTaskData.observe(fragment, TaskStateObserver)

    }

    /**
     * Wraps the given client so file-chooser requests can be routed through this object while the
     * other callbacks keep the given behaviour.
     */
    fun attachChromeClient(
        fragment: Fragment,
        webView: WVJBWebView,
        client: WebChromeClient
    ) {
        webView.setWebChromeClient(
            FileChooserChromeClient(fragment, client)
        )
    }

    /**
     * Reads the "adname" query parameter. For example, "page?adname=foo" requests the ad "foo". A
     * non-hierarchical address, such as "mailto:x", or a missing or empty adname requests nothing.
     * When AdManager reports a black config, the function returns before any request.
     */
    fun requestAdFromUrl(loadUrl: String, fragment: Fragment, rootView: ViewGroup) {
        val urlStr = loadUrl
        var adName = ""
        val uri = Uri.parse(urlStr)
        if (null != uri && uri.isHierarchical) {
            adName = uri.getQueryParameter("adname") ?: ""
            Logger.tag(TAG).d("adname= \"$adName\", loadUrl = \"$loadUrl\"")

            if (AdManager.hasBlackConfig()) {
                return
            } else {
                if (adName.isNotEmpty()) {
                    AdManager.requestAdForFragment(fragment, BaseActivity.activity, adName, rootView, AdCallbackAdapter())
                }
            }
        }
    }

    /**
     * Does nothing without FragmentRouter.context, or unless the fragment is added, visible, not
     * hidden, not detached, not removing and resumed. Beyond that, the permissions must be granted
     * and the same channel and permission checks as in requestCalendarPermission must pass. It
     * runs at most once per calendar day, tracked by the ONCEADAY preference in yyyy-MM-dd form.
     */
    @SuppressLint("SimpleDateFormat")
    fun requestCalendarPermissionIfNeeded(fragment: Fragment) {
        if (FragmentRouter.context == null) {
            return
        }
        if (fragment.isAdded && !fragment.isHidden && fragment.isVisible && !fragment.isDetached && !fragment.isRemoving && fragment.isResumed) {
            val rxPermissions = RxPermissions(fragment)
            if (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR) && rxPermissions.isGranted(
                    Manifest.permission.READ_CALENDAR
                )
            ) {
                val isCalendarChannelEnable = NotificationChecker.isChannelEnabled(
                    BaseActivity.activity,
                    NotificationChecker.getCalendarChannel()
                )
                val isRemindByNotify = NotificationChecker.isChannelEnabled(
                    BaseActivity.activity,
                    NotificationChecker.getReminderChannel()
                )
                if (isCalendarChannelEnable && isRemindByNotify && !rxPermissions.isRevoked(Manifest.permission.READ_CALENDAR) && !rxPermissions.isRevoked(
                        Manifest.permission.WRITE_CALENDAR
                    ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                        BaseActivity.activity,
                        Manifest.permission.READ_CALENDAR
                    ) && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.WRITE_CALENDAR)
                ) {
                    val preferences = kueSharedPrefs(
                        Kue.kue
                    )
                    val permisionDate = preferences.getString("ONCEADAY", "")
                    val sdf = SimpleDateFormat("yyyy-MM-dd")
                    // Today's date is saved before requestCalendarPermission runs, so a failure
                    // inside it still counts as today's one attempt. With both permissions just
                    // found granted, the call normally takes its no-request branch and goes
                    // straight to the refresh checks.
                    if (permisionDate.isNullOrBlank() || permisionDate != sdf.format(Date())) {
                        val editor = kueSharedPrefs(Kue.kue).edit()
                        editor.putString("ONCEADAY", sdf.format(Date()))
                        editor.apply()
                        requestCalendarPermission(fragment)
                    }
                }
            }
        }
    }

    // The members above by the names the handlers call them.

    /** The page's JSON of the latest callPhone. */
    lateinit var params: JSONObject

    fun logTag(): String = TAG

    /**
     * True only for the three in-activity slot names; any other name, including "", gives false.
     */
    fun isAdReady(adType: String): Boolean = isInActivityAd(adType)

    /**
     * Returns the same shared dialog as getDialogFragment.
     */
    fun topFragment(): CustomerRenderDialog = customerRenderDialog

    fun getDialogFragment(): CustomerRenderDialog = customerRenderDialog

    /**
     * Must be called before refreshCoinView, and before the game dialog's reward fires, because
     * both read this object without checking it.
     */
    fun storeSignInResult(json: JSONObject) {
        gameJsonObject = json
    }

    /**
     * Throws UninitializedPropertyAccessException if storeSignInResult has not run yet; taskResult
     * behaves the same with storeTaskResult.
     */
    fun signInResult(): JSONObject = gameJsonObject

    fun storeTaskResult(json: JSONObject) {
        jumpJsonObject = json
    }

    fun taskResult(): JSONObject = jumpJsonObject

    /**
     * A new callback replaces any pending one, and the old one is never answered through this
     * object.
     */
    fun setFilePathCallback(callback: ValueCallback<Array<Uri>>?) {
        fileChooserCallback = callback
    }

    fun startFileChooser(fragment: Fragment, intent: Intent?) = openImageChooser(fragment, intent)

    /**
     * Opens the lottery-failure dialog showing the absolute value of coin.
     */
    fun addCoin(fragment: Fragment, coin: Int) = showLotteryFailDialog(fragment, coin)

    fun startRedPacketRainReminder(day: String, time: String) = scheduleRedPacketRain(day, time)

    /**
     * Schedules the 08:30 reminder day days ahead. registerSignInChannel below does the same for
     * the 15:30 reminder.
     */
    fun scheduleSignInReminder(day: Int) = scheduleMorningReminder(day)

    fun registerSignInChannel(day: Int) = scheduleAfternoonReminder(day)

    fun handleFragmentAction(fragment: Fragment) = showNewUserDialog(fragment)

    /**
     * Opens the game ad dialog, which needs the stored sign-in JSON.
     */
    fun refreshCoinView(fragment: Fragment, entity: GameCoinEntity?, model: GameViewModel, webview: WVJBWebView) =
        showGameAdDialog(fragment, entity, model, webview)

    /**
     * Opens the jump dialog, which reads the stored task JSON.
     */
    fun notifyCoinChange(fragment: Fragment, entity: GameCoinEntity?, model: GameViewModel, webview: WVJBWebView) =
        showJumpAdDialog(fragment, entity, model, webview)

    /**
     * The unchecked cast lets the string answers "1" and "0" pass through. Type arguments are
     * erased at runtime, so the cast itself never fails.
     */
    @Suppress("UNCHECKED_CAST")
    fun handleFragmentCallback(fragment: Fragment, data: String, callback: WVJBWebView.WVJBResponseCallback<*>, webview: WVJBWebView) =
        showSignInDialog(fragment, data, callback as WVJBWebView.WVJBResponseCallback<Any?>, webview)

    @Suppress("UNCHECKED_CAST")
    fun handleFragmentRequest(fragment: Fragment, data: String, callback: WVJBWebView.WVJBResponseCallback<*>, webview: WVJBWebView) =
        showSignInDialog2(fragment, data, callback as WVJBWebView.WVJBResponseCallback<Any?>, webview)

    fun handleWebViewCall(fragment: Fragment, data: String, callback: WVJBWebView.WVJBResponseCallback<Any?>, webview: WVJBWebView) =
        showExchangeDialog(fragment, data, callback, webview)

    /**
     * The rootView argument is passed on unchanged, and the type field in data chooses which of
     * the two customer-render dialogs appears.
     */
    fun showCustomerRenderAdDialog(
        fragment: Fragment, data: String, callback: WVJBWebView.WVJBResponseCallback<Any?>?, webview: WVJBWebView, rootView: ViewGroup
    ) = showCustomerRenderDialog(fragment, data, callback, webview, rootView)

    // The callbacks the dialog functions above hand to their dialogs.

    private class CustomerRenderRawCallback(private val webview: WVJBWebView, private val name: String) : () -> Unit {
        // Notifies the page through the callback name first, then closes the only-customer dialog
        // if it is still added.
        override fun invoke() {
            webview.callHandler(name)
            if (onlyCustomerRenderDialog.isAdded) onlyCustomerRenderDialog.dismissDialog()
        }
    }

    private class CustomerRenderDoubleCallback(private val webview: WVJBWebView, private val name: String) : () -> Unit {
        /**
         * Calls only the page's callBack name. The customer-render dialog itself is left for its
         * own code to close.
         */
        override fun invoke() = webview.callHandler(name)
    }

    private class ExchangeDoubleCallback(private val type: Int) : () -> Unit {
        /**
         * Records the page's type as the prize id on the shared exchange dialog.
         */
        override fun invoke() = exchangeDialog.setPrizeId(type)
    }

    private class ExchangeCloseCallback(private val webview: WVJBWebView) : () -> Unit {
        /**
         * Always calls the fixed "lotteryAdCallback" name, whatever callBack the page sent, and
         * then dismisses the dialog if it is added.
         */
        override fun invoke() {
            webview.callHandler("lotteryAdCallback")
            if (exchangeDialog.isAdded) exchangeDialog.dismiss()
        }
    }

    private object GameAdDismissListener : () -> Unit {
        /**
         * Installed as the game dialog's dismiss listener, so dismissing the dialog leads to its
         * show() call.
         */
        override fun invoke() = gameAdDialog.show()
    }

    private class GameAdCallback(private val model: GameViewModel, private val webview: WVJBWebView) : () -> Unit {
        override fun invoke() {
            // The double-coin load runs only when isSuccess is true, using the stored level, and a
            // missing "level" throws JSONException. The page's "gameDoubleCallback" is called in
            // both cases.
            if (gameJsonObject.getBoolean("isSuccess")) model.loadWinDoubleCoin(gameJsonObject.getInt("level"))
            webview.callHandler("gameDoubleCallback")
            gameAdDialog.dismiss()
        }
    }

    private object JumpDismissListener : () -> Unit {
        override fun invoke() = jumpDialog.show()
    }

    private class JumpCallback(private val model: GameViewModel, private val webview: WVJBWebView) : () -> Unit {
        override fun invoke() {
            // Unlike GameAdCallback, this always loads the double coins. The level and the page's
            // callback name both come from the stored task JSON.
            model.loadJumpDoubleCoin(jumpJsonObject.getInt("level"))
            webview.callHandler(jumpJsonObject.getString("callBack"))
            jumpDialog.dismiss()
        }
    }

    private object NormalAdDismissListener : () -> Unit {
        /**
         * Installed as the normal ad dialog's close callback, so closing it calls its showAd().
         */
        override fun invoke() = normalAdDialog.showAd()
    }

    /** Hands the page's callback name the dialog's result and closes the dialog. */
    private open class NormalAdCallback(private val webview: WVJBWebView, private val name: String) : (Int) -> Unit {
        /**
         * Forwards the dialog's integer result to the page under the name captured when the dialog
         * was set up.
         */
        override fun invoke(result: Int) {
            webview.callHandler(name, result)
            if (normalAdDialog.isAdded) normalAdDialog.dismiss()
        }
    }

    private class NormalAdCloseCallback(webview: WVJBWebView, name: String) : NormalAdCallback(webview, name)

    private class NormalAdVideoCallback(
        private val type: Int,
        private val webview: WVJBWebView,
        private val name: String,
        private val model: GameViewModel?
    ) : () -> Unit {
        /**
         * Types 3 and 5 show the dialog's ad. Type 6 passes 6 to the page's callback and asks the
         * view model for share QR code data, which the shareQrcodeData observer then receives. Any
         * other type does nothing.
         */
        override fun invoke() {
            when (type) {
                3, 5 -> normalAdDialog.showAd()
                6 -> {
                    webview.callHandler(name, type)
                    model?.loadShareQrcode()
                }
            }
        }
    }

    private class SignInCallback(private val day: Int) : () -> Unit {
        /**
         * Sets the day on the check-in dialog from the page's type, and sends the "pd_c" report.
         */
        override fun invoke() {
            checkInDialog.setDay(day)
            BDReportHelper.reportMakeMoney("pd_c")
        }
    }

    private class SignInCloseCallback(private val webview: WVJBWebView) : () -> Unit {
        override fun invoke() {
            // Closes the dialog before notifying the page through the fixed
            // "signInVideoAdCallback" name.
            if (checkInDialog.isAdded) checkInDialog.dismiss()
            webview.callHandler("signInVideoAdCallback")
        }
    }

    /** The page's screen image: nothing to do on this side. */
    private object SetScreenImageHandler : WVJBWebView.WVJBHandler<Any?, Any?> {
        override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        }
    }
}
