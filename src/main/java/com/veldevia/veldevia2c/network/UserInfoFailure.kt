/*
 * Returns a handler that ignores the given Throwable and sends the JS callback a failure response.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback

fun userInfoFailure(
    jsCallback: JsCallback,
): (Throwable) -> Unit {
    return {
        jsCallback.callback(JsResponse.getFailedResponse())
    }
}
