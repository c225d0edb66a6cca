package app.feedback.state

import androidx.lifecycle.MutableLiveData

// Singleton LiveData holding a shared boolean flag
object FlagLiveData : MutableLiveData<Boolean>() {

}
