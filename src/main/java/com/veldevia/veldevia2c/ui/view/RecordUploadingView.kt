/*
 * Rotates the image endlessly at a constant speed, one full turn per second, and lets callers
 * pause and resume the spin; the spin is cancelled when the view leaves its window.
 */
package com.veldevia.veldevia2c.ui.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * The spinning icon of the home screen's upload bar while attendance records are being uploaded.
 */
class RecordUploadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
        duration = 1000L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
    }

    fun playAnimation() {
        // A paused spin resumes from its current angle. start runs only when the animator is not
        // started, so repeated calls never snap the turn back to 0.
        if (animator.isPaused) {
            animator.resume()
        } else if (!animator.isStarted) {
            animator.start()
        }
    }

    fun pauseAnimation() {
        animator.pause()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
