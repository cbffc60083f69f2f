/*
 * Serializable place with map coordinates.
 */
package com.veldevia.veldevia2c.entity

import com.amap.api.maps2d.model.LatLng
import java.io.Serializable

data class PoiEntity(
    val title: String,
    val address: String,
    val latLonPoint: LatLng
) :Serializable{
    /**
     * Body property: equals, hashCode and copy ignore this mutable flag.
     */
    var check = false
}
