/*
 * Compound button that inflates its layout into itself and applies the text and mainStyle
 * attributes. When mainStyle is false, it swaps in the secondary background drawable and the main
 * text color.
 */
package com.veldevia.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.veldevia.base.R
import unnamed.MainButtonBinding

@SuppressLint("UseCompatLoadingForDrawables", "ResourceAsColor")
class MainButton : FrameLayout {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainButton)
        val text = typedArray.getString(R.styleable.MainButton_text)
        // mainStyle defaults to true, which keeps the layout's own look.
        val isMainStyle = typedArray.getBoolean(R.styleable.MainButton_mainStyle, true)
        // Recycled straight after reading, since the values are already held in locals.
        typedArray.recycle()
        val binding = MainButtonBinding.inflate(LayoutInflater.from(context), this, true)
        findViewById<TextView>(R.id.tv_text).text = text
        if (!isMainStyle) {
            binding.buttonView.background = context.getDrawable(R.drawable.btn_sub_main_shape)
            binding.textView.setTextColor(context.getColor(R.color.main_color))
        }
    }
}
