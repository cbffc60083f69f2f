/*
 * Answers a bridge request on a project's attendance intercept status: when OfflineApiManager
 * reports offline data ready, the project's group info is read inside withIO and handed, with the
 * callback, to getAttendanceInterceptStatusInfoUi inside withUI; otherwise the callback gets a
 * failed response.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge

suspend fun getAttendanceInterceptStatusInfoJob(
    callback: WebViewJsBridge.JsCallback, projectId: String
) {
    if (OfflineApiManager.checkIsOfflineReady()) {
        val groupInfo = withIO { VeldeviaDatabase.get().groupInfoDao.getGroupInfoByProjectId(projectId) }
        withUI { getAttendanceInterceptStatusInfoUi(callback, groupInfo) }
    } else {
        callback.callback(JsResponse.getFailedResponse())
    }
}
