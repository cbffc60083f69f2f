package com.veldevia.veldevia2c.attendance

// 通知规则
enum class VeldeviaAttendanceNotifyType(val value: String) {
    /**
     * Codes are two-digit strings, so "0" never matches "00".
     */
    BEFORE_ON("00"),   // 上班前
    AFTER_ON("01"),    // 上班后
    BEFORE_OFF("02"),  // 下班前
    AFTER_OFF("03");   // 下班后
}
