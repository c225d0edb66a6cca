/*
 * Loads the image at a URL and reports it to a BitmapCallback.
 */
package app.bitmap.loader

import android.content.Context

interface BitmapLoader {
    fun load(context:Context,url:String?,callBack:BitmapCallback)
}
