package unnamed

import android.animation.ObjectAnimator
import android.view.View

/**
 * Small view animations of the camera picker.
 */
class AnimationHelper private constructor(private val view: View) {

    /** Rotates the view from [fromDegrees] to [toDegrees]. */
    fun startRotateAnim(fromDegrees: Float, toDegrees: Float) {
        ObjectAnimator.ofFloat(view, View.ROTATION, fromDegrees, toDegrees).apply {
            duration = 300L
            start()
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(view: View): AnimationHelper = AnimationHelper(view)
    }
}
