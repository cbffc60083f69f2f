/*
 * Base for scan listeners: subclasses override onError and onNext, which do nothing here.
 */
package com.veldevia.veldevia2c.module

import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import java.io.Serializable

open class ScanCallback(callback: WebViewJsBridge.JsCallback) : Serializable {

    open fun onError(e: Exception) {

    }

    open fun onNext(data: String) {

    }

}
