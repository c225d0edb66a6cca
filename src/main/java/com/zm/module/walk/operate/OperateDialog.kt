package com.zm.module.walk.operate

import android.view.View
import android.widget.ImageView
import com.zm.base.BaseDialogFragment
import com.zm.base.ext.load
import com.zm.module.walk.R
import com.zm.module.walk.data.OperateEntity

/**
 * The operation pop-up: the picture of one operate entry. A tap on the picture closes it and runs the
 * entry's action (the dismiss callback); the close word only closes it. The show callback runs once
 * the dialog is up.
 */
class OperateDialog : BaseDialogFragment() {
    private var entity: OperateEntity? = null
    private var dismissCallback: () -> Unit = {}
    private var showCallback: () -> Unit = {}

    fun setEntity(entity: OperateEntity) { this.entity = entity }
    fun setDismissCallback(callback: () -> Unit) { dismissCallback = callback }
    fun setShowCallback(callback: () -> Unit) { showCallback = callback }

    override fun getLayoutId(): Int = R.layout.dialog_operate

    override fun initView(rootView: View) {
        rootView.findViewById<ImageView>(R.id.ivOperate).apply {
            load(entity?.dialog_img)
            setOnClickListener { dismissAllowingStateLoss(); dismissCallback() }
        }
        rootView.findViewById<View>(R.id.tvClose).setOnClickListener { dismissAllowingStateLoss() }
        showCallback()
    }

    companion object {
        fun getInstance(): OperateDialog = OperateDialog()
    }
}
