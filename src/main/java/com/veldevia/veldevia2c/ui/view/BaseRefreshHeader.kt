/*
 * Gives SmartRefreshLayout headers a LinearLayout base with fixed defaults, so a subclass only
 * inflates its content and returns it from getView. The header moves with the content while pulled
 * and ignores horizontal drag. Every progress and state callback is left empty for subclasses to
 * override.
 */
package com.veldevia.veldevia2c.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

abstract class BaseRefreshHeader(context: Context, attributes: AttributeSet?) :
    LinearLayout(context, attributes), RefreshHeader {

    abstract override fun getView(): View

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    /**
     * SmartRefreshLayout waits the returned number of milliseconds, here 500, before closing the
     * header, whether or not the refresh succeeded.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 500
    }

    override fun onHorizontalDrag(percent: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, extendHeight: Int) {

    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {

    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {

    }

    /**
     * Theme colors passed by the layout are ignored.
     */
    override fun setPrimaryColors(vararg colors: Int) {

    }

}
