/*
 * Non-cancelable dialog whose title puts the project name into the unagree_title string. It offers
 * two buttons: one sends the user to the home screen, and the other closes the dialog and runs
 * checkCallback.
 */
package com.zm.module.walk.dialog

import android.content.Intent
import android.widget.TextView
import com.zm.base.BaseDialogFragment
import com.zm.module.walk.R
import android.view.View

class DisagreeDialog: BaseDialogFragment() {
    companion object{
        fun create():DisagreeDialog{
            return DisagreeDialog()
        }
    }
    override fun getLayoutId(): Int = R.layout.dialog_unagreement

    override fun initView(view: View) {
        // Back presses and outside taps are ignored, so the user has to pick one of the two
        // buttons.
        setCancelable(false)
        requireView().findViewById<TextView>(R.id.tvUnagreeTitle).setText(getString(R.string.unagree_title).format(
            getString(R.string.project_name)))
        requireView().findViewById<TextView>(R.id.tvUnAgree).setOnClickListener {
            // Opens the launcher home screen over the app rather than finishing it, then
            // dismisses.
            val intent =  Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tvCheck).setOnClickListener {
            dismiss()
            checkCallback()
        }
    }
    /**
     * Does nothing by default, so the caller must set it before the check button is tapped.
     */
    var checkCallback:()->Unit = {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
