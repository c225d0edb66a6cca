package broadcast

/**
 * Carries a locked chapter from the player to the home page: the chapter interceptor marks it
 * before it opens the main page, and the home page takes the mark on resume to reopen playback.
 */
object NotificationListenerReceiver {
    @Volatile
    private var notificationAccessSuccess = false

    fun isNotificationAccessSuccess(): Boolean = notificationAccessSuccess

    fun setNotificationAccessSuccess(success: Boolean) {
        notificationAccessSuccess = success
    }
}
