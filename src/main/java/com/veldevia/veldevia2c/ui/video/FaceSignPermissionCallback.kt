/*
 * Handles the camera permission result for face signing. A denial shows a toast. A grant builds an
 * Intent for FaceSignActivity that carries the fragment's workerId as the "workerID" extra. That
 * Intent is started from the fragment with request code 1, so the result comes back to that
 * fragment rather than to its activity.
 */
package com.veldevia.veldevia2c.ui.video

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.PermissionUtils

import unnamed.ToastUtils

class FaceSignPermissionCallback(
        private val context: Context,
        private val fragment: VideoPageFragment
) : PermissionUtils.SimpleCallback {
    override fun onDenied() {
        ToastUtils.showVeldeviaToast("获取权限失败")
    }

    @SuppressLint("CheckResult")
    override fun onGranted() {
        Intent(context, FaceSignActivity::class.java).apply {
            putExtra(
                    "workerID",
                    fragment.workerId
            )
        }.also { intent ->
            fragment.startActivityForResult(intent, 1)
        }
    }
}
