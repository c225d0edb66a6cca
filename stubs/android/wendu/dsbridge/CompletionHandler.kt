/*
 * Part of the stand-in for DSBridge (wendu.dsbridge; not served): how an asynchronous JavaScript
 * API hands its result back to the page.
 */
package wendu.dsbridge

interface CompletionHandler<T> {
    fun complete(retValue: T)

    fun complete()

    fun setProgressData(value: T)
}
