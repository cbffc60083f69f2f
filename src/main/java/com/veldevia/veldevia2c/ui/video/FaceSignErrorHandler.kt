package com.veldevia.veldevia2c.ui.video

import com.tomey.net.exception.ApiException

class FaceSignErrorHandler(
    val faceSignDidFailHandler: ((message: String?) -> Unit)?,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // An ApiException's message is passed to the fail handler; other errors pass their own message.
        faceSignDidFailHandler?.invoke((it as? ApiException)?.message ?: it.message)
    }
}
