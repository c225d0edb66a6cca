/*
 * Forwards loads to a pluggable BitmapLoader, creating the default one on first use.
 */
package app.bitmap.loader

import android.content.Context

open class ImageLoader2 constructor(context: Context?) {

    private val context:Context?

    private var loader: BitmapLoader? = null

    init {
        this.context=context
    }

    fun setLoader(loader: BitmapLoader) {
         this.loader = loader
    }

    fun load(url: String, callBack: BitmapCallback) {
        // Fall back to the built-in loader when none was set
        if(loader==null){
            loader = DefaultBitmapLoader()
        }

        // With a null context, load does nothing and the callback is never called.
        context?.let {
            loader?.load(it,url,callBack)
        }

    }

}
