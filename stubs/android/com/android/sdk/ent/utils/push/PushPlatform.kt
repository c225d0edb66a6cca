/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): the push platforms it knows a client id from.
 */
package com.android.sdk.ent.utils.push

enum class PushPlatform { GT, HUAWEI, XIAOMI, OPPO, VIVO }
