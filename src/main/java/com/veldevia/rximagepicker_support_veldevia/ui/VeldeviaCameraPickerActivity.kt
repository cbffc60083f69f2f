/*
 * Camera activity that captures one photo and hands it to the rximagepicker
 * ActivityPickerViewController. onCreate checks camera and storage permissions, then
 * displayPickerView binds the views, opens the back or front camera according to
 * CameraPickerConfig, and subscribes resultObserver to resultSubject. The shutter stores the
 * captured bytes in photoData and shows the confirm layout. Saving writes those bytes to a
 * timestamped file, decodes and rotates the image, turns it into a Uri and emits it through
 * resultSubject. The observer forwards the result and, on completion, calls closure. Touches drive
 * tap-to-focus, guarded by the focusing flag and a 3-second handler timeout.
 */
package com.veldevia.rximagepicker_support_veldevia.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.veldevia.rximagepicker_support_veldevia.R
import com.veldevia.rximagepicker_support_veldevia.ui.camera.CameraPreview
import com.veldevia.rximagepicker_support_veldevia.ui.camera.OverCameraView
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import androidx.core.app.ActivityCompat
import unnamed.AnimationHelper
import unnamed.CameraBitmapUtils
import unnamed.CameraPickerConfig
import androidx.core.content.ContextCompat
import io.reactivex.disposables.Disposable
import unnamed.ImageUriHelper
import io.reactivex.Observer
import com.blankj.utilcode.util.PathUtils
import com.qingmei2.rximagepicker.entity.Result
import com.qingmei2.rximagepicker.ui.ActivityPickerViewController
import com.qingmei2.rximagepicker.function.parseResultNoExtraData

class VeldeviaCameraPickerActivity : AppCompatActivity(), View.OnClickListener {
    companion object {
        /**
         * Passed to requestPermissions for the permissions that are still missing.
         */
        const val REQUEST_CODE = 99

        /**
         * Only matched in onActivityResult, where the "data" bitmap from the result extras is
         * emitted.
         */
        private const val REQUEST_IMAGE_CAPTURE = 0x01
    }

    /**
     * Cleared and refilled on each permission check with the permissions not yet granted.
     */
    val mDeniedPermissions = ArrayList<String>()

    private lateinit var cancelButton: Button
    private lateinit var previewLayout: FrameLayout
    private lateinit var photoLayout: RelativeLayout
    private lateinit var confirmLayout: RelativeLayout
    private lateinit var photoButton: ImageView
    private lateinit var cancelSaveButton: ImageView
    private lateinit var saveButton: ImageView
    private lateinit var flashButton: ImageView
    private lateinit var spinButton: ImageView

    private var camera: Camera? = null
    private lateinit var overCameraView: OverCameraView

    /**
     * Picture bytes from the last capture. Null until takePhoto's callback runs, and reset when
     * the user discards the photo.
     */
    private var photoData: ByteArray? = null

    private var flashOn = false
    /**
     * Set from the shutter press until the photo is discarded. While set, further shutter presses
     * and tap-to-focus requests are skipped.
     */
    private var photoTaken = false
    /**
     * True from a touch-down until the autofocus callback or the 3-second timeout clears it.
     * Touches in between are passed straight to super.
     */
    private var focusing = false
    private var frontCamera = false

    /**
     * A PublishSubject, so only values emitted after the subscribe call in displayPickerView reach
     * resultObserver.
     */
    private val resultSubject = PublishSubject.create<Result>()
    private val handler = Handler()
    private lateinit var touchFocusRunnable: Runnable

    /**
     * Forwards each result or error to the shared controller. Completion runs closure, which
     * finishes the activity and resets the controller.
     */
    private val resultObserver = object : Observer<Result> {
        override fun onComplete() {
            closure()
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: Result) {
            ActivityPickerViewController.instance.emitResult(t)
        }

        override fun onError(e: Throwable) {
            ActivityPickerViewController.instance.emitError(e)
        }
    }

    /**
     * Clears the flag and the focus indicator, and cancels the pending timeout so it does not fire
     * again later.
     */
    private val autoFocusCallback = Camera.AutoFocusCallback { _, _ ->
        focusing = false
        overCameraView.setFoucuing(focusing)
        overCameraView.disDrawTouchFocusRect()
        handler.removeCallbacks(touchFocusRunnable)
    }

    /**
     * Returns to the shooting layout and restarts the preview that takePhoto stopped. It then
     * drops the bytes and re-enables the shutter.
     */
    private fun cancleSavePhoto() {
        photoLayout.visibility = View.VISIBLE
        confirmLayout.visibility = View.GONE

        AnimationHelper.getInstance(photoLayout).startRotateAnim(120f, 360f)

        camera!!.startPreview()
        photoData = null
        photoTaken = false
    }

