/*
 * Builds an empty spacer view whose size follows one edge of the window insets, so a layout can
 * reserve room beside system bars or under a top display cutout. The mode, read from XML or set
 * later, picks which inset value drives the height, the width or, for the cutout mode, the size
 * and margins. Each insets dispatch runs the listener, which writes the layout params back.
 * Reassigning them goes through setLayoutParams, which re-applies the mode's cross-axis size and
 * parent-specific anchoring and then shows or hides the view. Inside a CoordinatorLayout, the
 * attached behavior places the view by the mode's gravity.
 */
package com.veldevia.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.veldevia.base.R

import unnamed.Logger
import unnamed.dp2px

/**
 * Draws nothing, so only its measured size matters. Implementing AttachedBehavior lets a
 * CoordinatorLayout parent use the behavior from getBehavior without any XML.
 */
class WindowInsetsSpace constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs), CoordinatorLayout.AttachedBehavior {
    // 1 top, 2 bottom, 3 left, 4 right (stable insets);
    // 17 top, 18 bottom (system window insets); 33 top display cutout
    var windowInset: Int = 0
        set(value) {
            field = value
            // Re-dispatching insets makes the listener size the view for the new mode. The
            // listener is registered in init after this setter first runs, and onAttachedToWindow
            // requests insets again.
            ViewCompat.requestApplyInsets(this)
        }

    /**
     * When true, a zero or wrap_content width or height makes the view GONE; otherwise it is made
     * VISIBLE.
     */
    var hideIfNoSize: Boolean = true

    /**
     * When true, every setLayoutParams call first rewrites the params for the current mode.
     */
    var applyLayoutParams: Boolean = true

    companion object {

        /**
         * Sets the dimension across the inset to match_parent and leaves the inset-driven
         * dimension to the insets listener. It then pins the view to the matching parent edge for
         * ConstraintLayout, RelativeLayout or FrameLayout params; other params get only the size.
         * For example, mode 3 gets height match_parent and, in a FrameLayout, gravity LEFT.
         */
        fun ViewGroup.LayoutParams.applySpacingLayoutParams(windowInset: Int) {
            when (windowInset) {
                1, 2 -> width =
                    ViewGroup.LayoutParams.MATCH_PARENT
                3, 4 -> height =
                    ViewGroup.LayoutParams.MATCH_PARENT
                17, 18 -> width =
                    ViewGroup.LayoutParams.MATCH_PARENT
                33 -> {
                    // no size params for a cutout, its size comes from the cutout bounds
                }
                else -> throw AssertionError()
            }
            if (this is ConstraintLayout.LayoutParams) {
                applyConstraintPositionParams(this, windowInset)
            } else if (this is RelativeLayout.LayoutParams) {
                applyRelativePositionParams(this, windowInset)
            } else if (this is FrameLayout.LayoutParams) {
                applyFramePositionParams(this, windowInset)
            }
        }

        private fun applyRelativePositionParams(
            params: RelativeLayout.LayoutParams, windowInset: Int
        ) {
            when (windowInset) {
                1, 17 -> params.addRule(
                    RelativeLayout.ALIGN_PARENT_TOP, 1
                )
                3 -> params.addRule(
                    RelativeLayout.ALIGN_PARENT_LEFT, 1
                )
                4 -> params.addRule(
                    RelativeLayout.ALIGN_PARENT_RIGHT, 1
                )
                2, 18 -> params.addRule(
                    RelativeLayout.ALIGN_PARENT_BOTTOM, 1
                )
                // The cutout spacer anchors to the top-left corner, so its margins, later set to
                // the cutout rect's left and top, move it over the cutout.
                33 -> {
                    params.addRule(
                        RelativeLayout.ALIGN_PARENT_LEFT, 1
                    )
                    params.addRule(
                        RelativeLayout.ALIGN_PARENT_TOP, 1
                    )
                }
                else -> throw IllegalArgumentException("Window inset $windowInset not recognized")
            }
        }

        private fun applyFramePositionParams(
            params: FrameLayout.LayoutParams,
            windowInset: Int
        ) {
            params.gravity = gravity(windowInset)
        }

        private fun applyConstraintPositionParams(
            params: ConstraintLayout.LayoutParams, windowInset: Int
        ) {
            when (windowInset) {
                1, 17 -> {
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }
                3 -> {
                    params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                }
                4 -> {
                    params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                }
                2, 18 -> {
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                33 -> {
                    params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }
                else -> throw IllegalArgumentException("Window inset $windowInset not recognized")
            }
        }

        /**
         * Uses absolute LEFT and RIGHT rather than START and END, so the spacer stays on the
         * physical side whose inset it mirrors, even in right-to-left layouts.
         */
        @SuppressLint("RtlHardcoded")
        fun gravity(windowInset: Int): Int {
            return when (windowInset) {
                1, 17 -> Gravity.TOP
                3 -> Gravity.LEFT
                4 -> Gravity.RIGHT
                2, 18 -> Gravity.BOTTOM
                33 -> Gravity.TOP or Gravity.LEFT
                else -> throw IllegalArgumentException("Window inset $windowInset not recognized")
            }
        }

        private fun noSize(size: Int): Boolean {
            // MATCH_PARENT counts as sized. For mode 1 with width match_parent and a top inset of
            // 0, the height is 0 and the view becomes GONE, while a 63 px inset keeps it VISIBLE.
            return size == ViewGroup.LayoutParams.WRAP_CONTENT || size == 0
        }
    }

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.WindowInsetsSpace
        )
        // Assigning through the setter also requests an insets pass while the view is still being
        // constructed.
        windowInset =
            typedArray.getInt(R.styleable.WindowInsetsSpace_windowInset, 0)
        hideIfNoSize = typedArray
            .getBoolean(R.styleable.WindowInsetsSpace_hideIfNoSize, true)
        applyLayoutParams = typedArray.getBoolean(
            R.styleable.WindowInsetsSpace_applyLayoutParams,
            true
        )
        // Recycling returns the TypedArray to its pool, so it must not be read after this line.
        typedArray.recycle()

