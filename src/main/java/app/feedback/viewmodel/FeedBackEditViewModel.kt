/*
 * Exposes feedback submission and image upload to the UI. Both are forwarded to a repository built
 * around the same entityData instance that the view reads through getEntityLiveData.
 */
package app.feedback.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixvatia.module.mine.model.FeedBackEditEntity
import com.ixvatia.module.mine.repository.FeedBackEditRepository
import com.lzy.imagepicker.bean.ImageItem

class FeedBackEditViewModel : ViewModel() {

    var entityData: MutableLiveData<FeedBackEditEntity> = MutableLiveData()
    private val repository = FeedBackEditRepository(entityData)

    fun getEntityLiveData(): LiveData<FeedBackEditEntity> =entityData


    fun submitFeedBack(content:String,way:String,imgUrl:String){
        repository.sendFeedBack(content,way,imgUrl)
    }

    /**
     * 上传图片
     */
    fun uploadImage(item: ImageItem) {
        // TextUtils.isEmpty treats null and "" alike, so an image without a path is skipped rather
        // than uploaded.
        if (!TextUtils.isEmpty(item.path)) {
            repository.uploadPic(item.path)
        }
    }

}
