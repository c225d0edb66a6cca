package configs

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** Loads a user's avatar as a circle of [size] pixels; [error] falls back to [placeholder]. */
fun ImageView.loadHeadImage(url: String?, placeholder: Drawable?, error: Drawable?, size: Float) {
    Glide.with(this).load(url)
        .apply(RequestOptions().override(size.toInt()).circleCrop().placeholder(placeholder).error(error ?: placeholder))
        .into(this)
}
