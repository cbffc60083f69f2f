/*
 * Receives the camera's life cycle: opened (with id, display orientation and mirroring), closed,
 * failed, and each preview frame.
 */
package unnamed

import android.hardware.Camera

/** Events of AglCamera. */
interface CameraListener {

    fun onCameraOpened(camera: Camera?, cameraId: Int, displayOrientation: Int, isMirror: Boolean)

    fun onCameraClosed()

    fun onCameraError(e: Exception)

    fun onPreview(data: ByteArray?, camera: Camera)
}
