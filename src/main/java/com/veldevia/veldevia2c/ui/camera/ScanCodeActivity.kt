/*
 * Scans QR codes from the live camera preview or from one picked gallery image, and reports each
 * outcome to Model_camera.scanCallback as a single-quoted JSON-like string, or as an error when
 * the camera fails to open. onCreate asks for camera permission, and initView wires up the scan
 * view and buttons only once permission is granted. After that, onStart and onStop restart and
 * release the camera each time the screen is shown or hidden. Decoded text reaches the
 * QRCodeView.Delegate callbacks, which play a sound, vibrate and finish, or resume scanning. The
 * activity's state (torch, picked image, camera setup) lives in three fields shared by these
 * callbacks.
 */
package com.veldevia.veldevia2c.ui.camera

import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import androidx.media.AudioAttributesCompat
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withUI
import com.veldevia.base.permission.PermissionManager
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.module.Model_camera
import com.qingmei2.rximagepicker_extension.MimeType
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import unnamed.ActivityScanCodeBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AppScope
import unnamed.BuildUtils
import com.veldevia.veldevia2c.ui.view.imagePicker.VeldeviaImagePicker
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import unnamed.PickerConfigurationBuilder
import unnamed.RingtoneUtils
import unnamed.SoundPlayer
import io.reactivex.schedulers.Schedulers
import com.qingmei2.rximagepicker.core.RxImagePicker
import unnamed.ToastUtils
import com.blankj.utilcode.util.UriUtils
import unnamed.clickWithTrigger
import unnamed.makeSystemUiFullyTransparent
import unnamed.setLightStatusBar
import unnamed.setLightTransparentNavigationBar
import unnamed.setVisible

