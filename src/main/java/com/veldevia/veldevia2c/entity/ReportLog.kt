/*
 * Holds a reported latitude and longitude with optional beacon info; only workerId is mutable.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class ReportLog(
    val beaconInfo: BeaconInfo?,
    val latitude: Double,
    val longitude: Double,
    var workerId: String
) : Serializable
