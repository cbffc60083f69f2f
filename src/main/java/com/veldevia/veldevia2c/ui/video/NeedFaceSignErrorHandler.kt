/*
 * Error callback that runs block only for an ApiException with errCode 55008 and ignores every
 * other error.
 */
package com.veldevia.veldevia2c.ui.video

import com.tomey.net.exception.ApiException

class NeedFaceSignErrorHandler(private val block: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        (it as? ApiException)?.run {
            if (errCode == 55008) {
                block()
            }
        }
    }
}