        // The listener returns the insets unconsumed, so other views still receive the same
        // values.
        ViewCompat.setOnApplyWindowInsetsListener(
            this
        ) { _, insets ->
            onApplyWindowInsetsCompat(insets)
        }
    }

    /**
     * Holds the last applied spacer size in pixels. The axis the mode does not drive is reset to
     * 0, and both are 0 for the cutout mode when there is no top cutout.
     */
    var insetWidth = 0
        private set

    var insetHeight = 0
        private set

    // Placeholder sizes shown in the layout editor
    private fun editorWindowInset(windowInset: Int): Int {
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Top modes get 25 dp. In landscape the bottom modes get 0 and mode 4 gets 48 dp, and in
        // portrait it is the reverse; every other mode gets 0.
        return when (windowInset) {
            1, 17 -> resources.dp2px(25f).toInt()
            2, 18 -> (if (isLandscape) {
                0
            } else {
                resources.dp2px(48f).toInt()
            }).toInt()
            4 -> (if (isLandscape) {
                resources.dp2px(48f).toInt()
            } else {
                0
            }).toInt()
            else -> 0
        }
    }

    private fun hideIfNoSize() {
        if (!hideIfNoSize) {
            return
        }
        // Without params there is nothing to check, so the visibility stays as it is.
        val params = layoutParams ?: return
        visibility = if (noSize(params.width) || noSize(params.height)) {
            GONE
        } else {
            VISIBLE
        }
    }

    private fun onApplyWindowInsetsCompat(insets: WindowInsetsCompat): WindowInsetsCompat {
        // Logs the stable insets whatever the mode, so the logged values can differ from those
        // used by modes 17, 18 and 33.
        Logger.t("WindowInsetsSpace").d(
            ("onApplyWindowInsetsCompat() called with: insetsTop = [${insets.stableInsetTop}] " +
                    "insetsRight = [${insets.stableInsetRight}] " +
                    "insetsBottom = [${insets.stableInsetBottom}] " +
                    "insetsLeft = [${insets.stableInsetLeft}]")
        )
        when (windowInset) {
            1 -> {
                // Each branch writes one dimension of the existing params and mirrors it into
                // insetHeight or insetWidth. In the layout editor, the placeholder sizes stand in
                // for real insets.
                updateLayoutParams { lp ->
                    lp.height =
                        if (isInEditMode) editorWindowInset(1) else insets.stableInsetTop
                    insetHeight = lp.height
                    insetWidth = 0
                }
            }
            2 -> {
                updateLayoutParams { lp ->
                    lp.height =
                        if (isInEditMode) editorWindowInset(2) else insets.stableInsetBottom
                    insetHeight = lp.height
                    insetWidth = 0
                }
            }
            3 -> {
                updateLayoutParams { lp ->
                    lp.width =
                        if (isInEditMode) editorWindowInset(3) else insets.stableInsetLeft
                    insetWidth = lp.width
                    insetHeight = 0
                }
            }
            4 -> {
                updateLayoutParams { lp ->
                    lp.width =
                        if (isInEditMode) editorWindowInset(4) else insets.stableInsetRight
                    insetWidth = lp.width
                    insetHeight = 0
                }
            }
            17 -> {
                updateLayoutParams { lp ->
                    lp.height =
                        if (isInEditMode) editorWindowInset(17) else insets.systemWindowInsetTop
                    insetHeight = lp.height
                    insetWidth = 0
                }
            }
            18 -> {
                updateLayoutParams { lp ->
                    lp.height =
                        if (isInEditMode) editorWindowInset(18) else insets.systemWindowInsetBottom
                    insetHeight = lp.height
                    insetWidth = 0
                }
            }
            33 -> {
                updateLayoutParams { lp ->
                    if (lp !is ViewGroup.MarginLayoutParams) return@updateLayoutParams
                    val cutout = insets.displayCutout
                    // Picks the first bounding rect that touches the top edge. For example, a rect
                    // (500, 0, 580, 90) gives width 80, height 90, left margin 500 and top margin
                    // 0.
                    val firstTopCutout = cutout?.boundingRects?.firstOrNull { anotherRect ->
                        anotherRect.top == 0 && anotherRect.bottom > 0
                    }
                    // With no top cutout, everything collapses to zero, which hideIfNoSize then
                    // turns into GONE.
                    if (cutout == null || cutout.safeInsetTop <= 0 || firstTopCutout == null) {
                        lp.width = 0
                        lp.height = 0
                        lp.leftMargin = 0
                        lp.topMargin = 0
                        insetWidth = 0
                        insetHeight = 0
                    } else {
                        lp.width = firstTopCutout.width()
                        lp.height = firstTopCutout.height()
                        lp.leftMargin = firstTopCutout.left
                        lp.topMargin = firstTopCutout.top
                        insetWidth = lp.width
                        insetHeight = lp.height
                    }
                }
            }
            else -> throw AssertionError("Unsupported inset ${windowInset.toString(16)}")
        }
        hideIfNoSize()
        return insets
    }

    private fun updateLayoutParams(update: (ViewGroup.LayoutParams) -> Unit) {
        val lp = layoutParams
        if (lp != null) {
            update(lp)
        }
        // Reassigning even the same object goes through setLayoutParams, which re-applies the
        // mode's anchoring, requests a layout and updates visibility. Changing the fields alone
        // would not trigger a relayout.
        layoutParams = lp
    }

    override fun fitSystemWindows(insets: Rect): Boolean {
        return super.fitSystemWindows(insets)
    }

    override fun getBehavior(): CoordinatorLayout.Behavior<*> {
        return object : CoordinatorLayout.Behavior<WindowInsetsSpace>() {
            private val parentBounds = Rect()
            private val childBounds = Rect()

            /**
             * Places the child inside the coordinator area, less its margins, by the mode's
             * gravity. For the cutout mode with left margin 500, top margin 0 and a measured size
             * of 80 by 90, TOP|LEFT puts it at (500, 0)-(580, 90). Returning true tells the
             * coordinator not to lay the child out itself.
             */
            override fun onLayoutChild(
                parent: CoordinatorLayout, child: WindowInsetsSpace, layoutDirection: Int
            ): Boolean {
                val gravity = gravity(child.windowInset)
                // CoordinatorLayout params extend MarginLayoutParams, so this cast holds for a
                // direct child of the coordinator.
                val lp = child.layoutParams as ViewGroup.MarginLayoutParams
                // Kotlin operator syntax for Rect.set(left, top, right, bottom), the coordinator
                // area inset by the child's margins.
                parentBounds[lp.leftMargin, lp.topMargin, parent.width - lp.rightMargin] =
                    parent.height - lp.bottomMargin
                Gravity.apply(
                    gravity,
                    child.measuredWidth,
                    child.measuredHeight,
                    parentBounds,
                    childBounds,
                    layoutDirection
                )
                child.layout(
                    childBounds.left, childBounds.top, childBounds.right, childBounds.bottom
                )
                return true
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Insets are only dispatched to attached views, so they are requested again once the view
        // is in a window.
        ViewCompat.requestApplyInsets(this)
    }

    override fun onDraw(canvas: Canvas) {
        // Does nothing
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A wrap_content dimension measures as zero
        var measuredHeight = getDefaultSize(
            suggestedMinimumHeight, heightMeasureSpec
        )
        var measuredWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Under an AT_MOST spec, getDefaultSize returns the full available size, so wrap_content
        // would otherwise fill the parent; forcing 0 keeps an unsized spacer empty.
        measuredHeight = if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            0
        } else {
            measuredHeight
        }
        measuredWidth = if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            0
        } else {
            measuredWidth
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // Anchoring is applied before the params reach super, so the next layout already uses the
        // edge rules.
        if (params != null && applyLayoutParams) {
            params.applySpacingLayoutParams(
                windowInset
            )
        }
        super.setLayoutParams(params)
        // Runs after super, so the visibility check reads the params just stored.
        hideIfNoSize()
    }
}
