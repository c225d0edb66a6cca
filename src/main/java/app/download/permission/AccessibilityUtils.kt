/*
 * Checks whether a given accessibility service of this app is switched on, and opens the system
 * accessibility settings. The check first requires the global accessibility switch, then scans the
 * colon-separated list of enabled services. Any error yields false rather than an exception.
 */
package app.download.permission

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils

/**
 * 无障碍服务工具类（检测/打开设置）
 */
object AccessibilityUtils {

    /**
     * 检测目标无障碍服务是否启用
     * @param accessibilityService 服务类（需继承 AccessibilityService）
     * @param context 上下文
     * @return true=已启用，false=未启用或检测失败
     */
    fun isAccessibilityServiceEnabled(accessibilityService: Class<*>, context: Context?): Boolean {
        return try {
            // 先检查系统无障碍总开关
            val accessibilityEnabled = Settings.Secure.getInt(
                context?.contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED,
                0
            )
            // Any value but 1 means accessibility is off, including the default 0 when the setting
            // is absent.
            if (accessibilityEnabled != 1) return false

            // 检查目标服务是否在已启用列表中
            val enabledServices = Settings.Secure.getString(
                context?.contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            )
            if (TextUtils.isEmpty(enabledServices)) return false

            val splitter = TextUtils.SimpleStringSplitter(':').apply { setString(enabledServices) }
            while (splitter.hasNext()) {
                val serviceName = splitter.next()
                // Entries have the form "package/class". For example, package com.a with class
                // com.a.Svc must match "com.a/com.a.Svc", ignoring case.
                if (serviceName.equals("${context?.packageName}/${accessibilityService.name}", ignoreCase = true)) {
                    return true
                }
            }
            false
        } catch (e: Throwable) {
            // 系统API异常时返回false（避免崩溃）
            false
        }
    }

    /**
     * 打开系统无障碍设置页面
     * @param context 用于启动 Activity 的上下文
     */
    fun openAccessibilitySettings(context: Context?) {
        if (context == null) return

        // 尝试调用系统无障碍设置
        try {
            // Tried first without NEW_TASK. If this fails, it is retried once with the flag, and a
            // second failure is silently dropped.
            context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
        } catch (e: Throwable) {
            // 失败时加 NEW_TASK 标志重试
            try {
                val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 关键：非Activity上下文需加此标志，否则崩溃
                }
                context.startActivity(intent)
            } catch (e: Throwable) {
            }
        }
    }
}
