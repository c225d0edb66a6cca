package listener

/** A page that reloads its content. */
interface Refreshable {
    fun refresh()
}
