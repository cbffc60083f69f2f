/*
 * Serializable clock-in record; id, recordDetailTime, workerName, lateness minutes and status can
 * change after construction.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

/**
 * status defaults to "00", lateness minutes to zero.
 */
data class AttendanceRequest(
    var id: String?,
    val clockTime: String?,
    val clockType: String, // 打卡类型
    val groupAttendanceId: String,
    val imageUrl: String,
    val workerId: String?,
    val reportLog: ReportLog,
    var recordDetailTime: Long,
    var workerName: String,
    var lateOrEarlyTimesByMinute:Int=0,  // 迟到或早退分钟数
    var status: String? = "00"
) :
    Serializable {


}
