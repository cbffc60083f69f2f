/*
 * Handles system-level calls from the web page through the JS bridge: API availability checks,
 * device and screen information, logging, opening settings screens, navigation bar colour, update
 * checks and log sharing. canIUse and the methods ending in Sync return the JsResponse serialised
 * to a JSON string, while the others answer through a JsCallback. Several methods act on the
 * current top activity or search the activity list for a HomeActivity, so they need a running UI.
 * Both system-info entry points share the private getSystemInfo builder, which converts pixel
 * sizes to dp and leaves out the window height and safe area if the web_view lookup throws.
 */
package com.veldevia.veldevia2c.module

import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.provider.Settings
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.PermissionUtils
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.base.permission.PermissionManager
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.main.HomeActivity
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import com.veldevia.veldevia2c.utils.LoginManager
import com.veldevia.veldevia2c.utils.WechatOpenSdkHelper
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppScope
import com.blankj.utilcode.util.BarUtils
import unnamed.BeaconScanner
import unnamed.BuildUtils
import unnamed.CachePaths
import android.graphics.Color
import com.veldevia.veldevia2c.utils.VeldeviaEncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import unnamed.JsonParams
import unnamed.LoadingDialogUtils
import unnamed.Logger
import unnamed.NativeRouter
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ScreenUtils
import unnamed.SpHelper
import unnamed.ZipUtils
import unnamed.px2dp
import unnamed.setNavigationBarColorCompat
import java.io.File

class Model_system {

    companion object {
        const val TAG = "Model_system"
    }

    /**
     * 检查 API 是否可用
     */
    fun canIUse(params: String?): String {
        // A missing or empty targetApi answers false at once, without consulting NativeRouter.
        val api = JsonParams(params).key("targetApi").stringValue()
        if (api.isNullOrEmpty()) {
            return JsResponse("success", false).run {
                GsonUtils.toJson(this)
            }
        }
        // The API counts as available if NativeRouter.checkApi accepts it with either flag value;
        // true is tried first and false only when that fails.
        var result = NativeRouter.checkApi(api, true)
        if (!result) result = NativeRouter.checkApi(api, false)
        return JsResponse("success", result).run {
            GsonUtils.toJson(this)
        }
    }

    fun checkUpdateVersion(params: String?, callback: WebViewJsBridge.JsCallback?) {
        // Only the first HomeActivity found in the activity list gets the check; if none is alive
        // the page receives "fail" and nothing else runs.
        val activityList = ActivityUtils.getActivityList()
        var homeActivity: HomeActivity? = null
        for (item in activityList) {
            if (item is HomeActivity) {
                homeActivity = item
                break
            }
        }
        if (homeActivity == null) {
            callback?.callback(JsResponse("fail"))
            return
        }
        homeActivity.checkUpdateVersion()
        // Success is reported as soon as homeActivity.checkUpdateVersion() returns.
        callback?.callback(JsResponse("success"))
    }

    /**
     *  是否已经激活人脸引擎
     */
    fun getArcSoftSDKAvailableSync(params: String?): String {
        // status is 0 when the stored activeEngine flag is true and 1 otherwise, including when
        // the flag was never saved, since the default is false.
        val activeFlag = SpHelper.getInstance().getBoolean("activeEngine", false)
        val status = if (activeFlag) 0 else 1
        return JsResponse("success", mapOf("status" to status)).run {
            GsonUtils.toJson(this)
        }
    }

    /**
     * 获取系统信息
     */
    fun getSystemInfo(params: String?, callback: WebViewJsBridge.JsCallback?) {
        val resp = getSystemInfo()
        // Here the map is first turned into a JSON string, so the callback's data is a string;
        // getSystemInfoSync instead embeds the map and serialises the whole response once.
        callback?.callback(JsResponse("success", GsonUtils.toJson(resp)))
    }

    fun getSystemInfoSync(params: String?): String {
        val resp = getSystemInfo()
        return JsResponse("success", resp).run {
            GsonUtils.toJson(this)
        }
    }

