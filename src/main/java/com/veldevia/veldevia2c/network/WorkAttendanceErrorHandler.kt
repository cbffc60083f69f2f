/*
 * A function-typed error handler that answers any throwable with the generic failed response, so
 * the web view learns nothing about the error itself.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge

class WorkAttendanceErrorHandler(private val callback: WebViewJsBridge.JsCallback) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        callback.callback(JsResponse.getFailedResponse())
    }
}
