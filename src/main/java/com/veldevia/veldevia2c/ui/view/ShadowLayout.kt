/*
 * Paints one filled rounded rectangle inside the padding, and its paint's shadow layer fills the
 * padding band around it; the children are drawn on top. All attrs are read once in init. The
 * padding keeps room for the blur on each side that shows it.
 */
package com.veldevia.veldevia2c.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.veldevia.veldevia2c.R

/**
 * A frame that draws a rounded background with a drop shadow around its child, styled by the
 * ShadowLayout attrs (hl_cornerRadius, hl_shadowColor, hl_shadowLimit, hl_dx/hl_dy,
 * hl_shadowBackColor, hl_isShowShadow and the hl_*Show sides).
 */
class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val cornerRadius: Float
    private val shadowLimit: Float
    private val dx: Float
    private val dy: Float
    private val showShadow: Boolean
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout)
        val density = resources.displayMetrics.density
        cornerRadius = a.getDimension(R.styleable.ShadowLayout_hl_cornerRadius, 20 * density)
        shadowLimit = a.getDimension(R.styleable.ShadowLayout_hl_shadowLimit, 5 * density)
        dx = a.getDimension(R.styleable.ShadowLayout_hl_dx, 0f)
        dy = a.getDimension(R.styleable.ShadowLayout_hl_dy, 0f)
        showShadow = a.getBoolean(R.styleable.ShadowLayout_hl_isShowShadow, true)
        val shadowColor = a.getColor(R.styleable.ShadowLayout_hl_shadowColor, Color.parseColor("#2a000000"))
        val backColor = a.getColor(R.styleable.ShadowLayout_hl_shadowBackColor, Color.WHITE)
        // The padding equals the blur radius. For example, the default 5dp limit at density 3
        // gives 15px on each shown side. A hidden side gets 0, so the rectangle reaches that edge
        // and its shadow there lies outside the view.
        val pad = if (showShadow) shadowLimit.toInt() else 0
        setPadding(
            if (a.getBoolean(R.styleable.ShadowLayout_hl_leftShow, true)) pad else 0,
            if (a.getBoolean(R.styleable.ShadowLayout_hl_topShow, true)) pad else 0,
            if (a.getBoolean(R.styleable.ShadowLayout_hl_rightShow, true)) pad else 0,
            if (a.getBoolean(R.styleable.ShadowLayout_hl_bottomShow, true)) pad else 0
        )
        a.recycle()
        paint.color = backColor
        if (showShadow) paint.setShadowLayer(shadowLimit, dx, dy, shadowColor)
        // Shadow layers on shapes other than text are drawn only by software rendering on older
        // Android versions, so the view uses a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // A FrameLayout skips onDraw by default, so without this call neither the background nor
        // the shadow would be painted.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(
            paddingLeft.toFloat(), paddingTop.toFloat(),
            (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()
        )
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        super.onDraw(canvas)
    }
}
