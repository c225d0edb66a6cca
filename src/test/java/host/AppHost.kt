package host

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.BackendOverride
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServer
import java.time.Duration

/**
 * Runs the app the way a device does, on this host: the backend stand-in on localhost (the app's
 * backend setting points at it), then the manifest's launcher activity, with the main looper and
 * its clock driven forward while the app works.
 */
object AppHost {
    private var server: StubServer? = null

    fun startServer(): StubServer = server ?: StubServer.start(0).also {
        server = it
        System.setProperty(BackendOverride.SETTING, it.baseUrl())
    }

    /** The launcher activity of the manifest, created, started and resumed. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // ARouter starts once per JVM and keeps that first Application; each test runs a new one,
        // as each start of the app on a device does (activity routes start from it)
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { launched = it }.get()
    }

    private var launched: ActivityController<out Activity>? = null

    /** Closes the launched activity as a user leaving the app does: its pages end with it. */
    fun close() {
        launched?.pause()?.stop()?.destroy()
        launched = null
    }

    /** Runs the main looper, 100 ms of its clock at a time, until done() or the time is out. */
    fun runUntil(timeout: Duration = Duration.ofSeconds(30), done: () -> Boolean): Boolean {
        val end = System.nanoTime() + timeout.toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The texts the screen shows, in view order, a RecyclerView's items included. */
    fun screenTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    fun recyclerViews(activity: Activity): List<RecyclerView> {
        val found = mutableListOf<RecyclerView>()
        fun walk(view: View) {
            if (view is RecyclerView && view.isShown) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }
}
