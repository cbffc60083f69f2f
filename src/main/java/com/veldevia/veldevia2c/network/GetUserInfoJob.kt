/*
 * Replies to the JS callback with the logged-in worker's record from the local database, swapping
 * in a local head image when a saved picture matches.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.utils.LoginManager
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback
import java.io.File
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils

/**
 * 建立好数据库的时候调用获取用户信息
 *
 */
suspend fun getUserInfoJob(
    jsCallback: JsCallback,
) {
    if (!OfflineApiManager.checkIsOfflineReady()) {
        jsCallback.callback(JsResponse.getFailedResponse())
        return
    }

    val entity = withIO {
        val workerDTO =
            VeldeviaDatabase.get().workerDao.getWorkerInfo(LoginManager.getWorkerCode())
        // The !! makes a null listing throw out of this function instead of sending a reply.
        val absoluteList = FileUtils.listFilesInDir(PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic")!!
        // A file matches when its name occurs anywhere in imageUrl; the first match in listing
        // order wins, and a null worker matches nothing.
        absoluteList.firstOrNull { workerDTO?.imageUrl?.contains(it.name) == true }?.also {
            val picFile = "emodorfile://app-mp.example/cdn/${it.name}"
            workerDTO?.headImg = picFile
        }
        return@withIO workerDTO
    }

    withUI { jsCallback.callback(JsResponse("success", entity)) }

}
