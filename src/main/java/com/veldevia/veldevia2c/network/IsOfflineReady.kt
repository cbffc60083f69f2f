/*
 * Answers a JavaScript bridge query on whether offline use is ready. A scan of the register image
 * folder inside withIO sets the shared local flag hasSelfImage. The withUI step then sends a
 * success response whose "flag" combines that flag with OfflineApiManager's own check.
 */
package com.veldevia.veldevia2c.network

import com.blankj.utilcode.util.FileUtils
import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback
import com.veldevia.veldevia2c.utils.LoginManager
import unnamed.Logger
import unnamed.AppConfig

suspend fun runIsOfflineReady(isSelf:Boolean,callback:JsCallback){
    var hasSelfImage=false
    withIO {
        val dir=AppConfig.OCR_REGISTER_PATH
        Logger.t("OfflineApiManager").d("isOfflineReady: isSelf:" + isSelf)
        // Look for a registered image whose file name starts with the current worker's id and '|'
        if(FileUtils.isFileExists(dir)&&isSelf){
            // With no logged-in worker id the scan stops early and the flag stays false.
            val workerId=LoginManager.workerId ?: return@withIO false
            val list=FileUtils.listFilesInDir(dir)
            for(i in 0 until list.size){
                // Images are cached as "<workerId>|<hash>.jpg" (GroupMemberCacheManager).
                if(list[i].name.startsWith("$workerId|")){
                    hasSelfImage=true
                    break
                }
            }
        }
        hasSelfImage
    }
    withUI {
        if(isSelf){
            // For self checks both must hold, so readiness without a matching image still reports
            // false.
            callback.callback(JsResponse.getSucceedResponse(mapOf("flag" to (OfflineApiManager.checkIsOfflineReady() && hasSelfImage))))
        }
        else{
            callback.callback(JsResponse.getSucceedResponse(mapOf("flag" to (OfflineApiManager.checkIsOfflineReady()))))
        }
    }

}
