package com.veldevia.veldevia2c.entity

import com.veldevia.base.entity.LngLatBean

/**
 * 考勤范围中心点信息
 */
data class LocationCenterInfo(
    val areas: List<LngLatBean>,
    val center: LngLatBean,
    val eastToWest: Double,
    val southToNorth: Double
)
