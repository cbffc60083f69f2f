/*
 * Handles a web-page request for a short vibration. The "type" field picks a pattern, and the top
 * activity's vibrator service plays it once. The callback then gets "success", or "fail" when the
 * type is not recognised.
 */
package com.veldevia.veldevia2c.module

import android.content.Context
import android.os.Vibrator
import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import unnamed.JsonParams

class Model_vibrate {

    fun vibrateShort(json: String?, callback: WebViewJsBridge.JsCallback) {
        val jp = JsonParams(json)
        val type = jp.key("type").stringValue()
        val patternLs = when (type) {
            "heavy", "medium", "light" -> {
                // Each accepted type gets the same pattern: wait 1 ms, then vibrate 15 ms. The -1
                // repeat index below plays it once.
                longArrayOf(1, 15)
            }
            else -> null
        }
        if (patternLs == null) {
            callback.callback(JsResponse("fail"))
            return
        }
        val vibrator = ActivityUtils.getTopActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(patternLs!!, -1)
        callback.callback(JsResponse("success"))
    }
}
