/*
 * Serves a fixed list of fragments as pager pages: the page count is the list size and each page
 * is taken by index.
 */
package app.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListPagerAdapter(
    fm: FragmentManager,
    fragList: List<Fragment>
) : FragmentPagerAdapter(fm) {

    private val fragments = fragList

    override fun getCount() = fragments.size

    override fun getItem(position: Int) = fragments[position]

}
