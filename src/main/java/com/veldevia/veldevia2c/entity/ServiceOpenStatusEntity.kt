/*
 * Wraps a service's open status string; the companion holds the location service type code.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class ServiceOpenStatusEntity(
    val openStatus: String
) : Serializable {
    companion object {
        /**
         * 定位
         */
        const val SERVICE_TYPE_LOCATION = "00"
    }
}
