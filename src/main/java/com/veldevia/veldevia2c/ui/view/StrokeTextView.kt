/*
 * Draws outlined text by pairing this view with a hidden second text view whose paint strokes the
 * glyphs in white. The hidden view is never added to the hierarchy. This view forwards layout
 * params, measure and layout to it and draws it first, so the normal fill is painted on top of the
 * stroke.
 */
package com.veldevia.veldevia2c.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.veldevia.veldevia2c.R

class StrokeTextView(context: Context, attributeSet: AttributeSet?) :
    AppCompatTextView(context, attributeSet) {
    private val outlineTextView: TextView = AppCompatTextView(context, attributeSet)

    init {
        val paint = outlineTextView.paint
        paint.strokeWidth = 4f
        paint.style = Paint.Style.STROKE
        outlineTextView.setTextColor(resources.getColor(R.color.white))
        // Gravity is copied once here; later gravity changes are not passed on.
        outlineTextView.gravity = gravity
    }

    override fun onDraw(canvas: Canvas) {
        outlineTextView.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        outlineTextView.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val outlineText: CharSequence? = outlineTextView.text
        // Copies this view's text whenever the outline's text is empty or differs, then asks for a
        // redraw.
        if (outlineText == null || outlineText.isEmpty() || (outlineText != this.text)) {
            outlineTextView.text = this.text
            postInvalidate()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        outlineTextView.layoutParams = params
    }
}
