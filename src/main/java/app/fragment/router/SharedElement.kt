package app.fragment.router

import android.view.View

/**
 * 共享元素数据类
 */
data class SharedElement(var view: View, var transitionName: String)
