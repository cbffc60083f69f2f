/*
 * Sends a "success" response carrying the filled request, or the generic failed response when
 * recording returned null because no group matched.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.veldevia2c.entity.AttendanceRequest
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge

fun deliverWorkAttendance(result: AttendanceRequest?, callback: WebViewJsBridge.JsCallback) {
    if (result != null) {
        callback.callback(JsResponse("success", result))
    } else {
        callback.callback(JsResponse.getFailedResponse())
    }
}
