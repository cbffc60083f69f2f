package com.veldevia.veldevia2c.entity

import java.io.Serializable

/**
 * Links an image URL to a clock group or schedule id.
 */
data class UploadFileBean(
    /**
     * 打卡组 id 或 排班id
     */
    val id: String,
    val imageUrl: String
) : Serializable
