/*
 * Drives an OCR camera screen by wiring a camera's callbacks to a hosting activity and its view
 * binding, and moving the screen through idle, preview, capture and uploading states. init must
 * run first, because it stores the activity, scope, camera and binding that every later call
 * reads, and then registers the camera listener. Each assignment to state refreshes the bottom
 * buttons and tip text and lets subclasses react. A capture shows the bitmap, saves it as a JPEG
 * off the main thread and hands the path to upload. Subclasses supply the save path and may
 * override frame handling, upload and timeout behaviour.
 */
package com.veldevia.faceocr.controller

import android.graphics.Bitmap
import android.hardware.Camera
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.blankj.utilcode.util.ImageUtils
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withIO
import com.veldevia.faceocr.ui.VeldeviaOcrCameraActivity
import unnamed.AglCamera
import unnamed.BottomButtonsBase
import unnamed.ActivityOcrCameraBinding
import unnamed.CameraListener
import me.goldze.mvvmhabit.bus.RxBus
import unnamed.HomeBottomButtons
import unnamed.IdleState
import unnamed.Logger
import unnamed.PreviewState
import unnamed.OcrTimeoutEvent
import unnamed.UploadingState
import unnamed.setVisible

abstract class BaseCameraController {
    companion object {
        const val COUNT_DOWN_TIME = 60_000L
    }

    var activity: VeldeviaOcrCameraActivity? = null
    var lifecycleScope: LifecycleCoroutineScope? = null
    lateinit var binding: ActivityOcrCameraBinding
    var aglCamera: AglCamera? = null
    /**
     * Setter order matters: the field is assigned before onStateChanged and the refresh methods
     * run, because they read state rather than the argument.
     */
    var state: BottomButtonsBase = IdleState()
        set(value) {
            field = value
            onStateChanged(value)
            refreshBottomButton()
            refreshTips()
        }


    private var timeoutTimer: CountDownTimer? = null


    /**
     * 是否是前置摄像头
     */
    var frontCamera: Boolean = true

    private fun refreshBottomButton() {
        // A null activity means init has not run yet, so the lateinit binding would throw if
        // touched.
        if (activity == null) return
        if (binding.llMenu.childCount == 0) return
        val ids = state.getBottomButtonIds()
        binding.llMenu.setVisible(ids.isNotEmpty())
        for (i in 0 until binding.llMenu.childCount) {
            val ivMethod = binding.llMenu.getChildAt(i)
            // Despite its name, this flag only chooses how a hidden button is hidden. Index 3, or
            // any button while in HomeBottomButtons, collapses with GONE; the others use INVISIBLE
            // and keep their layout space.
            val visible = i == 3 || state is HomeBottomButtons
            ivMethod.setVisible(ids.contains(i), if (visible) View.GONE else View.INVISIBLE)
            ivMethod.isEnabled = ids.contains(i)
        }
    }

    private fun refreshTips() {
        if (activity == null) return
        binding.tips.text = state.getTips()
    }

    /**
     * Forwards camera events to the controller. Errors are only logged, and each preview frame
     * goes to handlePreviewData.
     */
    private val cameraListener = object : CameraListener {
        override fun onCameraOpened(
            camera: Camera?,
            cameraId: Int,
            displayOrientation: Int,
            isMirror: Boolean
        ) {
            Logger.t("CameraController")
                .d("onCameraOpened() called with: camera = $camera, cameraId = $cameraId")
            camera?.let {
                camera.parameters?.let {
                    val previewSize = it.previewSize
                    // frontCamera follows isMirror only when preview parameters and a size are
                    // available. The subclass hook below still runs when they are not.
                    previewSize?.let {
                        frontCamera = isMirror
                        activity?.updateAGLView(previewSize.width, previewSize.height)
                    }
                }
            }
            this@BaseCameraController.onCameraOpened(camera, displayOrientation, cameraId)
        }

        override fun onCameraClosed() {
            Logger.t("CameraController").d("onCameraClosed() called")
            this@BaseCameraController.onCameraClosed()
        }

        override fun onCameraError(e: Exception) {
            Logger.t("CameraController").d("onCameraError() called with: e = $e")
        }

        override fun onPreview(data: ByteArray?, camera: Camera) {
            handlePreviewData(data)
        }
    }

    /**
     * 检测到一张新的照片
     */
    open fun handlePreviewData(data: ByteArray?) {}

    open fun initCamera(
    ) {
        aglCamera?.setCameraListener(cameraListener)
    }

