package com.veldevia.veldevia2c.attendance

// 状态
enum class VeldeviaAttendanceStatus(val value: String) {
    /**
     * Each code equals the entry's ordinal, so reordering breaks that match.
     */
    NORMAL("00"), // 正常
    LATE("01"),   // 迟到
    EARLY("02"),  // 早退
    LACK("03");   // 缺卡
}
