/*
 * Router service contract for bottom-navigation visibility, fragment lookup by path, and tab
 * selection by path.
 */
package service

import androidx.fragment.app.Fragment

import com.zm.base.router.KueRouterService

interface OnBottomNavigationSelected : KueRouterService {
    fun setVisible(visible: Boolean)

    fun getFragment(path: String): Fragment?

    /**
     * 选中
     */
    fun selectTab(path: String)
}