    open fun init(
        context: VeldeviaOcrCameraActivity,
        lifecycleScope: LifecycleCoroutineScope,
        aglCamera: AglCamera,
        binding: ActivityOcrCameraBinding
    ) {
        activity = context
        this.binding = binding
        this.lifecycleScope = lifecycleScope
        this.aglCamera = aglCamera
        initCamera()
    }

    /**
     * A newly opened camera hides and clears any still image left from an earlier capture.
     */
    protected open fun onCameraOpened(
        camera: Camera?,
        displayOrientation: Int,
        cameraId: Int
    ) {
        if (activity != null) {
            binding.ivPreview.setVisible(false)
            binding.ivPreview.setImageBitmap(null)
        }
    }

    protected open fun onCameraClosed() {}

    protected open fun onStateChanged(state: BottomButtonsBase) {
        when (state) {
            is PreviewState -> {
                activity?.startScanAnim()
            }
        }
    }

    abstract fun getOcrLocalPath(): String


    open fun takePhoto() {
        // The state changes before capture, so the buttons switch even if the capture callback
        // never arrives.
        state = HomeBottomButtons()
        aglCamera?.capture { bitmap ->
            onTakePhoto(bitmap!!, System.currentTimeMillis().toString())
        }
    }

    open fun onTakePhoto(bitmap: Bitmap, username: String) {
        Logger.t("CameraController")
            .d("onTakePhoto() called with: bitmap = [$bitmap], username = [$username]")
        if (activity != null) {
            binding.ivPreview.setVisible(true)
            binding.ivPreview.setImageBitmap(bitmap)
        }
        // Without a scope the bitmap is only shown and never saved or uploaded.
        val scope = lifecycleScope
        if (scope != null) {
            scope.launchWithExceptionCatch(onError = {
                Logger.t("CameraController").e("onTakePhoto: error:${it.message}")
            }) {
                // The JPEG is written on the IO dispatcher, and upload then runs on the scope's
                // own dispatcher with the returned path.
                val localPath = withIO {
                    val path = getOcrLocalPath()
                    ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG)
                    path
                }
                upload(localPath, username)
            }
        }
        // The camera closes right after the save is launched, without waiting for it to finish.
        aglCamera?.close()
    }

    open fun upload(path: String, userId: String) {
        Logger.t("CameraController")
            .d("upload() called with: path = [$path], username = [$userId]")
        // Entering UploadingState refreshes the buttons and tips before the scan animation is
        // swapped for the circle animation.
        state = UploadingState()
        activity?.apply {
            stopScanAnim()
            this.startCircleAnim()
        }
    }

    open fun switchCamera() {
        Logger.t("CameraController").d("switchCamera() called")
        aglCamera?.switchCamera()
    }

    open fun stopPreview() {
        aglCamera?.close()
        state = IdleState()
    }

    fun startPreview() {
        Logger.t("CameraController").d("startPreview() called")
        aglCamera?.open()
        // The state is set after opening the camera. A PreviewState, including any subclass one,
        // makes onStateChanged start the scan animation.
        state = getPreviewCameraState()
    }

    open fun getPreviewCameraState(): PreviewState {
        return PreviewState()
    }


    protected fun cancelTimeoutTimer() {
        timeoutTimer?.cancel()
        timeoutTimer = null
    }

    protected fun startTimeoutTimer() {
        // Cancelling first keeps at most one timer alive. It fires once after 60,000 ms, and its
        // one-second ticks do nothing.
        cancelTimeoutTimer()
        timeoutTimer = object : CountDownTimer(COUNT_DOWN_TIME,
            1000) {
            override fun onFinish() {
                showNormaTimeoutDialog()
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        timeoutTimer?.start()
    }

    /**
     * 正常超时
     */
    protected open fun showNormaTimeoutDialog() {
        val ac = activity
        if (ac == null) return
        // The timeout is published as an event. Its callback backs out of the activity only if the
        // activity is not already finishing.
        RxBus.getDefault().post(
            OcrTimeoutEvent(ac,
                "您当前停留时间过长，打卡状态已失效，请重新进入", "") {
                if (!ac.isFinishing)
                    ac.onBackPressed()
            })
    }

    fun againPreview() {
        Logger.t("CameraController").d("againPreview() called")
        startPreview()
    }

    /**
     * 释放
     */
    open fun release() {
        aglCamera?.close()
        cancelTimeoutTimer()
    }


    open fun confirmCapture() {
        Logger.t("CameraController").d("confirmCapture() called")
    }
}
