/*
 * Returns an error handler that drops the Throwable and answers the callback with a failed
 * response.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge

fun getAttendanceServiceStatusFailure(
    callback: WebViewJsBridge.JsCallback
): (t: Throwable) -> Unit = {
    callback.callback(JsResponse.getFailedResponse())
}
