/*
 * Extension functions that load images into an ImageView with Glide, using the shared default
 * background drawable as both placeholder and error image unless the caller passes another. The
 * variants differ in source type and transformation: a drawable resource, a URL string, a circular
 * crop, or rounded corners.
 */
package com.zm.base.ext

import android.os.Looper
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.util2.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zm.module_base.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 加载资源图片
 *
 * @receiver ImageView
 * @param resId Int
 */
fun ImageView.load(@DrawableRes resId: Int) {
    Glide.with(this).load(resId)
        .apply(RequestOptions().transform().placeholder(R.drawable.default_image_background).error(R.drawable.default_image_background)).into(this)
}

/**
 * 加载图片
 *
 * @receiver ImageView
 * @param url String?
 * @param placeholder Int
 */
fun ImageView.load(url: String?, @DrawableRes placeholder: Int = R.drawable.default_image_background) {
    // A null url skips the request entirely, so the view keeps whatever image it already shows.
    url?.let {
        // 判断是否是在主线程中调用加载图片
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.with(context).load(url).apply(RequestOptions().transform().placeholder(placeholder).error(placeholder)).into(this)
        } else {
            // Off the main thread, the request is moved onto a main-thread coroutine because
            // Glide's into() must run on the main thread.
            MainScope().launch {
                Glide.with(context).load(url).apply(RequestOptions().transform().placeholder(placeholder).error(placeholder)).into(this@load)
            }
        }
    }
}

/**
 * 加载圆形图片
 *
 * @receiver ImageView
 * @param url Any?
 * @param placeholder Int
 */
fun ImageView.loadCircle(url: Any?, @DrawableRes placeholder: Int = R.drawable.default_image_background) {
    // CenterCrop runs before CircleCrop, so a non-square image is first cropped to fill the view
    // and then masked to a circle.
    Glide.with(this).load(url)
        .apply(RequestOptions().transform(MultiTransformation(CenterCrop(), CircleCrop())).error(placeholder).placeholder(placeholder)).into(this)
}

/**
 * 加载圆角图片
 *
 * @receiver ImageView
 * @param url Any?
 * @param roundedCorners Int 圆角大小（dp）
 */
fun ImageView.loadRoundImage(
    url: Any?,
    roundedCorners: Int = 10
) {
    // Unlike load(String?), this never moves to the main thread, so callers must already be on it.
    url?.let {
        Glide
            .with(context)
            .load(it)
            .apply(RequestOptions().transform(RoundedCorners(roundedCorners.dpToPx())).transform().placeholder(R.drawable.default_image_background).error(R.drawable.default_image_background))
            .into(this)
    }
}
