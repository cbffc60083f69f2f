/*
 * Copies the "data" string from the page's JSON params to the system clipboard, answers success,
 * then shows a short toast.
 */
package com.veldevia.veldevia2c.module

import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback
import com.blankj.utilcode.util.ClipboardUtils
import unnamed.JsonParams
import unnamed.ToastUtils

class Model_clipboard {

	fun setClipboardData(params: String, callback: JsCallback) {
		val json = JsonParams(params)
		val msg = json.key("data").stringValue()
		ClipboardUtils.copyText(msg)
		callback.callback(JsResponse("success"))
		ToastUtils.showShort("内容已复制")
	}
}
