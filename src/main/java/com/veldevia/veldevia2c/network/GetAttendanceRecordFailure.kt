/*
 * Returns an error handler that ignores the Throwable and sends the callback a failed response.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge

fun getAttendanceRecordFailure(
    callback: WebViewJsBridge.JsCallback
): (t: Throwable) -> Unit = {
    callback.callback(JsResponse.getFailedResponse())
}
