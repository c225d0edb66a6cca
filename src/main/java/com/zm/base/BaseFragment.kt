/*
 * Base fragment that tracks first and repeated visibility for pages driven by setUserVisibleHint
 * and by hide/show, and forwards both to onVisible and onHidden. The host must be a BaseActivity,
 * because onAttach takes its loading dialog manager and onCreate takes its router. rootView and
 * the visibility flags are reset in onCreate and onDestroyView, so each new view starts a fresh
 * first-visible cycle. Helpers cover closing the soft keyboard, notch padding for an app bar,
 * click throttling, snackbars and toasts.
 */
package com.zm.base

import android.app.Instrumentation
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.snackbar.Snackbar
import com.zm.base.loading.LoadingDialogManager
import app.fragment.router.FragmentRouter
import app.util3.Logger
import com.zm.base.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseFragment : Fragment() {
    var isFragmentVisible = false//如果不使用该懒加载方案, 仍然可使用该全局变量是否可见的状态
    var isFirstVisible =
        false//改进的思想是: 由于PagerAdapter的切换或是Fragments嵌套的复杂性,所以第一次可见的判断, view渲染完成后才能判断
    var rootView: View? = null//作为Fragment的根View
    var isReuseView =
        false//是否使用rootView属性复用布局view, 如果指定了false，将使用传入的view调用super.onViewCreated(view,saveViewState)而不是rootView

    //上次点击时间，用于防止重复点击
    var lastClickTime: Long = 0

    var loadingDialogManager: LoadingDialogManager? = null

    /**
     * Assigned in onCreate from the host activity's mRouter; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var router: FragmentRouter

    /** The same router, by the name the settings page calls it. */
    val navigator: FragmentRouter get() = router

    /**
     * Runs from onCreate and onDestroyView. isFirstVisible goes back to true, so
     * onFragmentFirstVisible fires again for the next view. isReuseView returns to true, which
     * drops any earlier reuseView(false).
     */
    private fun initVariable() {
        isFirstVisible = true
        isFragmentVisible = false
        rootView = null
        isReuseView = true
    }

    open fun onLoad(): Int {
        return 0
    }


    open fun closeSoftInput() {
        ContextCompat.getSystemService(
            BaseApplication.app,
            InputMethodManager::class.java
        )?.apply {
            val windowToken = view?.windowToken
            hideSoftInputFromWindow(windowToken, 0)
        }
    }


    /**
     * Returns true and records the time only when at least 5000 ms have passed since the last
     * accepted click. For example, with lastClickTime 10,000 and now 13,000, the gap is 3,000, so
     * it returns false and lastClickTime stays 10,000.
     */
    fun isClickEnabled(): Boolean {
        val current = System.currentTimeMillis()
        //点击间隔小于5000毫秒，不希望响应第二次点击
        val clickEnabled = current - lastClickTime < 5000
        if (clickEnabled) {
            return false
        } else {
            lastClickTime = System.currentTimeMillis()
            return true
        }
    }

    /**
     * 用协程延迟执行后退事件
     */
    fun closeSoftInputV2() {
        // 记录按后退状态
        closingSoftInput = true
        // GlobalScope.launch runs off the main thread, which sendKeyDownUpSync requires. The
        // coroutine is not tied to this fragment, so the key is still sent after the fragment goes
        // away.
        GlobalScope.launch {
            // 延迟200毫秒再去按返回键，
            // 有时候会出现，软件盘第一次点击时
            // 软件盘界面还不是真的显示时，就点击了返回，
            // 导致直接退出了
            delay(200)
            val inst = Instrumentation()
            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK)
        }
    }

    /**
     * 沉浸式状态和底部虚拟键盘
     */
    fun hideNavigationBar(hideNavigationBar: Boolean = false) {
        when (activity) {
            is BaseActivity -> {
                (activity as BaseActivity).initImmersionBar(
                    hideNavigationBar = hideNavigationBar
                )
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //判断是否支持刘海屏
        if (supportNotchScreen()) {
            //activity创建成功，处理相关逻辑
            val appBarId = resources.getIdentifier("app_bar", "id", context?.packageName)
            val toolbar = view?.findViewById<View>(appBarId)
            toolbar?.apply {
                // The notch height replaces the top padding rather than adding to it; a height of
                // 0 leaves the padding unchanged.
                val height = ImmersionBar.getNotchHeight(this@BaseFragment)
                if (height > 0) {
                    setPadding(
                        paddingLeft,
                        height,
                        paddingRight,
                        paddingBottom
                    )
                }
            }
        }
    }

    /**
     * 是否支持刘海屏
     */
    open fun supportNotchScreen() = true


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the host to be a BaseActivity; any other context throws
        // ClassCastException here.
        loadingDialogManager = (context as BaseActivity).loadingProgressbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        router = (context as BaseActivity).mRouter
        initVariable()
    }

    override fun onDestroyView() {
        // The keyboard is closed before super so the view and its window token still exist.
        // initVariable then clears rootView so the next onViewCreated records the new view.
        closeSoftInput()
        super.onDestroyView()
        initVariable()
    }

    open fun onBackPressed() :Boolean{
        return false
    }

    open fun onKeyDown(keyCode: Int, event: KeyEvent?):Boolean{
        return false
    }

    /**
     * ViewPager 是否可见, 如果可见, 去除之前的第一次可见状态变更， 防止懒加载重复请求
     * 该方法又可做生命周期方法使用，如果你的某项逻辑在Fragment的可视状态下运行,其他状态停止运行，可以放在该方法中
     */
    open fun onFragmentVisibleChange(isVisible: Boolean) {
        Logger.getLogger("Tag270").log("${javaClass.simpleName} onFragmentVisibleChange=$isVisible")
        when (isVisible) {
            true -> {
                onVisible()
            }
            else -> {
                onHidden()
            }
        }
    }

    /**
     * 对用户第一可见(这个方法必须在Activity执行了onCreate方法之后才会调用)
     */
    open fun onFragmentFirstVisible() {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.getLogger("Tag270").log("${javaClass.simpleName} onHiddenChanged=$hidden")
        // On the hide/show path, showing again calls onVisible and then onFragmentBackVisible. The
        // first-visible flag plays no part here.
        when (hidden) {
            true -> {
                onHidden()
            }
            else -> {
                onVisible()
                onFragmentBackVisible()
            }
        }
    }

    /**
     * 隐藏了
     */
    open fun onHidden() {
        closeSoftInput()
    }

    /**
     * 重新可见或显示
     */
    open fun onVisible() {}

    override fun onPause() {
        super.onPause()
        Logger.getLogger("ActivityLifecycleCall").log("${javaClass.simpleName}:onPause")
    }

    override fun onResume() {
        super.onResume()
        Logger.getLogger("ActivityLifecycleCall").log("${javaClass.simpleName}:onResume")
    }

    override fun onStop() {
        super.onStop()
        Logger.getLogger("ActivityLifecycleCall").log("${javaClass.simpleName}:onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //首次创建时记录rootView
        if (rootView == null) {
            rootView = view
            //可见，并且没有加载过
            if (userVisibleHint) {
                if (isFirstVisible) {
                    onFragmentFirstVisible()
                    isFirstVisible = false
                }
                onFragmentVisibleChange(true)
                isFragmentVisible = true
            }
        }
        //是否复用rootView，复用时使用上面记录的rootView，否则使用传入的view
        val reuseView = if (isReuseView) rootView else view
        // An empty click listener makes the root clickable, so taps on its blank areas are
        // consumed here rather than reaching views stacked below it.
        view.setOnClickListener {}
        super.onViewCreated(reuseView ?: view, savedInstanceState)
    }

    fun reuseView(isReuse: Boolean) {
        isReuseView = isReuse
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        //isVisibleToUser这个boolean值表示:该Fragment的UI 用户是否可见
        if (rootView == null) {
            return
        }
        // When a page gets a true hint twice, the first call fires onFragmentFirstVisible and
        // clears isFirstVisible. The second call only reports onFragmentVisibleChange(true).
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible()
            isFirstVisible = false
        }
        when (isVisibleToUser) {
            true -> {
                onFragmentVisibleChange(true)
                isFragmentVisible = true
            }
            else -> {
                // A false hint reports hidden only if the page had been marked visible, so
                // repeated false hints produce a single onFragmentVisibleChange(false).
                if (isFragmentVisible) {
                    isFragmentVisible = false
                    onFragmentVisibleChange(false)
                }
            }
        }
    }

    /**
     * 弹出 snackbar
     * @param text String
     */
    fun snackbar(view: View?, text: String? = "", duration: Int = Snackbar.LENGTH_LONG) {
        // A null view shows nothing, and a null text is shown as an empty string. The "Action"
        // button has no listener.
        view?.let {
            Snackbar.make(it, text ?: "", duration).setAction("Action", null).show()
        }
    }

    fun toast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
        message?.run {
            ToastUtils.toast(this, duration, activity)
        }
    }

    fun toast(message: Int) {
        toast(resources.getString(message))
    }

    open fun setSuccessView(successView: View) {
    }

    open fun onBackStackChanged() {
    }

    open fun onFragmentBackVisible() {
    }

    companion object {
        @Volatile
        private var closingSoftInput: Boolean = false

        fun isClosingSoftInput(): Boolean {
            return closingSoftInput
        }

        fun setClosingSoftInput(value: Boolean) {
            closingSoftInput = value
        }
    }

}
