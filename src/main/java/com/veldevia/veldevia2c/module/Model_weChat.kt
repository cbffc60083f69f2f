/*
 * Passes web-page requests on to WechatOpenSdkHelper. Each method reads its fields from the JSON
 * string, adds the top activity where the helper needs one, and answers through the JS callback.
 * openMiniProgram reports success as soon as the helper call returns. requestPayment reports the
 * helper's own result. The share methods hand the callback to the helper. shareFile first copies a
 * local file into an internal shareData directory and shares it from there.
 */
package com.veldevia.veldevia2c.module

import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import com.veldevia.veldevia2c.utils.WechatOpenSdkHelper
import java.io.File
import com.blankj.utilcode.util.FileUtils
import unnamed.JsonParams
import unnamed.LocalFileHelper
import com.blankj.utilcode.util.PathUtils

class Model_weChat {

    /**
     * No field is checked here, so whatever JsonParams returns for a missing key goes straight to
     * the helper. Success is reported without any result from the launch.
     */
    fun openMiniProgram(json: String?, callback: WebViewJsBridge.JsCallback) {
        val jp = JsonParams(json)
        val userName = jp.key("userName").stringValue()
        val path = jp.key("path").stringValue()
        val miniProgramType = jp.key("miniProgramType").intValue()
        WechatOpenSdkHelper.openMiniProgram(ActivityUtils.getTopActivity(), userName, path, miniProgramType)
        callback.callback(JsResponse("success"))
    }

    /**
     * All four payment fields must be non-empty. The first empty one ends the call with "fail"
     * before the helper is reached.
     */
    fun requestPayment(json: String?, callback: WebViewJsBridge.JsCallback) {

        val jp = JsonParams(json)
        val prepayId = jp.key("prepayId").stringValue()
        if (prepayId.isEmpty()) {
            callback.callback(JsResponse("fail"))
            return
        }
        val nonceStr = jp.key("nonceStr").stringValue()
        if (nonceStr.isEmpty()) {
            callback.callback(JsResponse("fail"))
            return
        }
        val timeStamp = jp.key("timeStamp").stringValue()
        if (timeStamp.isEmpty()) {
            callback.callback(JsResponse("fail"))
            return
        }
        val sign = jp.key("sign").stringValue()
        if (sign.isEmpty()) {
            callback.callback(JsResponse("fail"))
            return
        }
        // The callback is answered exactly once, from the helper's boolean result.
        WechatOpenSdkHelper.requestPayment(prepayId, nonceStr, timeStamp, sign) { success ->
            if (success) {
                callback.callback(JsResponse("success"))
            } else {
               callback.callback(JsResponse("fail"))
            }
        }
    }

    fun shareFile(json: String?, callback: WebViewJsBridge.JsCallback) {
        val jp = JsonParams(json)
        val url = jp.key("url").stringValue()
        val filePath = jp.key("filePath").stringValue()
        // With neither field set the call fails. When both are set, url wins and filePath is
        // ignored.
        if (url.isNullOrEmpty() && filePath.isNullOrEmpty()) {
            callback.callback(JsResponse("fail"))
            return
        }
        if (!url.isNullOrEmpty()) {
            //链接
            val activity = ActivityUtils.getTopActivity()
            WechatOpenSdkHelper.shareFile(activity, url, null, callback)
        } else {
            //文件：先将原始文件拷贝到 shareData 目录，再从该目录分享
            val localFilePath = LocalFileHelper.getLocalFile(filePath)
            // A null result from LocalFileHelper and a file that is not on disk are both answered
            // with "fail" and a msg payload.
            if (localFilePath == null || !localFilePath.exists()) {
                callback.callback(JsResponse("fail", "{'msg':'文件不存在'}"))
            } else {
                val sharePath = PathUtils.getInternalAppFilesPath() + "/shareData"
                FileUtils.createOrExistsDir(sharePath)
                // The code then expects the copy under the original name inside shareData. A
                // source .../docs/a.pdf is looked for as <internal files>/shareData/a.pdf, and the
                // call fails if that file is absent.
                val success = LocalFileHelper.fileCopy(localFilePath.path, sharePath)
                if (!success) {
                    callback.callback(JsResponse("fail"))
                    return
                }
                val sharedFilePath = sharePath + File.separator + localFilePath.name
                val file = File(sharedFilePath)
                if (!file.exists()) {
                    callback.callback(JsResponse("fail", "{'msg':'文件不存在'}"))
                } else {
                    val activity = ActivityUtils.getTopActivity()
                    // This overload also gets the original file name. The link branch above uses
                    // the overload without it.
                    WechatOpenSdkHelper.shareFile(activity, file.path, localFilePath.name, null, callback)
                }
            }
        }
    }


    fun shareImage(json: String?, callback: WebViewJsBridge.JsCallback) {
        val jp = JsonParams(json)
        // The path is passed on unchecked, and the helper alone answers the callback.
        val imagePath = jp.key("path").stringValue()
        val activity = ActivityUtils.getTopActivity()
        WechatOpenSdkHelper.shareImage(activity, imagePath, callback)
    }

    fun shareImageToTimeline(json: String?, callback: WebViewJsBridge.JsCallback) {
        val jp = JsonParams(json)
        val imageUrl = jp.key("imageUrl").stringValue()
        val activity = ActivityUtils.getTopActivity()
        WechatOpenSdkHelper.shareImageToTimeline(activity, imageUrl, callback)
    }


    /**
     * Unlike the other methods, the callback may be null here and is handed to the helper as is.
     * The "hdImageData" field is read as a string and passed as the image path.
     */
    fun shareMiniProgram(json: String?, callback: WebViewJsBridge.JsCallback?) {
        val jp = JsonParams(json)
        val activity = ActivityUtils.getTopActivity()
        val userName = jp.key("userName").stringValue()
        val path = jp.key("path").stringValue()
        val miniProgramType = jp.key("miniProgramType").intValue()
        val title = jp.key("title").stringValue()
        val description = jp.key("description").stringValue()
        val imagePath = jp.key("hdImageData").stringValue()
        WechatOpenSdkHelper.shareMiniProgram(activity, userName, path, miniProgramType, title, description, imagePath, callback)
    }
}
