/*
 * A process-wide singleton holding a Boolean that callers observe and update.
 */
package app.events

import androidx.lifecycle.MutableLiveData

object FlagLiveData : MutableLiveData<Boolean>()
