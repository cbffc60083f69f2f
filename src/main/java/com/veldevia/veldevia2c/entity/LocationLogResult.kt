/*
 * One location point: latitude and longitude plus a location type string.
 */
package com.veldevia.veldevia2c.entity

data class LocationLogResult(
    val latitude: Double,
    val locationType: String,
    val longitude: Double
) {
}
