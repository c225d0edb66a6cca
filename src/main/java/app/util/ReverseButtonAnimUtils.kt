/*
 * Plays an entrance on a view: it scales from 0 to 1 over one second, then, unless that grow-in
 * was cancelled, pulses between full size and 90% size indefinitely. The grow-in starts before the
 * function returns, and both animator sets go back to the caller so it can stop them.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

import app.util3.Logger

object ReverseButtonAnimUtils {

    /**
     * Returns the pulse set and then the grow-in set; the pulse set holds no animators until the
     * grow-in ends, and duration sets only the length of one pulse pass.
     */
    fun createPulseAnimators(view: View?, duration: Long = 750): List<Animator> {
        val animators = ArrayList<Animator>(4)
        val scaleAnim = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f)

        scaleY.addPauseListener(object : Animator.AnimatorPauseListener {
            override fun onAnimationPause(pAnimation: Animator?) {
                Logger.d("animator ReverseButtonAnimUtils onAnimationPause")
            }

            override fun onAnimationResume(pAnimation: Animator?) {
                Logger.d("animator ReverseButtonAnimUtils onAnimationResume")
            }

        })
        // The grow-in length is fixed at 1000 ms regardless of duration.
        scaleAnim.duration = 1000

        val contractAnim = AnimatorSet()
        val endX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.9f)
        val endY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.9f)
        val repeatMode = ValueAnimator.REVERSE
        // Each pass lasts duration ms; REVERSE with INFINITE repeat swings between 1.0 and 0.9 until
        // cancelled.
        contractAnim.duration = duration
        endX.repeatMode = repeatMode
        endY.repeatMode = repeatMode
        endX.repeatCount = ValueAnimator.INFINITE
        endY.repeatCount = ValueAnimator.INFINITE
        
        animators.add(contractAnim)
        scaleAnim.addListener(object : Animator.AnimatorListener {
            // Tracks whether the current run of scaleAnim was cancelled; reset on each start.
            var cancelled = false

            override fun onAnimationStart(arg0: Animator) {
                cancelled = false
            }

            override fun onAnimationRepeat(arg0: Animator) {

            }

            override fun onAnimationEnd(arg0: Animator) {
                // Runs when the grow-in ends; the pulse starts only if scaleAnim was not cancelled.
                if (cancelled) return
                contractAnim.play(endX).with(endY)
                contractAnim.start()
            }

            // Android also calls onAnimationEnd after a cancel, so this flag is what keeps the
            // pulse from starting.
            override fun onAnimationCancel(arg0: Animator) {
                cancelled = true
            }

        })
        
        scaleAnim.play(scaleX).with(scaleY)
        scaleAnim.start()
        animators.add(scaleAnim)

        return animators
    }

    fun clearViewAnimation(view: View?) {
        view?.clearAnimation()
    }
}
