/*
 * Converts between byte arrays, Bitmap and Drawable: bytes decode to a Bitmap, and a Bitmap
 * encodes to PNG bytes or is wrapped as a BitmapDrawable. Only a BitmapDrawable gives its Bitmap
 * back.
 */
package app.update.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.io.ByteArrayOutputStream

/**
 * 从byte[]中解码出Bitmap.
 */
fun decodeBitmap(bs: ByteArray): Bitmap? {
    // An empty array returns null without calling the decoder.
    return if (bs.isNotEmpty()) {
        BitmapFactory.decodeByteArray(bs, 0, bs.size)
    } else {
        null
    }
}

/**
 * 从 Drawable 中获取 Bitmap.
 */
fun drawableToBitmap(d: Drawable?): Bitmap? {
    return if (d == null) {
        null
    } else {
        // Any Drawable that is not a BitmapDrawable yields null rather than being drawn onto a new
        // Bitmap.
        val bd = if (d is BitmapDrawable) d else null
        bd?.bitmap
    }
}

fun Bitmap.toBytes(): ByteArray {
    val output = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.PNG, /*图片压缩质量, 0-100. 0 意味着压缩为最小体积, 100 意味着高质量压缩*/10, output)
    val array = output.toByteArray()
    return array
}

fun Bitmap.toDrawable(context: Context): Drawable? {
    return BitmapDrawable(context.resources, this)
}
