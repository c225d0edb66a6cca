/*
 * The view accessors that the kotlin-android-extensions plugin generates for layout fragment_game (the plugin is
 * gone from Kotlin 1.8 on): each reads the fragment's view by id.
 */
package kotlinx.android.synthetic.main.fragment_game

import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.zm.module.task.R
import com.zm.module.task.component.ProgressView
import wendu.webviewjavascriptbridge.WVJBWebView

val Fragment.root_view: RelativeLayout get() = requireView().findViewById(R.id.root_view)
val Fragment.webview: WVJBWebView get() = requireView().findViewById(R.id.webview)
val Fragment.progressView: ProgressView get() = requireView().findViewById(R.id.progressView)
val Fragment.frame_ad: FrameLayout get() = requireView().findViewById(R.id.frame_ad)
val Fragment.body_dialog: ConstraintLayout get() = requireView().findViewById(R.id.body_dialog)
