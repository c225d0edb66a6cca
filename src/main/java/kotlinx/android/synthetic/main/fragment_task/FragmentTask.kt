/*
 * The view accessors that the kotlin-android-extensions plugin generates for layout fragment_task (the plugin is
 * gone from Kotlin 1.8 on): each reads the fragment's view by id, once (ViewCache.kt).
 */
package kotlinx.android.synthetic.main.fragment_task

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.zm.module.task.R
import com.zm.module.task.component.ProgressView
import kotlinx.android.synthetic.main.cachedView
import wendu.webviewjavascriptbridge.WVJBWebView

val Fragment.root_view: CoordinatorLayout get() = cachedView(R.id.root_view)
val Fragment.app_bar: AppBarLayout get() = cachedView(R.id.app_bar)
val Fragment.toolbar: Toolbar get() = cachedView(R.id.toolbar)
val Fragment.name_toolbar: TextView get() = cachedView(R.id.name_toolbar)
val Fragment.webview: WVJBWebView get() = cachedView(R.id.webview)
val Fragment.progressView: ProgressView get() = cachedView(R.id.progressView)
val Fragment.clNetError: ConstraintLayout get() = cachedView(R.id.clNetError)
