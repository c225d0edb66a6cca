/*
 * A process-wide observable holder for a UserInfoEntity, shared as one instance.
 */
package app.events

import androidx.lifecycle.MutableLiveData

import entity.UserInfoEntity

object UserInfoLiveData : MutableLiveData<UserInfoEntity>()
