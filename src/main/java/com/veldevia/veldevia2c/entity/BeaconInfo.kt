/*
 * Serializable beacon reading: majorId and minorId required, signal and uuid nullable.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class BeaconInfo(
    val majorId: String,
    val minorId: String,
    val signal: String?,
    val uuid: String?,
) : Serializable
