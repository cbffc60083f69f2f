package com.veldevia.veldevia2c.entity

/**
 * 待办 数据实体
 */
data class TodoMessageInfo(
    val content: String,
    val id: String,
    val relationId: String,
    val tag: String,
    val type: String,
    val appTargetUrl: String?
)
