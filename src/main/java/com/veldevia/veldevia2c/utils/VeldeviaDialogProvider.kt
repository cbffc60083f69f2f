/*
 * Builds the app's modal dialogs and the styled consent text shown in them. Each builder creates a
 * Dialog with the loading_dialog style and fills a view binding or an inflated layout. It wires
 * button taps through clickWithTrigger to an optional Callback, then dismisses, sets cancel
 * behaviour, and sizes the window to a fraction of the screen width. getNoTitleDialog and
 * getSingleDialog only forward fixed arguments to getCommonDialog. The two protocol-text builders
 * return SpannableStringBuilders whose nested ClickableSpan classes open agreement or privacy URLs
 * in a web container. Those links respond only in a TextView with LinkMovementMethod, which
 * getProtocolDialog sets.
 */
package com.veldevia.veldevia2c.utils

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldevia.base.R
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.attendance.upload.UploadRecordActivity
import kotlin.math.roundToInt
import unnamed.ApiUrls
import android.graphics.Color
import unnamed.DialogCommonBinding
import unnamed.DialogUploadRecordBinding
import unnamed.NativeRouter
import com.blankj.utilcode.util.ScreenUtils
import unnamed.clickWithTrigger
import unnamed.setVisible

object VeldeviaDialogProvider {
    /**
     * Returns the object itself, so callers can reach the singleton through an instance property
     * as well as by the object name.
     */
    val instance get() = this

    /**
     * Null or empty optional texts and colors leave whatever the dialog_common layout defines.
     * showNegative false hides both the negative button and the divider, giving the single-button
     * form that getSingleDialog uses.
     */
    fun getCommonDialog(
        context: Context,
        title: CharSequence? = null,
        desc: CharSequence,
        positiveButton: CharSequence? = null,
        negativeButton: CharSequence? = null,
        positiveColor: String? = null,
        negativeColor: String? = null,
        showNegative: Boolean = true,
        callback: Callback? = null,
        cancelable: Boolean = false
    ): Dialog {

        val dialog = Dialog(context, R.style.loading_dialog)
        val binding = DialogCommonBinding.inflate(LayoutInflater.from(context))

        // With no title the description is recolored light_black instead of keeping its layout
        // color, so titled and untitled dialogs differ in body color.
        if (title.isNullOrEmpty().not()) {
            binding.tvTitle.text = title
            binding.tvTitle.setVisible(true)
        } else {
            binding.tvDesc.setTextColor(context.resources.getColor(com.veldevia.veldevia2c.R.color.light_black))
            binding.tvTitle.setVisible(false)
        }

        // desc is non-null, but an empty value hides the description view instead of leaving a
        // blank line.
        if (desc.isNotEmpty()) {
            binding.tvDesc.text = desc
        } else {
            binding.tvDesc.setVisible(false)
        }

        // Labels that are null or empty keep the text set in the layout.
        if (positiveButton.isNullOrEmpty().not()) {
            binding.tvPositive.text = positiveButton
        }

        if (negativeButton.isNullOrEmpty().not()) {
            binding.tvNegative.text = negativeButton
        }

        // Color.parseColor accepts strings such as "#FF3B30" and throws IllegalArgumentException
        // for anything it can't parse, so a bad color string fails the whole build.
        if (!positiveColor.isNullOrEmpty()) {
            binding.tvPositive.setTextColor(Color.parseColor(positiveColor))
        }

        if (!negativeColor.isNullOrEmpty()) {
            binding.tvNegative.setTextColor(Color.parseColor(negativeColor))
        }

        binding.tvNegative.setVisible(showNegative)

        binding.viewMiddleLine.setVisible(showNegative)

        // The callback runs before dismiss; with a null callback the tap just closes the dialog.
        binding.tvPositive.clickWithTrigger {
            callback?.onPositiveClick()
            dialog.dismiss()
        }

        binding.tvNegative.clickWithTrigger {
            callback?.onNegativeClick()
            dialog.dismiss()
        }

        // One flag drives both the back key and taps outside the window; with false, only a button
        // closes the dialog.
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.setContentView(binding.root)

        // Width is 85% of the screen width rounded to the nearest pixel, e.g. 1080 px gives 918;
        // height wraps the content.
        val window = dialog.window
        window?.let {
            val lp = it.attributes
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.width = (ScreenUtils.getScreenWidth() * 0.85).roundToInt()
        }

        return dialog
    }

