/*
 * Builds two kinds of modal dialogs without showing them: a bottom sheet listing ActionSheet
 * entries with an optional title and a cancel row, and a MaterialDialog confirm box with an
 * optional cancel button. Bottom sheet taps go to a BottomDialogListener, and the dialog then
 * dismisses itself. Confirm box clicks go to SingleButtonCallbacks, which the JsCallback overload
 * wraps to report results through the web view bridge. Callers must show the returned Dialog, or
 * build and show the returned builder.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.ActionSheet
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback
import com.veldevia.veldevia2c.ui.base.adapter.BottomDialogListAdapter
import me.goldze.mvvmhabit.utils.MaterialDialogUtils

object MaterialDialogUtil : MaterialDialogUtils() {
    val instance get() = this
    /**
     * Passing a null title hides both the title view and its divider.
     */
    fun showBottomDialog(context: Context?, data: List<ActionSheet?>?, itemColor: String?, onItemClickListener: BottomDialogListener?): Dialog {
        return showBottomDialog(context, null, data, itemColor, onItemClickListener)
    }

    fun showBottomDialog(context: Context?, title: String?, data: List<ActionSheet?>?, itemColor: String?, onItemClickListener: BottomDialogListener?): Dialog {
        // context must be non-null, since the !! throws NullPointerException otherwise.
        val dialog = Dialog(context!!, R.style.BottomDialog)
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_dialog, null)
        val tvTitle = contentView.findViewById<TextView>(R.id.tv_title)
        val listView = contentView.findViewById<ListView>(R.id.listview)
        // A null or empty title hides the title and the divider together, because
        // TextUtils.isEmpty treats null as empty.
        tvTitle.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        tvTitle.text = title
        val divider = contentView.findViewById<View>(R.id.view_divider)
        divider.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        val adapter: ListAdapter = BottomDialogListAdapter(context, R.layout.item_bottom_dialog, data, itemColor)
        listView.adapter = adapter
        // The listener is optional, but the dialog is dismissed after every item tap either way.
        listView.onItemClickListener = OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            onItemClickListener?.onItemClick(parent, view, position, id)
            dialog.dismiss()
        }
        val cancel = contentView.findViewById<TextView>(R.id.tv_cancel)
        cancel.setOnClickListener {
            onItemClickListener?.onCancelClick()
            dialog.dismiss()
        }
        dialog.setContentView(contentView)
        // Neither outside touches nor the back key close the dialog, so only an item tap or the
        // cancel row dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val dialogWindow = dialog.window
        // The window can be null, and then the full-width, bottom-anchored layout and animation
        // are skipped.
        if (dialogWindow != null) {
            dialogWindow.decorView.setPadding(0, 0, 0, 0)
            val lp = dialogWindow.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.horizontalMargin = 0f
            dialogWindow.attributes = lp
            dialogWindow.setGravity(Gravity.BOTTOM)
            dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation)
            dialogWindow.makeHideNavBottomSheet()
        }
        return dialog
    }

    // Reports the confirm / cancel choice back to the JS side
    fun showCustomDialog(context: Context?, title: String?, content: String?, showCancel: Boolean, cancelText: String?, cancelColor: String?, confirmText: String?, confirmColor: String?, callback: JsCallback): MaterialDialog.Builder {
        // Both buttons report status success, so the JS side tells them apart only by the confirm
        // or cancel key in the payload.
        return showCustomDialog(context, title, content, showCancel, cancelText, cancelColor, confirmText, confirmColor, MaterialDialog.SingleButtonCallback { dialog: MaterialDialog?, which: DialogAction? ->
            Log.d("VeldeviaMaterialDialogUti", "onClick: 点击确定")
            callback.callback(JsResponse("success", "{'confirm':true}"))
        }, MaterialDialog.SingleButtonCallback { dialog: MaterialDialog?, which: DialogAction? ->
            Log.d("VeldeviaMaterialDialogUti", "onClick: 点击取消")
            callback.callback(JsResponse("success", "{'cancel':true}"))
        })
    }

    fun showCustomDialog(context: Context?, title: String?, content: String?, showCancel: Boolean, cancelText: String?, cancelColor: String?, confirmText: String?, confirmColor: String?, positiveCallback: MaterialDialog.SingleButtonCallback?,
                         negativeCallback: MaterialDialog.SingleButtonCallback?): MaterialDialog.Builder {
        // context, title, content and positiveCallback must be non-null, and each !! throws
        // NullPointerException on null.
        val builder: MaterialDialog.Builder = MaterialDialog.Builder(context!!)
                .title(title!!)
                .content(content!!)
                .contentGravity(GravityEnum.CENTER)
                .cancelable(false)
                .positiveText((if (TextUtils.isEmpty(confirmText)) "确定" else confirmText)!!)
                .positiveColor(if (TextUtils.isEmpty(confirmColor)) Color.parseColor("#576B95") else Color.parseColor(confirmColor))
                .onPositive(positiveCallback!!)
        // negativeCallback is only dereferenced here, so it may be null when showCancel is false,
        // which leaves a single button.
        if (showCancel) {
            builder
                    .negativeText((if (TextUtils.isEmpty(cancelText)) "取消" else cancelText)!!)
                    .negativeColor(if (TextUtils.isEmpty(cancelColor)) Color.parseColor("#000000") else Color.parseColor(cancelColor))
                    .onNegative(negativeCallback!!)
        }
        // The builder is returned unbuilt, so callers can still adjust it before calling show().
        return builder
    }

    /**
     * Receives bottom sheet taps, and the dialog dismisses itself after either method returns.
     */
    interface BottomDialogListener {
        fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long)

        fun onCancelClick()
    }

}
