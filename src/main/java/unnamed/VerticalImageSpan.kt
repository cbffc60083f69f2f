/*
 * Lays out and draws a drawable span so that the image's vertical middle matches the middle of the
 * font's ascent-to-descent band. getSize reserves the width and line height, and draw places the
 * image using the same font metrics.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image span centred on the text line instead of sitting on the baseline; [marginLeft] px of
 * space go before the image.
 */
class VerticalImageSpan @JvmOverloads constructor(drawable: Drawable, private val marginLeft: Int = 0) :
    ImageSpan(drawable) {

    /**
     * The line grows only as far as needed: with ascent -30, descent 10 and a 60 px image, centerY
     * is -10, so ascent becomes -40 and descent becomes 20.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = drawable.bounds
        if (fm != null) {
            val fontFm = paint.fontMetricsInt
            val fontHeight = fontFm.descent - fontFm.ascent
            val drawableHeight = rect.height()
            val centerY = fontFm.ascent + fontHeight / 2
            fm.ascent = minOf(fontFm.ascent, centerY - drawableHeight / 2)
            fm.descent = maxOf(fontFm.descent, centerY + drawableHeight / 2)
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return rect.width() + marginLeft
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val drawable = drawable
        val fontFm = paint.fontMetricsInt
        // y is the baseline, so adding half the sum of ascent and descent gives the font's middle.
        val centerY = y + (fontFm.descent + fontFm.ascent) / 2
        canvas.save()
        canvas.translate(x + marginLeft, (centerY - drawable.bounds.height() / 2).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
