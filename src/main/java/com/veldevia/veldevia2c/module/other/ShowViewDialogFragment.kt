/*
 * Shows a page over its opener as a borderless, undimmed dialog fitted to the opener's area on
 * screen. show() takes a fragment manager and an on-screen rectangle from the opener, which may be
 * a web fragment, a Flutter fragment or a Flutter activity, and shows the dialog at once.
 * onViewCreated embeds a Flutter container or a web fragment for the url with a transparent
 * background. onActivityCreated then sizes and places the window to the rectangle.
 */
package com.veldevia.veldevia2c.module.other

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo
import com.veldevia.veldevia2c.ui.common.WebAndToolbarFragment
import com.veldevia.veldevia2c.ui.view.webview.VeldeviaWebView
import com.veldevia.veldevia2c.utils.flutter.FlutterBaseActivity
import com.veldevia.veldevia2c.utils.flutter.FlutterContainerFragment
import com.veldevia.veldevia2c.utils.flutter.FlutterHelper
import unnamed.getFrameRelatedTo

class ShowViewDialogFragment(val url: String, val params: String?, val fromBody: Any) : DialogFragment() {

    // The fragment manager rebuilds a restored dialog (rotation, process restore) through this.
    constructor() : this("", null, Unit)

    /**
     * Filled by show() with the opener's frame, measured against the dialog's decor view as it was
     * then. If no opener matched it stays empty, and initWindow keeps the size the style gives.
     */
    private var mRect: Rect = Rect()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here so it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.ShowViewDialogFragment)
        // A rebuilt dialog has lost its page and opener, and TargetShowViewManager no longer
        // knows it, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }


    private fun initWindow() {
        val window = dialog?.window
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window?.attributes
        layoutParams?.dimAmount = 0f
        // Top-start gravity makes the x and y below offsets from the top-left corner, so the
        // window lands exactly on the opener's frame.
        layoutParams?.gravity = Gravity.TOP or Gravity.START
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        if (!mRect.isEmpty && window != null) {
            val windowLayoutParams = window.attributes
            if (windowLayoutParams != null) {
                windowLayoutParams.x = mRect.left
                windowLayoutParams.y = mRect.top
                windowLayoutParams.width = mRect.width()
                windowLayoutParams.height = mRect.height()
                window.attributes = windowLayoutParams
            }
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog and its window exist by this point. initWindow reads them through dialog?, so
        // calling it earlier would leave the window untouched.
        initWindow()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_show_view_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-negative type from FlutterHelper selects a Flutter container for params. A
        // negative type loads the url in a web fragment through router arguments.
        var type = FlutterHelper.getType(url)
        var fragment: Fragment
        var interfaceSsi: ShowViewInterface
        if (type >= 0) {
            fragment = FlutterContainerFragment(type, params)
            interfaceSsi = fragment
        } else {
            fragment = WebAndToolbarFragment()
            interfaceSsi = fragment
            fragment.arguments = Bundle().apply {
                putParcelable("bundle_veldevia_router", VeldeviaRouterInfo(url, false))
            }
        }
        // Both fragment kinds implement ShowViewInterface, so the transparent-background flag is
        // set the same way before the fragment is attached.
        interfaceSsi.clearBackGroundColor = true
        // fl_root comes from the layout inflated in onCreateView, so this can only run once that
        // view exists.
        childFragmentManager.beginTransaction().add(R.id.fl_root, fragment).commit()
    }

    /**
     * Returns false, and shows nothing, when fromBody is none of the three opener kinds. showNow
     * commits at once, so the caller can record the dialog as soon as true comes back.
     */
    fun show(): Boolean {
        var manager: FragmentManager? = null
        val window = dialog?.window
        if (fromBody is Fragment) {
            (fromBody as? WebAndToolbarFragment)?.let { fromF ->
                manager = fromF.childFragmentManager
                fromF.view?.findViewById<VeldeviaWebView>(R.id.web_view)?.let {
                    getFrameRelatedTo(it, mRect, window?.decorView)
                }
            }
            (fromBody as? FlutterContainerFragment)?.let { fromF ->
                manager = fromF.childFragmentManager
                fromF.view?.findViewById<FrameLayout>(R.id.fl_flutter)?.let {
                    getFrameRelatedTo(it, mRect, window?.decorView)
                }
            }
        }
        (fromBody as? FlutterBaseActivity)?.let { act ->
            manager = act.supportFragmentManager
            // For an activity opener the frame is its whole decor view, so the dialog covers the
            // full window.
            act.window?.decorView?.let {
                getFrameRelatedTo(it, mRect, window?.decorView)
            }
        }
        if (manager != null) {
            showNow(manager ?: return false, null)
            return true
        }
        return false
    }


}
