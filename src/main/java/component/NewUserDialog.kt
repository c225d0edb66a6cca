/*
 * Shows the newcomer's reward money in the shared normal-ad layout, with no button and only a
 * close view.
 */
package component

import android.view.View
import android.widget.TextView
import com.ys.peaswalk.R
import com.zm.base.BaseDialogFragment

/** The newcomer's reward: the money the first tasks give (pref NEWCOMER_COIN), opened from a task source. */
class NewUserDialog : BaseDialogFragment() {
    private var source = ""
    private var rewardMoney = ""

    /**
     * setPendingText and setSource both store the source.
     */
    fun setPendingText(source: String) { this.source = source }
    fun setSource(source: String) = setPendingText(source)
    fun setRewardMoney(money: String) { rewardMoney = money }
    /**
     * setCoin takes the money as a string and stores it as rewardMoney.
     */
    fun setCoin(money: String) = setRewardMoney(money)

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    override fun getLayoutId(): Int = R.layout.dialog_normal_ad

    override fun initView(rootView: View) {
        // The money string is placed into the newcomer_reward format as it was given.
        rootView.findViewById<TextView>(R.id.tvCoin).text = getString(R.string.newcomer_reward, rewardMoney)
        rootView.findViewById<View>(R.id.tvButton).visibility = View.GONE
        rootView.findViewById<View>(R.id.tvClose).setOnClickListener { dismissDialog() }
    }

    companion object {
        fun newInstance(): NewUserDialog = NewUserDialog()
        val instance: NewUserDialog get() = newInstance()
    }
}
