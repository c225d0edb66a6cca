/*
 * The view accessors that the kotlin-android-extensions plugin generates for layout fragment_x5webviewpage (the
 * plugin is gone from Kotlin 1.8 on): each reads the fragment's view by id, once (ViewCache.kt).
 */
package kotlinx.android.synthetic.main.fragment_x5webviewpage

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.zm.module.task.R
import com.zm.module.task.component.ProgressView
import com.zm.module.task.component.ZmX5WebView
import kotlinx.android.synthetic.main.cachedView

val Fragment.root_view: CoordinatorLayout get() = cachedView(R.id.root_view)
val Fragment.app_bar: AppBarLayout get() = cachedView(R.id.app_bar)
val Fragment.toolbar: Toolbar get() = cachedView(R.id.toolbar)
val Fragment.name_toolbar: TextView get() = cachedView(R.id.name_toolbar)
val Fragment.x5webview: ZmX5WebView get() = cachedView(R.id.x5webview)
val Fragment.progressView: ProgressView get() = cachedView(R.id.progressView)
val Fragment.clNetError: ConstraintLayout get() = cachedView(R.id.clNetError)
