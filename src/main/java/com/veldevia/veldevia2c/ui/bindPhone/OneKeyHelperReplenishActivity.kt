/*
 * Opens a camera capture as soon as the activity is created, compresses the captured image and
 * reports the result through RxBus. openCamera asks PermissionManager for "CAMERA" and, once
 * granted, runs the RxImagePicker chain on the io scheduler. Each outcome path shown here ends in
 * sendEvent. That call finishes the activity and posts OneKeyHelperReplenishEvent, which carries
 * either the first compressed file or null.
 */
package com.veldevia.veldevia2c.ui.bindPhone

import android.annotation.SuppressLint
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withUI
import com.veldevia.base.permission.PermissionManager
import com.veldevia.veldevia2c.event.OneKeyHelperReplenishEvent
import com.veldevia.veldevia2c.module.Model_image
import com.qingmei2.rximagepicker_extension.MimeType
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import me.goldze.mvvmhabit.bus.RxBus
import unnamed.PickerConfigurationBuilder
import com.veldevia.veldevia2c.ui.view.imagePicker.VeldeviaImagePicker
import com.qingmei2.rximagepicker.core.RxImagePicker
import unnamed.ToastUtils
import java.io.File

class OneKeyHelperReplenishActivity : BaseRxAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openCamera()
    }

    /**
     * The front camera is requested through isFront(true), and the picker is anchored to whatever
     * activity is currently on top.
     */
    private fun openCamera() {
        PermissionManager.request(arrayOf("CAMERA"), object : PermissionUtils.SimpleCallback {
            @SuppressLint("CheckResult")
            override fun onGranted() {
                RxImagePicker.create(VeldeviaImagePicker::class.java)
                    .openOnlineAttendanceCamera(ActivityUtils.getTopActivity(), PickerConfigurationBuilder(MimeType.ofImage(), true).isFront(true).build())
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .map {
                        // An empty capture skips compression, so Model_image is only called with a
                        // non-empty list.
                        if (it.isNotEmpty()) {
                            // A null result from compressionImage becomes an empty list, which
                            // sends the subscriber down its failure branch.
                            val compressionImage = Model_image().compressionImage(it, true) ?: emptyList()
                            compressionImage
                        } else {
                            emptyList<File>()
                        }
                    }.subscribe({
                        // Only the first file is forwarded. For example, if two compressed files
                        // arrive, the second is dropped.
                        if (it!=null && it.size>0){
                            sendEvent(it.first())
                        }else{
                            ToastUtils.showVeldeviaToast("获取图像失败")
                            sendEvent(null)
                        }
                    }
                    ,{
                        // Any error in the chain ends with a null event and no toast.
                        sendEvent(null)
                    })
            }

            override fun onDenied() {
                ToastUtils.showVeldeviaToast("获取权限失败")
                sendEvent(null)
            }
        })
    }

    /**
     * A null file signals failure to subscribers. The activity finishes before the event is
     * posted.
     */
    internal fun sendEvent( file:File?=null){
        finish()
        // Post the picked image on the main thread
        GlobalScope.launchWithExceptionCatch {
            withUI {
                RxBus.getDefault().post(OneKeyHelperReplenishEvent(file))
            }
        }
    }
}
