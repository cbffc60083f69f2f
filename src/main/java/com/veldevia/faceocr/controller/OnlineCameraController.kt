/*
 * Runs the online capture flow of the camera screen on top of BaseCameraController. onTakePhoto
 * keeps the frame and shows it in the preview, and confirmCapture later saves it as a JPEG on the
 * IO dispatcher and publishes its URI through the activity before finishing it. Bottom-button
 * state changes start the timeout timer while processing and cancel it otherwise, and returning
 * home spreads the two circles apart and then closes the camera.
 */
package com.veldevia.faceocr.controller

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import androidx.core.net.toUri
import com.blankj.utilcode.util.ImageUtils
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withIO
import java.io.File
import kotlinx.coroutines.delay
import unnamed.BottomButtonsBase
import com.blankj.utilcode.util.SizeUtils
import unnamed.VeldeviaOcrViewModel
import unnamed.HomeBottomButtons
import unnamed.ProcessingState
import com.qingmei2.rximagepicker.entity.Result
import androidx.core.animation.addListener
import unnamed.Logger
import unnamed.setVisible
import com.blankj.utilcode.util.ScreenUtils

class OnlineCameraController : BaseCameraController() {

    override fun getOcrLocalPath(): String {
        // Naming by millisecond timestamp gives each capture its own file, unless two calls land
        // in the same millisecond.
        val fileName = "${System.currentTimeMillis()}.jpg"
        val filePath = "${VeldeviaOcrViewModel.OCR_ONLINE_LOCAL_PATH}${File.separator}${fileName}"
        return filePath
    }

    /**
     * Holds the frame between onTakePhoto and confirmCapture; if it is null, confirmCapture saves
     * and uploads nothing.
     */
    private var capturedBitmap: Bitmap? = null

    override fun onTakePhoto(
        bitmap: Bitmap,
        username: String
    ) {
        val currentActivity = activity ?: return
        capturedBitmap = bitmap
        binding.ivPreview.setVisible(true)
        binding.ivPreview.setImageBitmap(bitmap)
        currentActivity.stopScanAnim()
    }

    override fun onStateChanged(state: BottomButtonsBase) {
        super.onStateChanged(state)
        // 处理timeoutTimer的启动和取消
        when (state) {
            is ProcessingState -> {
                // 处理期间启动定时器
                startTimeoutTimer()
            }

            is HomeBottomButtons -> {
                // 回到主页时取消定时器
                startCenterCircleAnim()
                cancelTimeoutTimer()
            }

            else -> {
                // 其他状态都取消定时器
                cancelTimeoutTimer()
            }
        }
    }

    private fun startCenterCircleAnim() {
        activity ?: return
        // The distance takes each circle from its resting spot to a screen edge, e.g. with a 1080
        // px width and 85 dp equal to 255 px: 540 - 255 = 285, so the left circle moves -285 and
        // the right +285.
        val moveDistance =
            ((ScreenUtils.getAppScreenWidth() / 2).toFloat()) - SizeUtils.dp2px(85f)
        Logger.t("CameraController").d("startCenterCircleAnim: offset=$moveDistance")
        val leftAnim = ObjectAnimator.ofFloat(binding.leftCircle, "translationX", 0f, -moveDistance)
        val rightAnim =
            ObjectAnimator.ofFloat(binding.rightCircle, "translationX", 0f, moveDistance)
        AnimatorSet().apply {
            playTogether(leftAnim, rightAnim)
            duration = 200
            start()
            // The camera is closed 100 ms after the 200 ms animation ends, so it stays open until
            // the circles have finished moving.
            addListener(onEnd = {
                lifecycleScope?.launchWithExceptionCatch {
                    delay(100)
                    aglCamera?.close()
                }
            })
        }
    }

    override fun confirmCapture() {
        super.confirmCapture()
        lifecycleScope?.launchWithExceptionCatch {
            val bitmap = capturedBitmap ?: return@launchWithExceptionCatch
            withIO {
                val localPath = getOcrLocalPath()
                ImageUtils.save(bitmap, localPath, Bitmap.CompressFormat.JPEG)
                // The file is written before upload runs, because upload only wraps the path in a
                // URI and passes it on.
                upload(localPath, System.currentTimeMillis().toString())
            }
        }
    }

    override fun upload(path: String, userId: String) {
        val veldeviaOcrCameraActivity = activity ?: return
        val publishRequest =
            Result.Builder(File(path).toUri()).build()
        veldeviaOcrCameraActivity.publishSubject.onNext(publishRequest)
        // Finishing right after onNext ends the camera screen once the result has been sent to
        // publishSubject's subscribers.
        veldeviaOcrCameraActivity.finish()
    }
}
