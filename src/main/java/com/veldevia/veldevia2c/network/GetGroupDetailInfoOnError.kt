/*
 * Handles errors for the group detail request: whatever Throwable arrives, the stored callback
 * receives the failed response.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge

class GetGroupDetailInfoOnError(private val callback: WebViewJsBridge.JsCallback) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        callback.callback(JsResponse.getFailedResponse())
    }
}
