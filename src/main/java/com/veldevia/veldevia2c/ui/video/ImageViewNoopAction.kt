/*
 * Supplies one shared image-view callback that returns Unit and does nothing.
 */
package com.veldevia.veldevia2c.ui.video

import androidx.appcompat.widget.AppCompatImageView

internal object ImageViewNoopAction : (AppCompatImageView) -> Unit {
    override fun invoke(p1: AppCompatImageView) = Unit
}
