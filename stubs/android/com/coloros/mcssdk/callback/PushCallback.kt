/*
 * Stand-in for the vendor push SDKs (OPPO, vivo, Huawei, Xiaomi), which are not served and need
 * their vendor's system service: this host has none of them, so each reports no push support and
 * registers nothing.
 */
package com.coloros.mcssdk.callback

import com.coloros.mcssdk.mode.SubscribeResult

interface PushCallback {
    fun onRegister(code: Int, registerID: String?)
    fun onUnRegister(code: Int)
    fun onGetAliases(code: Int, result: MutableList<SubscribeResult>?)
    fun onSetAliases(code: Int, result: MutableList<SubscribeResult>?)
    fun onUnsetAliases(code: Int, result: MutableList<SubscribeResult>?)
    fun onSetUserAccounts(code: Int, result: MutableList<SubscribeResult>?)
    fun onUnsetUserAccounts(code: Int, result: MutableList<SubscribeResult>?)
    fun onGetUserAccounts(code: Int, result: MutableList<SubscribeResult>?)
    fun onSetTags(code: Int, result: MutableList<SubscribeResult>?)
    fun onUnsetTags(code: Int, result: MutableList<SubscribeResult>?)
    fun onGetTags(code: Int, result: MutableList<SubscribeResult>?)
    fun onGetPushStatus(code: Int, status: Int)
    fun onSetPushTime(code: Int, result: String?)
    fun onGetNotificationStatus(code: Int, status: Int)
}
