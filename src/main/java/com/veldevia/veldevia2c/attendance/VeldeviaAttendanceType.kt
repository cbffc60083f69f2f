/*
 * Attendance rule kinds, fixed or free hours, coded as two-digit strings.
 */
package com.veldevia.veldevia2c.attendance

// 考勤规则
enum class VeldeviaAttendanceType(val value: String) {
    FIXED_TIME("00"), // 固定时间
    FREEDOM("01");    // 自由时间
}
