/*
 * Handles JS requests to restyle or retitle the toolbar of the screen on top. On HomeActivity the
 * call goes to the activity's current-fragment toolbar methods. On any other activity, the top
 * shown fragment is looked up and changed only if it is a WebAndToolbarFragment; otherwise a
 * failed response is sent. Each path sends exactly one callback.
 */
package com.veldevia.veldevia2c.module

import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.common.WebAndToolbarFragment
import com.veldevia.veldevia2c.ui.main.HomeActivity
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import unnamed.JsonParams
import com.blankj.utilcode.util.FragmentUtils.getTopShow

class Model_naviBar {
    /**
     * 设置导航栏顺色 背景色
     */
    fun setNavigationBarColor(params: String?, callback: JsCallback) {
        val param = JsonParams(params)
        val frontColor = param.key("frontColor").stringValue()
        val backgroundColor = param.key("backgroundColor").stringValue()
        // At least one color must be given. With only backgroundColor, for example, only the
        // background is changed and success is still returned.
        if (frontColor.isNullOrEmpty() && backgroundColor.isNullOrEmpty()) {
            callback.callback(JsResponse.getFailedResponse())
            return
        }
        // The top activity decides which path runs: HomeActivity, or any other activity through
        // its fragment manager.
        when(val currentActivity = ActivityUtils.getTopActivity()) {
            is HomeActivity -> {
                if (!frontColor.isNullOrEmpty()) {
                    currentActivity.setCurrentFragmentToolbarTextStyle(frontColor)
                }
                if (!backgroundColor.isNullOrEmpty()) {
                    currentActivity.setCurrentFragmentToolbarBackgroundColor(backgroundColor)
                }
                callback.callback(JsResponse("success"))
            } else -> {
                // This branch requires the top activity to be an RxAppCompatActivity; the cast
                // throws otherwise.
                val currentFragment = getTopShow((currentActivity as RxAppCompatActivity).supportFragmentManager)
                if (currentFragment is WebAndToolbarFragment) {
                    if (!frontColor.isNullOrEmpty()) {
                        currentFragment.setNavigationBarTextStyle(frontColor)
                    }
                    if (!backgroundColor.isNullOrEmpty()) {
                        currentFragment.setupNavigationBarBackgroundColor(backgroundColor)
                    }

                    callback.callback(JsResponse("success"))
                } else {
                    callback.callback(JsResponse.getFailedResponse())
                }
            }
        }
    }

    /**
     * 设置导航栏标题
     */
    fun setNavigationBarTitle(params: String?, callback: JsCallback) {
        val param = JsonParams(params)
        val title = param.key("title").stringValue()

        when(val currentActivity = ActivityUtils.getTopActivity()) {
            is HomeActivity -> {
                // On HomeActivity the title must be non-null because of the !!; the fragment path
                // below passes it through as is.
                currentActivity.setCurrentFragmentToolbarTitle(title!!)
                callback.callback(JsResponse("success"))
            } else -> {
                val currentFragment = getTopShow((currentActivity as RxAppCompatActivity).supportFragmentManager)
                if (currentFragment is WebAndToolbarFragment) {
                    currentFragment.setToolBarTitle(title)
                    callback.callback(JsResponse("success"))
                } else {
                    callback.callback(JsResponse.getFailedResponse())
                }
            }
        }
    }
}
