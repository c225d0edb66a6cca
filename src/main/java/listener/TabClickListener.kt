package listener

/** A tab page told when its tab is selected (true) or left (false). */
interface TabClickListener {
    fun onTabClick(isShow: Boolean)
}
