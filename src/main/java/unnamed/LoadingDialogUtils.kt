package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ThreadUtils
import com.veldevia.veldevia2c.R

/**
 * The one loading dialog of the app (layout_loading_dialog, as LoadDialogUtil builds it). Every
 * name of this helper shows, updates and hides the same dialog; showing again replaces it.
 * Calls may come from any thread; the dialog is handled on the main thread.
 */
object LoadingDialogUtils {

    val instance: LoadingDialogUtils
        get() = this

    private var loadingDialog: Dialog? = null

    private var tipTextView: TextView? = null

    /**
     * [mask] true shows no dim behind the dialog; [cancelable] lets back close it.
     */
    @JvmStatic
    @JvmOverloads
    fun showLoadingDialog(activity: Activity?, title: String? = null, mask: Boolean = false, cancelable: Boolean = false) {
        if (activity == null || activity.isFinishing) return
        ThreadUtils.runOnUiThread {
            dismiss()
            val view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_dialog, null)
            val layout = view.findViewById<LinearLayout>(R.id.dialog_loading_view) ?: view
            val tipView = view.findViewById<TextView>(R.id.tipTextView)
            tipView?.text = title ?: ""
            val dialog = Dialog(activity, R.style.LoadingDialogStyle)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setContentView(
                layout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            dialog.window?.let { window ->
                val lp = window.attributes
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.setGravity(Gravity.CENTER)
                window.attributes = lp
                if (mask) window.setDimAmount(0f)
            }
            loadingDialog = dialog
            tipTextView = tipView
            dialog.show()
        }
    }

    /** Changes the text of the dialog on screen, e.g. a download's "12.34%". */
    @JvmStatic
    fun updateLoadingDialog(text: String?) {
        ThreadUtils.runOnUiThread {
            if (loadingDialog?.isShowing == true) tipTextView?.text = text ?: ""
        }
    }

    @JvmStatic
    fun hideLoadingDialog() {
        ThreadUtils.runOnUiThread { dismiss() }
    }

    private fun dismiss() {
        val dialog = loadingDialog
        loadingDialog = null
        tipTextView = null
        if (dialog != null && dialog.isShowing) {
            try {
                dialog.dismiss()
            } catch (e: IllegalArgumentException) {
                // the window's activity is gone already
            }
        }
    }
}
