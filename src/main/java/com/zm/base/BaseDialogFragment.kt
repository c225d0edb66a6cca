/*
 * Gives dialog fragments a shared lifecycle: onCreate applies the theme from getThemeResId,
 * onCreateView inflates getLayoutId, and onViewCreated passes the inflated root to initView.
 * Subclasses therefore only supply a layout and bind their views in initView. Every lifecycle
 * callback logs the concrete class name under one logger tag after the superclass call. show falls
 * back to a state-loss commit when the normal show is rejected.
 */
package com.zm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util3.Logger
import com.zm.module_base.R

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * 子类通过重写这个方法设置 Dialog 的样式
     * 默认 R.style.DialogCommon
     */
    open fun getThemeResId(): Int {
        return R.style.DialogCommon
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog itself is created, which happens after onCreate,
        // so the theme a subclass returns takes effect here.
        setStyle(STYLE_NORMAL, getThemeResId())
        Logger.getLogger("ActivityLifecycleCall").log("${javaClass.simpleName} onCreate")
    }
    abstract fun getLayoutId(): Int
    abstract fun initView(rootView: View)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.getLogger("ActivityLifecycleCall").log("${javaClass.simpleName} onCreateView")
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.getLogger("ActivityLifecycleCall").log("${javaClass.simpleName} onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.getLogger("ActivityLifecycleCall").log("${javaClass.simpleName} onDestroyView")
    }

    override fun onPause() {
        super.onPause()
        Logger.getLogger("ActivityLifecycleCall").log("${javaClass.simpleName} onPause")
    }

    override fun onResume() {
        super.onResume()
        Logger.getLogger("ActivityLifecycleCall").log("${javaClass.simpleName} onResume")
    }

    override fun onStart() {
        super.onStart()
        Logger.getLogger("ActivityLifecycleCall").log("${javaClass.simpleName} onStart")
    }

    override fun onStop() {
        super.onStop()
        Logger.getLogger("ActivityLifecycleCall").log("${javaClass.simpleName} onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.getLogger("ActivityLifecycleCall").log("${javaClass.simpleName} onViewCreated")

        // initView runs after the framework's own onViewCreated and receives the same view that
        // onCreateView returned.
        initView(view)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // If super.show throws IllegalStateException, the dialog is added with a transaction
            // that allows state loss instead, under the same tag.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
