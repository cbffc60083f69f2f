/*
 * Daily clock-in counts, each kept as a two-digit code string.
 */
package com.veldevia.veldevia2c.attendance

// 打卡次数
enum class VeldeviaAttendanceTimesType(val value: String) {
    TWO_TIME_A_DAY("02"),  // 一天两次
    FOUR_TIME_A_DAY("04"); // 一天四次
}