class ScanCodeActivity : BaseRxAppCompatActivity(), QRCodeView.Delegate {
    private var sensorManager: SensorManager? = null
    private var sensorListener: SensorEventListener? = null
    /**
     * Flipped after each torch tap, and read by onCameraAmbientBrightnessChanged so the light
     * button is not hidden while the torch is lit.
     */
    private var flashlightOn = false//闪光灯是否开着
    /**
     * Set only when a gallery image is decoded, so an empty result in onScanQRCodeSuccess can be
     * treated as a failed image decode.
     */
    private var pendingImagePath: String? = null // 当前正在识别的图片
    /**
     * Stays false until camera permission is granted and initView runs, so onStart never starts
     * the camera before the delegate is set.
     */
    private var cameraInitialized = false
    private lateinit var binding: ActivityScanCodeBinding
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.makeSystemUiFullyTransparent()
        window.setLightStatusBar(false)
        window.setLightTransparentNavigationBar(true)
        // Binding must be assigned here, since onStart, onStop and onDestroy all use it and it is
        // lateinit.
        binding = ActivityScanCodeBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // Only a grant leads to initView; on denial the screen shows a toast and finishes without
        // ever opening the camera.
        requestPermission()
        BGAQRCodeUtil.setDebug(BuildUtils.isDebugBuild())
    }

    private fun requestPermission() {
        PermissionManager.request(arrayOf("CAMERA"), object : PermissionUtils.SimpleCallback {
            override fun onDenied() {
                ToastUtils.showVeldeviaToast("获取相机权限失败")
                finish()
            }

            override fun onGranted() {
                initView()
            }

        })
    }

    override fun onStart() {
        super.onStart()
        // Skips the first onStart when permission is still pending; initView then starts the
        // camera itself.
        if (cameraInitialized) {
            binding.zxingView.startCamera()
            binding.zxingView.startSpotAndShowRect() // 显示扫描框，并开始识别
        }
    }

    override fun onStop() {
        // The camera is released whenever the screen is hidden and is started again in onStart
        // once initView has run.
        binding.zxingView.stopCamera()
        super.onStop()
    }

    private fun initView() {
        binding.zxingView.setVisible(true)
        binding.zxingView.setDelegate(this)
        // Set before starting so later returns to the screen restart the preview through onStart.
        cameraInitialized = true
        binding.zxingView.startCamera()
        binding.zxingView.startSpotAndShowRect() // 显示扫描框，并开始识别

        binding.ivClose.clickWithTrigger {
            // Sends a type 1 error object, so the caller still gets a reply when the user cancels.
            Model_camera.scanCallback?.onNext("{\'err\':{\'errMsg\':\'用户取消了扫描\',\'type\':1}}");
            finish()
        }
        binding.tvLight.clickWithTrigger {
            // The branch reads the old state and the flag flips afterwards. For example, when the
            // flag is false the torch opens, the label becomes 轻触关闭 and the flag turns true.
            if (flashlightOn) {
                binding.zxingView.closeFlashlight()
                binding.tvLight.text = "轻触点亮"
                binding.tvLight.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    resources.getDrawable(R.mipmap.icon_light_off),
                    null,
                    null
                )
            } else {
                binding.zxingView.openFlashlight()
                binding.tvLight.text = "轻触关闭"
                binding.tvLight.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    resources.getDrawable(R.mipmap.icon_light_on),
                    null,
                    null
                )
            }
            flashlightOn = !flashlightOn
        }
        binding.tvAlbum.clickWithTrigger {
            PermissionManager.request(arrayOf("STORAGE"), object : PermissionUtils.SimpleCallback{
                override fun onDenied() {
                    // The denial toast is posted through AppScope and switched to the UI thread
                    // with withUI.
                    AppScope.launchWithExceptionCatch {
                        withUI {
                            ToastUtils.showVeldeviaToast("获取相册权限失败")
                        }
                    }
                }

                override fun onGranted() {
                    // Opens the gallery on the top activity with capture off, images only, at most
                    // one selection and four columns; the picker stream is gathered into a list
                    // and delivered on the main thread.
                    RxImagePicker.create(VeldeviaImagePicker::class.java)
                        .openGalleryAsNormal(ActivityUtils.getTopActivity(), PickerConfigurationBuilder(
                            MimeType.ofImage(),
                            true)
                            .capture(false)
                            .showSingleMediaType(true)
                            .maxSelectable(1)
                            .countable(true)
                            .spanCount(4)
                            .theme(com.veldevia.rximagepicker_support_veldevia.R.style.Veldevia_Normal)
                            .build())
                        .toList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // An empty list means the user left the picker without choosing an
                            // image.
                            if(it.isNotEmpty()) {
                                pendingImagePath = UriUtils.uri2File(it[0].uri).path
                                // The decode result comes back through onScanQRCodeSuccess, where
                                // an empty result with this path set is reported as a failure.
                                binding.zxingView.decodeQRCode(pendingImagePath)
                            } else {
                                // onStop stopped the camera while the picker covered this screen,
                                // so preview and spotting are resumed here as well.
                                binding.zxingView.startCamera()
                                binding.zxingView.startSpotAndShowRect() // 显示扫描框，并开始识别
                            }
                        }, {
                            // A picker error is reported as a type 2 failure while the screen
                            // stays open with scanning restarted.
                            it.printStackTrace()
                            Model_camera.scanCallback?.onNext("{\'err\':{\'errMsg\':\'扫码失败\',\'type\':2}}");
                            binding.zxingView.startCamera()
                            binding.zxingView.startSpotAndShowRect() // 显示扫描框，并开始识别
                        })
                }
            })
        }
    }

    override fun onDestroy() {
        binding.zxingView.onDestroy()
        sensorManager?.unregisterListener(sensorListener)
        Model_camera.resetCallback()
        super.onDestroy()
    }

    private fun ring() {
        val notification = RingtoneManager.getRingtone(
            this, Uri.parse(
                "android.resource://" + packageName + "/" + R.raw.scan_ring
            )
        )
        if (notification != null) {
            val attrBuilder = AudioAttributesCompat.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                .build()
            RingtoneUtils.setAudioAttributesCompat(notification, attrBuilder)

            notification.play()
        }
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        Log.d("ScanCode", "onCameraAmbientBrightnessChanged() called with: isDark = $isDark")
        if (isDark) {
            // A dark scene always shows the light button; a bright scene hides it only while the
            // torch is off, so a lit torch can still be switched off.
            binding.tvLight.setVisible( true)
        } else if (!isDark && !flashlightOn) {
            binding.tvLight.setVisible( false)
        }
    }
    override fun onScanQRCodeSuccess(result: String?) {
        Log.d("ScanCode", "onScanQRCodeSuccess() called with: result = $result")
        if(!result.isNullOrEmpty()) {
            SoundPlayer.ring(this, R.raw.scan_ring)
            vibrate()
            // 转义引号和反斜杠，避免扫码内容破坏回调的JSON
            val escaped = result.replace("\\", "\\\\").replace("'", "\\'")
            Model_camera.scanCallback?.onNext("{\'code\':\'${escaped}\'}")
            finish()
        } else if (!pendingImagePath.isNullOrEmpty()){
            Model_camera.scanCallback?.onNext("{\'err\':{\'errMsg\':\'扫码失败\',\'type\':2}}");
            binding.zxingView.startCamera()
            binding.zxingView.startSpotAndShowRect() // 显示扫描框，并开始识别
        }
    }

    override fun onScanQRCodeOpenCameraError() {
        // Unlike the other failures, this one goes through onError instead of an err object sent
        // with onNext.
        Model_camera.scanCallback?.onError(Exception("打开相机出错"))
        finish()
    }
    private fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // Vibrates once for 200 milliseconds after a successful scan.
        vibrator.vibrate(200)
    }
}
