package com.veldevia.veldevia2c.entity

import com.amap.api.maps2d.model.LatLng

/**
 * 上传考勤结果日志
 *
 * @property outCoordinate LatLng 定位结果
 */
data class LocationLogEntity(
    val fence: LocationLogFence,
    val outCoordinate: LatLng,
    val result: List<LocationLogResult>,
    val timestamp: String,
    val type: String,
    val workerCode: String
) {
}
