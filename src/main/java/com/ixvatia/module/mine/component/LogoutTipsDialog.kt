/*
 * Shows a message dialog whose text can be set before or after its view exists.
 */
package com.ixvatia.module.mine.component

import android.view.View
import android.widget.TextView
import com.ys.peaswalk.R
import com.zm.base.BaseDialogFragment

/** An information dialog about the account (e.g. that it was deleted), closed by its button. */
class LogoutTipsDialog : BaseDialogFragment() {
    private var tips = ""

    /**
     * The text is kept for initView and, if the view already exists, written to it at once.
     */
    fun setTips(tips: String) {
        this.tips = tips
        view?.findViewById<TextView>(R.id.tvTips)?.text = tips
    }

    override fun getLayoutId(): Int = R.layout.dialog_logout_tips

    override fun initView(rootView: View) {
        rootView.findViewById<TextView>(R.id.tvTips).text = tips
        rootView.findViewById<View>(R.id.tvConfirm).setOnClickListener { dismissAllowingStateLoss() }
    }

    object factory {
        fun create(): LogoutTipsDialog = LogoutTipsDialog()
    }
}
