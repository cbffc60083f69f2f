/*
 * Reports to the web page which runtime permissions and settings the app currently holds, keyed by
 * the scope strings in the companion object. getSetting checks each one synchronously through
 * PermissionUtils and NotificationUtils, nests the booleans under "authSetting" and sends them to
 * the JS callback in a single "success" response.
 */
package com.veldevia.veldevia2c.module

import android.Manifest
import android.os.Build
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.PermissionUtils
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge

class Model_setting {

    companion object {
        /**
         * 地理位置
         */
        const val SCOPE_USER_LOCATION = "scope.userLocation"

        /**
         * 相册写入
         */
        const val SCOPE_WRITE_PHOTOS_ALBUM = "scope.writePhotosAlbum"

        /**
         * 相机
         */
        const val SCOPE_CAMERA = "scope.camera"

        /**
         * 通知栏
         */
        const val SCOPE_NOTICE = "scope.notice"

        /**
         * 蓝牙
         */
        const val SCOPE_BLUETOOTH = "scope.bluetooth"
    }

    /**
     * 获取用户授权信息
     */
    fun getSetting(params: String?, callback: WebViewJsBridge.JsCallback) {
        // resp is the outer object whose only entry is the authSetting map, so the page reads
        // values such as authSetting["scope.camera"].
        val resp = hashMapOf<String, Any>()
        val authSetting = hashMapOf<String, Any>()
        // 获取位置授权
        authSetting[SCOPE_USER_LOCATION] = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // 写入相册
        authSetting[SCOPE_WRITE_PHOTOS_ALBUM] = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // 相机
        authSetting[SCOPE_CAMERA] = PermissionUtils.isGranted(Manifest.permission.CAMERA)
        // 蓝牙
        authSetting[SCOPE_BLUETOOTH] = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 (API 31) and later this scope depends on the BLUETOOTH_SCAN runtime
            // permission.
            PermissionUtils.isGranted(Manifest.permission.BLUETOOTH_SCAN)
        } else {
            // Below API 31 no runtime check is made, so the scope is always reported as granted.
            true
        }
        // 通知栏
        authSetting[SCOPE_NOTICE] = NotificationUtils.areNotificationsEnabled()
        resp["authSetting"] = authSetting
        // The response is always "success"; a denied permission only shows up as false in the map.
        JsResponse("success", resp).apply {
            callback.callback(this)
        }
    }

}
