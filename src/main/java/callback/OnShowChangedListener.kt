package callback

/** A page told when it is shown or hidden. */
interface OnShowChangedListener {
    fun onShowChanged(isShow: Boolean)
}
