/*
 * Answers web-page requests to grant a named permission scope, replying through a JsCallback with
 * a success or fail JsResponse. authorize reads "scope" from the JSON params. "scope.notice" only
 * checks the current notification setting, and other scopes are mapped to Android permissions and
 * requested through PermissionManager. Separately, a RxBus subscription made at construction
 * answers callbacks kept in mMap by request code when a PermissionResultEvent arrives.
 */
package com.veldevia.veldevia2c.module

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.PermissionUtils
import com.veldevia.base.permission.PermissionManager
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback
import io.reactivex.disposables.CompositeDisposable
import me.goldze.mvvmhabit.bus.RxBus
import unnamed.JsonParams
import unnamed.PermissionResultEvent
import java.util.Arrays

class Model_auth {

	companion object {
		private const val TAG = "Model_auth"
	}

	/**
	 * Pending callbacks keyed by permission request code; the subscriber answers and removes each
	 * one when its result event arrives.
	 */
	private val mMap = mutableMapOf<Int, JsCallback>()
	private var mCompositeDisposable = CompositeDisposable()

	init {
		mCompositeDisposable.add(
			RxBus.getDefault()
				.toObservable(PermissionResultEvent::class.java)
				.subscribe { event ->
					val requestCode = event.requestCode
					val callback = mMap[requestCode]
					if (callback != null) {
						// all() is true for an empty grantResults array, so an event carrying no
						// results reports success.
						if (event.grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
							callback.callback(JsResponse("success", "{'msg':'授权成功！'}"))
						} else {
							callback.callback(JsResponse("fail", "{'msg':'授权失败！'}"))
						}
						// Removing the entry after answering means a later event with the same
						// code finds nothing and is ignored.
						mMap.remove(requestCode)
					}
				}
		)
	}

	private fun authorizeNotice(callback: JsCallback) {
		// Reads the current setting without prompting the user, so notifications that are turned
		// off fail at once.
		if (NotificationUtils.areNotificationsEnabled()) {
			callback.callback(JsResponse("success", "{'msg':'授权成功！'}"))
		} else {
			callback.callback(JsResponse("fail", "{'msg':'授权失败！'}"))
		}
	}

	private fun getPermission(key: String): Array<String> {
		val list = arrayListOf<String>()
		// Any scope not listed here leaves the list empty.
		when (key) {
			"scope.writePhotosAlbum" -> {
				list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
				list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
			}

			"scope.bluetooth" -> {
				// BLUETOOTH_SCAN exists only from Android 12 (S), so on older systems this scope
				// yields an empty array.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					list.add(Manifest.permission.BLUETOOTH_SCAN)
				}
			}

			"scope.camera" -> {
				list.add(Manifest.permission.CAMERA)
			}

			"scope.userLocation" -> {
				list.add(Manifest.permission.ACCESS_FINE_LOCATION)
				list.add(Manifest.permission.ACCESS_COARSE_LOCATION)
			}
		}

		return list.toTypedArray()
	}

	fun authorize(s: String?, callback: JsCallback) {
		val json = JsonParams(s)
		val scope = json.key("scope").stringValue()
		if ("scope.notice" == scope) {
			authorizeNotice(callback)
		} else {
			val successCallback = {
				callback.callback(JsResponse("success", "{'msg':'授权成功！'}"))
			}
			// Below Android 6.0 (M) permissions are granted at install time, so success is
			// reported without asking.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				successCallback.invoke()
				return
			}

			// The !! throws if stringValue returned null for the "scope" key.
			val permission = this.getPermission(scope!!)
			// Both denial kinds, once or forever, lead to the same fail response.
			PermissionManager.request(permission, fullCallback = object : PermissionUtils.FullCallback {

				override fun onDenied(deniedForever: List<String>, denied: List<String>) {
					callback.callback(JsResponse("fail", "{'msg':'授权失败！'}"))
				}

				override fun onGranted(granted: List<String>) {
					Log.d(TAG, "onGranted: ${Arrays.toString(granted.toTypedArray())}")
					successCallback.invoke()
				}
			})
		}
	}
}
