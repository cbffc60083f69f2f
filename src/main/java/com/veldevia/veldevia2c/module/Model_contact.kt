/*
 * Lets the web page pick a contact. After the contacts permission is granted, chooseContact opens
 * ChooseContactActivity and installs chooseContactBlock, which turns a name and phone into a
 * success response with phoneNumber and displayName. The block is shared static state, and
 * resetChooseLocationBlock restores the no-op default.
 */
package com.veldevia.veldevia2c.module

import android.content.Intent
import com.blankj.utilcode.util.PermissionUtils
import com.veldevia.base.permission.PermissionManager
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.contact.ChooseContactActivity
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback

class Model_contact {
	companion object {
		private const val TAG = "Model_contact"

		var chooseContactBlock: (String, String) -> Unit = { _, _ -> }

		fun resetChooseLocationBlock() {
			chooseContactBlock = { _, _ -> }
		}
	}

	private fun checkAuth(success: () -> Unit, fail: () -> Unit) {
		PermissionManager.request(arrayOf("CONTACTS"), callback = object : PermissionUtils.SimpleCallback {
			override fun onDenied() {
				fail.invoke()
			}

			override fun onGranted() {
				success.invoke()
			}
		})
	}

	fun chooseContact(s: String?, callback: JsCallback) {
		this.checkAuth(success = {
			AppApplication.getInstance().let {
				val contactIntent = Intent(it, ChooseContactActivity::class.java)
				// NEW_TASK is required because the launch comes from the application context
				// rather than an activity.
				contactIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
				it.startActivity(contactIntent)

				// startActivity only queues the launch, so this block is in place before the
				// contact screen can call it.
				chooseContactBlock = { name, phone ->
					val data = mapOf<String, String>("phoneNumber" to phone, "displayName" to name)
					callback.callback(JsResponse.getSucceedResponse(data))
				}
			}
		}, fail = {
			callback.callback(JsResponse("fail"))
		})
	}
}
