/*
 * Forwards bottom-navigation requests to the MainFragment held by the activity in
 * BaseActivity.activity, scanning only that activity's top-level fragments; with no activity or no
 * MainFragment, getFragment returns null and selectTab does nothing.
 */
package com.ys.peaswalk.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.ys.peaswalk.component.MainFragment
import com.zm.base.BaseActivity
import service.OnBottomNavigationSelected

@Route(path = "/main/service")
class MainService : OnBottomNavigationSelected {
    override fun init(context: Context?) {}

    override fun getFragment(path: String): Fragment? {
        val currentActivity = BaseActivity.activity
        currentActivity?.supportFragmentManager?.fragments?.forEach {
            if (it is MainFragment) {
                // Returns from getFragment at the first MainFragment found, so any later
                // MainFragment in the list is never searched.
                return it.findFragmentByPath(path)
            }
        }
        return null
    }

    override fun selectTab(path: String) {
        val currentActivity = BaseActivity.activity
        currentActivity?.supportFragmentManager?.fragments?.forEach {
            if (it is MainFragment) {
                it.switchToPath(path)
            }
        }
    }

    override fun setVisible(visible: Boolean) {

    }
}
