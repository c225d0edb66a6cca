/*
 * Settings screen routed at /module_mine/setting. It loads stored preferences into switches, wires
 * the navigation rows, shows and clears the cache size, and drives login, logout and account
 * deletion through a UserInfoViewModel scoped to the activity. onCreateView only inflates the
 * layout; all binding happens once in initWidget, when the base fragment reports first visibility,
 * and it relies on requireView succeeding at that point. Logout and deletion results return
 * through userInfoEvent; when acted on, they pop the screen and raise refreshFlags. One tap
 * counter is shared by the version row and the contact row and unlocks a diagnostic toast and
 * debug tools.
 */
package com.ixvatia.module.mine.component

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixvatia.module.mine.R
import com.ixvatia.module.mine.viewmodel.UserInfoViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.base.BaseActivity
import com.zm.base.BaseFragment
import com.zm.base.Kue
import com.zm.base.ext.visible
import app.mine.mapper.CacheUtils
import com.common.core.util.DevTools
import app.util3.KvStore
import component.LogoutBeforeDialog
import configs.Constants
import configs.files
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber
import app.auth.H5Urls

@Route(path = "/module_mine/setting")
class SysSettingFragment : BaseFragment() {

    /**
     * Incremented only by the version row. The contact row reads and resets it too, so each hidden
     * gesture depends on taps counted for the other.
     */
    private var clickCount = 0

    /**
     * Assigned in initWidget from the activity's ViewModelProvider, so other screens hosted by
     * that activity see the same instance. Reading it before then throws.
     */
    lateinit var viewModel: UserInfoViewModel

    private fun showLogoutDialog() {
        // runCatching swallows any exception thrown while dismissing or showing, so a failed show
        // leaves no dialog and reports no error.
        runCatching {
            // A dialog still added from an earlier tap is dismissed first, so the same instance
            // can be shown again under the "showDelete" tag.
            if (logoutDialog.isAdded) {
                logoutDialog.dismissDialog()
            }
            logoutDialog.showDialog(BaseActivity.activity.supportFragmentManager, "showDelete")
        }
    }

