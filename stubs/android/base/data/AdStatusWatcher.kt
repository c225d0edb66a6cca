/*
 * Part of the stand-in for the ad provider SDK (see base.repository.AdInfo): a splash request's
 * result listener.
 */
package base.data

interface AdStatusWatcher<T> {
    fun onChanged(info: T?)
}
