/*
 * Shows a project location notice at three quarters of the screen width, for example 810 pixels on
 * a 1080-pixel screen. Its description shows at most five lines in a scroll view with a fade mask.
 * Close and confirm each pass the project id, or an empty string when it is null, to an optional
 * callback, then dismiss.
 */
package com.veldevia.veldevia2c.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.veldevia.base.R
import com.veldevia.veldevia2c.R as AppR
import com.veldevia.veldevia2c.entity.LocationProjectEntity
import kotlin.math.roundToInt
import unnamed.LocationProjectBinding
import unnamed.Logger
import com.blankj.utilcode.util.ScreenUtils
import unnamed.clickWithTrigger
import unnamed.setVisible

class LocationProjectDialog(
    context: Context,
    val entity: LocationProjectEntity,
    callback: Callback? = null
) : Dialog(context, R.style.loading_dialog) {

    /**
     * This is built in a property initializer placed before init, so it already exists when init
     * and drawDesc use it.
     */
    private val binding = LocationProjectBinding.inflate(LayoutInflater.from(context))

    init {

        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        this.window?.apply {
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.width = (ScreenUtils.getScreenWidth() * 0.75).roundToInt()
        }
        drawDesc()

        binding.ivClose.clickWithTrigger {
            callback?.onCancel(entity.projectId ?: "")
            dismiss()
        }
        binding.tvConfirm.clickWithTrigger {
            callback?.onAgree(entity.projectId ?: "")
            dismiss()
        }
    }

    private fun drawDesc() {
        // Without a project name the description keeps whatever the layout inflated.
        val projectName = entity.projectName ?: return
        val descRaw = context.getString(AppR.string.location_project_desc, projectName)
        val descStr = Html.fromHtml(descRaw)
        binding.tvDesc.setCustomText(descStr)
        // Posting waits until the text view is laid out, so lineCount and height hold measured
        // values.
        binding.tvDesc.post {
            val tvLines = binding.tvDesc.lineCount
            // This holds the height of five lines, not one: a 40-pixel line gives 200.
            val tvLineHeight = binding.tvDesc.lineHeight * 5
            val tvHeight = binding.tvDesc.height
            val notVisibleTvHeight = tvHeight - tvLineHeight
            Logger.t("LocationProjectDialog")
                .d("drawDesc: lineHeight:$tvLineHeight tvHeight:${binding.tvDesc.height}")
            if (tvLines > 5) {
                binding.viewMask.setVisible(true)
                binding.scrollView.layoutParams.height = tvLineHeight
            } else {
                binding.viewMask.setVisible(false)
            }
            // With a 320-pixel text and a 200-pixel cap, 120 pixels are hidden, so the mask stays
            // until scrollY reaches 115.
            binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                binding.viewMask.setVisible(notVisibleTvHeight - scrollY > 5)
            })
        }
    }

    companion object

    /**
     * Both methods have empty defaults, so an implementer overrides only the events it needs.
     */
    interface Callback {
        fun onCancel(projectId: String) {}
        fun onAgree(projectId: String) {}
    }
}
