/*
 * Draws only the four corner brackets of a caller-supplied Rect with a 5px black anti-aliased
 * stroke. Each bracket arm is a quarter of the rect's width or height long, and nothing is drawn
 * while rect is null.
 */
package com.veldevia.faceocr.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.veldevia.faceocr.R
import androidx.core.content.ContextCompat

class TestRectView(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {
    private var paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 5f
        color = ContextCompat.getColor(context, R.color.black)
        isAntiAlias = true
    }

    var rect: Rect? = null
        set(value) {
            // invalidate only schedules a redraw, so calling it before the assignment still lets
            // onDraw see the new value.
            invalidate()
            field =  value
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        rect?.run {
            // Each corner is one moveTo plus two lineTo calls. For a rect of (0,0,100,80) the
            // top-left bracket runs from (0,20) up to (0,0), then right to (25,0).
            val path = Path().apply {
                moveTo(left.toFloat(), top + (height() / 4f))
                lineTo(left.toFloat(), top.toFloat())
                lineTo(left + (width() / 4f), top.toFloat())

                moveTo(right - (width() / 4f), top.toFloat())
                lineTo(right.toFloat(), top.toFloat())
                lineTo(right.toFloat(), top + (height() / 4f))

                moveTo(right.toFloat(), bottom - (height() / 4f))
                lineTo(right.toFloat(), bottom.toFloat())
                lineTo(right - (width() / 4f), bottom.toFloat())

                moveTo(left + (width() / 4f), bottom.toFloat())
                lineTo(left.toFloat(), bottom.toFloat())
                lineTo(left.toFloat(), bottom - (height() / 4f))
            }

            canvas.drawPath(path, paint)
        }
    }
}
