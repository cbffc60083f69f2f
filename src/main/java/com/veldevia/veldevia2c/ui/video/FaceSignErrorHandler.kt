package com.veldevia.veldevia2c.ui.video

import com.tomey.net.exception.ApiException

class FaceSignErrorHandler(
    val faceSignDidFailHandler: ((message: String?) -> Unit)?,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Expects an ApiException; its message is passed to the fail handler.
        faceSignDidFailHandler?.invoke((it as ApiException).message)
    }
}