    fun getNoTitleDialog(
        context: Context,
        desc: CharSequence,
        positiveButton: CharSequence? = null,
        negativeButton: CharSequence? = null,
        positiveColor: String? = null,
        negativeColor: String? = null,
        showNegative: Boolean = true,
        callback: Callback? = null,
        cancelable: Boolean = false,
    ): Dialog {
        // The title is left null and cancelable defaults to false, so the description uses light_black
        // and only the buttons close the dialog.
        return getCommonDialog(
            context,
            desc = desc,
            positiveButton = positiveButton,
            negativeButton = negativeButton,
            positiveColor = positiveColor,
            negativeColor = negativeColor,
            showNegative = showNegative,
            callback = callback,
            cancelable = cancelable,
        )
    }

    /**
     * Consent dialog with fixed agree and disagree labels. Back and outside taps are ignored, so
     * the user must pick a button, and the negative button is always shown.
     */
    fun getProtocolDialog(context: Context, desc: CharSequence, title: CharSequence, callback: Callback): Dialog {
        val dialog = Dialog(context, R.style.loading_dialog)
        val binding = DialogCommonBinding.inflate(LayoutInflater.from(context))
        binding.tvTitle.text = title
        // LinkMovementMethod lets ClickableSpans inside desc, such as those from getProtocolText,
        // receive taps; without it the links draw but do nothing.
        binding.tvDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDesc.text = desc
        binding.tvPositive.text = "同意"
        binding.tvNegative.text = "不同意"

        binding.tvPositive.clickWithTrigger {
            callback.onPositiveClick()
            dialog.dismiss()
        }

        binding.tvNegative.clickWithTrigger {
            callback.onNegativeClick()
            dialog.dismiss()
        }

        binding.tvNegative.setVisible(true)

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(binding.root)
        val window = dialog.window
        window?.let {
            val lp = it.attributes
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.width = (ScreenUtils.getScreenWidth() * 0.85).roundToInt()
        }
        return dialog
    }

