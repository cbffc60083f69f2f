/*
 * Runs an OCR camera screen that subclasses finish by choosing a camera controller and what
 * happens once permission is granted. onCreate inflates the binding and asks for camera
 * permission; a grant creates the CameraViewModel and calls the subclass hook, while a denial
 * shows a toast and closes the screen. initView builds an AglCamera from the display rotation and
 * the front or back setting in OcrConfig, hands it and the binding to the controller, starts
 * preview and routes each button to a controller call. onResume and onPause start and stop preview
 * and the scan animations. Results pushed into publishSubject, and the back-exit error from
 * onDestroy, go to ActivityPickerViewController.
 */
package com.veldevia.faceocr.ui

import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.aglframework.smzh.b
import com.aglframework.smzh.c_2
import com.blankj.utilcode.util.PermissionUtils
import com.veldevia.base.R
import com.veldevia.base.permission.PermissionManager
import com.veldevia.faceocr.controller.BaseCameraController

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity

import unnamed.ActivityOcrCameraBinding
import unnamed.AglCamera
import unnamed.CameraViewModel
import com.blankj.utilcode.util.SizeUtils
import unnamed.ExtraFilter
import unnamed.Logger
import unnamed.OcrConfig
import com.qingmei2.rximagepicker.ui.ActivityPickerViewController
import com.qingmei2.rximagepicker.entity.Result
import com.blankj.utilcode.util.ScreenUtils
import com.aglframework.smzh.filter.SmoothFilter
import unnamed.ToastUtils
import com.aglframework.smzh.filter.WhiteFilter
import unnamed.clickWithTrigger
import androidx.core.view.isVisible
import unnamed.setVisible

abstract class VeldeviaOcrCameraActivity: BaseRxAppCompatActivity() {

    companion object {
    }
    /**
     * Stays null until a subclass runs initView, so the ?. calls in onResume, onPause and
     * onDestroy do nothing before permission is granted.
     */
    var cameraController: BaseCameraController? = null
    var whiteFilter: WhiteFilter? = null
    var smoothFilter: SmoothFilter? = null
    var extraFilter: ExtraFilter? = null

    private var viewModel: CameraViewModel? = null

    //是否因为后退离开界面
    var backPressed = false

    /**
     * Assigned in onCreate before any other method touches it; the init block below must not read
     * it because it runs earlier, at construction.
     */
    lateinit var mBinding: ActivityOcrCameraBinding

    val filters = ArrayList<c_2>()     // 滤镜列表

    private fun againCapture() {
        cameraController?.againPreview()
    }

    private fun confirmCapture() {
        cameraController?.confirmCapture()
    }

    private fun requestPermission() {
        PermissionManager.request(
            arrayOf("CAMERA")
            ,
            object : PermissionUtils.SimpleCallback {

                // The screen closes here, so the subclass hook never runs without the permission.
                override fun onDenied() {
                    ToastUtils.showVeldeviaToast("获取权限失败")
                    finish()
                }

                override fun onGranted() {
                    // The ViewModel is created only after the grant, so viewModel stays null until
                    // then unless setViewModel sets it.
                    viewModel = ViewModelProviders.of(this@VeldeviaOcrCameraActivity).get(
                        CameraViewModel::class.java
                    )
                    onRequestPermissionSucceed()
                }
            })
    }

    abstract fun onRequestPermissionSucceed()

    //开启动画
    private fun startAnim() {
        // Only views that are visible at this point get their animation restarted.
        if(mBinding.ivScan.isVisible){
            startScanAnim()
        }

        if(mBinding.circleView.isVisible){
            startCircleAnim()
        }
    }

    private fun switchCamera() {
        cameraController?.switchCamera()
    }

    private fun takePhoto() {
        cameraController?.takePhoto()
    }

    /**
     * Rebuilds the list on each call but reuses the filter instances, so the order is always
     * white, then smooth, then extra when it is set; both levels are reset to 0.5 each time.
     */
    private fun updateFilter() {
        filters.clear()
        if (whiteFilter == null) {
            whiteFilter = WhiteFilter(this)
        }
        whiteFilter!!.setWhiteLevel(0.5f)
        filters.add(whiteFilter!!)
        if (smoothFilter == null) {
            smoothFilter = SmoothFilter(this)
        }
        smoothFilter!!.setSmoothLevel(0.5f)
        filters.add(smoothFilter!!)
        if (extraFilter != null) {
            filters.add(extraFilter!!)
        }
        mBinding.aglView.setFilter(b.getCombineFilter(filters))
    }

