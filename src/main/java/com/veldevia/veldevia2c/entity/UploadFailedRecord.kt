/*
 * Holds one attendance clock record that failed to upload, together with its failure reason;
 * UploadFailedListBean returns a page of these in its records list.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

/**
 * beaconCode is the only nullable field. clockTime is a single timestamp, whereas
 * UploadAttendanceRecordsRequest splits the time into recordDate and recordDetailTime.
 */
data class UploadFailedRecord(
    /**
     * 信标编号
     */
    val beaconCode: String?,

    /**
     * 打卡时间，北京时间
     */
    val clockTime: Long,

    /**
     * 打卡类型（ON_DUTY_CLOCK：上班打卡、OFF_DUTY_CLOCK：下班打卡）
     */
    val clockType: String,

    /**
     * 打卡组 ID
     */
    val groupId: String,

    /**
     * 打卡组名称
     */
    val groupName: String,

    /**
     * 打卡记录 ID
     */
    val id: String,

    /**
     * 归档图片路径
     */
    val imageUrl: String,

    /**
     * 打卡时所在纬度
     */
    val latitude: Double,

    /**
     * 打卡时所在经度
     */
    val longitude: Double,

    /**
     * 打卡组班次用户 ID
     */
    val workerId: String,

    /**
     * 失败原因
     */
    val failReason: String

):Serializable
