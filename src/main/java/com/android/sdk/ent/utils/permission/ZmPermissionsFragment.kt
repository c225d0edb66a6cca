/*
 * Requests a list of runtime permissions one at a time from a headless fragment, while a
 * PermissionDialog shows each permission's title and content. startRequest drops entries that are
 * already granted. requestCurrent and onRequestPermissionsResult then alternate, using
 * currentIndex as both the list position and the request code. Each answer fires the entry's
 * onGranted or onDenied and an analytics event before the index advances; once it passes the end,
 * finishRequest dismisses the dialog and calls the stored callback.
 */
package com.android.sdk.ent.utils.permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.sdk.core.base.config.AppConfig
import app.sdk.core.base.report.EventReporter
import app.util3.Logger
import app.sdk.core.base.util.dialog.PermissionDialog
import com.android.sdk.ent.PermissionEntity
import com.android.sdk.ent.component.LBaseApplication

class ZmPermissionsFragment : Fragment() {

    companion object {
        /**
         * 权限间隔
         */
        var checkInterval = if (AppConfig.isTestMode()) 5 * 60000L else 2 * 60 * 60000L

    }

    private var currentIndex = 0

    private var allPermissionCallBack: () -> Unit = {}
    private var pendingPermissions: ArrayList<PermissionEntity> = ArrayList()//需要申请的权限
    private var sourceType = 1 //权限的申请来源

    private fun getPermissionType(): Int {
        val permission = pendingPermissions[currentIndex].permission
        //设备信息权限,存储权限,定位权限三个权限要单独计算
        val permissionType = if (permission == "android.permission.READ_PHONE_STATE")
            // Maps READ_PHONE_STATE to 1, ACCESS_FINE_LOCATION to 3 and any other permission to 2;
            // it must be called while currentIndex is still in range.
            1 else if (permission == "android.permission.ACCESS_FINE_LOCATION") 3 else 2
        return permissionType
    }

    fun startRequest(
        sourceType: Int,
        allPermissions: List<PermissionEntity>,
        callback: () -> Unit
    ) {
        this.sourceType = sourceType
        currentIndex = 0
        allPermissionCallBack = callback
        pendingPermissions.clear()
        for (permission in allPermissions) {
            val isGranted = ContextCompat.checkSelfPermission(
                LBaseApplication.getAppContext(),
                permission.permission
            ) == PackageManager.PERMISSION_GRANTED
            if (!isGranted) {
                Logger.log("未申请权限:$permission")
                pendingPermissions.add(permission)
            } else {
                Logger.log("同意了权限:$permission")
            }
        }
        // Example: three entries with one already granted leave two pending, asked at indices 0
        // and 1; after the second answer the index becomes 2 and finishRequest runs.
        if (pendingPermissions.isEmpty()) {
            Logger.log("同意了全部权限")
            finishRequest()
            return
        } else {
            context?.let { PermissionDialog.show(it) }
            requestCurrent()
        }

    }

    private fun finishRequest() {
        PermissionDialog.dialog?.dismiss()
        allPermissionCallBack()
        activity?.supportFragmentManager?.executePendingTransactions()
    }

    private fun requestCurrent() {
        if (currentIndex < pendingPermissions.size) {
            PermissionDialog.titleView?.text = pendingPermissions[currentIndex].title
            PermissionDialog.contentView?.text = pendingPermissions[currentIndex].content
            EventReporter.report("otsc", "qx_c",getPermissionType().toString(),sourceType.toString())
            requestPermissions(arrayOf(pendingPermissions[currentIndex].permission), currentIndex)
        } else {
            finishRequest()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A result whose code differs from currentIndex is ignored, so a stale answer cannot
        // advance the sequence.
        if (requestCode == currentIndex) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.log( "同意 权限类型=${getPermissionType()} （1.设备信息权限;2.存储权限;3.定位权限）,来自初始化sdk${sourceType == 1}")
                EventReporter.report("otsc", "qx_a",getPermissionType().toString(),sourceType.toString())
                pendingPermissions[currentIndex].onGranted.invoke()
                if (permissions[0] == "android.permission.READ_PHONE_STATE") {
                    AppConfig.onReadPhoneStateGranted()
                }
            } else {
                Logger.log("拒绝 权限类型=${getPermissionType()} （1.设备信息权限;2.存储权限;3.定位权限）,来自初始化sdk${sourceType == 1}")
                EventReporter.report("otsc", "qx_r",getPermissionType().toString(),sourceType.toString())
                pendingPermissions[currentIndex].onDenied.invoke()
            }
            // The increment comes after the callbacks, so getPermissionType and the entry lookups
            // refer to the permission just answered.
            currentIndex++
            requestCurrent()
        }
    }


}
