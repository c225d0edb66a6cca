/*
 * Pairs each fragment with a tab title at the same index. The second constructor argument, 1, is
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the shown page reaches RESUMED. tabs needs at
 * least fragList.size entries, or getPageTitle throws.
 */
package app.ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.zm.base.BaseFragment
import com.zm.module.walk.data.ClassifyEntity

import androidx.fragment.app.FragmentPagerAdapter

class ClassifyPagerAdapter(
    fm: FragmentManager, private val fragList: List<BaseFragment>,
    private val tabs: ArrayList<ClassifyEntity>
) : FragmentPagerAdapter(fm, 1) {
    override fun getCount(): Int {
        return fragList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragList[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position].category_name
    }
}
