/*
 * Checks one runtime permission against the application context.
 */
package app.device

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.android.sdk.ent.component.LBaseApplication

/** Runtime permissions of the app. */
object PermissionUtils {
    /**
     * True only for PERMISSION_GRANTED; a denied or unknown permission gives false.
     */
    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(LBaseApplication.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED
}
