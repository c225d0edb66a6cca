package callbacks

/** A home tab told whether it is the shown one, so it updates its data only while shown. */
interface UpdateDataListener {
    fun isUpdateData(update: Boolean)
}
