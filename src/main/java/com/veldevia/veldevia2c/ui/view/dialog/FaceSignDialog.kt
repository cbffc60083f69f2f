/*
 * Prompts for a face-recognition signature with sign and close buttons; since back press and
 * outside touches are off, the dialog stays up until the caller acts on a callback.
 */
package com.veldevia.veldevia2c.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.veldevia.base.R
import unnamed.FaceSignBinding
import unnamed.clickWithTrigger

/**
 * 人脸识别签名
 */
class FaceSignDialog(
    context: Context,
    faceSignBlock: (() -> Unit)?,
    closeBlock: (() -> Unit)?,
) : Dialog(context, R.style.loading_dialog) {

    init {
        val binding = FaceSignBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.btnSign.clickWithTrigger { faceSignBlock?.invoke() }
        binding.btnClose.clickWithTrigger { closeBlock?.invoke() }
    }

}
