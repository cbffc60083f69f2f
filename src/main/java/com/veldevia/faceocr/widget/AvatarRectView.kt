/*
 * A plain view whose reset wraps its current background in a CircleRevealDrawable and installs
 * that wrapper. The unwrapped drawable is kept in originalBackground, so a repeated reset restores
 * it before wrapping again.
 */
package com.veldevia.faceocr.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import unnamed.CircleRevealDrawable

class AvatarRectView(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {
    private var avatarBackground: CircleRevealDrawable? = null
    private var originalBackground: Drawable? = null

    fun reset() {
        // Each call wraps the original background rather than the drawable
        // installed by an earlier call.
        if (avatarBackground != null && background === avatarBackground) {
            background = originalBackground
        }
        originalBackground = background
        avatarBackground = CircleRevealDrawable(
            context,
            background
        )
        background = avatarBackground
    }
}
