package com.veldevia.veldevia2c.entity

import java.io.Serializable

/**
 * 上传失败考勤列表
 */
data class UploadFailedListBean(
    val page: Int,
    val records: List<UploadFailedRecord>,
    val rows: Int,
    val total: Int
) : Serializable
