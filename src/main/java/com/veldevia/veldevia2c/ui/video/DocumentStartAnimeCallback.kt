/*
 * Supplies one shared Animator callback whose invoke ignores the animator.
 */
package com.veldevia.veldevia2c.ui.video

import android.animation.Animator

internal object DocumentStartAnimeCallback : (Animator) -> Unit {
    override fun invoke(p1: Animator) {

    }
}
