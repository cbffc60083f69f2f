/*
 * Hands a downloaded image to a bitmap action. After the body is saved, the file at
 * saveDir/fileName is decoded; a decoded bitmap goes to action, otherwise the supplied response
 * goes to the JS callback.
 */
package com.veldevia.veldevia2c.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import java.io.File
import okhttp3.ResponseBody
import me.goldze.mvvmhabit.http.download.ProgressCallBack

/**
 * 网络图片下载回调
 */
class ImageDownloadCallback(
    private val saveDir:String,
    private val fileName:String,
    private val callback: WebViewJsBridge.JsCallback?,
    private val response:JsResponse,
    private val action:(Bitmap) -> Unit
):ProgressCallBack<ResponseBody>(saveDir, fileName) {
    override fun progress(currentSize: Long, totalSize: Long) {

    }

    override fun onSuccess(body: ResponseBody) {
        // Reads the saved file from disk; the response body itself is not used here.
        val bitmap = BitmapFactory.decodeFile(
            "${saveDir}${File.separator}${fileName}"
        )
        bitmap?.let {
            action.invoke(it)
        } ?: callback?.callback(response)
    }

    override fun onError(e: Throwable) {
        val errResp = JsResponse("fail","{'msg':'网络图片下载失败'}")
        callback?.callback(errResp)
    }

}
