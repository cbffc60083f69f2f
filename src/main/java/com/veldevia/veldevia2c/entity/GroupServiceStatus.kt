package com.veldevia.veldevia2c.entity

import java.io.Serializable

/**
 * Flags are strings, not booleans; only isOpenOffline may be null.
 */
data class GroupServiceStatus(
    val hasLeader: String, //是否有队长
    val isExperience: String, //是否体验版
    val isPay: String, //是否收费
    val remainDays: Float, //剩余天数
    val status: String, //开启状态
    val isOpenOffline: String? //是否开启离线
) : Serializable
