/*
 * Draws a focus square where the user taps over the camera preview and points the camera's focus
 * and metering at that spot. setTouchFoucusRect stores the square, marks it as focusing, redraws
 * and starts autofocus with the caller's callback. setFoucuing switches the square's colour, and
 * disDrawTouchFocusRect removes it. onDraw reads the shared square and flag, and toCameraArea
 * turns view pixels into the camera's area grid.
 */
package com.veldevia.rximagepicker_support_veldevia.ui.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera
import android.util.AttributeSet
import android.util.Log
import android.view.View

/**
 * Transparent layer over the camera preview that draws the tap-to-focus square and starts
 * autofocus on the tapped area.
 */
@Suppress("DEPRECATION")
class OverCameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Side of the square in pixels is 70 dp, which is 210 px at density 3.
     */
    private val focusSize = 70f * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
        color = Color.WHITE
    }
    private var touchFocusRect: RectF? = null
    private var focusing = false

    /**
     * Draws the square around ([x], [y]) and asks [camera] to focus (and meter) there;
     * [autoFocusCallback] is told when focusing ends.
     */
    fun setTouchFoucusRect(camera: Camera?, autoFocusCallback: Camera.AutoFocusCallback, x: Float, y: Float) {
        // The square is drawn even when camera is null, because the null return comes after
        // invalidate.
        val half = focusSize / 2
        touchFocusRect = RectF(x - half, y - half, x + half, y + half)
        focusing = true
        invalidate()
        val cam = camera ?: return
        try {
            val parameters = cam.parameters
            // 1000 is the top of the weight range Camera.Area accepts; with a single area any
            // valid weight gives the same result.
            val area = Camera.Area(toCameraArea(x, y), 1000)
            // Focus and metering areas are set only when the device reports support for at least
            // one of each.
            if (parameters.maxNumFocusAreas > 0) {
                parameters.focusAreas = listOf(area)
            }
            if (parameters.maxNumMeteringAreas > 0) {
                parameters.meteringAreas = listOf(area)
            }
            if (parameters.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_AUTO) == true) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            }
            cam.parameters = parameters
            // Cancelling first ends any focus still in progress, so the new autoFocus call starts
            // from the tapped area.
            cam.cancelAutoFocus()
            cam.autoFocus(autoFocusCallback)
        } catch (e: RuntimeException) {
            Log.e(TAG, "setTouchFoucusRect: ${e.message}")
        }
    }

    fun setFoucuing(focusing: Boolean) {
        this.focusing = focusing
        invalidate()
    }

    fun disDrawTouchFocusRect() {
        touchFocusRect = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rect = touchFocusRect ?: return
        // The square is white while focus runs and green once setFoucuing(false) has been called.
        paint.color = if (focusing) Color.WHITE else Color.GREEN
        canvas.drawRect(rect, paint)
    }

    /**
     * The camera's focus areas use -1000..1000 on both axes of the sensor, which is turned 90
     * degrees against the portrait preview.
     */
    private fun toCameraArea(x: Float, y: Float): Rect {
        // These guards avoid division by zero before the view has been laid out.
        val w = if (width > 0) width.toFloat() else 1f
        val h = if (height > 0) height.toFloat() else 1f
        // Example: width 1080, height 1920 and density 3 give half = 105/1080*2000 = 194. A tap at
        // (540, 960) maps to centre (0, 0). A tap at (0, 0) gives -1000 and 1000, which are
        // clamped to -806 and 806 so the rect stays inside -1000..1000.
        val half = (focusSize / 2 / w * 2000).toInt().coerceIn(50, 500)
        val centerX = (y / h * 2000 - 1000).toInt().coerceIn(-1000 + half, 1000 - half)
        val centerY = (1000 - x / w * 2000).toInt().coerceIn(-1000 + half, 1000 - half)
        return Rect(centerX - half, centerY - half, centerX + half, centerY + half)
    }

    companion object {
        private const val TAG = "OverCameraView"
    }
}
