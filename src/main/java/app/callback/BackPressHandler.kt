package app.callback

/** A page that handles back itself and is told when it is shown or hidden. */
interface BackPressHandler {
    fun onBackPressed(): Boolean

    fun onVisibilityChanged(isShow: Boolean)
}
