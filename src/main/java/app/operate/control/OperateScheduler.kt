/*
 * Three controls, start, refresh and stop, none taking arguments or returning values.
 */
package app.operate.control

interface OperateScheduler {
    fun start()
    fun refresh()
    fun stop()
}
