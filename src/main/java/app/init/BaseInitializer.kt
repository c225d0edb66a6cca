/*
 * Gives each third-party setup a shared lifecycle. preInit() and init() run the subclass hooks
 * once each, and only while isPlatformAllowed() holds; updateConfig() runs its hook on every
 * allowed call. Each public entry point catches any Throwable and logs it with getPlatformId(), so
 * a failing setup never reaches the caller. The pre-init and init flags are independent, and
 * nothing makes init wait for preInit.
 */
package app.init

import android.app.Application
import app.launch.DebugLog
import com.android.sdk.ent.component.LBaseApplication
import java.io.IOException

abstract class BaseInitializer {
    private var initDone = false
    private var preInitDone = false

    open fun onPreInit() {
    }

    @Throws(IOException::class)
    abstract fun onInit()

    open fun onUpdateConfig() {
    }

    open fun onInitDone() {}

    /**
     * Calls onInitDone on every call with true, even when the flag was already set.
     */
    fun setInitDone(initDone: Boolean) {
        this.initDone = initDone
        if (initDone) {
            onInitDone()
        }
    }

    abstract fun getPlatformId(): Int

    abstract fun isPlatformAllowed(): Boolean

    fun preInit() {
        try {
            if (isPlatformAllowed() && !isPreInitDone) {
                onPreInit()
                // Set only after onPreInit returns, so a throwing hook leaves the flag false and
                // the next preInit() runs the hook again.
                preInitDone = true
            }
        } catch (e: Throwable) {
            DebugLog.logInfo("=======\n\npreInit Exception：" + getPlatformId() + "\n\n=======")
            DebugLog.logException(e)
        }
    }

    fun init() {
        try {
            if (isPlatformAllowed() && !initDone) {
                DebugLog.logInfo(javaClass.name + "platform init:" + getPlatformId())
                onInit()
                // Reached only when onInit returns normally; if it throws, initDone stays false
                // and a later init() call tries again.
                setInitDone(true)
            } else if (!isPlatformAllowed()) {
                DebugLog.logInfo("not allow to init：" + getPlatformId())
            }
        } catch (e: Throwable) {
            DebugLog.logInfo("=======\n\ninit Exception：" + getPlatformId() + "\n\n=======")
            DebugLog.logException(e)
        }
    }

    open fun updateConfig() {
        try {
            if (isPlatformAllowed()) {
                onUpdateConfig()
            } else {
                DebugLog.logInfo("应用层限制此平台的updateConfig：" + getPlatformId())
            }

        } catch (e: Throwable) {
            DebugLog.logInfo("=======\n\nupdateConfig Exception：" + getPlatformId() + "\n\n=======")
            DebugLog.logException(e)
        }

    }


    fun getApplication(): Application {
        return LBaseApplication.requireApplication()
    }

    fun isInitDone(): Boolean {
        return initDone
    }

    val isPreInitDone: Boolean
        get() = preInitDone
}
