/*
 * Stand-in for the hardware-id SDK (ware.id, not served): the device's Android id.
 */
package ware.id

import android.content.Context
import android.provider.Settings

object WareIdProvider {
    fun getWareId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
