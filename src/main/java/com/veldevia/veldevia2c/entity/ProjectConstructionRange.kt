/*
 * Describes a named project construction range with a distance and nullable circle, line or
 * polygon fence data.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class ProjectConstructionRange(
    val circleFence: CircleFence?,
    val distance: Double?,
    val lineFence: LocationFenceInfo?,
    val name: String,
    val polygonFence: LocationFenceInfo?,
    val projectId: String,
    val type: String
) : Serializable
