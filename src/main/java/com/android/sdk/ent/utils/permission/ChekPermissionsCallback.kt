/*
 * A singleton no-op function that can be passed wherever a callback is required.
 */
package com.android.sdk.ent.utils.permission

object ChekPermissionsCallback : () -> Unit {
    override fun invoke() {
    }
}
