/*
 * Serializable record of one worker's location and status; every field except the two coordinates
 * may be null.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

/**
 * Longitude and latitude are non-null Doubles, so every instance must be built with both
 * coordinates.
 */
data class WorkerLocationInfo(
        val createdTime: String?,
        val crossingTime: Long?,
        val currentStatus: String?,
        val date: String?,
        val headImg: String?,
        val id: String?,
        val name: String?,
        val groupName:String?,
        val onlineTime: Long?,
        val projectId: String?,
        val realCrossingTime: Long?,
        val status: String?,
        val workerId: String?,
        val longitude: Double,
        val latitude: Double) : Serializable
