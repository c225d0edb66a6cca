/*
 * Receives the outcome of a bitmap load: a bitmap or a failure.
 */
package app.bitmap.loader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

interface BitmapCallback {
    fun onBitmapLoaded(bitmap: Bitmap?)
    fun onLoadFailed(errorDrawable: Drawable?)
}
