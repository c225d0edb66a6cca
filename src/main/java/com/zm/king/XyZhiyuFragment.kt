/*
 * Shows a static screen inflated from xy_fragment_ziyu and reachable through the ARouter path
 * "/module_flavor/zhiyu". Its only behaviour is a back button that calls the router's
 * popBackStack.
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

@Route(path = "/module_flavor/zhiyu")
class XyZhiyuFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.xy_fragment_ziyu, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        // The back button is wired on first visibility rather than in onCreateView, and the safe
        // calls skip wiring if the view or button is absent.
        view?.findViewById<AppCompatImageView>(com.zm.share.R.id.iv_back)?.setOnClickListener {
            router.popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