    /**
     * 输出 Js 日志
     */
    @Throws(JSONException::class)
    fun log(params: String?, callback: WebViewJsBridge.JsCallback?) {
        // JSONObject throws JSONException for params that are not a JSON object or lack "message";
        // a message that is not a string or is empty gets the failed response instead.
        val message = JSONObject(params).get("message") as? String
        if (message.isNullOrEmpty()) {
            callback?.callback(JsResponse.getFailedResponse())
            return
        }
        // The message is written at debug level under the "Model_system" tag.
        Logger.t("Model_system").d(message)
        callback?.callback(JsResponse("success"))
    }

    /**
     *  打开授权设置界面
     */
    fun openSetting(params: String?, callback: WebViewJsBridge.JsCallback) {
        val jsParams = JsonParams(jsonParams = params)
        // system defaults to false, so without it the app's own details settings page is opened.
        if (!jsParams.key("system").booleanValue(false)) {
            AppUtils.launchAppDetailsSettings()
        } else {
            // Only type 1 is handled, opening the system location source settings from the top
            // activity; any other type fails and returns early so no success follows.
            when (jsParams.key("type").intValue()) {
                1 -> {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    ActivityUtils.getTopActivity().startActivity(intent)
                }
                else -> {
                    callback.callback(JsResponse.getFailedResponse())
                    return
                }
            }
        }
        callback.callback(JsResponse("success"))
    }

    /**
     * 设置底部导航栏颜色
     */
    @Throws(JSONException::class)
    fun setBottomInsetColor(params: String?, callback: WebViewJsBridge.JsCallback?) {
        // A missing "color" key makes get throw JSONException; a present value that is not a
        // string becomes null and yields "fail".
        val color = JSONObject(params).get("color").let {
            if (it !is String) return@let null
            it
        }
        if (color == null) {
            callback?.callback(JsResponse("fail"))
            return
        }
        // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException for unknown input, which is not caught here.
        val rgb = Color.parseColor(color)
        val window = ActivityUtils.getTopActivity().window
        window.setNavigationBarColorCompat(rgb)
        callback?.callback(JsResponse("success"))
    }

