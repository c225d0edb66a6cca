package app.launch

import androidx.core.app.NotificationManagerCompat
import com.android.sdk.ent.component.LBaseApplication

/** The launch switch of push: the user lets the app notify. */
object SwitchUtils {
    fun isEnabled(): Boolean = NotificationManagerCompat.from(LBaseApplication.getAppContext()).areNotificationsEnabled()
}
