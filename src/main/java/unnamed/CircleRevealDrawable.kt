/*
 * Draws a wrapped drawable with a transparent circle cut out of it and a ring stroked around the
 * hole. The drawing goes into an offscreen layer, so the CLEAR mode erases only the wrapped
 * drawable's pixels and not what lies under it on the canvas. Alpha, color filter and opacity are
 * delegated to the wrapped drawable, and centerX and centerY can be reassigned to move the hole.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import com.veldevia.base.R
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class CircleRevealDrawable(
    val context: Context,
    val innerDrawable: Drawable
) :
    Drawable() {

    /**
     * Half the screen width less a 48dp margin on each side; at 1080 px wide and 3x density this
     * gives (1080 - 288) / 2 = 396 px.
     */
    val radius = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(48f) * 2) / 2f
    val clearXfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    var centerX = ScreenUtils.getAppScreenWidth() / 2f
    /**
     * Places the circle's top edge CENTER_OFFSET_DP below the top, because centerY - radius equals
     * that offset in pixels.
     */
    var centerY = radius + SizeUtils.dp2px(CENTER_OFFSET_DP)

    val paint = Paint().apply { isAntiAlias = true }

    override fun draw(canvas: Canvas) {
        innerDrawable.bounds = bounds

        // Without this layer, CLEAR would punch through everything already drawn on the canvas.
        val saveCount = canvas.saveLayer(
            0f,
            0f,
            bounds.width().toFloat(),
            bounds.height().toFloat(),
            null,
            Canvas.ALL_SAVE_FLAG
        )

        innerDrawable.draw(canvas)

        // Clear a circular hole in the layer, then outline it
        paint.xfermode = clearXfermode
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        // CLEAR zeroes the pixels inside the circle, so the white colour has no visible effect.
        canvas.drawCircle(centerX, centerY, radius, paint)

        paint.xfermode = null
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 4f
        paint.color = ContextCompat.getColor(context, R.color.half_blue)
        // A 4 px stroke centred on radius + 2 covers radius to radius + 4, so the ring sits just
        // outside the hole.
        canvas.drawCircle(centerX, centerY, radius + 2f, paint)

        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {
        innerDrawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        innerDrawable.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = innerDrawable.opacity

    companion object {
        const val CENTER_OFFSET_DP = 60f
        /**
         * Returns the offset in dp, not in pixels.
         */
        fun getTopInset(): Float = CENTER_OFFSET_DP
    }
}
