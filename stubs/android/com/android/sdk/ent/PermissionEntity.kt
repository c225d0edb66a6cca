/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): one runtime permission it asks for, with the texts its dialog shows and what
 * to run on the answer.
 */
package com.android.sdk.ent

class PermissionEntity(
    val permission: String,
    val title: String = "",
    val content: String = "",
    val onGranted: () -> Unit = {},
    val onDenied: () -> Unit = {}
) {
    override fun toString(): String = permission
}
