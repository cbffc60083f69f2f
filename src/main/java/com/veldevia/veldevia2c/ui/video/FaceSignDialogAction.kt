/*
 * When invoked, passes a "CAMERA" permission array and a FaceSignPermissionCallback built from the
 * same context and fragment to PermissionManager.request.
 */
package com.veldevia.veldevia2c.ui.video

import android.content.Context

import com.veldevia.base.permission.PermissionManager

internal class FaceSignDialogAction(
        private val context: Context,
        private val fragment: VideoPageFragment
) : () -> Unit {
    override fun invoke() {
        PermissionManager.request(arrayOf("CAMERA"),
                                  FaceSignPermissionCallback(context, fragment))
    }
}