    /**
     * Built once as the fragment is constructed. Its delete callback reads viewModel only when
     * invoked, and the button that opens it gets its listener only after initWidget has assigned
     * viewModel.
     */
    private val logoutDialog = LogoutBeforeDialog.newInstance().apply {
        setTipsText("账号注销后，此账号的全部数据信息将被彻底删除且不可恢复，确认要注销吗?")
        setDeleteCallback {
            // The outcome of resetting the phone binding arrives later through userInfoEvent,
            // where isDelete selects the "account deleted" toast.
            this@SysSettingFragment.viewModel.resetPhoneBinding()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only inflates here; widgets are bound later in initWidget, on first visibility.
        return inflater.inflate(R.layout.fragment_system_setting, container, false)
    }

    /**
     * 检查当前渠道或审核状态是否允许执行代码块
     * @param block 需要执行的代码块
     */
    private fun runWhenAllowed(block: () -> Unit) {
        // Runs block when the channel contains yrts or qsct in any letter case, or whenever audit
        // mode is off. For example, channel "YRTS_2" runs it even in audit mode, while any other
        // channel in audit mode skips it.
        val chan = Constants.channel
        if (chan.contains("yrts", ignoreCase = true) ||
            chan.contains("qsct", ignoreCase = true) ||
            !Constants.isAuditMode()) {
            block()
        }
    }

    /**
     * 初始化缓存相关设置
     */
    private fun setupCacheSection() {
        // 设置缓存大小显示（后台计算，主线程显示）
        GlobalScope.launch {
            // The size is computed on GlobalScope's default dispatcher, off the main thread, and
            // then posted to Main for display.
            val cacheSize = CacheUtils.getFormattedSize(BaseActivity.activity.cacheDir)
            GlobalScope.launch(Dispatchers.Main) {
                // view is null if the fragment's view is gone by the time the size is ready; the
                // update is then skipped.
                view?.findViewById<TextView>(R.id.number_cache)?.text = cacheSize
            }
        }

        // 设置清理缓存点击事件
        requireView().findViewById<ConstraintLayout>(R.id.clear_cache).setOnClickListener {
            AlertDialog.Builder(BaseActivity.activity).apply {
                setPositiveButton("确认") { _, _ ->
                    view?.findViewById<ProgressBar>(R.id.progressbar_loading)?.visibility = View.VISIBLE
                    // The spinner is shown before the background clear starts and hidden on Main
                    // once the clear returns.
                    GlobalScope.launch {
                        CacheUtils.clearCache(BaseActivity.activity)

                        GlobalScope.launch(Dispatchers.Main) {
                            view?.findViewById<ProgressBar>(R.id.progressbar_loading)?.visibility = View.GONE
                            // The label is set to the literal "0.00 KB" instead of measuring the
                            // cache again after clearing.
                            view?.findViewById<TextView>(R.id.number_cache)?.text = "0.00 KB"
                            toast("缓存清理完成")
                        }
                    }
                }
                // Cancel passes a null listener, so it only closes the dialog.
                setNegativeButton("取消", null)
                setTitle("确定要删除所有缓存？")
                show()
            }
        }
    }

    /**
     * 更新登录按钮状态
     */
    private fun updateLoginButton() {
        // When logged out, the button routes to login and the delete-account button is hidden.
        // When logged in, the button logs out and the delete button opens the confirmation dialog.
        if (Constants.isNotLogin()) {
            // 未登录状态
            requireView().findViewById<TextView>(R.id.btn_login).apply {
                text = "登录/注册"
                setOnClickListener {
                    navigator.navigate("/module_mine/login")
                }
            }
            requireView().findViewById<TextView>(R.id.btn_log_off).visibility = View.GONE
        } else {
            // 已登录状态
            requireView().findViewById<TextView>(R.id.btn_login).apply {
                text = "退出登录"
                setOnClickListener {
                    // The logout result comes back through userInfoEvent, observed in initWidget.
                    viewModel.logout()
                }
            }
            requireView().findViewById<TextView>(R.id.btn_log_off).apply {
                visibility = View.VISIBLE
                setOnClickListener { showLogoutDialog() }
            }
        }
    }

    private fun initWidget() {
        requireView().findViewById<TextView>(R.id.name_toolbar).text = "设置"
        requireView().findViewById<TextView>(R.id.app_version_name).text = Constants.versionName
        requireView().findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            navigator.back()
        }

        //长按复制QQ号
        requireView().findViewById<TextView>(R.id.qq_text).setOnLongClickListener {
            // Copies the label's current text, labelled with the app name.
            val cm = BaseActivity.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText(Constants.appName, requireView().findViewById<TextView>(R.id.qq_text).text))
            toast("复制QQ号成功")
            // Returning false leaves the long click unconsumed, so other long-click handling on
            // the view can still run.
            false
        }

        // This must run before any listener that uses viewModel can fire, including the delete
        // dialog's callback.
        viewModel = ViewModelProvider(BaseActivity.activity).get(UserInfoViewModel::class.java)
        // After the request, the QQ label is replaced on each emission, delivered only while this
        // fragment is at least started.
        viewModel.loadContractQq()
        viewModel.getContractQqLiveData().observe(this) {
            requireView().findViewById<TextView>(R.id.qq_text).text = it
        }
        //退出登录
        viewModel.userInfoEvent.observe(this) {
            // Values delivered while this screen is not resumed are ignored, and so are failures
            // (the channel also carries the login pages' results). A logout or deletion result is
            // acted on only while the screen is in front.
            if (this.lifecycle.currentState != Lifecycle.State.RESUMED || it.errorCode != 0)
                return@observe
            // member 0 without a pending phone binding is taken as signed out, so the screen
            // closes. Any other successful result puts the login button back into its logout form.
            if (it.member == 0 && !it.need_bind_phone) {
                if (it.isDelete) {
                    toast("账号已注销")
                } else {
                    toast("退出登录成功")
                }
                navigator.back()
                // Raises refreshFlags in the background after popping back; edit's default apply
                // makes the write asynchronous.
                GlobalScope.launch {
                    Kue.kue.files().edit {
                        putBoolean("refreshFlags", true)
                    }
                }
            } else {
                requireView().findViewById<TextView>(R.id.btn_login).apply {
                    text = "退出登录"
                    setOnClickListener {
                        viewModel.logout()
                    }
                }
            }
        }

