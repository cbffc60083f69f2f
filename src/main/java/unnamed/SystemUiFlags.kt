package unnamed

import android.os.Build
import android.view.View
import android.view.WindowManager

/** Adds [flag] to the view's system UI visibility, keeping the flags already set. */
@Suppress("DEPRECATION")
fun View.addSystemUiVisibility(flag: Int) {
    systemUiVisibility = systemUiVisibility or flag
}

/** Sets or clears [flag] in the view's system UI visibility, keeping the other flags. */
@Suppress("DEPRECATION")
fun View.setSystemUiVisibility(flag: Int, enabled: Boolean) {
    systemUiVisibility = if (enabled) systemUiVisibility or flag else systemUiVisibility and flag.inv()
}

object WindowAttributesHelper {
    /** The display cutout mode (API 28 and up). */
    fun setCutoutMode(attributes: WindowManager.LayoutParams, mode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = mode
        }
    }
}
