/*
 * Converts an HTML string to a Spanned, using the legacy-mode flag on API 24 and up and the older
 * single-argument call below that.
 */
package app.util3

import android.os.Build
import android.text.Html
import android.text.Spanned

object HtmlConverter {
    fun parse(html: String): Spanned {
        return if (Build.VERSION.SDK_INT >= 24) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }
    }
}
