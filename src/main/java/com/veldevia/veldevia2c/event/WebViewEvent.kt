package com.veldevia.veldevia2c.event

import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge

/**
 * JSbridge依赖的Event
 */
data class WebViewEvent(
	val params: String,
	val callback: WebViewJsBridge.JsCallback? = null
)
