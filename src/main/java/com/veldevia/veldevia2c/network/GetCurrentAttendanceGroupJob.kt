/*
 * Answers a web page bridge request for the current attendance group, using only local storage
 * once offline data is ready. The saved group id selects the group row. If the saved end time has
 * passed, the reply carries null. Otherwise the group is stamped with today's date, written back,
 * and given a status computed from its records for the record date. Database work runs in withIO,
 * and the callback is then called in withUI with the result serialized to JSON.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.attendance.VeldeviaAttendanceType
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.AttendanceGroupInfo
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import java.util.Calendar
import unnamed.AttendanceCalculator
import unnamed.ClockTimeUtil
import unnamed.SpHelper
import unnamed.clearClockTime

suspend fun getCurrentAttendanceGroupJob(callback: WebViewJsBridge.JsCallback) {
    // Without offline readiness, the callback gets the failed response at once and storage is
    // never read.
    if (!OfflineApiManager.checkIsOfflineReady()) {
        callback.callback(JsResponse.getFailedResponse())
        return
    }
    val data = withIO {
        var res: AttendanceGroupInfo? = null
        //获取数据库的当前考勤对象，并且与数据库里面的对象保存一致
        val attendanceGroupId =
            SpHelper.getInstance().getString("currentAttendanceGroupId")
        val attendanceGroupDao = VeldeviaDatabase.get().attendanceGroupDao
        val attendanceGroup = attendanceGroupDao.getAttendanceGroup(attendanceGroupId!!)
        if (attendanceGroup != null) {
            val endTime = SpHelper.getInstance().getLong("currentAttendanceGroupEndTime", 0)
            //动态判断日期
            val nowTimeInMills = Calendar.getInstance().timeInMillis
            // With no saved end time, the default 0 makes every current time later, so the reply
            // is null.
            if (nowTimeInMills > endTime) {
                res = null
            } else {
                attendanceGroup.currentDate =
                    ClockTimeUtil
                        .stringToDate(
                            ClockTimeUtil.getDate(),
                            "yyyy-MM-dd"
                        )
                // The record date is set only when it is empty, so a day saved earlier is kept and
                // its records are the ones fetched.
                if (attendanceGroup.recordDate == null) {
                    attendanceGroup.recordDate =
                        ClockTimeUtil
                            .stringToDate(
                                ClockTimeUtil.getDate(),
                                "yyyy-MM-dd"
                            )
                }
                // Writes the group back with both updated dates before its status is computed on
                // the same object.
                attendanceGroupDao.insertAttendanceGroup(attendanceGroup)
                val attendanceGroupRecordList =
                    VeldeviaDatabase.get().attendanceRecordDao.getAttendanceGroupRecordList(
                        attendanceGroup.id,
                        attendanceGroup.recordDate
                            ?: Calendar.getInstance().clearClockTime().time
                    )
                //是否是自由班考勤组，状态判断规则不同
                if (attendanceGroup.attendanceType == VeldeviaAttendanceType.FREEDOM.value) {
                    // Only groups whose type equals the FREEDOM value take this branch; every
                    // other type goes to setAttendanceGroupStatus.
                    AttendanceCalculator.setFreeAttendanceGroupStatus(
                        attendanceGroup, attendanceGroupRecordList
                    )
                } else {
                    AttendanceCalculator.setAttendanceGroupStatus(
                        attendanceGroup, attendanceGroupRecordList
                    )
                }
                res = attendanceGroup
            }
        }
        res
    }
    withUI {
        callback.callback(JsResponse("success", OfflineApiManager.gson.toJson(data)))
    }
}
