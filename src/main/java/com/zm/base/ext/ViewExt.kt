/*
 * View helpers that switch visibility and start an endless, constant-speed 360-degree rotation,
 * with an optional callback attached to the animator's end.
 */
package com.zm.base.ext

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

fun View.inVisible() {
	visibility = View.INVISIBLE
}

fun View.gone() {
	visibility = View.GONE
}

fun View.visible() {
	visibility = View.VISIBLE
}

/**
 * 显示并无限循环旋转 360 度
 *
 * @receiver View
 * @param animationEndCallback Function0<Unit>
 */
fun View.rotation360(animationEndCallback: () -> Unit = {}) {
	visibility = View.VISIBLE
	// One full turn takes 5000 ms, and each repeat restarts from 0 degrees.
	val lightAnimator = ObjectAnimator.ofFloat(ViewExt@this, "rotation", 0f, 360f).apply {
		duration = 5000 // 设置动画时长（毫秒）
		repeatCount = ObjectAnimator.INFINITE // 设置动画无限循环
		interpolator = LinearInterpolator() // 使用线性插值器，保证动画匀速
	}
	lightAnimator.start() // 启动动画
	if (animationEndCallback != {}) {
		lightAnimator.addListener(object : Animator.AnimatorListener {
			override fun onAnimationRepeat(animation: Animator) {
			}

			// Because repeatCount is INFINITE, this runs only when the animator is cancelled or
			// ended, never after a single turn.
			override fun onAnimationEnd(animation: Animator) {
				animationEndCallback()
			}

			override fun onAnimationCancel(animation: Animator) {
			}

			override fun onAnimationStart(animation: Animator) {
			}
		})
	}
}
