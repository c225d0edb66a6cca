/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): the dialog that tells the user, while a permission is asked, what it is for:
 * a title and a text.
 */
package app.sdk.core.base.util.dialog

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

object PermissionDialog {
    var dialog: Dialog? = null
        private set
    var titleView: TextView? = null
        private set
    var contentView: TextView? = null
        private set

    fun show(context: Context) {
        val title = TextView(context)
        val content = TextView(context)
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.addView(title)
        box.addView(content)
        titleView = title
        contentView = content
        dialog = Dialog(context).apply {
            setContentView(box)
            show()
        }
    }
}
