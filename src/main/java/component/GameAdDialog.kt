package component

import android.view.View
import android.widget.TextView
import com.ys.peaswalk.R
import com.zm.base.BaseDialogFragment

/**
 * The plane game's level dialog: the coins and energy the level gave, and a button (when the level was won) that
 * asks for the double coins: the button runs the click callback, then the video callback.
 */
class GameAdDialog : BaseDialogFragment() {
    private var coin = 0
    private var energy = ""
    private var success = false
    private var clickCallback: () -> Unit = {}
    private var videoCallback: () -> Unit = {}

    fun setCoin(coin: Int) { this.coin = coin }
    fun setEnergy(energy: String) { this.energy = energy }
    fun setSuccess(success: Boolean) { this.success = success }
    fun setIsSuccess(success: Boolean) = setSuccess(success)
    fun setOnCloseClick(callback: () -> Unit) { clickCallback = callback }
    fun setDismissListener(callback: () -> Unit) = setOnCloseClick(callback)
    fun setInitCallback(callback: () -> Unit) = setOnCloseClick(callback)
    fun setOnVideoSuccess(callback: () -> Unit) { videoCallback = callback }
    fun setRewardCallback(callback: () -> Unit) = setOnVideoSuccess(callback)

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    /** Fills the views with the current coins, energy and result. */
    fun show() {
        val rootView = view ?: return
        rootView.findViewById<TextView>(R.id.tvCoin).text = getString(R.string.game_coin_got, coin, energy)
        rootView.findViewById<View>(R.id.tvButton).visibility = if (success) View.VISIBLE else View.GONE
    }

    override fun getLayoutId(): Int = R.layout.dialog_normal_ad

    override fun initView(rootView: View) {
        show()
        rootView.findViewById<View>(R.id.tvButton).setOnClickListener { clickCallback(); videoCallback() }
        rootView.findViewById<View>(R.id.tvClose).setOnClickListener { dismissDialog() }
    }

    companion object {
        fun newInstance(): GameAdDialog = GameAdDialog()
        val instance: GameAdDialog get() = newInstance()
    }
}
