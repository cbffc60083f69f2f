/*
 * Holds one attendance group's schedule settings and per-day clock-in state as a Serializable
 * value.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable
import java.util.Date

data class AttendanceGroupInfo(
  // 考勤组编号
  val id: String,
  // 班次数类型
  val attendanceTimesType: String?,
  // 签卡类型
  val attendanceType: String?,
  val continuation: String?,
  // 弹性分钟数
  val flexibleMinutes: Int?,
  val freeTimeHours: Float?,
  // 最后打卡时间
  val latestClockTime: String?,
  
  val middleEndTime: String?,
  val middleRest: String?,
  val middleStartTime: String?,
  val name: String?,
  var nextClockTime: String?,
  var nextClockType: String?,
  val nextDay: String?,
  // 加班状态
  var otAlertStatus: String?,
  var currentDate: Date?,
  var recordDate: Date?,
  val workEndTime: String?,
  val workEndTime2: String?,
  val workStartTime: String?,
  val workStartTime2: String?,
  var isCurrent: String?,
  val isJoined: String?,
  val endDate: Date?,
  val otEndTime: String?,
  val otStartTime: String?,
  val shortestOtTime: Int?,
  val startDate: Date?,

  val joinedTime: Date?
) : Serializable {
  /**
   * Declared in the class body, so equals, hashCode, toString and copy ignore it. A copy() starts
   * with false here and with the defaults below.
   */
  var needToAsk: Boolean = false
  /**
   * Serializing this object also requires the list and each record in it to be serializable.
   */
  var recordList: List<AttendanceRecord>? = null

  /**
   * Defaults to empty rather than null, so readers need no null check.
   */
  var groupName: String = ""
  var groupId: String = ""

  var projectId: String? = null
  var projectName: String? = null
}
