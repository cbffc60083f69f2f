/*
 * After a 250 ms pause, handles a touch on the player. If typeDocumentCheck() is true, it toggles
 * the document only when the touch lands inside ivDocumentArea. Otherwise it toggles the video.
 */
package com.veldevia.veldevia2c.ui.video

import android.view.MotionEvent

import kotlinx.coroutines.delay

import unnamed.isTouchPointIn

internal suspend fun VideoPageFragment.handlePlayerTouch(motionEvent: MotionEvent) {
    delay(250)
    if (typeDocumentCheck()) {
        if (binding!!.ivDocumentArea.isTouchPointIn(motionEvent)) {
            toggleDocument()
        }
    } else {
        toggleVideo()
    }
}
