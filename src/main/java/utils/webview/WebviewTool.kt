/*
 * Helpers for URLs met in the web view: reading a query parameter, marking a URL with
 * goindex=true, checking whether an installed activity can open a non-web link and opening it, and
 * reporting game joins to the server. The extension and alias forms at the end only forward to the
 * top-level functions. isAppInstalledRouter and openHardware need FragmentRouter.context to
 * resolve or start an activity.
 */
package utils.webview

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils
import app.fragment.router.FragmentRouter
import com.zm.base.Kue
import configs.kueOkHttp

fun getQueryParam(url: String, name: String): String {
    var str = ""
    val uri: Uri? = Uri.parse(url)
    // Opaque URIs such as mailto: have no query, so they give an empty string, as does a missing
    // parameter.
    if (uri != null && uri.isHierarchical) str = uri.getQueryParameter(name) ?: ""
    if (str.isNotEmpty()) return str
    return ""
}

fun appendGoIndex(url: String): String {
    if (url.indexOf("goindex=true") > 0) {
        return url;
    }
    // For example, "a.html?x=1" gets "&goindex=true" and "a.html" gets "?goindex=true".
    return url + (if (url.indexOf("?") > 0) "&goindex=true" else "?goindex=true");
}

fun isAppInstalledRouter(url: String): Boolean {
    val uri = Uri.parse(url)
    val host = uri.host
    val scheme = uri.scheme
    if (TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme)) {
        return false
    }
    val intent = Intent(Intent.ACTION_VIEW, uri)
    var resolveinfo: List<ResolveInfo?>?
    val packageManager: PackageManager? = FragmentRouter.context?.packageManager
    // MATCH_DEFAULT_ONLY keeps only activities accepting the default category, which an implicit
    // startActivity requires.
    resolveinfo = packageManager?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    return resolveinfo?.size!! > 0
}

fun openHardware(url: String) {
    try {
        // Only non-web schemes are launched externally; web links are left alone.
        if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp") && !url.startsWith("rtsp")) {
            val uri = Uri.parse(url)
            val host = uri.host
            val scheme = uri.scheme
            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme)) {
                return
            }
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing component and selector keeps the intent implicit, so only a browsable
            // activity matching the data can take it.
            intent.component = null
            intent.selector = null
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            FragmentRouter.context?.startActivity(intent)
        }
    } catch (ignored: Exception) {
    }
}

fun reportGame(loadUrl: String) {
    val uri: Uri? = Uri.parse(loadUrl)
    if (uri != null && uri.isHierarchical) {
        val report: String? = uri.getQueryParameter("report")
        // Reporting happens only when report is present and not "0"; every query parameter is then
        // sent as the post data.
        if (report == null || report.isEmpty() || report == "0") {
            return
        }
        val data = mutableMapOf<String, String>()

        uri.queryParameterNames?.forEach {
            if (it != null) {
                val value = uri.getQueryParameter(it)
                if (value != null) data[it] = value
            }
        }
        kueOkHttp(Kue.kue).post {
            url = "/report/joinGame"
            this.data = data
        }
    }
}

// The forms the callers use: the url's own extensions, and isAppInstalled/openExternal for
// isAppInstalledRouter/openHardware.
@JvmName("appendGoIndexExt")
fun String.appendGoIndex(): String = appendGoIndex(this)

@JvmName("reportGameExt")
fun String.reportGame() = reportGame(this)

@JvmName("getQueryParamExt")
fun String.getQueryParam(name: String): String = getQueryParam(this, name)

fun isAppInstalled(url: String): Boolean = isAppInstalledRouter(url)

@JvmName("isAppInstalledExt")
fun String.isAppInstalled(): Boolean = isAppInstalledRouter(this)

fun openExternal(url: String) = openHardware(url)

@JvmName("openExternalExt")
fun String.openExternal() = openHardware(this)
