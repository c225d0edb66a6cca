/*
 * Reports device facts: the last stored location, and the brand, model and OS version from
 * android.os.Build.
 */
package app.update.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat

internal object DeviceInfo {

    fun getLastKnownLocation(context: Context): Location? {
        val lm: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val fineLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Both fine and coarse permission must be granted; if either one is missing, the method
        // returns null without asking the LocationManager.
        val isGranted = fineLocationPermission == PackageManager.PERMISSION_GRANTED
            && coarseLocationPermission == PackageManager.PERMISSION_GRANTED
        if (!isGranted) {
            return null
        }

        // 先取 GPS 位置, 没有时取网络位置
        return lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Each read goes straight to android.os.Build, and nothing is cached in this object.
     */
    val brand: String
        get() = android.os.Build.BRAND

    val model: String
        get() = android.os.Build.MODEL

    val osVersion: String
        get() = android.os.Build.VERSION.RELEASE

}
