/*
 * Shows one notice bar at a time at the top of the current top activity and queues later ones.
 * addNotice builds an ActionAlertBarImpl, then either shows it or queues it and dismisses the bar
 * already on screen. A bar joins shownNotices when its view attaches and leaves it on detach; the
 * detach that empties shownNotices starts the next queued bar. Each bar slides in and out by
 * animating noticeProgress and tracks its state with the companion constants. It can be tapped,
 * swiped up, confirmed or cancelled, and confirm and cancel notify the listener before the bar is
 * dismissed.
 */
package com.veldevia.veldevia2c.utils

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.app.AppApplication
import java.util.LinkedList
import kotlin.math.abs
import unnamed.Banner
import com.blankj.utilcode.util.SizeUtils
import unnamed.Logger
import unnamed.NoticeBarBinding
import unnamed.SoundPlayer
import androidx.core.animation.addListener
import unnamed.clickWithTrigger
import unnamed.noticeProgress
import unnamed.setVisible

object AppNoticeManager {

    /**
     * Pixel height of every bar. It is also used as the bar's negative top margin and as the
     * divisor that turns translationY into the start value of the dismiss animation.
     */
    private val noticeHeight = SizeUtils.dp2px(240f)

    /**
     * Bars waiting for the screen to clear, shown first-in first-out.
     */
    private val queuedNotices = LinkedList<Banner>()
    /**
     * Bars whose views are attached to a window, kept in attach order; the last one counts as
     * current.
     */
    private var shownNotices = LinkedList<Banner>()

    fun checkTodoType(): Banner.Item? =
        when {
            containsKey("todo_one_id") -> {
                shownNotices.filter { it.item.id == "todo_one_id" }.firstOrNull()?.item
            }

            containsKey("todo_list_id") -> {
                shownNotices.filter { it.item.id == "todo_list_id" }.firstOrNull()?.item
            }

            else -> {
                null
            }
        }

    /**
     * Both callbacks default to doing nothing, so callers override only what they need.
     */
    interface NoticeListener {
        fun onConfirm(item: Banner.Item) {}
        fun onCancel(item: Banner.Item) {}
    }

    private fun current() = shownNotices.lastOrNull()

    /**
     * Called from a detach once no bar is attached; poll returns null on an empty queue, so then
     * nothing is shown.
     */
    private fun showNextQueued() {
        queuedNotices.poll()?.show()
    }

    /**
     * Example: with bar A ACTIVATED, adding B queues B and dismisses A, and A's detach empties
     * shownNotices and starts B. If A is still ACTIVATING, A dismisses itself when its show
     * animation ends because the queue is non-empty. In DRAG or DISMISSING, B waits for A's
     * detach.
     */
    private fun showActionAlertBar(item: Banner.Item, listener: NoticeListener?) {
        val current = current()
        val bar = ActionAlertBarImpl(item, listener)
        if (current == null) {
            bar.show()
        } else {
            queuedNotices.add(bar)
            if (current.state == ActionAlertBarImpl.ACTIVATED) {
                current.dismiss()
            }
        }
    }

    fun containsKey(id: String): Boolean = shownNotices.any { it.item.id == id }

    /**
     * Dismisses the first attached bar with this id and does nothing when none is attached; queued
     * bars are not searched.
     */
    fun removeNotice(id: String) {
        Logger.t("AppNoticeManager").d("removeNotice() called with: id = [$id]")
        val isContains = containsKey(id)
        if (!isContains) {
            return
        }
        val targetNotice = shownNotices.firstOrNull { it.item.id == id }
        targetNotice?.dismiss()
    }

    fun addNotice(item: Banner.Item, listener: NoticeListener? = null) {
        Logger.t("AppNoticeManager").d("addNotice() called with: item = [$item], listener = [$listener]")
        showActionAlertBar(item, listener)
    }

    /**
     * Matches by id, not by instance; first throws NoSuchElementException if no attached bar has
     * that id.
     */
    fun removeNotice(item: Banner.Item) {
        Logger.t("AppNoticeManager").d("removeNotice() called with: item = [$item]")
        shownNotices.first { it.item.id == item.id }.dismiss()
    }

