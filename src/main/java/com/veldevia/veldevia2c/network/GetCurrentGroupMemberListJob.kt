/*
 * Answers a bridge request with the worker ids of the current attendance group's members. In
 * withIO it resolves the saved attendance group id to its group id. It clears
 * AppConfig.registerGroup when that group differs from the one saved before, saves the new id, and
 * maps member rows to worker ids. The list is then sent back in withUI.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import unnamed.AppConfig
import unnamed.SpHelper

suspend fun getCurrentGroupMemberListJob(callback: WebViewJsBridge.JsCallback) {
    if (!OfflineApiManager.checkIsOfflineReady()) {
        callback.callback(JsResponse.getFailedResponse())
        return
    }
    val memberList = withIO {
        //获取考勤组
        val attendanceGroupId = SpHelper.getInstance().getString("currentAttendanceGroupId")
        // A missing attendance group or group id yields an empty list, which is still sent as a
        // success response.
        val attendanceGroup =
            VeldeviaDatabase.get().attendanceGroupDao.getAttendanceGroup(attendanceGroupId!!)
                ?: return@withIO arrayListOf<String>()
        //获取当前group
        val groupId = attendanceGroup.groupId ?: return@withIO arrayListOf<String>()
        //判断获取的group与之前保存的group是否一致
        val preGroupId = SpHelper.getInstance().getString("currentGroupId")
        if (preGroupId != attendanceGroup.groupId) {
            //判断续约的group是否一致?不一致，存储变量设置为false
            AppConfig.registerGroup = false
        }
        SpHelper.getInstance().put("currentGroupId", groupId)
        val memberList = VeldeviaDatabase.get().groupMemberDao.getGroupMemberList(groupId)
        memberList.map { it.workerId }
    }
    withUI {
        callback.callback(JsResponse.getSucceedListResponse(memberList))
    }
}
