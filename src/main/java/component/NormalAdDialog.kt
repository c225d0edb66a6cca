package component

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ys.peaswalk.R
import com.zm.base.BaseDialogFragment
import com.zm.lib_ad.AdManager

/**
 * The coin reward dialog: shows the coins won and an ad of the dialog slot; its button plays the
 * video slot (onVideoClick), and a finished video pays out (onReward).
 */
class NormalAdDialog : BaseDialogFragment() {
    private var coin = 0
    private var type = 0
    private var activityId = ""
    private var buttonText = ""
    private var vedioAdName = ""
    private var dialogAdName = ""
    private var starNum = 0
    var onVideoClick: () -> Unit = {}
    var onReward: () -> Unit = {}

    fun setCoin(coin: Int) { this.coin = coin }
    fun setType(type: Int) { this.type = type }
    fun setActivityId(activityId: String) { this.activityId = activityId }
    fun setButtonText(text: String) { buttonText = text }
    fun setVedioAdName(name: String) { vedioAdName = name }
    fun setDialogAdName(name: String) { dialogAdName = name }
    fun setStarNum(starNum: Int) { this.starNum = starNum }

    fun setCancelOutside(cancel: Boolean) {
        isCancelable = cancel
    }

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    override fun getLayoutId(): Int = R.layout.dialog_normal_ad

    override fun initView(rootView: View) {
        rootView.findViewById<TextView>(R.id.tvCoin).text = getString(R.string.coin_got, coin)
        rootView.findViewById<TextView>(R.id.tvButton).apply {
            if (buttonText.isNotEmpty()) text = buttonText
            visibility = if (vedioAdName.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { onVideoClick() }
        }
        rootView.findViewById<View>(R.id.tvClose).setOnClickListener { dismissDialog() }
        if (dialogAdName.isNotEmpty()) {
            AdManager.requestAdInto(this, dialogAdName, rootView.findViewById<FrameLayout>(R.id.flAd))
        }
    }

    /** Plays the video slot in the dialog; its completion is the reward. */
    fun showVideoAd() {
        val container = view?.findViewById<FrameLayout>(R.id.flAd) ?: return
        AdManager.requestAdWithListener(this, vedioAdName, container, object : AdManager.AdListener() {
            override fun onAdComplete() {
                onReward()
            }
        })
    }

    companion object {
        fun newInstance(): NormalAdDialog = NormalAdDialog()
    }
}
