/*
 * Configures the Facebook SDK: debug output follows the app's debug mode, and automatic app-event
 * logging and advertiser ID collection are switched on.
 */
package app.analytics.facebook

import app.channel.ChannelHelper
import app.init.BaseInitializer
import com.android.sdk.ent.infomation.InformationCenter
import com.facebook.FacebookSdk

object FacebookInit : BaseInitializer() {
    override fun onInit() {
        // Initialize Facebook SDK
        // Debug mode
        FacebookSdk.setIsDebugEnabled(InformationCenter.isDebugMode)
        // Enable automatic event logging
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        // Enable advertising identifier collection
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
    }

    /**
     * A channel flag decides whether this initializer is allowed to run; the platform id is 106.
     */
    override fun isPlatformAllowed(): Boolean
        = ChannelHelper.isFbAllowed

    override fun getPlatformId(): Int
        = 106
}