    /**
     * Order matters: views must be bound before initCamera adds to previewLayout, and frontCamera
     * must be read from the config before initCamera picks a facing.
     */
    private fun displayPickerView() {
        initView()

        setOnclickListener()

        with(CameraPickerConfig.getInstance()) {
            frontCamera = isFront
        }

        initCamera()

        resultSubject.subscribe(resultObserver)
    }

    /**
     * Opens the first camera whose facing matches type, or returns null when no camera matches.
     */
    private fun getCamera(type: Int): Camera? {
        var cam: Camera? = null
        val numCameras = Camera.getNumberOfCameras()
        val info = Camera.CameraInfo()
        for (i in 0 until numCameras) {
            Camera.getCameraInfo(i, info)
            if (info.facing == type) {
                cam = Camera.open(i)
                break
            }
        }
        return cam
    }

    private fun getCameraType(): Int {
        val type: Int
        type = if (frontCamera) {
            Camera.CameraInfo.CAMERA_FACING_FRONT
        } else {
            Camera.CameraInfo.CAMERA_FACING_BACK
        }
        return type
    }

    /**
     * Falls back to the other facing once. For example, if the config asks for the front camera
     * but the device only has a back one, frontCamera flips to false and the back camera opens. If
     * both attempts fail, a toast is shown and the picker closes.
     */
    private fun initCamera() {
        camera = getCamera(getCameraType())

        if (camera == null) {
            frontCamera = !frontCamera
            camera = getCamera(getCameraType())
        }

        if (camera != null) {
            // The overlay is added after the preview so it is drawn on top of it.
            val preview = CameraPreview(this, camera)
            overCameraView = OverCameraView(this)
            previewLayout.addView(preview)
            previewLayout.addView(overCameraView)
        } else {
            Toast.makeText(this, "设备异常！", Toast.LENGTH_SHORT).show()
            closure()
        }
    }

    private fun initView() {
        cancelButton = findViewById(R.id.cancle_button)

        previewLayout = findViewById(R.id.camera_preview_layout)
        photoLayout = findViewById(R.id.ll_photo_layout)
        confirmLayout = findViewById(R.id.ll_confirm_layout)

        photoButton = findViewById(R.id.take_photo_button)
        cancelSaveButton = findViewById(R.id.cancle_save_button)
        saveButton = findViewById(R.id.save_button)
        flashButton = findViewById(R.id.flash_button)
        spinButton = findViewById(R.id.spin_button)
    }

    /**
     * When every permission is already granted, the picker shows at once. Otherwise only the
     * missing permissions are requested, and the flow continues in onRequestPermissionsResult.
     */
    private fun requestPermissionAndDisplayCamera() {
        mDeniedPermissions.clear()

        val permissions = mutableListOf(
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE")

        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                mDeniedPermissions.add(permission)
            }
        }

