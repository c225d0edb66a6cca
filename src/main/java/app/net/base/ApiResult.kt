/*
 * Abstract API reply carrying a status code, success flag, message and payload.
 */
package app.net.base

abstract class ApiResult<T> {
    abstract val code: Int

    abstract val isSuccess: Boolean

    abstract val message: String

    abstract val data: T
}
