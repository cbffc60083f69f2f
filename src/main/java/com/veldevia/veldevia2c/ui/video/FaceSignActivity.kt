/*
 * Takes a front-camera photo for face sign-in and closes with result code 1 once the check passes.
 * onCreate sets up the binding and view model and stores the worker ID from the intent. It then
 * opens the camera. The picked images are compressed on the io scheduler. The first file is shown
 * and sent to the view model's faceSign. A rejection shows a retry dialog, while an empty result
 * or a stream error closes the screen.
 */
package com.veldevia.veldevia2c.ui.video

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.veldevia2c.databinding.ActivityFaceSignBinding
import com.veldevia.veldevia2c.module.Model_image
import com.veldevia.veldevia2c.utils.VeldeviaDialogProvider
import com.qingmei2.rximagepicker_extension.MimeType
import io.reactivex.schedulers.Schedulers
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import unnamed.PickerConfigurationBuilder
import com.qingmei2.rximagepicker.core.RxImagePicker
import com.veldevia.veldevia2c.ui.view.imagePicker.VeldeviaImagePicker

class FaceSignActivity : BaseRxAppCompatActivity() {
    /**
     * Both fields are set in onCreate before openFaceSignCamera runs, and the subscriber reads
     * them.
     */
    lateinit var viewModel: VideoViewModel
    lateinit var mBinding: ActivityFaceSignBinding

    companion object {
    }


    /**
     * Runs the whole capture-and-check flow and can be started again from the failure dialog. The
     * returned Disposable is not kept, which is why CheckResult is suppressed.
     */
    @SuppressLint("CheckResult")
    fun openFaceSignCamera() {
        RxImagePicker.create(VeldeviaImagePicker::class.java)
            .openOnlineAttendanceCamera(
                ActivityUtils.getTopActivity(),
                PickerConfigurationBuilder(MimeType.ofImage(), true).isFront(true).isFaceSign(true).build()
            )
            //返回有序的结果列表并在这里统一处理压缩操作
            .toList()
            .subscribeOn(Schedulers.io())
            .map {
                // An empty pick list becomes null instead of being passed to compression.
                if (it.isNotEmpty())
                    Model_image().compressionImage(it, true)
                else
                    null
            }
            .subscribe(
                {
                    // Only the first compressed file is used. A null or empty result ends the
                    // activity without setting a result.
                    if (null != it && it.size > 0 && it.first() != null) {

                        val file = it.first()!!
                        mBinding.ivFace.setImageBitmap(BitmapFactory.decodeFile(file.path))
                        viewModel.faceSign(file,
                            {
                                // Result code 1 tells the caller that the face check passed.
                                setResult(1)
                                finish()
                            }) { msg ->
                                VeldeviaDialogProvider.getCommonDialog(
                                    ActivityUtils.getTopActivity(),
                                    null,
                                    msg ?: "人脸对比失败, 请重新拍摄正脸照",
                                    "返回重试",
                                    null,
                                    null,
                                    null,
                                    false,
                                    object : VeldeviaDialogProvider.Callback {
                                        override fun onPositiveClick() {
                                            super.onPositiveClick()

                                            // Retry restarts capture, compression and the face
                                            // check from the beginning.
                                            openFaceSignCamera()
                                        }

                                        override fun onNegativeClick() {
                                            super.onNegativeClick()

                                        }
                                    },
                                    true
                                ).show()
                            }
                    } else {
                        finish()
                    }
                }, {
                    finish()
                }
            )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityFaceSignBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        viewModel = ViewModelProviders.of(this).get(VideoViewModel::class.java)
        // The worker ID is stored before the camera opens, so it is already on the view model when
        // faceSign is called.
        viewModel.workerId = intent.getStringExtra("workerID")

        openFaceSignCamera()
    }
}