        if (mDeniedPermissions.isEmpty()) {
            displayPickerView()
        } else {
            ActivityCompat.requestPermissions(this, mDeniedPermissions.toTypedArray(), REQUEST_CODE)
        }
    }

    /**
     * Writes photoData to <internal app files>/DCIM/Camera/IMG_<yyyyMMdd_HHmmss>.jpg, creating the
     * folders when absent.
     */
    private fun savePhoto() {
        var mPath = PathUtils.getInternalAppFilesPath() + File.separator
        mPath += "DCIM" + File.separator + "Camera"
        val dir = File(mPath)
        //文件夹是否已经存在
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss")
        val filename = dir.absolutePath + File.separator + "IMG_" + sdf.format(Date()) + ".jpg"
        val file_pic = File(filename)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file_pic)
            fos.write(photoData)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                fos?.close()
            } catch (ignored: IOException) {
            }
            fos = null
            setResult(1)
        } finally {
            // The stored file is read back and emitted once the photo could be written
            if (fos != null) {
                try {
                    fos.close()

                    var bitmap: Bitmap? = BitmapFactory.decodeFile(filename)
                    // Rotates the decoded bitmap according to whether the front or back camera
                    // took it.
                    bitmap = bitmap?.let { CameraBitmapUtils.setTakePicktrueOrientation(getCameraType(), it) }

                    val uri = bitmap?.let { ImageUriHelper.getImageUri(this, it) }

                    uri?.apply {
                        resultSubject.onNext(parseResultNoExtraData(this))
                    }

                    // Completion is sent even when no Uri was produced, so the observer closes the
                    // picker without emitting a result.
                    resultSubject.onComplete()
                } catch (e: IOException) {
                    setResult(1)
                    e.printStackTrace()
                }
            }

            // Runs on every path, including after a failed write.
            finish()
        }
    }

    private fun setOnclickListener() {
        cancelButton.setOnClickListener(this)
        cancelSaveButton.setOnClickListener(this)
        flashButton.setOnClickListener(this)
        photoButton.setOnClickListener(this)
        saveButton.setOnClickListener(this)
        spinButton.setOnClickListener(this)
    }

    /**
     * Does nothing with one camera or fewer. Otherwise it flips the facing, releases the current
     * camera, removes the preview and overlay views, and rebuilds them through initCamera.
     */
    private fun switchCamera() {
        if (Camera.getNumberOfCameras() <= 1) {
            return
        }

        frontCamera = !frontCamera

        camera?.also { cam ->
            cam.setPreviewCallback(null)
            cam.stopPreview()
            cam.lock()
            cam.release()
            camera = null
        }

        previewLayout.removeAllViews()

        initCamera()
    }

    /**
     * Torch mode keeps the light on continuously. The flag and icon change before the parameters
     * are applied, so they stay flipped if applying throws.
     */
    private fun switchFlash() {
        flashOn = !flashOn
        flashButton.setImageResource(if (flashOn) R.mipmap.flash_open else R.mipmap.flash_close)

        AnimationHelper.getInstance(flashButton).startRotateAnim(120f, 360f)

        try {
            val parameters = camera!!.parameters
            parameters.flashMode = if (flashOn) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
            camera!!.parameters = parameters
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun takePhoto() {
        // Set before the asynchronous capture so that repeated shutter presses are ignored.
        photoTaken = true

        camera!!.takePicture(null, null, null, Camera.PictureCallback { data, _ ->
            photoLayout.visibility = View.GONE
            confirmLayout.visibility = View.VISIBLE

            AnimationHelper.getInstance(confirmLayout).startRotateAnim(120f, 360f)

            photoData = data

            // Stopping the preview freezes the frame until cancleSavePhoto restarts it.
            camera!!.stopPreview()
        })
    }

    /**
     * Reached from observer completion, the back button, a denied permission and a missing camera.
     * Besides finishing, it ends the controller's emission and notifies the config.
     */
    fun closure() {
        finish()
        ActivityPickerViewController.instance.endResultEmitAndReset()
        CameraPickerConfig.getInstance().onFinished()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_IMAGE_CAPTURE -> {
                // If the Uri is null, return@also skips both onNext and onComplete. The activity
                // finishes either way.
                data?.extras?.also {
                    it.getParcelable<Bitmap>("data")?.also { bitmap ->
                        val uri = ImageUriHelper.getImageUri(this, bitmap)

                        resultSubject.onNext(parseResultNoExtraData(uri ?: return@also))

                        resultSubject.onComplete()
                    }
                }

                finish()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        closure()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // A plain finish: onDestroy still ends the controller's emission, but
            // CameraPickerConfig.onFinished is not called on this path.
            R.id.cancle_button -> finish()

            R.id.take_photo_button -> {
                if (!photoTaken) {
                    takePhoto()
                }
            }

            R.id.flash_button -> switchFlash()

            R.id.spin_button -> switchCamera()

            R.id.save_button -> savePhoto()

            R.id.cancle_save_button -> cancleSavePhoto()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camre_layout)

        requestPermissionAndDisplayCamera()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops any pending focus timeout so it cannot touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)

        ActivityPickerViewController.instance.endResultEmitAndReset()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {

        // Any single denial closes the picker. An empty grantResults array passes this loop and
        // shows the picker.
        for (i in grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                closure()

                return
            }
        }

        displayPickerView()

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only touch-down starts focusing. Coordinates are taken from the activity's touch event
        // and passed to the overlay together with the camera and the callback.
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (focusing) {
                return super.onTouchEvent(event)
            }
            val x = event.x
            val y = event.y
            // Set even when the camera is null or a photo is pending, in which case only the
            // timeout clears it.
            focusing = true
            if (camera != null && !photoTaken) {
                overCameraView.setTouchFoucusRect(camera, autoFocusCallback, x, y)
            }
            // Clears the focus indicator if autofocus has not reported back within 3 seconds
            touchFocusRunnable = Runnable {
                focusing = false
                overCameraView.setFoucuing(focusing)
                overCameraView.disDrawTouchFocusRect()
            }
            // Example: after a tap at 0 ms, an autofocus callback at 800 ms removes this runnable;
            // without a callback, the runnable fires at 3000 ms.
            handler.postDelayed(touchFocusRunnable, 3000)
        }
        return super.onTouchEvent(event)
    }
}
