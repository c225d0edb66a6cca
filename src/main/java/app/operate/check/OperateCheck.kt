/*
 * A single yes-or-no test, which FragmentOperateChecker answers from fragment state.
 */
package app.operate.check

interface OperateCheck {
    fun check(): Boolean
}
