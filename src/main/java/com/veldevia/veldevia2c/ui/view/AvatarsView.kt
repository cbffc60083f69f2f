/*
 * Shows a row of avatar images in a carousel laid out by ScaleCarouselLayoutManager and filled
 * through the inner ItemsAdapter from setAvatars. Once the view is attached to a window,
 * AutoScrollRunnable starts after two seconds and reposts itself to move one item width at a time;
 * detaching cancels it. Touches are intercepted and then declined, so users cannot scroll the list
 * themselves.
 */
package com.veldevia.veldevia2c.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldevia.veldevia2c.R

import unnamed.BaseAdapter
import com.blankj.utilcode.util.SizeUtils
import unnamed.ImageLoader
import unnamed.ItemViewHolder

class AvatarsView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private val autoScrollTask = AutoScrollRunnable()
    /**
     * The setter sets visibleCount to 5 minus rootWH/8 truncated, so 24 gives 2 and 16 gives 3;
     * the initial value runs no setter. Item size is read only when a holder is created, so
     * existing holders keep their old size.
     */
    var rootWH = 24f
        set(value) {
            field = value
            (layoutManager as? ScaleCarouselLayoutManager)?.let {
                it.visibleCount = 5 - (value / 8).toInt()
            }
        }
    var autoPlay = true

    init {
        layoutManager = ScaleCarouselLayoutManager()
        setHasFixedSize(true)
        adapter = ItemsAdapter()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(autoScrollTask, 2000)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoScrollTask)
        super.onDetachedFromWindow()
    }

    /**
     * Taking every event here and refusing it in onTouchEvent keeps touches away from the children
     * and stops the user from scrolling.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Null clears the list and adds nothing.
     */
    fun setAvatars(list: List<String>?) {
        (adapter as ItemsAdapter).clear()
        list?.let {
            (adapter as ItemsAdapter).addAll(list)
        }
    }

    // Scrolls one item further every two seconds while auto-play is on
    private inner class AutoScrollRunnable : Runnable {
        override fun run() {
            // Returning without reposting ends the loop; setting autoPlay back to true does not
            // restart it before the next attach.
            if (!autoPlay) return
            (layoutManager as? ScaleCarouselLayoutManager)?.let {
                smoothScrollBy(it.getDecoratedChildWidth(), 0)
                postDelayed(this, 2000)
            }
        }
    }

    inner class ItemsAdapter : BaseAdapter<String, ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_avatar, parent, false).apply {
                        findViewById<View>(R.id.fl_root).layoutParams.apply {
                            width = SizeUtils.dp2px(rootWH)
                            height = SizeUtils.dp2px(rootWH)
                        }
                    }
            )
        }


        override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: String) {
            ImageLoader.loadCircleImageWithBorder(
                item,
                holder.itemView.findViewById(R.id.iv_avatar)
            )
        }
    }

    companion object {

    }
}
