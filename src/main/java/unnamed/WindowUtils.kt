/*
 * Extension helpers that move an Android Window between full-screen, immersive, translucent and
 * edge-to-edge modes, and set system bar colors and icon contrast. They combine WindowManager
 * flags with decorView systemUiVisibility bits. Several helpers assign the whole visibility value,
 * so each call replaces bits set by earlier ones. The light-bar setters check the API level, and
 * older devices get a bar recolor instead.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat

fun Window.exitFullScreen() {
    // Resets every visibility bit, not only those that makeFullScreen set.
    decorView.systemUiVisibility = 0
    clearFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    )
}

/**
 * Prefers the decor view's laid-out size; before layout, width or height is 0, so it falls back to
 * the display's real size, which includes the system bars.
 */
fun Window.getCurrentDisplaySize(): Point {
    val decorView = decorView

    val width = decorView.width
    val height = decorView.height

    if (width > 0 && height > 0) {
        return Point(width, height)
    }

    val display = windowManager.defaultDisplay
    val point = Point()
    display.getRealSize(point)
    return point
}

fun Context.getScreenHeight(): Int {
    return getScreenSize().y
}

/**
 * Real pixel size of the default display, system bars included, so it can exceed the app's usable
 * area.
 */
fun Context.getScreenSize(): Point {
    val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = manager.defaultDisplay
    val point = Point()
    display.getRealSize(point)
    return point
}

fun Context.getScreenWidth(): Int {
    return getScreenSize().x
}

fun Window.getStatusBarColorCompat(): Int {
    return statusBarColor
}

fun Window.hideStatusBar() {
    addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

/**
 * 刘海屏全屏适配
 */
fun Window.ignoreCutouts() {
    val level = Build.VERSION.SDK_INT
    // Cutout modes exist from API 28 (P); older devices return unchanged.
    if (level < Build.VERSION_CODES.P) return

    attributes.run {
        WindowAttributesHelper.setCutoutMode(
            this,
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        )
    }
}

/**
 * Dialog windows get the same setup as any other window.
 */
fun Window.makeDialogSystemUiFullyTransparent() {
    makeSystemUiFullyTransparent()
}

/**
 * Hides the navigation bar and lays content out behind both bars; with IMMERSIVE, a swipe brings
 * the bars back, and FLAG_FULLSCREEN hides the status bar.
 */
fun Window.makeFullScreen() {
    decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
    )

    addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

/**
 * Like makeFullScreen, but IMMERSIVE_STICKY lets swiped-in bars hide again on their own, and
 * LAYOUT_HIDE_NAVIGATION is not set.
 */
fun Window.makeFullScreenBottomSheet() {
    decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    )

    addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

fun Window.makeHideNavBottomSheet() {
    // Assigning replaces all visibility bits, so a light status bar set earlier is cleared as
    // well.
    decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    )
}

fun Window.makeSystemUiFullyTransparent() {
    val level = Build.VERSION.SDK_INT
    // Bar colors are drawn only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on and the translucent
    // flags off, so the flags are set before the transparent colors.
    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    setStatusBarColorCompat(Color.TRANSPARENT)
    setNavigationBarColorCompat(Color.TRANSPARENT)

    decorView.apply {
        addSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        )
        addSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        )
        // Consumed insets reach no child view, so none adds padding for the bars.
        if (level < Build.VERSION_CODES.R) {
            // API 30 以下消费掉系统窗口的 insets
            ViewCompat.setOnApplyWindowInsetsListener(
                this
            ) { v, insets ->
                insets.consumeSystemWindowInsets()
            }
        }
    }
}

/**
 * The flag choice is the reverse of makeSystemUiFullyTransparent, and insets are consumed on every
 * API level, not only below R.
 */
fun Window.makeSystemUiTranslucent() {
    addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    setStatusBarColorCompat(Color.TRANSPARENT)
    setNavigationBarColorCompat(Color.TRANSPARENT)

    decorView.apply {
        addSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        addSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            insets.consumeSystemWindowInsets()
        }
    }
}

/**
 * From API 26 the light-navigation flag darkens the icons; older versions can only recolor the
 * bar, and only when it is already fully transparent.
 */
fun Window.setLightNavigationBar(lightNavigationBar: Boolean) {
    val level = Build.VERSION.SDK_INT
    if (level >= Build.VERSION_CODES.O) {
        decorView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR,
            lightNavigationBar
        )
    } else {
        if (Color.alpha(navigationBarColorCompat) == 0) {
            var color = if (lightNavigationBar) Color.WHITE else Color.BLACK
            // Alpha stays 0, so the bar remains invisible: light gives 0x00FFFFFF and dark gives
            // 0x00000000.
            color = ColorUtils.setAlphaComponent(color, 0)
            setNavigationBarColorCompat(color)
        }
    }
}

fun Window.setLightStatusBar(lightStatusBar: Boolean) {
    val level = Build.VERSION.SDK_INT
    // Same pattern as setLightNavigationBar, but the light-status flag exists from API 23 (M).
    if (level >= Build.VERSION_CODES.M) {
        decorView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
            lightStatusBar
        )
    }
    else if (Color.alpha(getStatusBarColorCompat()) == 0) {
        var color = Color.BLACK
        if (lightStatusBar) {
            color = Color.WHITE
        }
        color = ColorUtils.setAlphaComponent(color, 0)
        setStatusBarColorCompat(color)
    }
}

fun Window.setLightTransparentNavigationBar(lightNavigationBar: Boolean) {
    val level = Build.VERSION.SDK_INT
    if (level >= Build.VERSION_CODES.O) {
        decorView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR,
            lightNavigationBar
        )
    } else {
        // Unlike setLightNavigationBar, this sets an opaque white or black bar whatever the
        // current alpha.
        val color = if (lightNavigationBar) Color.WHITE else Color.BLACK
        setNavigationBarColorCompat(color)
    }
}

fun Window.setNavigationBarColorCompat(@ColorInt color: Int) {
    navigationBarColor = color
}

fun Window.setStatusBarColorCompat(@ColorInt color: Int) {
    statusBarColor = color
}

val Window.navigationBarColorCompat: Int
    get() = navigationBarColor

/**
 * Undoes hideStatusBar and leaves the decor view visibility bits as they are.
 */
fun Window.showStatusBar() {
    clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}
