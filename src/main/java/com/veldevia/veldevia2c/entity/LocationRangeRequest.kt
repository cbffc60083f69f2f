/*
 * Serializable request carrying an attendance group id, optional latitude and longitude, and two
 * tab strings.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class LocationRangeRequest(
    val attendanceGroupId: String,
    val latitude: Double?,
    val longitude: Double?,
    val showTab: String,
    val crtTab: String
) : Serializable
