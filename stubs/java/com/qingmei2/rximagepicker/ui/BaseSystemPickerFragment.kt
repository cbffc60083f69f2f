// Stand-in for RxImagePicker's BaseSystemPickerFragment (com.qingmei2.rximagepicker, not served here): a
// headless fragment that starts a system picker (startRequest, written by the subclass), checks the
// camera permission first (checkPermission, which asks for it and retries startRequest once granted),
// and turns the picker's result into a Result on publishSubject, completing it when the picker returns.
package com.qingmei2.rximagepicker.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.qingmei2.rximagepicker.entity.Result
import com.qingmei2.rximagepicker.function.parseResultNoExtraData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

abstract class BaseSystemPickerFragment : Fragment() {

    /** Where the picked Result goes; a subclass may put its own subject here before starting. */
    var publishSubject: PublishSubject<Result> = PublishSubject.create()

    /** The results of the current pick. */
    val uriObserver: Observable<Result>
        get() = publishSubject

    /** Opens the system picker (e.g. with startActivityForResult). */
    abstract fun startRequest()

    /** The picked image's uri from the picker's result data, or null. */
    abstract fun getActivityResultUri(data: Intent?): Uri?

    /** True when the camera permission is granted; otherwise asks for it and returns false. */
    @Suppress("DEPRECATION")
    fun checkPermission(): Boolean {
        val context = context ?: return false
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSION_REQUEST_CODE)
        return false
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PERMISSION_REQUEST_CODE) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            startRequest()
        } else {
            publishSubject.onError(SecurityException("Camera permission denied"))
        }
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            getActivityResultUri(data)?.let { publishSubject.onNext(parseResultNoExtraData(it)) }
        }
        publishSubject.onComplete()
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    private companion object {
        const val PERMISSION_REQUEST_CODE = 100
    }
}
