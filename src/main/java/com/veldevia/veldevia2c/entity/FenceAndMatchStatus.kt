/*
 * Serializable match flag with nullable fence details and distance.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

/**
 * Only geoFenceType and match are non-null.
 */
data class FenceAndMatchStatus(
    val circleFence: CircleFence?, val distance: Double?, val geoFenceName: String?,
    val geoFenceType: String, val lineFence: LocationFenceInfo?,
    val match: Boolean,
    val polygonFence: LocationFenceInfo?
) :
    Serializable {
}
