/*
 * Answers a web view request for a group's usable fences. If offline data isn't ready it fails at
 * once. Otherwise it loads the group info inside withIO and replies inside withUI.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge

suspend fun listUsableFenceJob(callback: WebViewJsBridge.JsCallback, groupId: String) {
    if (!OfflineApiManager.checkIsOfflineReady()) {
        callback.callback(JsResponse.getFailedResponse())
        return
    }

    val groupInfo = withIO {
        loadFenceGroupInfo(groupId)
    }

    withUI {
        respondUsableFences(callback, groupInfo)
    }
}