    /**
     * Registered before the view is added, so the attach caused by addView puts the bar in
     * shownNotices.
     */
    class AttachStateListener(val bar: Banner) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            shownNotices.add(bar)
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Unregistering keeps a later re-attach of the same view from adding the bar again.
            v.removeOnAttachStateChangeListener(this)
            shownNotices.remove(bar)
            if (shownNotices.isEmpty()) {
                showNextQueued()
            }
        }
    }

    class ActionAlertBarImpl(item: Banner.Item, val appNoticeListener: NoticeListener? = null) : Banner(item) {
        private var barView: View? = null

        override var state: Int = IDLE

        override fun dismiss() {
            // Returns without animating when show never built a view.
            val view = barView ?: return
            // Starts the slide-out from wherever a drag left the bar; for example, translationY
            // -120 px against a 480 px height gives -0.25.
            val dismissProgress = (view.translationY / noticeHeight)

            val anim = AnimatorSet()
            anim.playTogether(
                ObjectAnimator.ofFloat(this.barView, noticeProgress, dismissProgress, 0f)
            )
            // Removing the view at the end fires the detach that drops this bar from shownNotices
            // and may start the next queued bar.
            anim.addListener(
                onStart = { state = DISMISSING },
                onEnd = {
                    state = IDLE
                    val parent = barView!!.parent as? ViewGroup
                    parent?.removeView(barView)
                }
            )
            anim.interpolator = DecelerateInterpolator()
            anim.duration = 350L
            anim.start()
        }

        override fun show() {
            // initView already attaches the view, so the bar is in shownNotices before the
            // slide-in starts. A null view means there is no usable top activity, and the method
            // returns with no animation or sound.
            barView = initView(item, appNoticeListener)
            barView ?: return

            val anim = AnimatorSet()
            anim.playTogether(
                ObjectAnimator.ofFloat(this.barView, noticeProgress, 0f, 1f)
            )
            // A notice queued during the slide-in makes this bar leave as soon as it reaches
            // ACTIVATED.
            anim.addListener(
                onStart = {
                    state = ACTIVATING
                },
                onEnd = {
                    state = ACTIVATED
                    if (queuedNotices.isNotEmpty()) {
                        dismiss()
                    }
                }
            )
            anim.interpolator = DecelerateInterpolator()
            anim.duration = 350L
            anim.start()
            SoundPlayer.ring(AppApplication.instance, R.raw.ring_app_notice)
        }

        @SuppressLint("ClickableViewAccessibility", "UseCompatLoadingForDrawables")
        private fun initView(item: Banner.Item, listener: NoticeListener?): View? {
            // Returns null when there is no top activity, no window, or a decor view that is not a
            // ViewGroup.
            val act = ActivityUtils.getTopActivity() ?: return null
            val window = act.window ?: return null
            val decorView = window.decorView
            if (decorView !is ViewGroup) return null
            val viewBinding = NoticeBarBinding.inflate(
                LayoutInflater.from(decorView.context)
            )
            val contentView = viewBinding.root.apply {
                addOnAttachStateChangeListener(AttachStateListener(this@ActionAlertBarImpl))
            }
            decorView.addView(
                contentView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    noticeHeight
                ).apply {
                    // A negative margin equal to the height places the bar fully above the top
                    // edge until the animation brings it in.
                    topMargin = -noticeHeight
                }
            )

            viewBinding.apply {
                // An empty or null title hides the title view; the icon shows only for a resource
                // id greater than zero.
                title.visibility = if (TextUtils.isEmpty(item.title)) View.GONE else View.VISIBLE
                title.text = item.title
                summary.text = item.summary
                action.text = item.action

                if (item.icon > 0) {
                    ivIcon.setVisible(true)
                    ivIcon.setImageResource(item.icon)
                } else {
                    ivIcon.setVisible(false)
                }

                // Confirm removes the notice only when item.dismissAction is set, while cancel
                // always removes it after notifying the listener.
                action.clickWithTrigger {
                    listener?.onConfirm(item)
                    if (item.dismissAction) {
                        removeNotice(item)
                    }
                }
                cancel.clickWithTrigger {
                    listener?.onCancel(item)
                    removeNotice(item)
                }
            }

            // Drag handling goes on the sl_root child and uses the system's paging touch slop as
            // the tap threshold.
            initTouchEvent(
                ViewConfiguration.get(decorView.context).scaledPagingTouchSlop,
                contentView.findViewById<View>(R.id.sl_root),
                item,
                listener
            )
            return contentView
        }

        private fun initTouchEvent(touchSlop: Int, view: View?, item: Banner.Item, listener: NoticeListener?) {
            var touchStartX = 0
            var touchStartY = 0
            var touchLastX = 0
            var touchLastY = 0

            var startClickTS = 0L

            Logger.t("AppNoticeManager").d("initView: touchSlop:$touchSlop")
            // Touches are consumed but ignored unless the bar is ACTIVATED or already being
            // dragged, so an animating bar cannot be grabbed.
            view?.setOnTouchListener { _, ev ->
                if (state != ACTIVATED && state != DRAG) return@setOnTouchListener true
                val rawX = ev.rawX.toInt()
                val rawY = ev.rawY.toInt()
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        Logger.t("AppNoticeManager").d("initView: actionDown")
                        startClickTS = System.currentTimeMillis()
                        touchStartX = rawX
                        touchStartY = rawY
                        touchLastX = rawX
                        touchLastY = rawY
                        // DRAG keeps showActionAlertBar from dismissing the bar in the middle of a
                        // drag.
                        state = DRAG
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // The offset is measured from the previous event, not from the down point,
                        // so each move adds only the new distance.
                        val offsetY = rawY - touchLastY
                        updateViewLayout(view, rawY, offsetY)
                        touchLastX = rawX
                        touchLastY = rawY
                    }

                    MotionEvent.ACTION_UP -> {
                        Logger.t("AppNoticeManager").d("initView: actionUp")
                        // A tap lasts under 200 ms and moves less than touchSlop on both axes.
                        // Example with slop 16: down at (100, 300) and up 150 ms later at (105,
                        // 310) returns the bar to ACTIVATED. The same release after 250 ms, or one
                        // at (100, 340), dismisses it.
                        if (System.currentTimeMillis() - startClickTS < 200L &&
                            abs(rawX - touchStartX) < touchSlop &&
                            abs(rawY - touchStartY) < touchSlop
                        ) {
                            state = ACTIVATED
                        } else {
                            removeNotice(item)
                        }
                    }

                    else -> {
                        Logger.t("AppNoticeManager").d("initView: ${ev.action}")
                    }
                }
                // Returning true for every event keeps the bar consuming the whole gesture.
                return@setOnTouchListener true
            }
        }

        /**
         * 跟随手指移动view
         */
        private fun updateViewLayout(v: View?, y: Int, offset: Int) {
            Logger.t("AppNoticeManager").d("updateViewLayout() called with: offset = [$offset]")
            v ?: return
            Logger.t("AppNoticeManager").d("updateViewLayout: translationY:${v.translationY}")
            // The bar can only move up, because any result of zero or more is dropped. Example:
            // from translationY 0, a move of +8 gives 8 and is ignored, while -30 is applied; from
            // -10, a move of +10 gives 0 and the bar stays at -10.
            val targetTranslationY = v.translationY + offset
            Logger.t("AppNoticeManager").d("updateViewLayout: targetTranslationY:$targetTranslationY")
            if (targetTranslationY >= 0) {
                return
            }
            v.translationY = targetTranslationY
        }

        companion object {
            /**
             * Only ACTIVATED and DRAG accept touches, and only ACTIVATED lets a newly added notice
             * dismiss the bar at once.
             */
            const val IDLE = 0
            const val ACTIVATING = 1
            const val ACTIVATED = 2
            const val DISMISSING = 3
            const val DRAG = 4
        }
    }
}
