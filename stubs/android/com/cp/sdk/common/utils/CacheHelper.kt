/*
 * Stand-in for the common utilities of the launch SDK (com.cp.sdk.common.utils, not served): a
 * key-value cache opened by table name, kept in one SharedPreferences file per table.
 */
package com.cp.sdk.common.utils

import android.content.Context
import android.content.SharedPreferences

class CacheHelper(private val context: Context) {
    private lateinit var prefs: SharedPreferences

    fun open(tableName: String, version: Int) {
        prefs = context.getSharedPreferences("cache_$tableName", Context.MODE_PRIVATE)
    }

    fun getString(key: String, default: String? = null): String? = prefs.getString(key, default)
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
    fun getLong(key: String, default: Long = 0L): Long = prefs.getLong(key, default)
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
