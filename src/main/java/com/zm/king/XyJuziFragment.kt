/*
 * Shows a static page from its layout and, when the page is first shown, wires the back arrow to
 * pop the router's back stack.
 */
package com.zm.king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ys.peaswalk.R
import com.zm.base.BaseFragment

@Route(path = "/module_flavor/juzi")
class XyJuziFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.xy_fragment_juzi, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The back button id comes from the share module's resources, not from this module's R.
        view?.findViewById<AppCompatImageView>(com.zm.share.R.id.iv_back)?.setOnClickListener {
            router.popBackStack()
        }
    }
}
