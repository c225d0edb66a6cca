/*
 * A process-wide singleton holding an Int that callers observe and update.
 */
package app.events

import androidx.lifecycle.MutableLiveData

object CountLiveData : MutableLiveData<Int>()
