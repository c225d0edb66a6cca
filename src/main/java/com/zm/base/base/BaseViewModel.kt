/*
 * Base ViewModel with lazily created LiveData that tells the UI to show a loading dialog with a
 * message or to dismiss it.
 */
package com.zm.base.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * @Description: BaseViewModel
 */
open class BaseViewModel : ViewModel() {
    val loadingChange by lazy { UiLoadingChange() }
    inner class UiLoadingChange{
        val showDialog by lazy { MutableLiveData<String>() }
        val dismissDialog by lazy { MutableLiveData<Boolean>() }
    }
}
