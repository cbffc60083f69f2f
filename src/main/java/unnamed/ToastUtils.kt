package unnamed

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.veldevia.base.R

/**
 * The app's toasts, shown on the main thread. `duration` is taken either as a Toast length
 * (LENGTH_SHORT/LENGTH_LONG) or, from the web bridge, as milliseconds: 1 and anything over
 * 2000 ms show long.
 */
object ToastUtils {

    @JvmStatic
    fun showShort(text: CharSequence?) {
        show(text, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showLong(text: CharSequence?) {
        show(text, Toast.LENGTH_LONG)
    }

    /** The app's own toast (layout_toast), in the middle of the screen. */
    @JvmStatic
    fun showVeldeviaToast(msg: String?) {
        showVeldevia(msg, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showVeldeviaToast(msg: String?, duration: Int) {
        val length = if (duration == Toast.LENGTH_LONG || duration > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        showVeldevia(msg, length)
    }

    private fun showVeldevia(msg: String?, length: Int) {
        if (msg.isNullOrEmpty()) return
        ThreadUtils.runOnUiThread {
            val context = Utils.getApp()
            val view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null)
            view.findViewById<TextView>(R.id.tv_toast)?.text = msg
            val toast = Toast(context)
            @Suppress("DEPRECATION")
            toast.view = view
            toast.duration = length
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }

    private fun show(text: CharSequence?, length: Int) {
        if (text.isNullOrEmpty()) return
        ThreadUtils.runOnUiThread {
            Toast.makeText(Utils.getApp(), text, length).show()
        }
    }
}

fun showVeldeviaToast(msg: String?) {
    ToastUtils.showVeldeviaToast(msg)
}
