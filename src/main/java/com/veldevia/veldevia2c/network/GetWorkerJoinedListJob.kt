/*
 * Finds, in the local database, the attendance groups a worker has joined inside one group, and
 * returns them to the web page through the JS callback. The offline-readiness check runs first; if
 * it fails, the callback gets a failure response and nothing is read. The lookups run inside
 * withIO, and the single success response is sent inside withUI. A missing group, no matching
 * member, or an empty joined-attendance list all give a successful empty list rather than a
 * failure.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.AttendanceGroupInfo
import com.veldevia.veldevia2c.entity.GroupMember
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import unnamed.Logger

suspend fun getWorkerJoinedListJob(
    callback: WebViewJsBridge.JsCallback,
    groupId: String,
    workerId: String,
) {
    if (!OfflineApiManager.instance.checkIsOfflineReady()) {
        callback.callback(JsResponse.getFailedResponse<Unit>())
        return
    }
    Logger.t("OfflineApiManager").d("getWorkerJoinedList() called groupId:$groupId workerId:$workerId")

    val workerJoinedList: List<AttendanceGroupInfo> = withIO {
        val groupInfoDao = VeldeviaDatabase.get().groupInfoDao
        val groupInfo = groupInfoDao.getGroupInfo(groupId)
        Logger.t("OfflineApiManager").d("getWorkerJoinedList: $groupInfo")
        if (groupInfo == null) {
            emptyList()
        } else {
            val groupMemberDao = VeldeviaDatabase.get().groupMemberDao
            val groupMemberList = groupMemberDao.getGroupMemberList()
            Logger.t("OfflineApiManager").d("getWorkerJoinedList: groupMemberListSize=${groupMemberList.size}")
            // A member counts only when both its joined group ids contain groupId and its workerId
            // equals workerId. The first such member in the full list wins, so later duplicates
            // are ignored.
            val workerInfo: GroupMember? = groupMemberList.find { member ->
                member.joinedGroupIdList?.contains(groupId) == true
                    && member.workerId == workerId
            }
            if (workerInfo == null) {
                emptyList()
            } else {
                Logger.t("OfflineApiManager").d("getWorkerJoinedList: workerInfo:$workerInfo")
                // This isNullOrEmpty check covers the non-null assertion below and keeps an empty
                // id list out of the query.
                if (!workerInfo.joinedAttendanceGroupIdList.isNullOrEmpty()) {
                    Logger.t("OfflineApiManager").d(
                        "OfflineApiManager",
                        "getWorkerJoinedList: workerInfo joinedAttendanceGroupIdList:${workerInfo.joinedAttendanceGroupIdList}"
                    )
                    val db = VeldeviaDatabase.get()
                    val attendanceGroupDao = db.attendanceGroupDao
                    attendanceGroupDao.getAttendanceGroupList(
                        groupId,
                        workerInfo.joinedAttendanceGroupIdList!!
                    )
                } else {
                    emptyList()
                }
            }
        }
    }

    withUI {
        callback.callback(JsResponse.getSucceedListResponse(workerJoinedList))
    }
}
