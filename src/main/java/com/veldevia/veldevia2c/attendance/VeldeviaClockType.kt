package com.veldevia.veldevia2c.attendance

// 打卡对象
enum class VeldeviaClockType(val value: String) {
    /**
     * FINISHED and UNABLE are states, not a direction to clock.
     */
    ON("00"),        // 上班
    OFF("01"),       // 下班
    FINISHED("02"),  // 该对象已做过打卡操作
    UNABLE("03");    // 无法打卡
}
