/*
 * Turns any Throwable from the worker joined-list request into a generic failure response, with no
 * payload, sent through the JavaScript callback.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge

internal class GetWorkerJoinedListErrorHandler(
    private val callback: WebViewJsBridge.JsCallback,
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        callback.callback(JsResponse.getFailedResponse<Unit>())
    }

}
