/*
 * Fragment adding no behavior to its base class.
 */
package com.ys.peaswalk.component

import com.zm.base.BaseFragment

class EmptyFragment : BaseFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
