package com.zm.module.walk.dialog

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zm.base.BaseDialogFragment
import com.zm.module.walk.R

/**
 * The VIP prompt: a title, a message and a button that opens the VIP page ([openCallback]); when
 * [seeContinueMode] names a text, a second button watches an ad instead ([continueCallback]). The
 * properties and the with* forms set the same fields; [sourceCode] is the VIP page's comefrom code.
 */
class VipDialog : BaseDialogFragment() {
    var sourceCode = 0
    var titleRes = 0
    var msgRes = 0
    var buttonRes = 0
    var seeContinueMode = 0
    var openCallback: (() -> Unit)? = null
    var continueCallback: (() -> Unit)? = null

    /** The dialog's window while it is shown, for hiding and re-showing it with its page. */
    val currentDialog: Dialog? get() = dialog

    fun currentDialog(): Dialog? = dialog

    fun withSourceCode(code: Int) = apply { sourceCode = code }
    fun withTitleResId(resId: Int) = apply { titleRes = resId }
    fun withMsgResId(resId: Int) = apply { msgRes = resId }
    fun withButtonResId(resId: Int) = apply { buttonRes = resId }
    fun withSeeAdMode(resId: Int) = apply { seeContinueMode = resId }
    fun withOpenCall(callback: () -> Unit) = apply { openCallback = callback }
    fun withContinueCall(callback: () -> Unit) = apply { continueCallback = callback }

    override fun getLayoutId(): Int = R.layout.dialog_vip

    override fun initView(rootView: View) {
        rootView.findViewById<TextView>(R.id.tvTitle).setText(titleRes)
        rootView.findViewById<TextView>(R.id.tvMsg).setText(msgRes)
        rootView.findViewById<TextView>(R.id.tvOpen).apply {
            setText(buttonRes)
            setOnClickListener {
                dismissAllowingStateLoss()
                openCallback?.invoke()
            }
        }
        rootView.findViewById<TextView>(R.id.tvContinue).apply {
            if (seeContinueMode != 0) {
                visibility = View.VISIBLE
                setText(seeContinueMode)
            }
            setOnClickListener {
                dismissAllowingStateLoss()
                continueCallback?.invoke()
            }
        }
        rootView.findViewById<View>(R.id.ivClose).setOnClickListener { dismissAllowingStateLoss() }
    }

    fun showDialog(manager: FragmentManager, tag: String) {
        if (!isAdded) show(manager, tag)
    }

    companion object {
        fun newInstance(): VipDialog = VipDialog()
    }
}
