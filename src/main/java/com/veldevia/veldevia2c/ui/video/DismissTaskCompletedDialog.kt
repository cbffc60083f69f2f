/*
 * Suspends for three seconds, then dismisses the dialog if one was given.
 */
package com.veldevia.veldevia2c.ui.video

import kotlinx.coroutines.delay

import unnamed.LoadingDialog

internal suspend fun dismissTaskCompletedDialog(dialog: LoadingDialog?) {
    delay(3000)
    dialog?.dismiss()
}
