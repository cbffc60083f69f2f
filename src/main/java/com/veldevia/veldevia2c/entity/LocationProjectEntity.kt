package com.veldevia.veldevia2c.entity

/**
 * 查询工人发起定位权限响应
 */
data class LocationProjectEntity(
    val projectId: String?,
    val projectName: String?,
    val authorized: Boolean,
    val sceneCheckId: String? = null,
    val sceneCheckEventId: String? = null
) {
}
