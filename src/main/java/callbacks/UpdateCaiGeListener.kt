package callbacks

/** A home tab that refreshes its content when the "update_caige" event arrives. */
interface UpdateCaiGeListener {
    fun updateCaiGe()
}
