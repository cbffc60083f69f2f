/*
 * Keeps a card of permission explanations over the top activity while the system permission dialog
 * is up, and removes it on request. A message's what picks the action: 1 shows the list of pairs
 * in obj, 2 removes the card. The only state is tipView, the card currently attached. Because show
 * starts with hide, this handler keeps at most one card on screen. The handler runs on the main
 * looper, so handleMessage does its view work on the main thread whichever thread sent the
 * message.
 */
package unnamed

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * Shows, at the top of the screen, why the permissions being requested are needed, while the
 * system asks for them. what=1 shows the explanations in obj (PermissionParser's pairs),
 * what=2 takes them away.
 */
class PermissionHandler : Handler(Looper.getMainLooper()) {

    private var tipView: View? = null

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            1 -> show(msg.obj)
            2 -> hide()
        }
    }

    private fun show(obj: Any?) {
        // Removes the previous card first, so a second what=1 replaces the card instead of
        // stacking another.
        hide()
        // An obj that is not a List shows nothing, and elements that are not Pairs are dropped, so
        // a list of plain strings also shows no card.
        val items = (obj as? List<*>)?.filterIsInstance<Pair<*, *>>() ?: return
        if (items.isEmpty()) return
        val activity = ActivityUtils.getTopActivity() ?: return
        val decorView = activity.window?.decorView as? ViewGroup ?: return
        val padding = SizeUtils.dp2px(14f)
        val layout = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = SizeUtils.dp2px(8f).toFloat()
            }
            elevation = SizeUtils.dp2px(4f).toFloat()
        }
        items.forEach { (title, desc) ->
            layout.addView(TextView(activity).apply {
                text = title?.toString()
                setTextColor(Color.BLACK)
                textSize = 16f
                typeface = Typeface.DEFAULT_BOLD
            })
            layout.addView(TextView(activity).apply {
                text = desc?.toString()
                setTextColor(Color.DKGRAY)
                textSize = 14f
            })
        }
        val margin = SizeUtils.dp2px(12f)
        decorView.addView(layout, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP
        ).apply {
            // The top margin is the status bar height plus 12dp, so the card sits just below the
            // status bar rather than under it.
            setMargins(margin, BarUtils.getStatusBarHeight() + margin, margin, 0)
        })
        tipView = layout
    }

    private fun hide() {
        val view = tipView ?: return
        // Clearing the field before removing the view makes a second hide, or a what=2 with no
        // card shown, do nothing.
        tipView = null
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
