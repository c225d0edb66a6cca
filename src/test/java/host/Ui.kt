package host

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth.AppTokenStore
import app.fragment.router.FragmentRouter
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertTrue

/** What a user's eye and finger do on the screen, and the backend stand-in asked as that user. */
object Ui {
    fun find(root: View, text: String): View? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the shown text as a finger would: the nearest view under it that takes clicks. */
    fun tap(root: () -> View, text: String) {
        var view: View? = null
        assertTrue("'$text' shown", AppHost.runUntil { view = find(root(), text); view != null })
        while (!view!!.isClickable) view = view!!.parent as View
        Thread.sleep(FragmentRouter.DEBOUNCE_MS + 50L) // the router drops a second page within 0.5 s
        view!!.performClick()
    }

    fun tap(activity: Activity, text: String) = tap({ activity.window.decorView }, text)

    /** The data of the backend's answer to [path], asked with the app's own session. */
    fun askServer(activity: Activity, path: String, body: String = "{}"): JsonElement {
        val request = Request.Builder().url(AppHost.startServer().baseUrl() + path)
            .header("Authorization", AppTokenStore.getAuthorization(activity))
            .post(RequestBody.create(MediaType.parse("application/json"), body)).build()
        return JsonParser.parseString(OkHttpClient().newCall(request).execute().body()!!.string()).asJsonObject["data"]
    }
}
