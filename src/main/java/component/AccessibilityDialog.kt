/*
 * Shows a tip and one open button in the shared normal-ad layout. The button notifies the confirm
 * listener and the open listener, whichever are set, and then closes the dialog; the close view
 * only closes it. The click handler reads the listener fields when tapped, so a listener set any
 * time before the tap is used.
 */
package component

import android.view.View
import android.widget.TextView
import com.ys.peaswalk.R
import com.zm.base.BaseDialogFragment

/**
 * Asks the user to turn on the auto-install accessibility service before a task's app downloads; its button
 * runs the confirm (open) listener and closes the dialog.
 */
class AccessibilityDialog : BaseDialogFragment() {
    interface OnConfirmListener {
        fun onConfirm()
    }

    /**
     * Extends OnConfirmListener, so an implementation of either interface can be passed to
     * setConfirmCallback or setCallback.
     */
    interface ConfirmListener : OnConfirmListener

    interface OnOpenListener {
        fun onOpen()
    }

    private var taskId = ""
    private var confirmListener: OnConfirmListener? = null
    private var openListener: OnOpenListener? = null

    fun setTaskId(taskId: String) { this.taskId = taskId }
    fun setConfirmCallback(listener: OnConfirmListener) { confirmListener = listener }
    fun setCallback(listener: OnConfirmListener) = setConfirmCallback(listener)
    fun setOnOpenListener(listener: OnOpenListener) { openListener = listener }

    /**
     * Reuses the shared normal-ad layout; its tvCoin text view carries the tip text instead of a
     * coin amount.
     */
    override fun getLayoutId(): Int = R.layout.dialog_normal_ad

    override fun initView(rootView: View) {
        rootView.findViewById<TextView>(R.id.tvCoin).setText(R.string.accessibility_tip)
        rootView.findViewById<TextView>(R.id.tvButton).apply {
            setText(R.string.open)
            setOnClickListener {
                // Runs the confirm listener, then the open listener, then dismisses; a listener
                // that was never set is skipped.
                confirmListener?.onConfirm()
                openListener?.onOpen()
                dismissAllowingStateLoss()
            }
        }
        rootView.findViewById<View>(R.id.tvClose).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        fun newInstance(): AccessibilityDialog = AccessibilityDialog()
    }
}
