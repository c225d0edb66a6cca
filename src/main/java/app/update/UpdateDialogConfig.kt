/*
 * Gathers the texts, logo, colors and font sizes of the update dialog, and fills every field from
 * app resources when an instance is built. The constructor first reads the five button and message
 * strings, then calls loadResources for the drawable, colors and sizes. All lookups use the
 * context returned by GlobalContextProvider.
 */
package app.update

import android.graphics.drawable.Drawable
import android.zhanmeng.sdk.updatesdk.GlobalContextProvider
import android.zhanmeng.sdk.updatesdk.R
import androidx.core.content.ContextCompat

@Suppress("MemberVisibilityCanBePrivate")
class UpdateDialogConfig {

    var isVisible: Boolean = false

    var logo: Drawable? = null
    var titleColor: Int = 0
    var titleFontSize = 0f
    var contentColor: Int = 0
    var infoFontSize = 0f

    var updateNowText: CharSequence
    var cancelText: CharSequence
    var toastDownloadApkText: CharSequence
    var downloadingText: CharSequence
    var downloadFailText: CharSequence

    /**
     * The five text properties have no initializer, so Kotlin requires each to be assigned here
     * before the object can be used.
     */
    init {
        with(GlobalContextProvider) {
            updateNowText = getContext().getString(R.string.update_now)
            cancelText = getContext().getString(R.string.update_cancel)
            toastDownloadApkText = getContext().getString(R.string.toast_download_apk)
            downloadingText = getContext().getString(R.string.downloading)
            downloadFailText = getContext().getString(R.string.download_fail)
            loadResources()
        }
    }

    fun loadResources() {
        with(GlobalContextProvider) {
            logo = ContextCompat.getDrawable(getContext(), R.drawable.test_logo)

            titleColor = ContextCompat.getColor(getContext(), R.color.text_title)
            // getDimensionPixelSize rounds the dimension to whole pixels before the value is
            // turned into a float.
            titleFontSize = getContext().resources.getDimensionPixelSize(R.dimen.titleFontSize).toFloat()
            contentColor = ContextCompat.getColor(getContext(), R.color.text_content)
            infoFontSize = getContext().resources.getDimensionPixelSize(R.dimen.infoFontSize).toFloat()
        }
    }

}
