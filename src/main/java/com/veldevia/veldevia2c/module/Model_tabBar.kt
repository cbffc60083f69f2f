/*
 * Lets the web page set or clear the badge on a tab of HomeActivity. Both methods read the tab
 * index, and for setting also the text, from the JSON params, and reject a missing or negative
 * index with "fail". They then find the first HomeActivity in the activity list and forward the
 * call, answering "fail" with an errMsg when no HomeActivity exists.
 */
package com.veldevia.veldevia2c.module

import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.main.HomeActivity
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import unnamed.JsonParams

class Model_tabBar {

    /**
     * 移除红点标记
     */
    fun removeTabBarBadge(params: String, callback: WebViewJsBridge.JsCallback) {
        val jsParams = JsonParams(jsonParams = params)
        // intValue defaults to -1, so a missing index falls into the negative check below.
        var index = jsParams.key("index").intValue(defaultValue = -1)
        if (index < 0) {
            callback.callback(JsResponse("fail", "{'msg':'参数错误'}"))
            return
        }
        val activity = ActivityUtils.getActivityList().find { it is HomeActivity } as? HomeActivity

        activity?.let {
            it.removeTabBarBadge(tabIndex = index )
            callback.callback(JsResponse("success", "{'msg':'调用成功'}"))
        } ?: run {
            callback.callback(JsResponse("fail", "{'errMsg':'调用失败！'}"))
        }
    }

    /**
     * 设置红点标记 若要移除小红点 调用 "removeTabBarBadge"
     */
    fun setTabBarBadge(params: String, callback: WebViewJsBridge.JsCallback) {
        val jsParams = JsonParams(jsonParams = params)
        var index = jsParams.key("index").intValue(defaultValue = -1)
        var text = jsParams.key("text").stringValue(defaultValue = "")
        // text defaults to "", so a missing text fails here just like a missing index.
        if (index < 0 || text!!.isEmpty()) {
            callback.callback(JsResponse("fail", "{'msg':'参数错误'}"))
            return
        }
        val activity = ActivityUtils.getActivityList().find { it is HomeActivity } as? HomeActivity

        activity?.let {
            it.setTabBarBadge(tabIndex = index , text = text )
            callback.callback(JsResponse("success", "{'msg':'调用成功'}"))
        } ?: run {
            callback.callback(JsResponse("fail", "{'errMsg':'调用失败'}"))
        }

    }
}
