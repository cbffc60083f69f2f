/*
 * Serializable geofence record holding an id, name, distance, point list and a type code that
 * takes one of the companion constants.
 */
package com.veldevia.veldevia2c.entity

import com.veldevia.base.entity.LngLatBean
import java.io.Serializable

data class FenceInfo(
    val distance: Double,
    val id: String,
    val name: String, //围栏名称
    val positionList: List<LngLatBean>,
    val type: String //围栏类型 {"01":"线路围栏","02":"多边形围栏","00":"圆形围栏"}
): Serializable{
    /**
     * Values for the type field.
     */
    companion object{//围栏类型
        const val CIRCLE_FENCE_TYPE = "00"//圆形围栏
        const val LINE_FENCE_TYPE = "01"//线路围栏
        const val POLYGON_FENCE_TYPE = "02"//多边形围栏
    }
}
