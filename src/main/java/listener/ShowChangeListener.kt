package listener

/** A page told when it is shown or hidden. */
interface ShowChangeListener {
    fun onShowChanged(isShow: Boolean)
}
