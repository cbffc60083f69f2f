/*
 * Bridge callback that holds a WebView id in wvId and does nothing unless overridden.
 */
package com.veldevia.veldevia2c.ui.view.webview

/**
 * 可以获取到webview id的callback
 */
open class WebViewIdCallback : WebViewJsBridge.JsCallback {
    var wvId = 0
    override fun callback(data: Any?) {

    }
}
