/*
 * Reads one group's details from the local database, filling the row with its attendance groups
 * and members on the IO context, then replies to the web page's JS callback on the UI context.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback

/**
 * 建立好数据库的时候调用获取群组详情
 *
 */
suspend fun getGroupDetailInfoJob(
    jsCallback: JsCallback,
    groupId: String,
) {
    if (!OfflineApiManager.checkIsOfflineReady()) {
        jsCallback.callback(JsResponse.getFailedResponse())
        return
    }

    val entity = withIO {
        val groupInfo = VeldeviaDatabase.get().groupInfoDao.getGroupInfo(groupId)
        // An unknown groupId gives null here, which still goes back inside a success response.
        groupInfo?.apply {
            this.attendanceServiceStatus = this.serviceStatus
            attendanceGroupDTO = VeldeviaDatabase.get().attendanceGroupDao.getAttendanceGroupList(groupId)
            workerDtos = VeldeviaDatabase.get().groupMemberDao.getGroupMemberList(groupId)
        }
        return@withIO groupInfo
    }

    withUI { jsCallback.callback(JsResponse("success", entity)) }

}
