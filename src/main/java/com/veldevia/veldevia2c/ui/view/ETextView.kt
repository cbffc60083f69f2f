/*
 * Sets a text view's text wrapped in a span that pins it to the view's current text size.
 */
package com.veldevia.veldevia2c.ui.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import android.text.style.AbsoluteSizeSpan

class ETextView(context: Context, attributeSet: AttributeSet?) :
    AppCompatTextView(context, attributeSet) {

    /**
     * The whole text gets a AbsoluteSizeSpan at the current text size in pixels. Null or empty text is
     * set unchanged.
     */
    fun setCustomText(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            setText(text)
            return
        }

        // textSize is in pixels and is truncated here, and AbsoluteSizeSpan(int) reads the value
        // as pixels, so 15.75 becomes 15.
        val size = textSize.toInt()
        // A SpannableStringBuilder passed in is changed in place, so the caller's object keeps the
        // span as well.
        val spannableStringBuilder = if (text is SpannableStringBuilder) {
            text.apply {
                setSpan(AbsoluteSizeSpan(size), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            SpannableStringBuilder(text).apply {
                setSpan(AbsoluteSizeSpan(size), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        setText(spannableStringBuilder)
    }

}
