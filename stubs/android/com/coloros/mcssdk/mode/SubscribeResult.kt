/*
 * Stand-in for the vendor push SDKs (OPPO, vivo, Huawei, Xiaomi), which are not served and need
 * their vendor's system service: this host has none of them, so each reports no push support and
 * registers nothing.
 */
package com.coloros.mcssdk.mode

class SubscribeResult(var content: String? = null)
