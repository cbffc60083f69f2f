package com.veldevia.veldevia2c.entity

import java.io.Serializable

/**
 * 上传打卡记录
 */
data class UploadAttendanceRecordsRequest(
    /**
     * 信标信息
     */
    val beaconInfo: BeaconInfo?,

    /**
     * 打卡类型（ON_DUTY_CLOCK：上班打卡、OFF_DUTY_CLOCK：下班打卡）
     * BREAK_CLOCK：中间休息卡
     * POINT：指定地点考勤
     */
    val clockType: String,

    /**
     * 打卡组 id 或 排班id
     */
    val groupAttendanceId: String,

    /**
     * 图片路径
     */
    val imageUrl: String,

    /**
     * 纬度
     */
    val latValue: Double,

    /**
     * 经度
     */
    val lngValue: Double,

    /**
     * 打卡日期 (返回 UTC 0 点时间戳)
     */
    val recordDate: Long,

    /**
     * 打卡精确时间 (返回当前用户所在时区的时间戳)
     */
    val recordDetailTime: Long,

    /**
     * 打卡组用户 id
     */
    val workerId: String

) : Serializable
