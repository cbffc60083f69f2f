/*
 * Carries three nullable module status strings in one serializable data class.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class BetaInfo(
    val educationModuleStatus: String?,
    val problemModuleStatus: String?,
    val econtractStatus: String?
) :
    Serializable {

}