    /**
     * Pairs with the fade-in in onCreate, so the screen fades out on close.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    /**
     * Uses the full screen width but the app-area height, so the pair can differ from the view's
     * real bounds.
     */
    fun getPreviewViewSize(): Pair<Int, Int> {
        return Pair(ScreenUtils.getScreenWidth(), ScreenUtils.getAppScreenHeight())
    }

    open fun initView() {
        findViewById<View>(R.id.iv_back).clickWithTrigger {
            onBackPressed()
        }

        // Face-sign mode uses a fixed title; otherwise the title comes from the configuration.
        findViewById<TextView>(R.id.tv_title).text =
            if (OcrConfig.settings.getInstance().isFaceSign()) "签到" else OcrConfig.settings.getInstance().getTitle()
        cameraController = provideCameraController()
        cameraController?.apply {

            val camera = AglCamera.CameraBuilder()
                .rotation(windowManager.defaultDisplay.rotation)
                .specificCameraId(if (OcrConfig.settings.getInstance().isFront()) Camera.CameraInfo.CAMERA_FACING_FRONT else  Camera.CameraInfo.CAMERA_FACING_BACK)
                .build(mBinding.aglView)

            // init runs before startPreview, because startPreview relies on the camera and binding
            // passed here.
            init(this@VeldeviaOcrCameraActivity,this@VeldeviaOcrCameraActivity.lifecycleScope,camera,mBinding)
            startPreview()
        }
        mBinding.backButton.clickWithTrigger {
            onBackPressed()
        }
        mBinding.takePhotoButton.clickWithTrigger {
            takePhoto()
        }
        mBinding.switchCameraButton.clickWithTrigger {
            switchCamera()
        }

        mBinding.againButton.clickWithTrigger {
            againCapture()
        }

        mBinding.confirmButton.clickWithTrigger {
            this.confirmCapture()
        }

        // Leaves a 48dp margin on each side; for example on a 1080px-wide screen at density 3 this
        // is 1080 - 2*144 = 792px.
        val spaceWidth = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(48f) * 2)

        val anim = mBinding.circleView.run {
            layoutParams
        }.apply {
            // The cast lets the assignments below reach the ConstraintLayout fields on the view's
            // own params object.
            this as ConstraintLayout.LayoutParams
            width = spaceWidth
            topMargin = SizeUtils.dp2px(60f)
        }

        mBinding.circleView.run {
            invalidate()
        }

