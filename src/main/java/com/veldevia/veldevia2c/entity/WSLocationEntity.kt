/*
 * Holds a latitude/longitude pair with optional interval time, status, project id and isCheat
 * values.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

/**
 * intervalTime defaults to 0 and the String fields default to null, so a caller can build one from
 * coordinates alone.
 */
data class WSLocationEntity(val latitude: Double, val longitude: Double, val intervalTime: Long = 0,
    val status: String? = null, val projectId : String? = null, val isCheat : String? = null) : Serializable
