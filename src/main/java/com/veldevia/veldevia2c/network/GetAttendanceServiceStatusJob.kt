/*
 * Answers a bridge request for a group's service status: when OfflineApiManager reports offline
 * data ready, the group is read inside withIO and its serviceStatus, null when no group exists, is
 * sent as a success inside withUI; otherwise a failed response is sent.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge

suspend fun getAttendanceServiceStatusJob(
    callback: WebViewJsBridge.JsCallback, groupId: String
) {
    if (OfflineApiManager.checkIsOfflineReady()) {
        val groupInfo = withIO { VeldeviaDatabase.get().groupInfoDao.getGroupInfo(groupId) }
        withUI { callback.callback(JsResponse("success", groupInfo?.serviceStatus)) }
    } else {
        callback.callback(JsResponse.getFailedResponse())
    }
}
