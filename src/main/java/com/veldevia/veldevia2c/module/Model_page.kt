/*
 * Answers web-page bridge calls about pages and views. It can forward a message into a web view,
 * either directly or over RxBus. It can show, hide or send events to views kept by
 * TargetShowViewManager, list the open activities, and set the status bar style. Most methods
 * parse params with JsonParams and answer through the callback. getCurrentPagesSync instead
 * returns its JSON string directly. The class holds no state and looks up the current activity
 * through ActivityUtils on every call.
 */
package com.veldevia.veldevia2c.module

import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.event.WebViewEvent
import com.veldevia.veldevia2c.module.other.TargetShowViewManager
import com.veldevia.veldevia2c.ui.common.WebAndToolbarFragment
import com.veldevia.veldevia2c.ui.main.HomeActivity
import com.veldevia.veldevia2c.ui.view.webview.WebViewIdCallback
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback

import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import me.goldze.mvvmhabit.base.ContainerActivity

import unnamed.JsonParams
import com.blankj.utilcode.util.StringUtils
import unnamed.setLightStatusBar
import com.blankj.utilcode.util.GsonUtils
import me.goldze.mvvmhabit.bus.RxBus

class Model_page {
    fun callWebView(params: String, callback: JsCallback) {
        // The callback must really be a WebViewIdCallback; any other JsCallback throws
        // ClassCastException before params is read.
        val webViewCallback = callback as WebViewIdCallback
        val reader = JsonParams(params)
        // A missing isCallCurrent defaults to false, which selects the RxBus branch.
        val isCallCurrent = reader.key("isCallCurrent").booleanValue(false)
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity == null) {
            webViewCallback.callback(JsResponse.getFailedResponse())
            return
        }
        // Delivered directly only for HomeActivity or ContainerActivity. Any other top activity
        // gets a failed response; every successful app2Web call leaves the callback unanswered.
        if (isCallCurrent) {
            if (topActivity is HomeActivity) {
                val currentFragment = topActivity.currentFragment
                // The fragment must be a WebAndToolbarFragment; a null fragment fails the same
                // type check.
                if (currentFragment == null || currentFragment !is WebAndToolbarFragment) {
                    webViewCallback.callback(JsResponse.getFailedResponse())
                    return
                }
                currentFragment.app2Web(params)
            } else if (topActivity is ContainerActivity) {
                val containerActivity = topActivity
                val fragments = containerActivity.supportFragmentManager.fragments
                if (fragments.isEmpty()) {
                    webViewCallback.callback(JsResponse.getFailedResponse())
                    return
                }
                var fragment: WebAndToolbarFragment? = null
                // Only the first WebAndToolbarFragment, in fragment manager list order, receives
                // the message; any later ones are skipped.
                for (frg in fragments) {
                    if (frg is WebAndToolbarFragment) {
                        fragment = frg
                        break
                    }
                }
                if (fragment == null) {
                    webViewCallback.callback(JsResponse.getFailedResponse())
                    return
                }
                fragment.app2Web(params)
            } else {
                webViewCallback.callback(JsResponse.getFailedResponse())
            }
        } else {
            // The whole params string is posted as a WebViewEvent to whatever subscribes on the
            // default RxBus. The callback is left unanswered on this path too.
            RxBus.getDefault().post(WebViewEvent(params))
        }
    }

    /**
     * context and event are required, but params is optional and may be passed to the manager as
     * null. The manager's boolean result picks success or failure.
     */
    fun emitViewEvent(params: String, callback: JsCallback) {
        val reader = JsonParams(params)
        val context = reader.key("context").stringValue()
        if (context.isNullOrEmpty()) {
            callback.callback(JsResponse.getFailedResponse())
            return
        }
        val eventName = reader.key("event").stringValue()
        if (eventName.isNullOrEmpty()) {
            callback.callback(JsResponse.getFailedResponse())
            return
        }
        val eventParam = reader.key("params").stringValue()
        val manager = TargetShowViewManager.Companion
        if (manager.emitViewEvent(context!!, eventName!!, eventParam)) {
            callback.callback(JsResponse("success"))
        } else {
            callback.callback(JsResponse.getFailedResponse())
        }
    }

    /**
     * params is unused. The activity list is reversed from the order ActivityUtils returns it,
     * then serialized inside a success JsResponse.
     */
    fun getCurrentPagesSync(params: String?): String {
        // 没有目标页面时用Activity本身的描述代替
        val list = ActivityUtils.getActivityList().reversed().map {
            (it as? BaseRxAppCompatActivity)?.targetPage.let { page ->
                if (StringUtils.isEmpty(page)) {
                    it.toString()
                } else {
                    page
                }
            }!!
        }
        return GsonUtils.toJson(JsResponse("success", list))
    }

    fun hideView(params: String, callback: JsCallback) {
        val reader = JsonParams(params)
        val context = reader.key("context").stringValue()
        if (context.isNullOrEmpty()) {
            callback.callback(JsResponse.getFailedResponse())
            return
        }
        val manager = TargetShowViewManager.Companion
        // Success depends only on whether the manager reports removing a view for this context.
        if (manager.removeShow(context!!)) {
            callback.callback(JsResponse("success"))
        } else {
            callback.callback(JsResponse.getFailedResponse())
        }
    }

    fun setStatusBarStyle(params: String, callback: JsCallback) {
        val reader = JsonParams(params)
        // The flag is inverted before use. A missing dark key reads as false, so setLightStatusBar
        // receives true. The callback always gets success.
        val isDark = reader.key("dark").booleanValue(false)
        val window = ActivityUtils.getTopActivity().window
        window.setLightStatusBar(!isDark)
        callback.callback(JsResponse("success"))
    }

    fun showView(params: String, callback: JsCallback) {
        val reader = JsonParams(params)
        val url = reader.key("url").stringValue()
        // url is checked before context, so a request missing both fails on the url check.
        if (url.isNullOrEmpty()) {
            callback.callback(JsResponse.getFailedResponse())
            return
        }
        val context = reader.key("context").stringValue()
        if (context.isNullOrEmpty()) {
            callback.callback(JsResponse.getFailedResponse())
            return
        }
        val eventParam = reader.key("params").stringValue()
        val manager = TargetShowViewManager.Companion
        // addShow returns the context to report, or null on failure. For a returned context "a",
        // the payload is the single-quoted string {'context':'a'}.
        val showContext = manager.addShow(url!!, eventParam, context!!)
        if (showContext != null) {
            callback.callback(
                JsResponse(
                    "success",
                    "{'context':'$showContext'}"
                )
            )
        } else {
            callback.callback(JsResponse.getFailedResponse())
        }
    }
}
