/*
 * Serializable location data for an attendance group, with beacon and fence lists.
 */
package com.veldevia.veldevia2c.entity

import com.amap.api.maps2d.model.LatLng
import java.io.Serializable

/**
 * Only the two ids and match are non-null; other fields may be null.
 */
data class PreLocationInfo(
    val attendanceGroupId: String,
    val attendanceGroupName: String?,
    val beaconList: List<BeaconInfo>?,
    val fenceAndMatchStatusList: List<FenceAndMatchStatus>?,
    val groupId: String,
    val groupName: String?,
    val match: Boolean ,
    val minDistance: Double?,
    val location: LatLng?
) : Serializable
