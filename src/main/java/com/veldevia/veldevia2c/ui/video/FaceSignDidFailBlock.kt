/*
 * Invokes the optional failure handler with a null message, if one is set.
 */
package com.veldevia.veldevia2c.ui.video

internal class FaceSignDidFailBlock(private val faceSignDidFailHandler: ((String?) -> Unit)?) {

    suspend operator fun invoke() {
        faceSignDidFailHandler?.invoke(null)
    }

}
