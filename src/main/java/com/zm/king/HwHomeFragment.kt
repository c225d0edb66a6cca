/*
 * Hosts the main screen: a RadioGroup of tabs built from resource arrays and a container showing
 * one child fragment per tab. On first visibility it creates one tab and one fragment for each
 * tab_name entry in index order, so a tab's id equals its fragment's index in mFragments. Checking
 * a tab calls showFragment with that id, which hides the other added fragments and shows the
 * chosen one in a single transaction. mCurrentPosition records the visible index. Back presses are
 * always consumed here, and a delayed runnable sends a daily-active report three seconds after
 * first display.
 */
package com.zm.king

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.MyApplication

import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.base.BaseFragment
import com.zm.module_hw.R
import com.zm.module_hw.databinding.FragmentHwMainBinding

import navigation.TabSwitchHook

import utils.ReportUtils

/**
 * 主页
 */
@Route(path = "/module_hw/index")
class HwHomeFragment : BaseFragment() {

    private lateinit var mViewBinding: FragmentHwMainBinding

    private val mFragments = mutableListOf<Fragment>()
    /**
     * -1 means no tab has been shown yet; showFragment treats a negative value as having no old
     * fragment to hide. setCurrentPosition changes this without changing what is displayed, so a
     * later showFragment for that index is skipped.
     */
    private var mCurrentPosition = -1

    /**
     * Always returns true. If a soft-input close is pending, only that flag is cleared. Otherwise,
     * when isClickEnabled is false the default handling runs and the home screen is launched,
     * sending the task to the background; when it is true a toast is shown 300 px above the
     * bottom.
     */
    override fun onBackPressed(): Boolean {
        if (isClosingSoftInput()) {
            setClosingSoftInput(false)
            return true
        }
        if (!isClickEnabled()) {
            super.onBackPressed()
            // 点击"返回"键，将任务退回到后台运行
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        } else {
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.BOTTOM, 0, 300)
            }.show()
        }
        return true
    }

    fun setCurrentPosition(position: Int) {
        mCurrentPosition = position
    }

    fun getCurrentPosition(): Int {
        return mCurrentPosition
    }


    private fun showFragment(position: Int) {
        try {
            // Re-checking the current tab does nothing, and TabSwitchHook is not notified.
            if (mCurrentPosition == position) {
                return
            }
            TabSwitchHook.onTabSwitch()
            val transaction = childFragmentManager.beginTransaction()
            val newFragment = mFragments[position]
            val oldFragment =
                if (mCurrentPosition >= 0) mFragments[mCurrentPosition] else null

            // 将已经add的Fragment呢隐藏
            for (fragment in mFragments.filter { it != newFragment && it.isAdded }) {
                transaction.hide(fragment)
            }
            // 从0开始注意null
            if (oldFragment != null)
                transaction.hide(oldFragment)
            // 没有添加的
            if (!newFragment.isAdded) {
                // A separate transaction removes the fragment and commits immediately, before the
                // main transaction adds it to the container.
                childFragmentManager.beginTransaction().remove(newFragment).commitNow()
                transaction.add(mViewBinding.flHwMain.id, newFragment)
            }
            transaction.show(newFragment)
            // commitNow applies the hides, add and show synchronously, and mCurrentPosition is
            // updated only afterwards. If any step throws, the position stays unchanged.
            transaction.commitNow()
            mCurrentPosition = position
        } catch (e: Exception) {

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentHwMainBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }


    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The same singleton ReportRunnable is posted through a Handler for the calling thread and
        // runs after 3000 ms.
        Handler().postDelayed(ReportRunnable, 3000L)



        // tab_icon, fragment_name and tab_name are read with the same index, so they must share
        // order, and the first two need at least as many entries as tab_name.
        val tabIcon = resources.obtainTypedArray(R.array.tab_icon) // tab图标
        val fragmentNames = resources.getStringArray(R.array.fragment_name) //fragment类名

        // Clearing keeps fragment indices starting at 0 if this runs again.
        mFragments.clear()
        val tabNames = resources.getStringArray(R.array.tab_name) // tab名字
        tabNames.forEachIndexed{ index: Int, tabName: String->
            val tab = AppCompatRadioButton(activity)
            tab.text = tabName
            // The id is the index, which is the value the checked-change listener passes to
            // showFragment.
            tab.id = index
            tab.gravity = Gravity.CENTER
            tab.textSize = 10f
            tab.setTextColor(ContextCompat.getColorStateList(requireActivity(),R.color.navigation_color))
            tab.buttonDrawable = null
            tab.paint.isFakeBoldText = true
            tab.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(requireActivity(),
                    tabIcon.getResourceId(index, 0)),
                null,
                null
            )
            // Width 0 with weight 1 gives every tab an equal share of the group's width.
            tab.layoutParams = RadioGroup.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
            )
            mViewBinding.rgHwMain.addView(tab)
            // Text before "?" names the fragment and the whole entry is parsed for parameters. For
            // example, "a?b=1" creates "a" with the values parsed from that entry.
            val pair = router.parseUriParams(fragmentNames[index])
            val fragment = router.createFragment(fragmentNames[index].split("?")[0],pair)
            // A null fragment is replaced by an empty Fragment, so mFragments stays aligned with
            // the tab ids.
            if (fragment != null) {
                mFragments += fragment
            } else {
                mFragments += Fragment()
            }

        }
        tabIcon.recycle()
        mViewBinding.rgHwMain.setOnCheckedChangeListener { _, checkedId ->
            showFragment(checkedId)
        }
        // Checking tab 0 fires the listener, so the first fragment is shown straight away.
        mViewBinding.rgHwMain.check(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    object ReportRunnable: Runnable {
        override fun run() {
            ReportUtils.reportDailyAlive()
            // consumeColdStart is called only while isColdStart is true, and only after the
            // daily-active report has been sent.
            if (MyApplication.isColdStart) {
                MyApplication.consumeColdStart()
            }
        }

    }

}
