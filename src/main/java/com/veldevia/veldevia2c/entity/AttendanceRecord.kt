/*
 * Holds one attendance clock record as a serializable data class, keeping clock, schedule, worker
 * and upload fields together.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable
import java.util.Date

/**
 * Only these constructor properties take part in the generated equals, hashCode, toString and
 * copy; code fields start at "00", text fields at an empty string.
 */
data class AttendanceRecord(
    val id: String,
    var attendanceType: String?="00",// 考勤类型
    var clockTime: String?="",// 打卡时间
    var clockType: String?="",// 打卡类型
    var flexibleMinutes: Int? = 0,// 当前浮动分钟数
    var groupAttendanceId: String? = "",// 班组考勤id
    var groupId: String?="",// 班组id
    var imageUrl: String?="",// 图片地址
    var isOt: String?="00",
    var lateOrEarlyTimes: Int?=0,// 迟到、早退次数
    var lateOrEarlyTimesByMinute: Int? = 0,// 迟到早退分钟数
    var nextClockTime: String?="",// 下次打卡时间
    var nextClockType: String?="00",// 下次打卡类型
    var projectId: String?="",// 项目id
    var recordDate: Date?= null,// 每天考勤日期
    var recordDetailTime: Date? = null,
    var status: String?="00",// 考勤状态
    var updateClockStatus: String?="00",
    var nextDay: String? = "00"
) : Serializable {
    /**
     * Body properties are left out of equality, so copy resets them to null or false.
     */
    var groupName:String?=null
    var workStartTime: String? = null// 工作开始时间
    var workEndTime: String? = null// 工作结束时间
    var workStartTime2: String? = null// 工作开始时间2
    var workEndTime2: String? = null// 工作结束时间2
    var middleStartTime: String? = null// 中间休息开始时间
    var middleEndTime: String? = null// 中间休息结束时间
    var workerId: String? = null// 工人id
    var workerName: String? = null// 工人姓名
    var currentWorkerId: String? = null //打卡工人id
    var attendanceTimesType: String?=null
    var isUploaded: Boolean = false
    var localPath: String?=null
    /**
     * When set, reportLog must itself be serializable, or serializing the record fails.
     */
    var reportLog: ReportLog?=null
}
