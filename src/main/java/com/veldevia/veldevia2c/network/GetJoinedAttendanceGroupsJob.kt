/*
 * Sends the attendance groups the user has joined to the JS callback. The groups are read on the
 * IO context, filtered in memory by isJoined, and sent back on the UI context.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.attendance.VeldeviaSimpleCondition
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback

/**
 * 建立好数据库的时候调用获取加入的群组列表
 *
 */
suspend fun getJoinedAttendanceGroupsJob(
    jsCallback: JsCallback,
) {
    // Without ready offline data, this replies failure at once and reads nothing.
    if (!OfflineApiManager.checkIsOfflineReady()) {
        jsCallback.callback(JsResponse.getFailedResponse())
        return
    }

    val entity = withIO {
        VeldeviaDatabase.get().attendanceGroupDao.getAttendanceGroupList().filter {
            it.isJoined == VeldeviaSimpleCondition.YES.value
        }
    }

    withUI { jsCallback.callback(JsResponse.getSucceedListResponse(entity)) }

}
