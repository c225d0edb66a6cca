/*
 * Asks the user to confirm before something is removed, using a tip text and two buttons whose
 * labels the caller can change. Confirm first dismisses the dialog and then runs the delete
 * callback, if one is set; cancel only dismisses. The text fields are read when the view is built,
 * so they must be set before showing.
 */
package component

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ys.peaswalk.R
import com.zm.base.BaseDialogFragment

/**
 * A confirm dialog before something is removed (search history, a collect, the account): its tips,
 * a confirm button that runs [deleteCallback] and a cancel button; both close it.
 */
class LogoutBeforeDialog : BaseDialogFragment() {
    var tipsText = ""
    /**
     * The default labels of the confirm and cancel buttons are used when the caller sets none.
     */
    var knowText = "确定"
    var notText = "取消"
    var deleteCallback: (() -> Unit)? = null

    /**
     * The JVM name avoids a signature clash with the property setter of the same name; Java
     * callers call tips(text).
     */
    @JvmName("tips")
    fun setTipsText(text: String) { tipsText = text }

    @JvmName("know")
    fun setKnowText(text: String) { knowText = text }

    @JvmName("not")
    fun setNotText(text: String) { notText = text }

    @JvmName("onDelete")
    fun setDeleteCallback(callback: () -> Unit) { deleteCallback = callback }

    override fun getLayoutId(): Int = R.layout.dialog_logout_before

    override fun initView(rootView: View) {
        rootView.findViewById<TextView>(R.id.tvTips).text = tipsText
        rootView.findViewById<TextView>(R.id.tvKnow).apply {
            text = knowText
            setOnClickListener {
                // Dismisses before running the callback, so the callback runs while the dialog is
                // already closing.
                dismissDialog()
                deleteCallback?.invoke()
            }
        }
        rootView.findViewById<TextView>(R.id.tvNot).apply {
            text = notText
            setOnClickListener { dismissDialog() }
        }
    }

    fun showDialog(manager: FragmentManager, tag: String) {
        // The isAdded check stops a second show while this instance is already attached to a
        // manager.
        if (!isAdded) show(manager, tag)
    }

    fun dismissDialog() = dismissAllowingStateLoss()

    companion object {
        fun newInstance(): LogoutBeforeDialog = LogoutBeforeDialog()
    }
}
