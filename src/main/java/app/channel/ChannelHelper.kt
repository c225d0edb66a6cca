package app.channel

/**
 * Which outside SDKs this channel's build starts: the domestic ones, not the overseas Facebook SDK.
 */
object ChannelHelper {
    val isUmengAllowed: Boolean = true
    val isBuglyAllowed: Boolean = true
    val isPushEnabled: Boolean = true
    val isSdkAllowed: Boolean = true
    val isRealizationAllowed: Boolean = true
    val isFbAllowed: Boolean = false
}
