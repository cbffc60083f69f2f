/*
 * Starts the code-scanning screen and relays its outcome to the web page. scanCode stores a
 * ScanCallback in the companion's shared scanCallback, replacing any earlier one, then launches
 * ScanCodeActivity. Whoever later calls onNext or onError on it answers the page, and
 * resetCallback clears it.
 */
package com.veldevia.veldevia2c.module

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.camera.ScanCodeActivity
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback
import unnamed.JsonParams

class Model_camera {
	companion object {
		var scanCallback: ScanCallback? = null
		fun resetCallback() {
			this.scanCallback = null
		}
	}

	fun scanCode(params: String, callback: JsCallback) {
		// With no activity on top, returns without ever answering the callback.
		val context = ActivityUtils.getTopActivity() ?: return

		scanCallback = object : ScanCallback(callback) {

			override fun onError(e: Exception) {
				super.onError(e)
				callback.callback(JsResponse("fail", "{'msg':'识别失败'}"))
			}

			override fun onNext(data: String) {
				super.onNext(data)
				val reader = JsonParams(jsonParams = data)
				val content = reader.key("code").stringValue(defaultValue = "")
				// Data like {"code":"","err":"x"} gives fail with "x"; any non-empty code gives
				// success.
				if (content!!.isEmpty()) {
					val errMsg = reader.key("err").stringValue(defaultValue = "")
					callback.callback(JsResponse("fail", errMsg))
				} else {
					callback.callback(JsResponse("success", "{'result':'${JsResponse.escapeQuoted(content)}'}"))
				}
			}
		}
		val intent = Intent(context, ScanCodeActivity::class.java)
		context.startActivity(intent)
	}
}