    /**
     * Each link range carries two spans with the same bounds: a ForegroundColorSpan for color and
     * a ClickableSpan that opens the page. With SPAN_EXCLUSIVE_EXCLUSIVE, 36..42 covers indices 36
     * through 41, six characters, and text inserted at either edge doesn't join the span. Editing
     * the sentence shifts these hard-coded offsets.
     */
    fun getProtocolText(): CharSequence {
        val ss = SpannableStringBuilder("欢迎使用「示例」APP。我们非常重视您的个人信息和隐私保护，请您务必阅读「用户协议」和「隐私协议」。点击同意即表示您已阅读并同意这两个协议，我们将按严格按照您同意的各项条款使用您的个人信息，以便为您提供更好的服务。")
        // The offsets cover 「用户协议」 and 「隐私协议」 in the text above
        ss.setSpan(
            ForegroundColorSpan(
                AppApplication.instance.resources.getColor(
                    com.veldevia.base.R.color.main_color
                )
            ),
            36,
            42,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            UserAgreementSpan(),
            36, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        ss.setSpan(
            ForegroundColorSpan(
                AppApplication.instance.resources.getColor(
                    com.veldevia.base.R.color.main_color
                )
            ),
            43,
            49,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        ss.setSpan(
            PrivacyPolicySpan(),
            43, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    /**
     * Negative text and color are passed as null, and showNegative false hides that button and the
     * divider, so only onPositiveClick can fire; cancelable keeps its false default.
     */
    fun getSingleDialog(
        context: Context,
        title: CharSequence? = null,
        desc: CharSequence,
        positiveButton: CharSequence? = null,
        positiveColor: String? = null,
        callback: Callback? = null,
    ): Dialog {
        return getCommonDialog(
            context,
            title,
            desc,
            positiveButton,
            null,
            positiveColor,
            null,
            showNegative = false,
            callback = callback,
        )
    }

    /**
     * isForce true makes the dialog ignore back presses and outside taps, while false lets both
     * close it. No click listeners are set here, so the layout's buttons act only if the caller
     * wires them through the dialog's views.
     */
    fun getUpdateDialog(context: Context, isForce: Boolean): Dialog {
        val dialog = Dialog(context, R.style.loading_dialog)
        val view =
            LayoutInflater.from(context).inflate(com.veldevia.veldevia2c.R.layout.layout_update_dialog, null)

        dialog.setCancelable(isForce.not())
        dialog.setCanceledOnTouchOutside(isForce.not())
        dialog.setContentView(view)

        val window = dialog.window
        window?.let {
            val lp = it.attributes
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.width = (ScreenUtils.getScreenWidth() * 0.85).roundToInt()
        }

        return dialog
    }


    /**
     * Uses the same two-span pattern as getProtocolText over four ranges, each six characters
     * wide: 40..46 and 47..53 in the first paragraph, and 78..84 and 85..91 in the second. The
     * leading spaces and the newline count toward these offsets, so changing the indentation moves
     * every range.
     */
    fun getUpdateProtocolText(): CharSequence {
        val ss = SpannableStringBuilder("      感谢您信任并使用「示例」！我们依据最新法律法规及监管政策要求，更新了「用户协议」和「隐私协议」，特向您推送本提示。\n      请您务必重新阅读「用户协议」和「隐私协议」。点击同意即表示您已阅读并同意这两个协议，我们将按严格按照您同意的各项条款使用您的个人信息，以便为您提供更好的服务。")
        val userAgreementSpan = UpdateUserAgreementSpan()
        val privacyPolicySpan = UpdatePrivacyPolicySpan()
        ss.setSpan(
            ForegroundColorSpan(
                AppApplication.instance.resources.getColor(
                    com.veldevia.base.R.color.main_color
                )
            ),
            40,
            46,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            userAgreementSpan,
            40, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        ss.setSpan(
            ForegroundColorSpan(
                AppApplication.instance.resources.getColor(
                    com.veldevia.base.R.color.main_color
                )
            ),
            47,
            53,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        ss.setSpan(
            privacyPolicySpan,
            47, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        ss.setSpan(
            ForegroundColorSpan(
                AppApplication.instance.resources.getColor(
                    com.veldevia.base.R.color.main_color
                )
            ),
            78,
            84,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(UserAgreementLinkSpan(), 78, 84, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        ss.setSpan(
            ForegroundColorSpan(
                AppApplication.instance.resources.getColor(
                    com.veldevia.base.R.color.main_color
                )
            ),
            85,
            91,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(PrivacyPolicyLinkSpan(), 85, 91, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

    /**
     * Opens the user agreement URL through NativeRouter's web container. updateDrawState first
     * lets ClickableSpan apply its default link color and underline, then replaces the color with
     * main_color and removes the underline.
     */
    class UpdateUserAgreementSpan : ClickableSpan() {
        override fun onClick(view: View) {
            NativeRouter.startWebContainerActivity(ApiUrls.USER_AGREEMENT_URL)
        }

        override fun updateDrawState(paint: TextPaint) {
            super.updateDrawState(paint)
            paint.color =
                AppApplication.instance.resources.getColor(R.color.main_color)
            paint.isUnderlineText = false
        }
    }

    /**
     * Draws like UpdateUserAgreementSpan but opens the privacy policy URL; used on the
     * first-paragraph privacy range of the update text.
     */
    class UpdatePrivacyPolicySpan : ClickableSpan() {
        override fun onClick(view: View) {
            NativeRouter.startWebContainerActivity(ApiUrls.PRIVACY_POLICY_URL)
        }

        override fun updateDrawState(paint: TextPaint) {
            super.updateDrawState(paint)
            paint.color =
                AppApplication.instance.resources.getColor(R.color.main_color)
            paint.isUnderlineText = false
        }
    }

    /**
     * Same behaviour as UpdateUserAgreementSpan; getUpdateProtocolText puts it on the
     * second-paragraph agreement range, 78..84.
     */
    class UserAgreementLinkSpan : ClickableSpan() {
        override fun onClick(view: View) {
            NativeRouter.startWebContainerActivity(ApiUrls.USER_AGREEMENT_URL)
        }

        override fun updateDrawState(paint: TextPaint) {
            super.updateDrawState(paint)
            paint.color = AppApplication.instance.resources.getColor(R.color.main_color)
            paint.isUnderlineText = false
        }
    }

    /**
     * Opens the privacy policy URL with main_color and no underline; getUpdateProtocolText puts it
     * on the second-paragraph range, 85..91.
     */
    class PrivacyPolicyLinkSpan : ClickableSpan() {
        override fun onClick(view: View) {
            NativeRouter.startWebContainerActivity(ApiUrls.PRIVACY_POLICY_URL)
        }

        override fun updateDrawState(paint: TextPaint) {
            super.updateDrawState(paint)
            paint.color = AppApplication.instance.resources.getColor(R.color.main_color)
            paint.isUnderlineText = false
        }
    }

    /**
     * Agreement link used by getProtocolText on 36..42, drawn in main_color without underline.
     */
    class UserAgreementSpan : ClickableSpan() {
        override fun onClick(view: View) {
            NativeRouter.startWebContainerActivity(ApiUrls.USER_AGREEMENT_URL)
        }

        override fun updateDrawState(paint: TextPaint) {
            super.updateDrawState(paint)
            paint.color =
                AppApplication.instance.resources.getColor(R.color.main_color)
            paint.isUnderlineText = false
        }
    }

    /**
     * Privacy link used by getProtocolText on 43..49, drawn the same way as the other spans.
     */
    class PrivacyPolicySpan : ClickableSpan() {
        override fun onClick(view: View) {
            NativeRouter.startWebContainerActivity(ApiUrls.PRIVACY_POLICY_URL)
        }

        override fun updateDrawState(paint: TextPaint) {
            super.updateDrawState(paint)
            paint.color =
                AppApplication.instance.resources.getColor(R.color.main_color)
            paint.isUnderlineText = false
        }
    }

    /**
     * Upload prompt at 90% of the screen width, 972 px on a 1080 px screen. Back and outside taps
     * are ignored, so ivClose is the only way to close it.
     */
    fun getUploadDialog(
        context: Context
    ): Dialog {
        val dialog = Dialog(context, R.style.loading_dialog)
        val view =
            LayoutInflater.from(context).inflate(com.veldevia.veldevia2c.R.layout.dialog_upload_record, null)
        // The content view comes from this binding, so its ivClose and tvUpload are the views that
        // receive the listeners below.
        val binding = DialogUploadRecordBinding.inflate(LayoutInflater.from(context))
        binding.ivClose.clickWithTrigger {
            dialog.dismiss()
        }
        // Starts UploadRecordActivity with the dialog's context and leaves the dialog open behind
        // it.
        binding.tvUpload.clickWithTrigger {
            context.startActivity(Intent(context, UploadRecordActivity::class.java))
        }

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(binding.root)

        val window = dialog.window
        window?.let {
            val lp = it.attributes
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Wider than the other dialogs' 0.85 factor; height still wraps the content.
            lp.width = (ScreenUtils.getScreenWidth() * 0.9).roundToInt()
        }

        return dialog
    }

    /**
     * Both methods have empty default bodies, so an implementation overrides only the button it
     * cares about; each is called just before the dialog is dismissed.
     */
    interface Callback {
        fun onPositiveClick() {

        }

        fun onNegativeClick() {

        }
    }

}
