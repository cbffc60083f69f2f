package unnamed

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

import com.blankj.utilcode.util.ScreenUtils

/** Width of the app's screen area in px. */
val appScreenWidth: Int
    get() = ScreenUtils.getAppScreenWidth()

/**
 * Click listener that ignores clicks coming within [delay] ms of the last one it passed on.
 */
fun <T : View> T.clickWithTrigger(delay: Long = 600L, block: (T) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= delay) {
            lastClickTime = now
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}

fun <T : View> clickWithTrigger(view: T, block: (T) -> Unit) {
    view.clickWithTrigger(block = block)
}

/** VISIBLE when [visible], else [hidden] (GONE or INVISIBLE). */
fun View.setVisible(visible: Boolean, hidden: Int = View.GONE) {
    visibility = if (visible) View.VISIBLE else hidden
}

fun setVisible(view: View, visible: Boolean) {
    view.setVisible(visible)
}

/** Whether the raw (screen) point of [event] lies inside this view's on-screen bounds. */
fun View.isTouchPointIn(event: MotionEvent): Boolean {
    val location = IntArray(2)
    getLocationOnScreen(location)
    val x = event.rawX
    val y = event.rawY
    return x >= location[0] && x < location[0] + width && y >= location[1] && y < location[1] + height
}

/** Puts into [out] the bounds of [view] relative to [relativeTo] (to the screen when it is null). */
fun getFrameRelatedTo(view: View, out: Rect, relativeTo: View?) {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    var left = location[0]
    var top = location[1]
    if (relativeTo != null) {
        relativeTo.getLocationOnScreen(location)
        left -= location[0]
        top -= location[1]
    }
    out.set(left, top, left + view.width, top + view.height)
}
