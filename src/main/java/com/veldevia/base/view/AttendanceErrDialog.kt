/*
 * Shows a dialog that cannot be cancelled, whose title and body layout are picked by matching the
 * integer type against the enum values. Every button dismisses the dialog before it calls the
 * optional callback. isRetry picks the negative button's text. isLogin replaces the hint and
 * divider with a login button. isShouYou set to false hides the negative button and the hint.
 */
package com.veldevia.base.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldevia.base.R
import unnamed.AttendanceErrBinding
import unnamed.clickWithTrigger
import unnamed.dp2pxi
import unnamed.setVisible

class AttendanceErrDialog constructor(
    context: Context,
    val type: Int,
    isRetry: Boolean = false,
    isLogin: Boolean = false,
    isShouYou: Boolean = true,
    val callback: Callback? = null
) : Dialog(context, R.style.loading_dialog) {

    /**
     * type is compared against these values, so any other Int leaves the title unset and the
     * container empty.
     */
    enum class AttendanceErrDialogType(val value: Int) {
        LIVENESS(1),
        OCR(2),
        QUALITY(3)
    }

    init {
        val binding: AttendanceErrBinding =
            AttendanceErrBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        window?.apply {
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The width is fixed at 280 dp converted to pixels, while the height follows the
            // content.
            attributes.width = context.dp2pxi(280f)
        }

        if (type == AttendanceErrDialogType.LIVENESS.value) {
            binding.tvTitle.text = "活体校验失败"
            binding.container.addView(View.inflate(context, R.layout.layout_attendance_err_liveness, null))
        } else if (type == AttendanceErrDialogType.OCR.value) {
            binding.tvTitle.text = "人脸对比不通过"
            binding.container.addView(View.inflate(context, R.layout.layout_attendance_err_ocr, null))
        } else if (type == AttendanceErrDialogType.QUALITY.value) {
            binding.tvTitle.text = "照片不清晰"
            binding.container.addView(View.inflate(context, R.layout.layout_attendance_err_quality, null))
        }

        binding.tvPositive.clickWithTrigger {
            this@AttendanceErrDialog.dismiss()
            callback?.onPositiveClick()
        }

        binding.tvNegative.text = if (isRetry) "再次识别" else "找工友协助"
        binding.tvNegative.clickWithTrigger {
            this@AttendanceErrDialog.dismiss()
            callback?.onNegativeClick()
        }

        if (isLogin) {
            binding.tvHint.visibility = View.GONE
            binding.tvDivider.visibility = View.GONE
            binding.btnLogin.visibility = View.VISIBLE
            // The login button calls onPositiveClick as well, the same as the positive button.
            binding.btnLogin.clickWithTrigger {
                this@AttendanceErrDialog.dismiss()
                callback?.onPositiveClick()
            }
        }
        // This runs after the isLogin block, so with both flags set the hint stays hidden either
        // way.
        if (!isShouYou) {
            binding.tvNegative.setVisible(false)
            binding.tvHint.setVisible(false)
        }
    }

    /**
     * Both methods have empty default bodies, so an implementer overrides only the clicks it
     * needs.
     */
    interface Callback {
        fun onPositiveClick() {}
        fun onNegativeClick() {}
    }
}
