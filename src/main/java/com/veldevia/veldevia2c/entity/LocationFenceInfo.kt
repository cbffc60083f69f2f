package com.veldevia.veldevia2c.entity

import com.veldevia.base.entity.LngLatBean

import java.io.Serializable

/**
 * 围栏数据类
 * @param id 围栏id
 * @param pointList 围栏点位列表
 */
data class LocationFenceInfo(
    val id: String?,
    val pointList: List<LngLatBean>?
) : Serializable
