/*
 * Error callback that ignores the Throwable and just runs the optional noDialogHandler.
 */
package com.veldevia.veldevia2c.ui.video

class CompleteStudyTaskErrorHandler(
    val noDialogHandler: (() -> Unit)?,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        noDialogHandler?.invoke()
    }
}
