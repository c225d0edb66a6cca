/*
 * Runs a throttled permission-request flow by attaching a headless ZmPermissionsFragment to an
 * activity's or a fragment's FragmentManager. checkPermissions decides whether enough time has
 * passed since the last request and stores the new time in LauncherSP. It then hands the
 * permission list and the callback to the fragment, which asks for each permission in turn. The
 * list comes from setPermissionList or, for source type 1, from PermissionStore.
 */
package com.android.sdk.ent.utils.permission

import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.sdk.core.base.config.PermissionStore
import app.util3.Logger
import com.android.sdk.ent.PermissionEntity
import com.android.sdk.ent.utils.LauncherSP

class ZmPermissions {

    /**
     * The fragment tag is this class's simple name, so every instance looks up the same attached
     * fragment.
     */
    private val tag = this::class.java.simpleName

    var fragmentManager: FragmentManager? = null
    private var permissionList: List<PermissionEntity>? = null

    constructor(supportActivity: FragmentActivity) {
        this.fragmentManager = supportActivity.supportFragmentManager
    }

    constructor(supportFragment: Fragment) {
        this.fragmentManager = supportFragment.childFragmentManager
    }

    fun setPermissionList(list: List<PermissionEntity>): ZmPermissions {
        this.permissionList = list
        return this
    }


    fun findFragment(fragmentManager: FragmentManager): ZmPermissionsFragment? {
        return fragmentManager.findFragmentByTag(tag) as ZmPermissionsFragment?
    }

    fun findOrCreateFragment(fragmentManager: FragmentManager): ZmPermissionsFragment {
        var fragment = findFragment(fragmentManager)
        if (fragment == null) {
            fragment = ZmPermissionsFragment()
            // commitNow attaches the fragment synchronously, so startRequest can call
            // requestPermissions on it straight away.
            fragmentManager.beginTransaction()
                .add(fragment, tag)
                .commitNow()
        }
        return fragment
    }

    interface Provider<V> {
        fun get(): V
    }

    fun lazyFragment(fragmentManager: FragmentManager): Provider<ZmPermissionsFragment> {
        // Caching is per Provider object; each lazyFragment call starts empty and looks up the
        // fragment again.
        return object : Provider<ZmPermissionsFragment> {
            private var cachedFragment: ZmPermissionsFragment? = null

            @Synchronized
            override fun get(): ZmPermissionsFragment {
                if (cachedFragment == null) {
                    cachedFragment = findOrCreateFragmentFor(this@ZmPermissions, fragmentManager)
                }
                return cachedFragment!!
            }
        }
    }

    companion object {
        fun findOrCreateFragmentFor(
            supportPermissions: ZmPermissions,
            fragmentManager: FragmentManager
        ): ZmPermissionsFragment {
            return supportPermissions.findOrCreateFragment(fragmentManager)
        }
    }

    fun checkPermissions(sourceType: Int = 2, callback: () -> Unit = {}) {
        if (sourceType == 1) {
            if (PermissionStore.getPermissionList() == null) {
                callback()
                return
            } else {
                this.permissionList = PermissionStore.getPermissionList()
            }
        }
        // Elapsed time since boot. After a reboot the difference can be negative, which is treated
        // as the interval having passed.
        val sinceLastCheck = SystemClock.elapsedRealtime() - LauncherSP.getCheckPermissionTime()
        // Example: with the 2-hour interval (7,200,000 ms), a last check at 1,000,000 and a
        // current time of 5,000,000 give 4,000,000, so the request is skipped and callback runs at
        // once.
        val isCheckPermission =
            sinceLastCheck < 0 || sinceLastCheck >= ZmPermissionsFragment.checkInterval

        if (!isCheckPermission) {
            Logger.log("权限申请 距离上次设置权限时间不超过2小时，不调用权限")
            callback()
            return
        }
        Logger.log("去调用权限")
        // If either the manager or the list is null, nothing is requested and callback is not
        // invoked.
        if (fragmentManager != null && permissionList != null) {
            LauncherSP.setCheckPermissionTime(SystemClock.elapsedRealtime())
            lazyFragment(fragmentManager!!).get()
                .startRequest(sourceType, permissionList!!, callback)
        }
    }
}
