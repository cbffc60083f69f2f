/*
 * Each text becomes a white, single-line, end-ellipsized TextView that fills the flipper. On each
 * flip the next child slides up from below while the current one slides out above, each slide
 * taking half a second. isStarted records whether the caller asked for flipping, not whether
 * flipping is running: with one text it is true while nothing moves.
 */
package com.veldevia.veldevia2c.ui.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import android.widget.ViewFlipper

/**
 * One-line vertical marquee: shows the texts given to setDatas one at a time, each sliding up over
 * the previous one every three seconds while started.
 */
class TextBannerView(context: Context, attributeSet: AttributeSet?) :
    ViewFlipper(context, attributeSet) {

    private val datas = ArrayList<String>()

    val dataSize: Int
        get() = datas.size

    var isStarted = false
        private set

    init {
        flipInterval = 3000
        inAnimation = slide(1f, 0f)
        outAnimation = slide(0f, -1f)
    }

    /**
     * The offsets are fractions of the parent's height. 1f starts a full height below, -1f ends a
     * full height above, and x stays 0.
     */
    private fun slide(fromY: Float, toY: Float) = TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
        Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY
    ).apply { duration = 500 }

    fun setDatas(datas: List<String>) {
        this.datas.clear()
        this.datas.addAll(datas)
        // Flipping is not started here, so a list that grows past one text flips only after the
        // next startViewAnimator.
        removeAllViews()
        for (data in datas) {
            addView(TextView(context).apply {
                text = data
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(Color.WHITE)
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    fun startViewAnimator() {
        isStarted = true
        // A single line has nothing to flip to.
        if (datas.size > 1) {
            startFlipping()
        }
    }

    fun stopViewAnimator() {
        isStarted = false
        stopFlipping()
    }
}