        val maskAnim = mBinding.maskView.run {
            layoutParams
        }.apply {
            this as ConstraintLayout.LayoutParams
            // A 30dp margin on each side; on the same 1080px screen at density 3 this gives 1080 -
            // 2*90 = 900px.
            width = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30f) * 2
            topMargin = SizeUtils.dp2px(42f)
        }

        mBinding.maskView.run {
            invalidate()
        }

    }

    fun setViewModel(f: CameraViewModel?) {
        viewModel = f
    }

    override fun onBackPressed() {
        // onDestroy reads this flag to decide whether to report an error.
        backPressed = true
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(android.R.anim.fade_in, 0)
        mBinding = ActivityOcrCameraBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        requestPermission()
    }

    /**
     * A back exit sends an error to ActivityPickerViewController before emission is ended and reset, so a waiting
     * caller learns the screen closed without a result.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The controller is released before the picker is signalled.
        cameraController?.release()
        if (backPressed) {
            ActivityPickerViewController.instance.emitError(Exception("nothing"))
        }
        ActivityPickerViewController.instance.endResultEmitAndReset()

        // Runs on every destroy, whatever the exit path.
        OcrConfig.settings.getInstance().onFinished()
    }

    override fun onPause() {
        // Preview stops before super.onPause so the camera is idle while the screen is in the
        // background.
        cameraController?.stopPreview()
        stopAnim()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        cameraController?.startPreview()
        mBinding.recognitionView.reset()
        startAnim()
    }

    fun startCircleAnim() {
        mBinding.circleView.setVisible(true)
        // Posted so the work runs after layout; an existing animation is restarted instead of
        // replaced.
        mBinding.circleView.post {
            if (mBinding.circleView.getAnimation() == null) {
                // Spins 0 to 360 degrees around the view's centre, once every 3000ms, repeating
                // Int.MAX_VALUE times.
                val animation =
                    RotateAnimation(
                        0f,
                        360f,
                        RotateAnimation.RELATIVE_TO_SELF,
                        0.5f,
                        RotateAnimation.RELATIVE_TO_SELF,
                        0.5f
                    )
                animation.setDuration(3000)
                animation.setRepeatCount(Int.MAX_VALUE)
                animation.repeatMode = RotateAnimation.RESTART
                mBinding.circleView.startAnimation(animation)
            } else {
                mBinding.circleView.getAnimation().start()
            }
        }
    }

    fun startScanAnim() {
        mBinding.ivScan.setVisible(true)
        mBinding.ivScan.post {
            if (mBinding.ivScan.getAnimation() == null) {
                // Moves only vertically, from 50px above minus the view's measured height down to
                // 100px; for a 400px view that is -350 to 100. The post above makes sure
                // measuredHeight is known.
                val animation = TranslateAnimation(
                    0f,
                    0f,
                    -mBinding.ivScan.measuredHeight
                        .toFloat() + 50f,
                    100f
                )
                animation.setDuration(3000)
                animation.setRepeatCount(Int.MAX_VALUE)
                animation.repeatMode = TranslateAnimation.RESTART
                mBinding.ivScan.startAnimation(animation)
            } else {
                mBinding.ivScan.getAnimation().start()
            }
        }
    }

    fun stopCircleAnim() {
        // Hiding and cancelling leaves the animation attached, so startCircleAnim can restart it.
        mBinding.circleView.setVisible(false)
        mBinding.circleView.getAnimation()?.cancel()
    }

    fun stopScanAnim() {
        mBinding.ivScan.setVisible(false)
        mBinding.ivScan.getAnimation()?.cancel()
    }

    private fun stopAnim() {
        stopScanAnim()
        stopCircleAnim()
    }

    /**
     * The ratio always puts the shorter side first, so the preview stays portrait; a 1920x1080
     * input gives "1080:1920", the same as 1080x1920.
     */
    open fun updateAGLView(width: Int, height: Int) {
        Logger.t("OcrCamera").d(
            "updateAGLView() called with: width = [" + width
                    + "], height = [" + height + "]"
        )

        val agaParams: ConstraintLayout.LayoutParams = mBinding.aglView.getLayoutParams() as ConstraintLayout.LayoutParams
        val aglContainerParams: ConstraintLayout.LayoutParams = mBinding.aglContainer.getLayoutParams() as ConstraintLayout.LayoutParams
        if (width > height) {
            agaParams.dimensionRatio = height.toString() + ":" + width
            aglContainerParams.dimensionRatio = height.toString() + ":" + width
        } else {
            agaParams.dimensionRatio = width.toString() + ":" + height
            aglContainerParams.dimensionRatio = width.toString() + ":" + height
        }

        // Setting the params again makes both views lay out with the new ratio.
        mBinding.aglView.setLayoutParams(agaParams)
        mBinding.aglContainer.setLayoutParams(aglContainerParams)
    }

    abstract fun provideCameraController(): BaseCameraController?

    val publishSubject = PublishSubject.create<Result>()

    /**
     * Subscribed at construction, so any Result pushed here reaches ActivityPickerViewController. Completing the
     * subject closes the screen, while an error is only forwarded.
     */
    init {
        // The subject is declared above this block so it already exists here; moving the
        // declaration below would break construction.
        publishSubject.subscribe(object : Observer<Result> {
            override fun onComplete() {
                finish()
            }

            override fun onError(e: Throwable) {
                ActivityPickerViewController.instance.emitError(e)
            }

            // The Disposable is not kept, so the subscription lasts as long as the subject.
            override fun onSubscribe(p0: Disposable) {

            }

            override fun onNext(result: Result) {
                ActivityPickerViewController.instance.emitResult(result)
            }

        })
    }
}
