/*
 * Declares a single-method contract that reports a pass or fail result.
 */
package app.util3

/**
 * 功能校验器接口
 */
interface Checker {
    fun check(): Boolean
}
