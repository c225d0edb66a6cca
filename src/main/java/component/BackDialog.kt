package component

import android.view.View
import android.widget.FrameLayout
import app.auth.AdPositionKeys
import app.auth.EventKeys
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ys.peaswalk.R
import com.zm.base.BaseDialogFragment
import com.zm.base.Kue
import com.zm.lib_ad.AdManager
import configs.Constants
import configs.getSp

/**
 * Asked on back from home by users without VIP: stay, or exit. Showing it starts the one-day
 * cool-down that the home page reads ("onBackPress_" + user); exit hands back to the home page's
 * back handling through the "back_dialog" event.
 */
class BackDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.dialog_back

    override fun initView(rootView: View) {
        getSp(Kue.kue).edit()
            .putLong("onBackPress_" + Constants.getString(), System.currentTimeMillis() + COOL_DOWN_MS).apply()
        AdManager.requestAdInto(this, AdPositionKeys.CLOSE_DIALOG3, rootView.findViewById<FrameLayout>(R.id.flAd))
        rootView.findViewById<View>(R.id.tvStay).setOnClickListener { dismissAllowingStateLoss() }
        rootView.findViewById<View>(R.id.tvExit).setOnClickListener {
            dismissAllowingStateLoss()
            LiveEventBus.get(EventKeys.BACK_DIALOG_EVENT, Boolean::class.java).post(true)
        }
    }

    companion object {
        private const val COOL_DOWN_MS = 24 * 60 * 60 * 1000L

        fun newInstance(): BackDialog = BackDialog()
    }
}
