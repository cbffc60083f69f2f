package com.veldevia.faceocr.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import unnamed.CircleRevealDrawable

class AvatarRectView(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {
    private var avatarBackground: CircleRevealDrawable? = null

    fun reset() {
        // Each call wraps whatever background is current, so a second call wraps the drawable
        // installed by the first.
        avatarBackground = CircleRevealDrawable(
            context,
            background
        )
        background = avatarBackground
    }
}
