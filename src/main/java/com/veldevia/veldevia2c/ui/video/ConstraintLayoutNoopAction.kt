/*
 * Supplies one shared ConstraintLayout callback whose invoke does nothing.
 */
package com.veldevia.veldevia2c.ui.video

import androidx.constraintlayout.widget.ConstraintLayout

internal object ConstraintLayoutNoopAction : (ConstraintLayout) -> Unit {

    override fun invoke(p1: ConstraintLayout) {
    }
}
