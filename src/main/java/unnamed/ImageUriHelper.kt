package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

object ImageUriHelper {

    /** Saves [bitmap] to the photo album and returns its content Uri, or null when that fails. */
    @JvmStatic
    fun getImageUri(context: Context, bitmap: Bitmap): Uri? {
        val url = try {
            MediaStore.Images.Media.insertImage(
                context.contentResolver, bitmap, "IMG_" + System.currentTimeMillis(), null
            )
        } catch (e: Exception) {
            null
        }
        return url?.let { Uri.parse(it) }
    }
}