        // Each switch's initial state is set before its listener is attached, so loading it writes
        // nothing and reports nothing. The defaults are on, as the readers of these keys take them.
        requireView().findViewById<Switch>(R.id.checkIn_notification_switch).isChecked = Kue.kue.files().getBoolean("push_open", true)
        requireView().findViewById<Switch>(R.id.checkIn_notification_switch).setOnCheckedChangeListener(PushSwitchListener)

        requireView().findViewById<Switch>(R.id.vibrate_switch).isChecked = Kue.kue.files().getBoolean("vibrate_open", true)
        // Turning vibrate on writes true only once VIBRATE is granted, requesting it if needed.
        // Turning it off writes false at once without touching permissions.
        requireView().findViewById<Switch>(R.id.vibrate_switch).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                (activity as? FragmentActivity)?.let { activity ->
                    val rxPermissions = RxPermissions(activity)
                    // Only permissions not yet granted are requested. With this single entry, the
                    // request list is either empty, so true is written directly, or holds just
                    // VIBRATE.
                    val permissions = arrayOf(
                        Manifest.permission.VIBRATE
                    )

                    // 检查权限状态
                    val permissionsToRequest = permissions.filter {
                        !rxPermissions.isGranted(it)
                    }

                    if (permissionsToRequest.isEmpty()) {
                        // 所有权限已获得
                        Timber.tag("Permissions").d("requestPermission onSuccess")
                        Timber.e("requestPermission onSuccess")
                        Kue.kue.files().edit {
                            putBoolean("vibrate_open", true)
                        }
                    } else {
                        // 请求权限
                        rxPermissions.requestEach(*permissionsToRequest.toTypedArray())
                            .buffer(permissions.size) // 总权限数量
                            .subscribeBy (
                                onNext = onNext@{ permissionList ->
                                    for (permission in permissionList) {
                                        // buffer(permissions.size) delivers the results as one
                                        // list. The first denied entry writes false and returns,
                                        // whether or not a rationale may still be shown; the two
                                        // branches differ only in what they log. true is written
                                        // only when no entry was denied.
                                        if (!permission.granted) {
                                            if (permission.shouldShowRequestPermissionRationale) {
                                                // 权限拒绝（但未勾选"不再询问"）
                                                listOf(permission.name).forEach {
                                                    Timber.e("requestPermission onFailure$it")
                                                    Kue.kue.files().edit {
                                                        putBoolean("vibrate_open", false)
                                                    }
                                                }
                                                Timber.tag("Permissions").e("requestPermission onFailure")
                                                return@onNext
                                            }
                                            // 权限拒绝（勾选了"不再询问"）
                                            listOf(permission.name).forEach {
                                                Timber.e("requestPermission onFailureWithNeverAsk$it")
                                                Kue.kue.files().edit {
                                                    putBoolean("vibrate_open", false)
                                                }
                                            }
                                            Timber.tag("Permissions").e("requestPermission onFailureWithNeverAsk")
                                            return@onNext
                                        }
                                    }
                                    // 权限允许
                                    Timber.e("requestPermission onSuccess")
                                    Kue.kue.files().edit {
                                        putBoolean("vibrate_open", true)
                                    }
                                },
                                onError = {
                                    Timber.tag("Permissions").e("requestPermission onError")
                                }
                            )
                    }
                }
            } else {
                // Unchecking never revokes anything; it only records the off state.
                Kue.kue.files().edit {
                    putBoolean("vibrate_open", false)
                }
            }
        }

        // skipbegin_open is read from KvStore, not files(), matching where SkipBeginSwitchListener
        // writes it.
        requireView().findViewById<Switch>(R.id.switchSkipBegin).isChecked = KvStore.getBool("skipbegin_open", true)
        requireView().findViewById<Switch>(R.id.switchSkipBegin).setOnCheckedChangeListener(SkipBeginSwitchListener)
        requireView().findViewById<Switch>(R.id.ring_switch).isChecked = Kue.kue.files().getBoolean("ring_open", true)
        requireView().findViewById<Switch>(R.id.ring_switch).setOnCheckedChangeListener(RingSwitchListener)

        requireView().findViewById<Switch>(R.id.switchCloseAd).isChecked =
            Kue.kue.files().getBoolean("show_ad_and_syh", true)
        requireView().findViewById<Switch>(R.id.switchCloseAd).setOnCheckedChangeListener(
            AdSwitchListener)
        requireView().findViewById<ConstraintLayout>(R.id.about_us).setOnClickListener {
            navigator.navigate("/module_mine/about")
        }
        requireView().findViewById<ConstraintLayout>(R.id.frequently).setOnClickListener {
            navigator.navigate("/module_task/page", mapOf("url" to H5Urls.getFrequentlyUrl()))
        }
        // In audit mode the frequently, skip-begin and close-ad rows are hidden. Their switches
        // are still loaded and wired above.
        if (Constants.isAuditMode()) {
            requireView().findViewById<ConstraintLayout>(R.id.frequently).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clSkipBegin).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clCloseAd).visibility = View.GONE
        }
        requireView().findViewById<ConstraintLayout>(R.id.app_version).setOnClickListener {
            // Worked count: the 21st tap shows qid, udi, uid and the fixed labelled strings in a
            // long toast, copies the same text, and resets the counter to 0.
            clickCount++
            if (clickCount >= 21) {
                val list = "qid:" + Constants.getQid() + "\n" +
                        "udi:" + Constants.getUdi() + "\n" +
                        "uid:" + Constants.getUid() + "\n" +
                        "A:9.2.2.922\n" +
                        "B:5.1.0\n" +
                        "C:1.7.3\n" +
                        "D:1.0.7"
                toast(list, Toast.LENGTH_LONG)
                val cm =
                    BaseActivity.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(
                    ClipData.newPlainText(
                        Constants.appName,
                        list
                    )
                )
                clickCount = 0
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.contact_us).setOnClickListener {
            // Uses taps counted on the version row. At exactly 5, debug is enabled; from 6 to 20
            // the call passes false; below 5 the tap does nothing. Any run that gets here resets
            // the count.
            if (clickCount >= 5) {
                DevTools.setDebugEnabled(it.context, 5 == clickCount)
                DevTools.showDebugInfo(it.context)
                clickCount = 0
            }
        }
        // The login button and user-info row get visible() and their listeners only when
        // runWhenAllowed lets this block run.
        runWhenAllowed {
            requireView().findViewById<TextView>(R.id.btn_login).apply {
                visible()
                updateLoginButton()
            }

            requireView().findViewById<ConstraintLayout>(R.id.user_info).apply {
                visible()
                // The route is chosen at tap time: login when logged out, mycenter otherwise.
                setOnClickListener {
                    if (Constants.isNotLogin()) {
                        navigator.navigate("/module_mine/login")
                    } else {
                        navigator.navigate("/module_mine/mycenter")
                    }
                }
            }
        }
        // Cache setup also uses requireView, so it likewise depends on the view existing at first
        // visibility.
        setupCacheSection()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Binding happens here rather than in onCreateView, so listeners and observers are
        // attached only when the base fragment reports first visibility.
        initWidget()
    }

}
