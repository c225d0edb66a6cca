/*
 * Base for dialogs shown as a full-width sheet pinned to the bottom of the screen over a
 * half-dimmed background. Subclasses supply layoutId, which onCreateView inflates, and initViews,
 * which runs once the view exists. windowHeight can be overridden and defaults to wrap content.
 * The window attributes are applied in onActivityCreated, after the dialog has been created.
 */
package com.zm.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zm.module_base.R

abstract class BaseBottomDialog : DialogFragment() {

    /**
     * 这里设置底部弹窗的布局id
     */
    abstract val layoutId: Int

    /**
     * 初始化view
     */
    abstract fun initViews()

    /**
     * 可以修改弹窗高度
     */
    open val windowHeight: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so DialogStyle applies with no
        // title.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutId, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun configureWindow() {
        val window = dialog!!.window
        if (window != null) {
            val attributes = window.attributes
            attributes.dimAmount = 0.5f
            attributes.gravity = Gravity.BOTTOM
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = windowHeight
            window.attributes = attributes
            isCancelable = true
        }
    }

    /** Shows the dialog unless it is already added. */
    fun showDialog(manager: FragmentManager, tag: String) {
        if (!isAdded) show(manager, tag)
    }
}
