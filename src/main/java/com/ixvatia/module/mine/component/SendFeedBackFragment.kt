/*
 * Lets the user write feedback text and an optional contact, attach at most one picture, and
 * submit them through FeedBackEditViewModel. A bottom dialog opens the picker's grid activity, and
 * its result is passed to the view model for upload. The view model answers through a LiveData
 * event that either shows the image and stores its URL or closes the screen. imgUrl holds the
 * state shared by these steps: it is sent with the submission, emptied by the delete action, and
 * decides whether the dialog offers deletion.
 */
package com.ixvatia.module.mine.component

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixvatia.module.mine.R
import com.ixvatia.module.mine.model.FeedBackEditEntity
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.zm.base.BaseApplication
import com.zm.base.BaseFragment
import com.zm.base.ext.load
import app.feedback.viewmodel.FeedBackEditViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lzy.imagepicker.ImagePicker
import java.io.File

@Route(path = "/module_mine/feedback_send")
class SendFeedBackFragment : BaseFragment() {


    /**
     * Created in initViewModel from onActivityCreated; reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var viewmodel: FeedBackEditViewModel
    private lateinit var imagePicker: ImagePicker
    /**
     * Holds the image URL reported by the view model, or is empty when no picture is attached; it
     * is passed unchanged to submitFeedBack.
     */
    var imgUrl = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_send_feedback,
            container, false
        )
    }

    private fun initViewModel() {
        viewmodel = ViewModelProvider(this).get(FeedBackEditViewModel::class.java)

        // Action 1 shows the image at imgpath and keeps imgUrl for the later submission; action 2
        // pops this screen off the router's back stack; any other action value is ignored.
        viewmodel.getEntityLiveData().observe(this, Observer { event: FeedBackEditEntity->
            when (event.action) {
                1 -> {
                    requireView().findViewById<ImageView>(R.id.image).load(event.imgpath)
                    imgUrl = event.imgUrl
                }
                2 -> router.popBackStack()
            }
        })
    }

    private fun initImagePicker() {
        imagePicker = ImagePicker.getInstance()
        imagePicker.setImageLoader(GlideImageLoader())    //设置图片加载器
        // Single selection, no cropping and a camera entry in the grid; the result handler depends
        // on single mode because it reads only the first item.
        imagePicker.setMultiMode(false)
        imagePicker.setCrop(false)
        imagePicker.setShowCamera(true)
        imagePicker.setSaveRectangle(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initViewModel()

        initImagePicker()

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            router.popBackStack()
        }
        requireView().findViewById<ImageView>(R.id.image).setOnClickListener {
            showPhotoDialog()
        }
        requireView().findViewById<TextView>(R.id.name_send).setOnClickListener{
            // Only the content field is required; an empty contact is sent as an empty string, and
            // imgUrl may also be empty.
            if(requireView().findViewById<EditText>(R.id.content).text.isNotEmpty()){
                viewmodel.submitFeedBack(requireView().findViewById<EditText>(R.id.content).text.toString()
                    , requireView().findViewById<EditText>(R.id.contact).text.toString(),imgUrl)
            }else
                toast("您还未填写意见反馈内容")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other result code are ignored without a message; with 1004 but no data
        // or another request code, a short toast is shown instead.
        if(resultCode == 1004){
            // 20 is the request code used when opening the image grid
            if(data != null && requestCode == 20){
                try{
                    // The picker returns its selection as a serialized list under this extra key.
                    // An empty list or a wrong type ends in the catch block and is only logged.
                    var images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                    viewmodel.uploadImage(images[0])
                }catch (e: Throwable){
                    e.printStackTrace()
                }
            }else{
                Toast.makeText(BaseApplication.app, "没有数据", Toast.LENGTH_SHORT).show()
            }
        }
    }
    fun showPhotoDialog(){
        // A new dialog is built on every tap; the window attributes make it span the screen width
        // and sit at the bottom.
        var dialog = Dialog(context!!)
        var view = LayoutInflater.from(context).inflate(R.layout.dialog_feedback_pic, null)
        dialog.setContentView(view)
        var dialogWindow = dialog.window
        var lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp
        // The delete entry appears only while an image URL is held; it resets the preview to the
        // camera icon and empties imgUrl so that no image is submitted.
        if (!TextUtils.isEmpty(imgUrl)) {
            view.findViewById<TextView>(R.id.delete_photo).apply {
                visibility = View.VISIBLE
                setOnClickListener{
                    requireView().findViewById<ImageView>(R.id.image).setImageResource(R.drawable.icon_camera)
                    imgUrl = ""
                    dialog.dismiss()
                }
            }
        }

        view.findViewById<TextView>(R.id.choose_photo).setOnClickListener {
            val intent = Intent(context, ImageGridActivity::class.java)
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult with request code 20.
            startActivityForResult(intent, 20)
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.cancel).setOnClickListener(CancelClickListener(dialog))
        dialog.show()
    }

    /**
     * Only dismisses the dialog it was given, leaving imgUrl and the preview unchanged.
     */
    class CancelClickListener(val dialog: Dialog) : View.OnClickListener{

        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Shows picker thumbnails by loading the local file path through Glide, using the same default
     * image as placeholder and on error.
     */
    class GlideImageLoader : com.lzy.imagepicker.loader.ImageLoader {

        override fun displayImage(
            activity: Activity,
            path: String,
            imageView: ImageView,
            width: Int,
            height: Int
        ) {
            Glide.with(activity)
                .load(Uri.fromFile(File(path)))
                .apply(
                    RequestOptions().placeholder(R.drawable.default_image).error(R.drawable.default_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                ).into(imageView)
        }

        override fun displayImagePreview(
            activity: Activity?,
            path: String?,
            imageView: ImageView?,
            width: Int,
            height: Int
        ) {
            TODO("not implemented")
        }


        override fun clearMemoryCache() {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
