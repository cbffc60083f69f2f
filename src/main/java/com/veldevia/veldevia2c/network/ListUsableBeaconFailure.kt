/*
 * Error handler usable as a (Throwable) -> Unit lambda; it ignores the throwable and sends the
 * callback a generic failed response.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback

class ListUsableBeaconFailure(private val callback: JsCallback) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        callback.callback(JsResponse.getFailedResponse())
    }
}
