/*
 * Handles navigation requests from web pages. nativeRouterTo chooses where a url leads. A few
 * fixed native urls open native screens or the video tab. Urls that FlutterHelper gives a
 * non-negative type open Flutter pages. All other urls open ContainerActivity hosting a
 * WebAndToolbarFragment. navigateTo and redirectTo both route through nativeRouterTo, while
 * jumpToWeb always opens the web container.
 */
package com.veldevia.veldevia2c.module

import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.common.WebAndToolbarFragment
import com.veldevia.veldevia2c.ui.location.AttendanceRangeActivity
import com.veldevia.veldevia2c.ui.main.HomeActivity
import com.veldevia.veldevia2c.ui.message.UploadFailedActivity
import com.veldevia.veldevia2c.ui.video.VideoDetailActivity
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback
import com.veldevia.veldevia2c.utils.flutter.FlutterHelper

import me.goldze.mvvmhabit.base.ContainerActivity

import unnamed.JsonParams
import me.goldze.mvvmhabit.base.AppManager

class Model_router {
    //按url跳转到原生页面或flutter页面，其他的用网页容器打开
    private fun nativeRouterTo(param: String?, callback: JsCallback?) {
        val reader = JsonParams(param)
        val nativeUrl = reader.key("url").stringValue()
        // The when below compares the url property of this VeldeviaRouterInfo, not the raw string,
        // so matching depends on what that class does with the input.
        val veldeviaRouterInfo = VeldeviaRouterInfo(nativeUrl)
        // With no top activity the method returns silently and the callback is never answered.
        val topActivity = ActivityUtils.getTopActivity() ?: return
        val url = veldeviaRouterInfo.url
        val params = reader.key("params").stringValue()
        if (url != null) {
            when (url) {
                "emodornative://app-mp.veldevia.com/dist/#/video_list" -> {
                    // Delegates to switchTab with a fixed param and a null callback, so this
                    // caller's callback is not answered.
                    switchTab("{'url':'emodornative://app-mp.veldevia.com/dist/#/video_list'}", null)
                    return
                }
                "emodornative://app-mp.veldevia.com/dist/#/video_detail" -> {
                    // params is forwarded unparsed to the video screen, and no response is sent.
                    topActivity.startActivity(
                        VideoDetailActivity.getIntent(
                            topActivity,
                            params
                        )
                    )
                    return
                }
                "emodornative://app-mp.veldevia.com/record_fail" -> {
                    topActivity.startActivity(
                        UploadFailedActivity.getIntent(
                            topActivity, reader.key("id").stringValue()
                        )
                    )

                    val response = JsResponse(
                        "success", "{'eventChannel':{}}"
                    )
                    callback?.callback(response)
                    return
                }
                "emodornative://app-mp.veldevia.com/attendance_range" -> {
                    topActivity.startActivity(
                        AttendanceRangeActivity.getIntent(
                            topActivity,
                            params!!
                        )
                    )
                    return
                }
            }
        }
        // Throws when VeldeviaRouterInfo yields a null url.
        val type = FlutterHelper.getType(url!!)
        // A non-negative type marks a Flutter page. This path sends no response.
        if (type >= 0) {
            FlutterHelper.navigateTo(type, params)
        } else {
            // Negative type: the url opens in the web container and the caller gets an empty
            // eventChannel.
            startContainerActivity(veldeviaRouterInfo)
            val response = JsResponse(
                "success", "{'eventChannel':{}}"
            )
            callback?.callback(response)
        }
    }

    private fun startContainerActivity(url: VeldeviaRouterInfo) {
        val topActivity = ActivityUtils.getTopActivity() ?: return
        val bundle = Bundle()
        // The router info travels as a Parcelable inside a nested Bundle, and the fragment class
        // name goes under "fragment". The receiving side must read these same keys.
        bundle.putParcelable("bundle_veldevia_router", url)
        val intent = Intent(topActivity, ContainerActivity::class.java)
        intent.putExtra("fragment", WebAndToolbarFragment::class.java.canonicalName)
        intent.putExtra("bundle", bundle)
        topActivity.startActivity(intent)
    }

    fun jumpToWeb(param: String?, callback: JsCallback) {
        val reader = JsonParams(param)
        val url = reader.key("url").stringValue()
        // Skips native and Flutter matching. Success is still sent even if startContainerActivity
        // returns early for lack of a top activity.
        val veldeviaRouterInfo = VeldeviaRouterInfo(url, true, true)
        startContainerActivity(veldeviaRouterInfo)
        val response = JsResponse(
            "success", "{'eventChannel':{}}"
        )
        callback.callback(response)
    }

    fun navigateBack(param: String?, callback: JsCallback) {
        val reader = JsonParams(param)
        // A missing delta defaults to 1. The callback gets success whatever finishActivity does.
        val index = reader.key("delta").intValue(1)
        AppManager.getAppManager().finishActivity(index)
        val response = JsResponse(
            "success", "{'msg':'调用成功'}"
        )
        callback.callback(response)
    }

    fun navigateTo(param: String?, callback: JsCallback?) {
        nativeRouterTo(param, callback)
    }

    fun redirectTo(param: String?, callback: JsCallback) {
        Log.d("redirectTo", "redirectTo: ")
        // The current activity is finished before routing, so the new page replaces it instead of
        // stacking on top.
        AppManager.getAppManager().finishActivity()
        nativeRouterTo(param, callback)
    }

    fun switchTab(param: String?, callback: JsCallback?) {
        val reader = JsonParams(param)

        // Takes the first HomeActivity in ActivityUtils list order. If there is none, the caller
        // gets the fail response.
        val homeActivity = ActivityUtils.getActivityList()
            .firstOrNull { it is HomeActivity } as? HomeActivity
        if (null != homeActivity) {
            val name = reader.key("url").stringValue()
            // The raw url string is the tab name. For example, nativeRouterTo passes the
            // video_list url unchanged.
            homeActivity.switchTab(name)
            val response = JsResponse(
                "success", "{'msg':'调用成功'}"
            )
            callback?.callback(response)
        } else {
            val response = JsResponse(
                "fail", "{'errMsg':'调用失败'}"
            )
            callback?.callback(response)
        }
    }
}
