/*
 * Holds a process-wide enabled flag and one lazily opened SharedPreferences, exposed to Kue
 * receivers.
 */
package com.zm.lib_ad

import android.content.Context
import android.content.SharedPreferences

import com.zm.base.BaseApplication
import com.zm.base.Kue

class AdConfigs {

    companion object {

        /**
         * Kept in memory only, so each process starts with true.
         */
        private var enabled = true

        /** 进程级全局统一sp */
        private val spLazy by lazy {
            BaseApplication.app.getSharedPreferences("GLOBAL_SP", Context.MODE_PRIVATE)
        }

        /** 关闭后返回当前状态 */
        fun consumeEnabled(): Boolean {
            // The result is therefore always false.
            enabled = false
            return enabled
        }

        val isEnabled: Boolean get() = enabled

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        /**
         * The receiver is unused, so all callers share one instance.
         */
        fun Kue.getSp(): SharedPreferences {
            return spLazy
        }
    }

}
