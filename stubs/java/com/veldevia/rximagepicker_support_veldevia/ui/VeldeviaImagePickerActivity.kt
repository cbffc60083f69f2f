// Stand-in for the image picker screen of the rximagepicker_support_veldevia module (a renamed copy of
// RxImagePicker's Zhihu gallery screen, not served here): instead of its own album grid it opens the system
// image picker (another app) and hands each picked image back through ActivityPickerViewController, as
// the gallery screen does, then ends the pick.
package com.veldevia.rximagepicker_support_veldevia.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.qingmei2.rximagepicker.entity.Result
import com.qingmei2.rximagepicker.ui.ActivityPickerViewController

class VeldeviaImagePickerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val pick = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        @Suppress("DEPRECATION")
        startActivityForResult(pick, REQUEST_CODE_PICK)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE_PICK) return
        if (resultCode == Activity.RESULT_OK && data != null) {
            val uris = ArrayList<Uri>()
            val clip = data.clipData
            if (clip != null) {
                for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) }
            } else {
                data.data?.let { uris.add(it) }
            }
            for (uri in uris) {
                // The system picker offers no original-image toggle: every pick is "not original".
                ActivityPickerViewController.instance.emitResult(
                    Result.Builder(uri).putBooleanExtra(EXTRA_ORIGINAL_IMAGE, false).build()
                )
            }
        }
        ActivityPickerViewController.instance.endResultEmitAndReset()
        finish()
    }

    companion object {
        const val EXTRA_ORIGINAL_IMAGE = "EXTRA_ORIGINAL_IMAGE"
        private const val REQUEST_CODE_PICK = 23
    }
}
