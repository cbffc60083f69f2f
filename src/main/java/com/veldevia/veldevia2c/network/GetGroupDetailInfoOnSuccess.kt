/*
 * Passes the group detail, possibly null, straight to the callback as a success response, on
 * whatever context the caller runs.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.veldevia2c.entity.GroupInfo
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge

suspend fun getGroupDetailInfoOnSuccess(
    callback: WebViewJsBridge.JsCallback,
    result: GroupInfo?
) {
    callback.callback(JsResponse("success", result))
}
