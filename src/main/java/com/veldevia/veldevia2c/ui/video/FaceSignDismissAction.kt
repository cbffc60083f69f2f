/*
 * Runs the supplied dismiss function first, then tells the fragment's listener, if one is set,
 * that face signing closed.
 */
package com.veldevia.veldevia2c.ui.video

internal class FaceSignDismissAction(
        private val dismiss: () -> Unit,
        private val fragment: VideoPageFragment
) : () -> Unit {
    override fun invoke() {
        dismiss()
        fragment.listener?.faceSignDidCloseCallback()
    }

}
