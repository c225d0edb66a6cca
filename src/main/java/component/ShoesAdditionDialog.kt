/*
 * Shows the running-shoes reward, giving the level reached and its amount, with the shoes' picture
 * loaded from a URL, and a close view.
 */
package component

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ys.peaswalk.R
import com.zm.base.BaseDialogFragment

/** The running-shoes reward: the level reached, its reward and the shoes' picture. */
class ShoesAdditionDialog : BaseDialogFragment() {
    private var amount = 0
    private var level = 0
    private var img = ""

    fun setAmount(amount: Int) { this.amount = amount }
    fun setLevel(level: Int) { this.level = level }
    fun setImg(img: String) { this.img = img }

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    override fun getLayoutId(): Int = R.layout.dialog_shoes_addition

    override fun initView(rootView: View) {
        // The format string receives the level first and then the amount.
        rootView.findViewById<TextView>(R.id.tvCoin).text = getString(R.string.shoes_reward, level, amount)
        // An empty image string skips loading and leaves the layout's own picture;
        // Glide.with(this) ties the load to this fragment's lifecycle.
        if (img.isNotEmpty()) Glide.with(this).load(img).into(rootView.findViewById<ImageView>(R.id.ivShoes))
        rootView.findViewById<View>(R.id.tvClose).setOnClickListener { dismissDialog() }
    }

    companion object {
        fun newInstance(): ShoesAdditionDialog = ShoesAdditionDialog()
    }
}
