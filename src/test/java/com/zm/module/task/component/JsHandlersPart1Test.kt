/*
 * Calls the app's JavaScript bridge handlers on the task tab's page as the page side would, and
 * checks each answer and side effect. taskPage launches the app, waits for home and opens the task
 * tab; call hands a bridge message with a fresh callback id to the page's WVJBInterface, then
 * polls the last evaluated script for a response carrying that id. Tests cover stored values,
 * device info and the clipboard, routing and login, deep links, calendar reminders through an
 * in-memory calendar provider, event reporting, a download with accessibility-driven install, and
 * the dialogs the dialog pool shows. AppHost's server is started once for the class.
 */
package com.zm.module.task.component

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.Context
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.auth.AppTokenStore
import app.fragment.router.FragmentRouter
import com.zm.base.BaseApplication
import component.CheckInDialog
import component.ExchangeDialog
import component.NewUserDialog
import configs.Constants
import host.AppHost
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAccessibilityNodeInfo
import org.robolectric.shadows.ShadowLog
import utils.download.install.AutoInstallService
import wendu.webviewjavascriptbridge.WVJBWebView
import java.time.Duration
import java.util.Calendar

/**
 * The task tab's page, opened from home, calling the app's handlers of navigation, login, storage, device,
 * reminders, reports, downloads and dialogs the way the page's half of the bridge sends them.
 */
@RunWith(RobolectricTestRunner::class)
class JsHandlersPart1Test {

    /**
     * Set by taskPage, so each test calls it before anything reads activity.
     */
    private lateinit var activity: Activity
    /**
     * Incremented on every call, so each message has its own callback id and an earlier response
     * can't pass for the current one.
     */
    private var nextId = 0

    private fun taskPage(): WVJBWebView {
        activity = AppHost.launch()
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" })
        return TaskTab.open(activity).also(TaskTab::pageLoaded)
    }

    /** Sends [handler] with [data] from the page, and gives the app's answer (null if none came). */
    private fun call(page: WVJBWebView, handler: String, data: String = "null"): Any? {
        // With nextId at 0 the first id is "cb_1_1", the next "cb_2_1".
        val id = "cb_${++nextId}_1"
        (shadowOf(page).getJavascriptInterface("WVJBInterface") as WVJBWebView.WVJBInterface)
            .notice("""{"handlerName":"$handler","data":$data,"callbackId":"$id"}""")
        var answer: Any? = null
        // Polling gives up after five seconds; with no matching response answer stays null and the
        // caller's assertion fails.
        AppHost.runUntil(Duration.ofSeconds(5)) {
            // Only the last evaluated script is visible, so a later script hides an earlier
            // response; each poll reads it again.
            val js = shadowOf(page).lastEvaluatedJavascript ?: ""
            // Group 1 is the JSON message between _handleMessageFromJava( and the closing );.
            val json = Regex("""_handleMessageFromJava\((.*)\);""").find(js)?.groupValues?.get(1)
            // A response counts only if its responseId is this call's id; responseData keeps its
            // JSON type, so answers may be the string "1", the number 1 or a boolean.
            if (json != null && JSONObject(json).optString("responseId") == id) answer = JSONObject(json).get("responseData")
            answer != null
        }
        return answer
    }

    /**
     * Every fragment followed by its children, depth first, so a dialog hosted by a nested
     * fragment is found too.
     */
    private fun dialogs(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + dialogs(it.childFragmentManager) }

    /** The dialog of [type] once the dialog pool shows it: it polls each second for the one before to be gone. */
    private fun shown(type: Class<out DialogFragment>): DialogFragment? {
        var found: DialogFragment? = null
        AppHost.runUntil(Duration.ofSeconds(10)) {
            // Advancing the paused main looper's clock 250 ms per poll lets timed work, such as
            // the pool's per-second check, actually run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            // Only a dialog still added counts, so one already dismissed is skipped.
            found = dialogs((activity as FragmentActivity).supportFragmentManager)
                .firstOrNull { type.isInstance(it) && it.isAdded } as DialogFragment?
            found != null
        }
        return found
    }

