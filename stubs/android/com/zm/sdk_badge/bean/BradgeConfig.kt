/*
 * Stand-in for the maker's badge SDK (com.zm.sdk_badge and the rest of sdk.badge, not part of this project's sources): its configuration, the chance in 1000 of a badge, its count range and the
 * delay in minutes.
 */
package com.zm.sdk_badge.bean

class BradgeConfig(val rate: Int, val min: Int, val max: Int, val delay: Long)
