/*
 * Builds one bottom navigation tab from a BottomTabParams: title text with a color state list, an
 * icon that swaps between its normal and selected resources, and a badge. The owner calls
 * setChecked to switch the selection and setMessage to show or hide the badge.
 */
package com.veldevia.veldevia2c.ui.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.veldevia.veldevia2c.R

import unnamed.BottomTabBinding
import com.blankj.utilcode.util.SizeUtils
import androidx.core.content.ContextCompat
import unnamed.setVisible

class BottomTabView(
    context: Context,
    val params: BottomTabParams,
    attributeSet: AttributeSet? = null,
) : FrameLayout(context, attributeSet) {

    private val binding = BottomTabBinding.inflate(LayoutInflater.from(context), this, true)

    data class BottomTabParams(
        val title: String,
        val normalIcon: Int,
        val selectedIcon: Int,
        val colorRes: Int = R.color.selector_color_bottom_tab,
        val selectedBigIcon: Boolean = false
    )

    init {
        binding.tvTab.text = params.title
        binding.tvTab.setTextColor(ContextCompat.getColorStateList(context, params.colorRes))
        binding.ivTab.setImageResource(params.normalIcon)
    }

    fun setChecked(checked: Boolean) {
        // The title hides only when the tab is checked and selectedBigIcon is true, which leaves
        // the icon on its own.
        binding.tvTab.setVisible(!params.selectedBigIcon || !checked)
        binding.tvTab.isSelected = checked
        binding.ivTab.setImageResource(if (checked) params.selectedIcon else params.normalIcon)
    }

    fun setMessage(message: String?) {
        if (message.isNullOrEmpty()) {
            binding.tvPoint.setVisible(false)
            return
        }
        binding.tvPoint.setVisible(true)

        var text = message
        // Messages over four characters become an ellipsis, so 12345 shows as ... while 1234 stays
        // as it is.
        if (text.length > 4) {
            text = "..."
        }
        // Width is measured with a 12sp paint rather than tvPoint's own paint. Text wider than
        // 20dp makes the badge wrap its content; narrower text keeps a fixed width of 20dp, so the
        // badge stays 20 by 20.
        val paint = Paint()
        paint.textSize = SizeUtils.sp2px(12f).toFloat()
        val textWidth = paint.measureText(text)
        binding.tvPoint.layoutParams.let {
            if (textWidth > SizeUtils.dp2px(20f)) {
                it.width = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                it.width = SizeUtils.dp2px(20f)
            }
            it.height = SizeUtils.dp2px(20f)
        }
        binding.tvPoint.text = text

    }
}
