/*
 * Shows the coins a lottery draw did not give, in the shared normal-ad layout, with no action
 * button and only a close view.
 */
package component

import android.view.View
import android.widget.TextView
import com.ys.peaswalk.R
import com.zm.base.BaseDialogFragment

/** The lottery's miss: the coins the draw did not give. */
class LotteryFailureAdDialog : BaseDialogFragment() {
    private var amount = 0

    fun setAmount(amount: Int) { this.amount = amount }
    fun setCoin(amount: Int) = setAmount(amount)

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    override fun getLayoutId(): Int = R.layout.dialog_normal_ad

    override fun initView(rootView: View) {
        // The amount fills the lottery_fail format string.
        rootView.findViewById<TextView>(R.id.tvCoin).text = getString(R.string.lottery_fail, amount)
        // Hidden because a miss offers nothing to double.
        rootView.findViewById<View>(R.id.tvButton).visibility = View.GONE
        rootView.findViewById<View>(R.id.tvClose).setOnClickListener { dismissDialog() }
    }

    companion object {
        fun newInstance(): LotteryFailureAdDialog = LotteryFailureAdDialog()
        val instance: LotteryFailureAdDialog get() = newInstance()
    }
}
