/*
 * Stand-in for the device's OAID service (the phone maker's advertising id, read through its
 * system service): this host has no such service, so there is no OAID and callers fall back to the
 * Android id.
 */
package device.identifier

import android.content.Context

object OaidReader {
    @JvmStatic
    fun getOaid(context: Context?): String = ""
}
