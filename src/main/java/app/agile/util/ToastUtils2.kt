/*
 * Shows a centered Toast built from a custom inflated layout holding the text. The two functions
 * differ only in duration. Null or empty text shows nothing, and any exception while building or
 * showing the toast is caught and printed, not thrown.
 */
package app.agile.util

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.agile.frame.utils.R

object ToastUtils2 {

    /**
     * 短Toast
     */
    fun showShort(context: Context, tvStr: String?) {
        if (TextUtils.isEmpty(tvStr)) {
            return
        }
        try {
            val toast = Toast(context)
            val layoutInflater = LayoutInflater.from(context)
            // Inflated with a null parent, so layout params declared on the layout's root are not
            // applied.
            val layout = layoutInflater.inflate(R.layout.toast_small_publish_success, null)
            // The cast throws if toast_text is missing or is not a TextView; the surrounding catch
            // swallows that.
            val tv = layout.findViewById(R.id.toast_text) as TextView
            tv.text = tvStr
            // Setting a custom view makes the toast display this layout instead of the default
            // text toast.
            toast.view = layout
            // Zero offsets keep the toast exactly at the screen center.
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.duration = Toast.LENGTH_SHORT
            toast.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 长Toast
     */
    fun showLong(context: Context, tvStr: String?) {
        if (TextUtils.isEmpty(tvStr)) {
            return
        }
        try {
            val toast = Toast(context)
            val layoutInflater = LayoutInflater.from(context)
            val layout = layoutInflater.inflate(R.layout.toast_small_publish_success, null)
            val tv = layout.findViewById(R.id.toast_text) as TextView
            tv.text = tvStr
            toast.view = layout
            toast.setGravity(Gravity.CENTER, 0, 0)
            // This duration is the only line that differs from showShort.
            toast.duration = Toast.LENGTH_LONG
            toast.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
