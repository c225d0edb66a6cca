/*
 * The view accessors that the kotlin-android-extensions plugin generates for layout fragment_game (the plugin is
 * gone from Kotlin 1.8 on): each reads the fragment's view by id, once (ViewCache.kt).
 */
package kotlinx.android.synthetic.main.fragment_game

import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.zm.module.task.R
import com.zm.module.task.component.ProgressView
import kotlinx.android.synthetic.main.cachedView
import wendu.webviewjavascriptbridge.WVJBWebView

val Fragment.root_view: RelativeLayout get() = cachedView(R.id.root_view)
val Fragment.webview: WVJBWebView get() = cachedView(R.id.webview)
val Fragment.progressView: ProgressView get() = cachedView(R.id.progressView)
val Fragment.frame_ad: FrameLayout get() = cachedView(R.id.frame_ad)
val Fragment.body_dialog: ConstraintLayout get() = cachedView(R.id.body_dialog)
