package unnamed

import android.util.Property
import android.view.View

import com.blankj.utilcode.util.SizeUtils

/** Height of the notice bar, which starts fully above the top edge. */
private val noticeHeight: Int by lazy { SizeUtils.dp2px(240f) }

/**
 * Slide progress of the notice bar: 0 hidden above the top edge, 1 fully shown
 * (translationY = progress × noticeHeight).
 */
val noticeProgress: Property<View, Float> = object : Property<View, Float>(Float::class.javaObjectType, "noticeProgress") {
    override fun get(view: View): Float = view.translationY / noticeHeight

    override fun set(view: View, value: Float) {
        view.translationY = value * noticeHeight
    }
}
