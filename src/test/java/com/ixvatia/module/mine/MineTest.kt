package com.ixvatia.module.mine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.auth.AppTokenStore
import app.auth.H5Urls
import app.fragment.router.FragmentRouter
import app.util.NotificationChecker
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixvatia.module.mine.component.SecretsActivity
import com.ixvatia.module.mine.component.SendFeedBackFragment
import com.lzy.imagepicker.ui.ImageGridActivity
import com.ys.peaswalk.wxapi.WXPayEntryActivity
import com.zm.base.Kue
import com.zm.module.walk.ui.vip.VipFragment
import configs.Constants
import configs.files
import configs.getPreferences
import host.AppHost
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.io.File
import java.time.Duration

/** The mine area from the start: the 我的 tab and the pages it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun start() {
        // each test is a fresh install: the app's settings file object outlives a test in this JVM
        Kue.kue.files().edit().clear().commit()
        activity = AppHost.launch() as FragmentActivity
        assertTrue("home", AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" })
    }

    @After
    fun close() = AppHost.close()

    /** The page on top: the last visible page fragment. */
    private fun top(): Fragment = activity.supportFragmentManager.fragments.last { it.isVisible && it !is DialogFragment }

    private fun <T : View> find(id: Int): T? = top().view?.findViewById<T>(id)?.takeIf { it.isShown }

    private fun text(id: Int): String = find<TextView>(id)?.text?.toString() ?: ""

    private fun waitFor(what: String, done: () -> Boolean) = assertTrue(what, AppHost.runUntil(done = done))

    /** A tap, some time after the last page change (the router ignores taps within 500 ms of one). */
    private fun tap(id: Int) {
        FragmentRouter.lastNavigateTime = 0
        find<View>(id)!!.performClick()
        AppHost.runUntil { true }
    }

    private fun type(id: Int, text: String) = find<EditText>(id)!!.setText(text)

    private fun lastToast(): String = ShadowToast.getLatestToast()?.let {
        ShadowToast.getTextOfLatestToast() ?: it.view?.findViewById<TextView>(com.agile.frame.utils.R.id.toast_text)?.text?.toString()
    } ?: ""

    private fun openMineTab() {
        FragmentRouter.lastNavigateTime = 0
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        nav.selectedItemId = (0 until nav.menu.size()).map { nav.menu.getItem(it) }.first { it.title == "我的" }.itemId
        waitFor("mine tab") { text(R.id.txt_username).isNotEmpty() }
    }

    /** The user the server knows by the app's token (common/user). */
    private fun serverUser(): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + "common/user")
            .header("Authorization", AppTokenStore.getAuthorization(activity))
            .post(RequestBody.create(null, "{}")).build()
        OkHttpClient().newCall(request).execute().use {
            return JsonParser.parseString(it.body()!!.string()).asJsonObject.getAsJsonObject("data")
        }
    }

    /** From the mine tab through the login page to the phone login page. */
    private fun openPhoneLogin() {
        tap(R.id.btn_login)
        waitFor("login page") { find<View>(R.id.login_by_wx) != null }
        find<CheckBox>(R.id.user_cb)!!.isChecked = true
        tap(R.id.button_login)
        waitFor("phone login page") { find<View>(R.id.et_input_phone) != null }
    }

    private fun loginByPhone(phone: String) {
        openMineTab()
        openPhoneLogin()
        type(R.id.et_input_phone, phone)
        tap(R.id.button_send_code)
        waitFor("code sent") { server.lastCode(phone) != null }
        type(R.id.et_input_safe, server.lastCode(phone))
        tap(R.id.button_login)
        waitFor("back on the mine tab as the phone user") { text(R.id.txt_username) == "用户" + phone.takeLast(4) }
    }

    private fun openSettings() {
        tap(R.id.mine_msg)
        waitFor("settings") { find<View>(R.id.app_version) != null }
    }

    @Test
    fun theMineTabShowsTheGuestTheServerIssued() {
        openMineTab()
        val guest = serverUser()["nick_name"].asString
        assertTrue(guest.startsWith("游客"))
        assertEquals(guest, text(R.id.txt_username))
        assertEquals("登录/注册", text(R.id.btn_login))
        // coins from the server (ciCommon/ci/info), and the mine ad of a non-VIP user
        waitFor("coins") { text(R.id.txt_current_money) == "0.0" }
        assertEquals(1, find<ViewGroup>(R.id.frame_ad)!!.childCount)
        tap(R.id.clVip)
        waitFor("the VIP page from the mine tab") { top() is VipFragment }
        assertEquals(1, (top() as VipFragment).comeFrom)
    }

    @Test
    fun phoneLoginRefusesAWrongCodeAndSignsInWithTheRightOne() {
        openMineTab()
        tap(R.id.btn_login)
        tap(R.id.login_by_wx)
        assertEquals("请先勾选同意用户协议和隐私政策", lastToast())
        find<CheckBox>(R.id.user_cb)!!.isChecked = true
        tap(R.id.login_by_wx)
        assertEquals("您还未安装微信客户端", lastToast())
        tap(R.id.button_login)
        waitFor("phone login page") { text(R.id.text_title) == "手机登录" }

        val phone = "13800138001"
        type(R.id.et_input_phone, phone)
        tap(R.id.button_send_code)
        waitFor("code sent") { server.lastCode(phone) != null }
        // the send button counts 60 s down, then offers a new code
        assertTrue(text(R.id.button_send_code).startsWith("重发("))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(activity.getString(R.string.send_safe_code), text(R.id.button_send_code))
        type(R.id.et_input_safe, if (server.lastCode(phone) == "0000") "1111" else "0000")
        tap(R.id.button_login)
        waitFor("refused") { lastToast() == "登录失败，验证码错误" }

        type(R.id.et_input_safe, server.lastCode(phone))
        tap(R.id.button_login)
        waitFor("the mine tab shows the phone user") { text(R.id.txt_username) == "用户8001" }
        assertEquals(phone, serverUser()["phone"].asString)
        assertNull(find<View>(R.id.btn_login))
    }

    @Test
    fun codeLengthsAreCheckedBeforeTheServerIsAsked() {
        openMineTab()
        openPhoneLogin()
        type(R.id.et_input_phone, "1380013800")
        tap(R.id.button_send_code)
        assertEquals(activity.getString(R.string.phone_number_error), lastToast())
        assertNull(server.lastCode("1380013800"))
        type(R.id.et_input_phone, "13800138002")
        type(R.id.et_input_safe, "123")
        tap(R.id.button_login)
        assertEquals(activity.getString(R.string.safe_code_error), lastToast())
        assertEquals(View.GONE, top().requireView().findViewById<View>(R.id.progressbar_loading).visibility)
    }

    @Test
    fun myCentreListsThePhoneUsersRows() {
        loginByPhone("13800138003")
        tap(R.id.image_head_image)
        waitFor("my centre") { AppHost.screenTexts(activity).contains("我的邀请码") }
        val user = serverUser()
        val screen = AppHost.screenTexts(activity)
        assertTrue(screen.toString(), screen.containsAll(listOf("用户名", user["nick_name"].asString, user["invitation_code"].asString, "手机号", "已绑定", "微信", "未绑定")))
    }

    @Test
    fun settingsSwitchesAreReadOffByTheirReaders() {
        openMineTab()
        openSettings()
        waitFor("the server's contact") { text(R.id.qq_text) == "QQ: 800800800" }
        assertTrue(text(R.id.number_cache).isNotEmpty())
        assertEquals("登录/注册", text(R.id.btn_login))
        assertNull(find<View>(R.id.btn_log_off))

        val push = find<Switch>(R.id.checkIn_notification_switch)!!
        assertTrue(push.isChecked)
        push.performClick()
        assertFalse(NotificationChecker.isNotificationSwitchOn())
        find<Switch>(R.id.ring_switch)!!.performClick()
        assertFalse(getPreferences(Kue.kue).getBoolean("ring_open", true))

        tap(R.id.clear_cache)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("cache cleared") { lastToast() == "缓存清理完成" }
        assertEquals("0.00 KB", text(R.id.number_cache))

        repeat(21) { tap(R.id.app_version) }
        assertTrue(lastToast().contains("udi:" + Constants.getUdi()))
    }

    @Test
    fun logoutReturnsToAGuest() {
        loginByPhone("13800138004")
        openSettings()
        assertEquals("退出登录", text(R.id.btn_login))
        tap(R.id.btn_login)
        waitFor("back on the mine tab as a guest") { text(R.id.txt_username).startsWith("游客") }
        assertEquals("退出登录成功", lastToast())
        assertEquals(text(R.id.txt_username), serverUser()["nick_name"].asString)
        assertEquals("登录/注册", text(R.id.btn_login))
    }

    @Test
    fun deletingTheAccountAnswersWithANewGuest() {
        openMineTab()
        val firstGuest = text(R.id.txt_username)
        loginByPhone("13800138005")
        openSettings()
        tap(R.id.btn_log_off)
        val confirm = activity.supportFragmentManager.findFragmentByTag("showDelete") as DialogFragment
        confirm.requireView().findViewById<View>(R.id.tvKnow).performClick()
        waitFor("back on the mine tab as a new guest") { text(R.id.txt_username).startsWith("游客") }
        assertEquals("账号已注销", lastToast())
        assertNotEquals(firstGuest, text(R.id.txt_username))
        assertEquals("", serverUser()["phone"].asString)
    }

    @Test
    fun aboutAndTheAgreementPageOpen() {
        openMineTab()
        openSettings()
        tap(R.id.about_us)
        waitFor("about") { text(R.id.text_version) == Constants.versionName }
        tap(R.id.text_user_agreement)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitFor("the agreement page starts") { app.peekNextStartedActivity() != null }
        val started = app.nextStartedActivity
        assertEquals(SecretsActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(SecretsActivity::class.java, started).setup().get()
        assertEquals(H5Urls.getUserAgreementUrl(), shadowOf(page.findViewById<WebView>(R.id.contentView)).lastLoadedUrl)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aFeedbackWithTextAndAPictureIsStoredAndListed() {
        openMineTab()
        // as an H5 page's pushUri opens it, some time after the tab showed
        FragmentRouter.lastNavigateTime = 0
        FragmentRouter.openUri("/module_mine/feedback")
        waitFor("feedback list") { find<View>(R.id.img_edit) != null }
        tap(R.id.img_edit)
        waitFor("feedback form") { find<View>(R.id.name_send) != null }
        tap(R.id.image)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.choose_photo).performClick()

        // the picker: the user chooses a picture in the system's picker
        val toPicker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ImageGridActivity::class.java.name, toPicker.component!!.className)
        val picker = Robolectric.buildActivity(ImageGridActivity::class.java, toPicker).setup().get()
        val picture = File(activity.cacheDir, "chosen.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 1, 2, 3)) }
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        assertTrue(picker.isFinishing)
        shadowOf(activity).receiveResult(toPicker, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val form = top() as SendFeedBackFragment
        waitFor("picture uploaded") { form.imgUrl.isNotEmpty() }

        type(R.id.content, "播放时偶尔卡顿")
        tap(R.id.name_send)
        waitFor("sent") { top() !is SendFeedBackFragment }
        FragmentRouter.lastNavigateTime = 0
        FragmentRouter.openUri("/module_mine/feedback")
        waitFor("listed") { AppHost.screenTexts(activity).contains("播放时偶尔卡顿") }
        assertTrue(find<View>(R.id.user_image)!!.isShown)
        val stored = OkHttpClient().newCall(Request.Builder().url(form.imgUrl).build()).execute().use { it.body()!!.bytes() }
        assertTrue(stored.contentEquals(picture.readBytes()))
    }

    @Test
    fun theVipPagesPayEndsInTheFailedState() {
        openMineTab()
        tap(R.id.clVip)
        waitFor("VIP page") { top() is VipFragment }
        val vip = top() as VipFragment
        // the page calls the app's doPay through the bridge
        vip.webView!!.call("doPay", """{"data":{"order_type":1,"order_type_id":1,"title_body":"VIP","from":"1","price":"9.9","pay_way":3}}""")
        waitFor("the server refused the order") { lastToast() == "支付暂未开通" }
        val dialog = vip.childFragmentManager.findFragmentByTag("pay") as DialogFragment
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(com.lp.yanlanyuny.R.id.pay_fail_group).visibility)
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get().isFinishing)
    }

    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppHost.startServer()
        }
    }
}
