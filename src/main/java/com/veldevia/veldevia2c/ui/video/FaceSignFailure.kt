/*
 * Reports a face-sign failure with a null message to the optional fail handler.
 */
package com.veldevia.veldevia2c.ui.video

fun VideoViewModel.notifyFaceSignFailure(
    faceSignDidFailHandler: ((message: String?) -> Unit)?,
) {
    faceSignDidFailHandler?.invoke(null)
}
