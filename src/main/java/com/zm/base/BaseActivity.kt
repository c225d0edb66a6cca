/*
 * Common base for screens that ties each activity to FragmentRouter. On creation it records itself
 * as the current activity and as the router context. It forwards back and key presses to the top
 * fragment and reposts activity results on ActivityResultBus. It also sets up the immersive bars,
 * a loading dialog per activity that is dismissed on destroy, and a back stack listener that tells
 * the new top fragment when a page is popped. The fragment manager's clearStateSaved call is
 * repeated after each state save and in onStop.
 */
package com.zm.base

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.ZMAppCompatDelegate
import androidx.fragment.app.FragmentManager
import app.event.ActivityResult
import app.event.ActivityResultBus
import app.fragment.router.FragmentRouter
import app.util3.Logger
import com.android.sdk.lib.common.BaseActivity as LBaseActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.zm.base.loading.LoadingDialogManager
import com.zm.module_base.R
import androidx.fragment.app.FragmentStates

open class BaseActivity : LBaseActivity() {

    companion object {
        /**
         * activity and context are only assigned in onCreate, so they hold the BaseActivity
         * created most recently, not necessarily the one in front.
         */
        private val contextRef = WeakRef<BaseActivity>()
        private val activityRef = Weak<BaseActivity>()
        /**
         * 当前运行的 [BaseActivity]
         */
        var activity: BaseActivity by activityRef
        var context: BaseActivity? by contextRef
    }

    val mRouter: FragmentRouter
        get() = FragmentRouter
    /**
     * Back stack size at the last change, used to tell a pop (the count falls) from a push.
     */
    private var backStackCount: Int = 0
    private lateinit var delegate: ZMAppCompatDelegate
    var loadingProgressbar: LoadingDialogManager? = null

    /**
     * Wraps the default delegate in ZMAppCompatDelegate on the first call, whenever that comes,
     * and returns the same wrapper on every later call.
     */
    override fun getDelegate(): AppCompatDelegate {

        if (!this::delegate.isInitialized) {
            delegate = ZMAppCompatDelegate(super.getDelegate(), this)
        }
        return delegate
    }

    fun isImmersionEnabled(): Boolean = true
    fun initImmersionBar(
        isDarkFont: Boolean = true,
        hideNavigationBar: Boolean = true
    ) {
        // With the defaults this gives a transparent status bar with dark icons and a black
        // navigation bar that is hidden; init applies the settings.
        with(ImmersionBar.with(this)) {
            statusBarDarkFont(isDarkFont, 0.3f)
            statusBarColor(android.R.color.transparent)
            navigationBarColor(R.color.black)
            if (hideNavigationBar) {
                // 隐藏底部导航栏
                hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            } else {
                hideBar(BarHide.FLAG_SHOW_BAR)
            }
            init()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, is also posted on ActivityResultBus so
        // listeners outside this activity can receive it.
        ActivityResultBus.post(ActivityResult(requestCode, resultCode, data))
    }

    override fun onBackPressed() {
        // If the top fragment returns false, the router pops its page, or with no page to pop the
        // default back runs. If it returns true, the key press is swallowed. With no top fragment
        // the default back runs.
        FragmentRouter.getTopBaseFragment()?.onBackPressed()?.let { callSuperOnBackPressed ->
            if (!callSuperOnBackPressed) {
                if (supportFragmentManager.backStackEntryCount > 0) FragmentRouter.popBackStack()
                else super.onBackPressed()
            }
        } ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isImmersionEnabled()) {
            initImmersionBar()
        }
        activity = this
        context = this
        FragmentRouter.context = this
        supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                // Only a shrinking count notifies the top fragment: going from 3 to 2 after a pop
                // notifies it, while 2 to 3 after a push does not. The stored count is updated
                // after every change.
                if (supportFragmentManager.backStackEntryCount < backStackCount) {
                    FragmentRouter.getTopBaseFragment()?.onBackStackChanged()
                }
                backStackCount = supportFragmentManager.backStackEntryCount
            }
        })
        // Each activity gets its own loading dialog manager, which onDestroy dismisses.
        loadingProgressbar = LoadingDialogManager.create(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingProgressbar?.dismiss()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // If the top fragment returns true, it has consumed the key. Otherwise, normal key
        // handling runs.
        FragmentRouter.getTopBaseFragment()?.onKeyDown(keyCode, event)?.let {
            if (it) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Runs the actions FragmentRouter has queued, each time this activity's fragments resume.
        FragmentRouter.runPendingActions()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.tag("1BaseActivity").info("onSaveInstanceState")
        FragmentStates.clearStateSaved(supportFragmentManager)
    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        FragmentStates.clearStateSaved(supportFragmentManager)

    }

    override fun onStop() {
        super.onStop()
        Logger.tag("ActivityLifecycleCall").debug("${javaClass.simpleName}:onStop")
        FragmentStates.clearStateSaved(supportFragmentManager)
    }

}
