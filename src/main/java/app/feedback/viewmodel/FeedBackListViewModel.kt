/*
 * Holds the feedback list LiveData and passes it to the repository at construction. refresh asks
 * the repository for the list, and getListData returns that same LiveData instance to observers.
 */
package app.feedback.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixvatia.module.mine.model.FeedBackListEntity
import com.ixvatia.module.mine.repository.FeedBackListRepository

class FeedBackListViewModel :ViewModel(){

    private val listData = MutableLiveData<FeedBackListEntity>()

    private val repository = FeedBackListRepository(listData)

    fun refresh(){
        repository.getList()
    }

    fun getListData():MutableLiveData<FeedBackListEntity>{
        return  listData
    }
}
