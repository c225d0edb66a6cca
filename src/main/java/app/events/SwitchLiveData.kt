/*
 * One app-wide observable Boolean; every user shares this same instance.
 */
package app.events

import androidx.lifecycle.MutableLiveData

object SwitchLiveData : MutableLiveData<Boolean>()