    /**
     * 分享Log日志文件
     */
    fun shareLogFile(params: String?, callback: WebViewJsBridge.JsCallback?) {
        // The archive is only built after the STORAGE group is granted; on denial the page gets a
        // failure message and nothing is zipped.
        PermissionManager.request(
            arrayOf("STORAGE"),
            object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    val topActivity = ActivityUtils.getTopActivity()
                    // The loading dialog shown here is hidden again on both later paths, in the
                    // withUI block and in onError.
                    LoadingDialogUtils.showLoadingDialog(topActivity)
                    AppScope.launchWithExceptionCatch(
                        block = {
                            val logFile = withIO {
                                // Every file in CachePaths.CACHE_PATH goes into the archive; an
                                // empty directory yields null and the page is told no log file was
                                // found.
                                val files = FileUtils.listFilesInDir(CachePaths.CACHE_PATH)
                                if (files.isEmpty()) return@withIO null
                                val shareDir = "${PathUtils.getInternalAppFilesPath()}/shareData"
                                FileUtils.createOrExistsDir(shareDir)
                                // The same shareData/logs.zip path under the app's internal files
                                // directory is used on every call.
                                val logFile = File(shareDir + File.separator + "logs.zip")
                                val zipFile = ZipUtils.doZipFilesWithPassword(files, logFile.path, "ZIP_PASSWORD")
                                // A null result from ZipUtils is treated like having no files, so
                                // logFile becomes null.
                                return@withIO if (zipFile == null) null else logFile
                            }
                            withUI {
                                LoadingDialogUtils.hideLoadingDialog()
                                if (logFile == null) {
                                    callback?.callback(JsResponse.getFailedResponse("未找到日志文件"))
                                    return@withUI
                                }
                                // The zip is passed to WechatOpenSdkHelper.shareFile with the
                                // application/zip MIME type, and success is reported once that
                                // call returns.
                                WechatOpenSdkHelper.shareFile(
                                    ActivityUtils.getTopActivity(),
                                    logFile.path,
                                    logFile.name,
                                    "application/zip",
                                    null
                                )
                                callback?.callback(JsResponse("success"))
                            }
                        },
                        onError = {
                            LoadingDialogUtils.hideLoadingDialog()
                            callback?.callback(JsResponse.getFailedResponse())
                        }
                    )
                }

                override fun onDenied() {
                    callback?.callback(JsResponse.getFailedResponse("未获取存储权限"))
                }
            }
        )
    }

    /**
     * Builds the map shared by getSystemInfo and getSystemInfoSync; lengths are converted from px
     * to dp with px2dp, while pixelRatio is the raw screen density.
     */
    private fun getSystemInfo(): Map<String, Any> {
        val resp = hashMapOf<String, Any>()
        // 手机品牌
        resp["brand"] = Build.BRAND
        // 手机型号
        resp["model"] = DeviceUtils.getModel()
        // 设备像素比
        resp["pixelRatio"] = ScreenUtils.getScreenDensity()
        // 屏幕宽度
        resp["screenWidth"] = ScreenUtils.getScreenWidth().run { px2dp(this) }
        // 屏幕高度
        resp["screenHeight"] = ScreenUtils.getScreenHeight().run { px2dp(this) }
        // 窗口宽度
        resp["windowWidth"] = ScreenUtils.getAppScreenWidth().run { px2dp(this) }
        // 浏览器窗口高度
        try {
            // Any exception, such as no R.id.web_view in the top activity, is caught so the
            // remaining fields are still returned.
            resp["windowHeight"] = getWebViewHeight()
        } catch (e: Exception) {

        }
        // 状态栏高度
        resp["statusBarHeight"] = BarUtils.getStatusBarHeight().run { px2dp(this) }
        // 版本号
        resp["version"] = "2.4.11"
        // 操作系统版本
        resp["system"] = DeviceUtils.getSDKVersionName()
        // 客户端平台
        resp["platform"] = "Android"
        // 导航栏高度
        resp["navBarHeight"] = BarUtils.getNavBarHeight().run { px2dp(this) }
        // 安全区域
        try {
            // Like windowHeight, safeArea is left out of the map when the lookup throws, so
            // callers must allow both keys to be absent.
            resp["safeArea"] = getWebViewRect()
        } catch (e: Exception) {

        }
        // 环境变量
        resp["environment"] = SpHelper.getInstance().getString("enviType", "0").toInt()
        // 会话ID
        resp["sessionId"] = VeldeviaEncryptUtils.stringDecryptBase64AES(LoginManager.sessionId)
        // 是否为调试包
        resp["isDebug"] = BuildUtils.isDebugBuild()
        // 前端版本号
        resp["webVersion"] = SpHelper.getInstance().getString("frontEndVersion")
        // 定位是否开启
        resp["locationEnabled"] = BeaconScanner.getInstance().checkGPSIsOpen()
        return resp
    }

    /**
     * 获取 WebView height 的大小
     */
    private fun getWebViewHeight(): Int {
        val rect = Rect()
        // The height is that of the visible display frame of the window the web_view is attached
        // to, which accounts for decorations such as the status bar, rather than the view's own
        // size; a missing web_view makes this line throw, and getSystemInfo catches it.
        ActivityUtils.getTopActivity().window.findViewById<View>(R.id.web_view)
            .getWindowVisibleDisplayFrame(rect)
        // px -> dp
        return px2dp(rect.height())
    }

    /**
     * 获取 WebView Rect
     */
    private fun getWebViewRect(): Map<String, Any> {
        val rectMap = hashMapOf<String, Any>()
        val rect = Rect()
        ActivityUtils.getTopActivity().window.findViewById<View>(R.id.web_view)
            .getWindowVisibleDisplayFrame(rect)
        // Each edge is converted from px to dp on its own, and width and height are converted from
        // the px rect rather than computed from the dp edges.
        rectMap["left"] = px2dp(rect.left)
        rectMap["right"] = px2dp(rect.right)
        rectMap["top"] = px2dp(rect.top)
        rectMap["bottom"] = px2dp(rect.bottom)
        rectMap["width"] = px2dp(rect.width())
        rectMap["height"] = px2dp(rect.height())
        return rectMap
    }

}
