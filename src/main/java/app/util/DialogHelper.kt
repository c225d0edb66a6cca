/*
 * Builds and immediately shows a Dialog around a given content view in one of two preset styles,
 * and returns it so the caller can dismiss it later; styles and animations come from the library's
 * resources.
 */
package app.util

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.zm.libSettings.R

object DialogHelper {
    fun showCenterDialog(context: Context?, contentView: View?): Dialog {
        val dialog = Dialog(context, R.style.DialogCommon)
        dialog.setContentView(contentView)
        // Neither an outside touch nor back closes this dialog, so the caller must dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val window = dialog.window
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)//设置弹窗的宽高
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.ZoomInZoomOutAnimation)
        dialog.show()
        return dialog
    }

    fun showTopDialog(context: Context?, cView: View?): Dialog {
        val dialog = Dialog(context, R.style.DialogTopHint)
        dialog.setContentView(cView)
        val mWindow = dialog.window
        //点击外部消失
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // Fills the whole window; back or an outside touch closes it.
        mWindow?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.show()
        return dialog
    }
}
