package com.veldevia.veldevia2c.attendance

// 是否
enum class VeldeviaSimpleCondition(val value: String) {
    /**
     * YES is "01", not "1"; compare the full string.
     */
    NO("00"),  // 否
    YES("01"); // 是
}
