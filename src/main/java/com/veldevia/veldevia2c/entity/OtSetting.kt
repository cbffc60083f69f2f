package com.veldevia.veldevia2c.entity

import java.io.Serializable
import java.util.Date

/**
 * 加班的时间配置信息
 */
data class OtSetting(
    val nextDay: String,
    val continuation: String,
    val endDate: Date?,
    val otEndTime: String?,
    val otStartTime: String?,
    val shortestOtTime: Int?,
    val startDate: Date?
) : Serializable