    @Test
    fun setValueIsReadBackByValueGetAndTypedKeysReadTheirType() {
        val page = taskPage()
        // setValue answers "1", and valueGet reads the same key back as a string.
        assertEquals("1", call(page, "setValue", """{"key":"guide_step","value":"3"}"""))
        assertEquals("3", call(page, "valueGet", """{"key":"guide_step"}"""))
        // a key the app keeps as a number is read with its type's suffix, the suffix off
        configs.kuePrefs(com.zm.base.Kue.kue).edit().putInt("walk_days", 12).apply()
        // "walk_days_int" reads the int key walk_days: the suffix names the type and is dropped
        // from the key.
        assertEquals("12", call(page, "valueGet", """{"key":"walk_days_int"}"""))
        // a key never set answers -1; SAVE_TOKEN answers the session's token
        assertEquals("-1", call(page, "valueGet", """{"key":"never_set"}"""))
        assertEquals(AppTokenStore.getToken(BaseApplication.app), call(page, "valueGet", """{"key":"SAVE_TOKEN"}"""))
    }

    @Test
    fun equipmentInformationCarriesTheIdsTheAppSendsAndCopyTextFillsTheClipboard() {
        val page = taskPage()
        // The handler answers a JSON string, parsed here to check each field.
        val info = JSONObject(call(page, "getEquipmentInformation") as String)
        assertEquals("android", info.getString("platform"))
        assertEquals(Constants.getUdi(), info.getString("udi"))
        // A non-empty udi keeps the equality above from passing on two empty values.
        assertTrue(info.getString("udi").isNotEmpty())
        assertEquals(AppTokenStore.getToken(BaseApplication.app), info.getString("token"))

        // copyText answers "1" and puts the text in the clipboard's first item.
        assertEquals("1", call(page, "copyText", """{"text":"INVITE42"}"""))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("INVITE42", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun pushUriOpensItsRouteAndCheckLoginForLoginSendsAGuestToLogin() {
        val page = taskPage()
        // Resetting lastNavigateTime keeps the router's debounce from dropping a navigation that
        // follows the launch so closely.
        FragmentRouter.lastNavigateTime = 0
        // The inner url is percent-encoded so it stays a single query parameter of the route.
        call(page, "pushUri", """{"url":"/module_task/page?url=https%3A%2F%2Fweb.host-a.example%2Frule"}""")
        assertTrue(AppHost.runUntil { FragmentRouter.getTopBaseFragment() is WebViewPageFragment })

        // a guest is not logged in: the page is told no, and the login page opens
        FragmentRouter.lastNavigateTime = 0
        // The answer is the boolean false, not a string, and the earlier navigation's time was
        // reset just before so the login route can open.
        assertEquals(false, call(page, "checkLoginForLogin", """{"from":"task"}"""))
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/module_mine/login" })
    }

    @Test
    fun jumpWebViewOpensADeepLinkInTheAppThatTakesItAndLeavesAWebLinkAlone() {
        val page = taskPage()
        // The handler starts activities from the router's context, so resolve info and started
        // intents are read there.
        val host = FragmentRouter.context!!
        for (url in listOf("https://web.host-a.example/app", "game://web.host-a.example/level")) {
            // Both the https link and the custom-scheme link resolve to an outside activity, so
            // resolving alone can't explain a different outcome.
            shadowOf(host.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.game"; name = "Open" } })
        }
        // Clears earlier starts so the next read sees only what jumpWebView does.
        shadowOf(host).clearNextStartedActivities()
        assertEquals("1", call(page, "jumpWebView", """{"url":"https://web.host-a.example/app"}"""))
        // The https link answers "1" yet starts nothing, even though an app takes it.
        assertEquals(null, shadowOf(host).nextStartedActivity)
        assertEquals("1", call(page, "jumpWebView", """{"url":"game://web.host-a.example/level"}"""))
        // The custom-scheme link is started with the url as the intent's data.
        assertEquals("game://web.host-a.example/level", shadowOf(host).nextStartedActivity.dataString)
    }

    /** The device's calendar provider: rows per table, a selection of one column's equality. */
    class CalendarProvider : ContentProvider() {
        /**
         * Rows are kept per table, keyed by the first path segment of the uri, so events and
         * reminders stay apart.
         */
        val tables = mutableMapOf<String, MutableList<ContentValues>>()
        /**
         * getOrPut creates an empty table on first use, so a query on an unseen table gives no
         * rows rather than an error.
         */
        private fun rows(uri: Uri) = tables.getOrPut(uri.pathSegments[0]) { mutableListOf() }
        /**
         * Only a selection of the form "column = ?" is understood: the text before " =" names the
         * column, compared with the first argument; a null selection matches every row.
         */
        private fun matches(row: ContentValues, selection: String?, args: Array<out String>?) =
            selection == null || row.getAsString(selection.substringBefore(" =").trim()) == args!![0]
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // The id is the table's size plus one, so ids can repeat after a delete: rows 1 and 2,
            // delete row 1, and the next insert gets 2 again.
            val row = ContentValues(values).apply { put("_id", rows(uri).size + 1L) }
            rows(uri).add(row)
            // The new row's uri is the table's uri with its id appended, which is how the caller
            // learns the id.
            return ContentUris.withAppendedId(Uri.parse("content://${uri.authority}/${uri.pathSegments[0]}"), row.getAsLong("_id"))
        }
        /**
         * The cursor has only an _id column, one row per matching row.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(arrayOf("_id")).apply { rows(uri).filter { matches(it, selection, args) }.forEach { addRow(arrayOf(it.getAsLong("_id"))) } }
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
            val gone = rows(uri).filter { matches(it, selection, args) }
            rows(uri).removeAll(gone)
            return gone.size
        }
        /**
         * Updates change nothing and report zero rows.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun taskNotifyWritesTheWeeksSignInRemindersIntoTheCalendar() {
        // Registered under the calendar authority, so the handler's CalendarContract calls reach
        // this in-memory provider.
        val calendar = Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        val page = taskPage()
        // Both calendar permissions are granted first, so the handler writes without asking.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        assertEquals("1", call(page, "taskNotify"))
        // a second call clears the reminders the first one wrote before it writes them again
        assertEquals("1", call(page, "taskNotify"))
        // Each event's DTSTART becomes a Calendar in the default zone to read its day and time;
        // without the clearing, two calls would leave 16 rows here instead of 8.
        val times = calendar.tables["events"]!!.map {
            Calendar.getInstance().apply { timeInMillis = it.getAsLong(CalendarContract.Events.DTSTART) }
        }
        // 08:30 on each of the seven days from today, and 15:30 today, each with a reminder
        assertEquals(8, times.size)
        // Seven 08:30 events, one per day from today, in order; with 8 rows in all, exactly one
        // event is left for the afternoon.
        assertEquals((0..6).map { Calendar.getInstance().apply { add(Calendar.DATE, it) }.get(Calendar.DAY_OF_YEAR) },
            times.filter { it.get(Calendar.HOUR_OF_DAY) == 8 && it.get(Calendar.MINUTE) == 30 }.map { it.get(Calendar.DAY_OF_YEAR) })
        // The single 15:30 event falls on today.
        assertEquals(listOf(Calendar.getInstance().get(Calendar.DAY_OF_YEAR)),
            times.filter { it.get(Calendar.HOUR_OF_DAY) == 15 && it.get(Calendar.MINUTE) == 30 }.map { it.get(Calendar.DAY_OF_YEAR) })
    }

    /**
     * ShadowWindowQuery applies to this test only, so the service's search for the install button
     * looks among the root node's children.
     */
    @Test
    @Config(shadows = [ShadowWindowQuery::class])
    fun bigDataOnEventReachesTheReporterAndDownloadApkStartsTheDownload() {
        val page = taskPage()
        // kv_value "day,3" is split at the comma into the params list the reporter logs.
        call(page, "bigDataOnEvent", """{"en":"task","en_sub":"sign_click","kv_value":"day,3"}""")
        assertTrue(ShadowLog.getLogsForTag("BigDataReporter")
            .any { it.msg == "event en=task sub_en=sign_click params=[day, 3]" })

        // The url carries the package as a query parameter; exactly one enqueued request shows the
        // download started.
        call(page, "downloadAPK", """{"url":"https://web.host-a.example/game.apk?type=1&package=com.example.game","id":7}""")
        val downloads = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        assertTrue(AppHost.runUntil { shadowOf(downloads).requestCount == 1 })

        // the auto-install service presses install in the installer that the finished download opens, and in no other
        val service = Robolectric.setupService(AutoInstallService::class.java)
        /** Brings up a window of [pkg] with an install button, and gives the button. */
        fun show(pkg: String) = AccessibilityNodeInfo.obtain().apply { text = "安装"; isEnabled = true; isClickable = true }.also {
            // The root node carries the package name and has the install button as its one child,
            // and a window-state event makes the service look at it.
            shadowOf(service).setRootInActiveWindow(AccessibilityNodeInfo.obtain().apply { packageName = pkg; shadowOf(this).addChild(it) })
            service.onAccessibilityEvent(AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED))
        }
        // Before any download has finished, the installer's button is left alone.
        assertTrue(shadowOf(show("com.android.packageinstaller")).performedActions.isEmpty())
        // The id of the one queued request, read from DownloadManager's cursor.
        val id = downloads.query(DownloadManager.Query()).use { it.moveToFirst(); it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)) }
        // Marked successful before the broadcast, so the completion handling finds a finished
        // download.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL)
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(Looper.getMainLooper()).idle()
        // Now the installer window's button gets exactly one click.
        assertEquals(listOf(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(show("com.android.packageinstaller")).performedActions)
        // A window of the app's own package comes up in between.
        show(activity.packageName)
        // After that, a new installer window gets no click.
        assertTrue(shadowOf(show("com.android.packageinstaller")).performedActions.isEmpty())
    }

    @Test
    fun signInShowDialogShowDialogAndShowNewComerDialogOpenTheirDialogs() {
        val page = taskPage()
        // signInShowDialog answers the string "1"; each dialog is dismissed so the pool can show
        // the next.
        assertEquals("1", call(page, "signInShowDialog", """{"coin":20,"type":1}"""))
        shown(CheckInDialog::class.java)!!.dismissAllowingStateLoss()
        // showDialog answers the number 1, not a string.
        assertEquals(1, call(page, "showDialog", """{"coin":50,"type":2,"buttonText":"领取"}"""))
        shown(ExchangeDialog::class.java)!!.dismissAllowingStateLoss()
        assertEquals("1", call(page, "showNewComerDialog"))
        assertTrue(shown(NewUserDialog::class.java) != null)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once for the class, since every test launches the app against it.
            AppHost.startServer()
        }
    }
}

/** A window's query of its nodes by text, which the host leaves to the system: here it looks among the children. */
@Implements(AccessibilityNodeInfo::class)
class ShadowWindowQuery : ShadowAccessibilityNodeInfo() {
    @RealObject
    private lateinit var node: AccessibilityNodeInfo

    /**
     * Searches direct children only, by substring of their text; deeper nodes and nodes without
     * text are never returned.
     */
    @Implementation
    protected fun findAccessibilityNodeInfosByText(text: String): List<AccessibilityNodeInfo> =
        (0 until node.childCount).map(node::getChild).filter { it.text?.contains(text) == true }
}
