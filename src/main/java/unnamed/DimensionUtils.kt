/*
 * Converts dp and sp sizes to pixels through TypedValue.applyDimension, and pixels back to dp by
 * dividing by the density. The Resources, Context and Fragment forms all delegate down to the
 * DisplayMetrics forms. Forms without a context read the application from Utils.getApp().
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.Utils

fun DisplayMetrics.sp2px(value: Float) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    value, this
)

fun DisplayMetrics.dp2px(value: Float) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    value, this
)

fun Resources.dp2px(value: Float) = this.displayMetrics.dp2px(value)
fun Context.dp2px(value: Float) = this.resources.dp2px(value)
fun Fragment.dp2px(vale: Float) = Utils.getApp().resources.dp2px(vale)
fun Context.sp2px(value: Float) = this.resources.sp2px(value)
/**
 * toInt truncates toward zero, so 1.5 px becomes 1.
 */
fun Context.dp2pxi(value:Float) = this.resources.dp2px(value).toInt()
fun Fragment.dp2pxi(vale: Float) : Int = this.dp2px(vale).toInt()
fun Resources.sp2px(value: Float) = this.displayMetrics.sp2px(value)
fun Context.px2dp(px:Float):Int {
    // Reads the system density rather than the receiver's, so the Context is unused; at density 2,
    // 15 px gives (7.5 + 0.5).toInt() = 8.
    val scale: Float = Resources.getSystem().displayMetrics.density
    return (px / scale + 0.5f).toInt()
}
// The forms the callers use without a Context at hand.
fun Float.dp2px(): Int = Utils.getApp().resources.dp2px(this).toInt()
fun Float.sp2px(): Int = Utils.getApp().resources.sp2px(this).toInt()
fun px2dp(px: Int): Int = Utils.getApp().px2dp(px.toFloat())
@JvmName("intPx2dp") fun Int.px2dp(): Int = px2dp(this)
