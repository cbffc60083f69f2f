package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import android.hardware.Camera

object CameraBitmapUtils {

    /**
     * Turns a photo from the camera sensor upright for portrait use: the back camera's picture is
     * rotated 90 degrees, the front camera's 270 degrees and mirrored, so it looks as the preview
     * did. [cameraType] is Camera.CameraInfo.CAMERA_FACING_BACK or CAMERA_FACING_FRONT.
     */
    @JvmStatic
    fun setTakePicktrueOrientation(cameraType: Int, bitmap: Bitmap?): Bitmap? {
        bitmap ?: return null
        val matrix = Matrix()
        if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postRotate(270f)
            matrix.postScale(-1f, 1f)
        } else {
            matrix.postRotate(90f)
        }
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        if (rotated != bitmap) {
            bitmap.recycle()
        }
        return rotated
    }
}
