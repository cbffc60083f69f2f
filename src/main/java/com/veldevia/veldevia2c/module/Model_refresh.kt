/*
 * Lets web pages turn pull-to-refresh on or off, start it, or stop it on the WebAndToolbarFragment
 * shown on top of the current activity. If that fragment is found, the method acts on it and
 * answers with a success payload carrying a msg field. Otherwise it answers with a fail status and
 * an errMsg payload. No state is kept between calls.
 */
package com.veldevia.veldevia2c.module

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.common.WebAndToolbarFragment
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback

import com.blankj.utilcode.util.FragmentUtils

class Model_refresh {
    /**
     * All four methods share this shape: params is ignored and only the fragment from
     * FragmentUtils.getTopShow is touched.
     */
    fun disablePullDownRefresh(params: String, callback: JsCallback) {
        // Built before the fragment check but sent only when the top fragment matches.
        val response = JsResponse(
            "success",
            "{'msg':'调用成功'}"
        )
        // If the top activity is null or not an AppCompatActivity, this cast throws instead of
        // answering the callback.
        val topActivity = ActivityUtils.getTopActivity() as AppCompatActivity
        val fragmentManager = topActivity.supportFragmentManager
        val topShow = FragmentUtils.getTopShow(fragmentManager)
        // A null result from getTopShow also fails this check and leads to the fail response.
        if (topShow is WebAndToolbarFragment) {
            topShow.enablePullRefresh(false)
            callback.callback(response)
        } else {
            val failResponse = JsResponse(
                "fail",
                "{'errMsg':'调用失败'}"
            )
            callback.callback(failResponse)
        }
    }

    /**
     * Identical to disablePullDownRefresh except that true is passed.
     */
    fun enablePullDownRefresh(params: String, callback: JsCallback) {
        val response = JsResponse(
            "success",
            "{'msg':'调用成功'}"
        )
        val topActivity = ActivityUtils.getTopActivity() as AppCompatActivity
        val fragmentManager = topActivity.supportFragmentManager
        val topShow = FragmentUtils.getTopShow(fragmentManager)
        if (topShow is WebAndToolbarFragment) {
            topShow.enablePullRefresh(true)
            callback.callback(response)
        } else {
            val failResponse = JsResponse(
                "fail",
                "{'errMsg':'调用失败'}"
            )
            callback.callback(failResponse)
        }
    }

    /**
     * Triggers a refresh on the fragment instead of changing whether refresh is allowed.
     */
    fun startPullDownRefresh(params: String, callback: JsCallback) {
        val response = JsResponse(
            "success",
            "{'msg':'调用成功'}"
        )
        val topActivity = ActivityUtils.getTopActivity() as AppCompatActivity
        val fragmentManager = topActivity.supportFragmentManager
        val topShow = FragmentUtils.getTopShow(fragmentManager)
        if (topShow is WebAndToolbarFragment) {
            topShow.startPullDownRefresh()
            callback.callback(response)
        } else {
            val failResponse = JsResponse(
                "fail",
                "{'errMsg':'调用失败'}"
            )
            callback.callback(failResponse)
        }
    }

    /**
     * Ends a refresh in progress; the fail path matches the other three methods.
     */
    fun stopPullDownRefresh(params: String, callback: JsCallback) {
        val response = JsResponse(
            "success",
            "{'msg':'调用成功'}"
        )
        val topActivity = ActivityUtils.getTopActivity() as AppCompatActivity
        val fragmentManager = topActivity.supportFragmentManager
        val topShow = FragmentUtils.getTopShow(fragmentManager)
        if (topShow is WebAndToolbarFragment) {
            topShow.stopPullDownRefresh()
            callback.callback(response)
        } else {
            val failResponse = JsResponse(
                "fail",
                "{'errMsg':'调用失败'}"
            )
            callback.callback(failResponse)
        }
    }
}
