/*
 * Circular fence: center point, nullable id and integer redius.
 */
package com.veldevia.veldevia2c.entity

import com.veldevia.base.entity.LngLatBean
import java.io.Serializable

data class CircleFence(val center: LngLatBean, val id: String?, val redius: Int) : Serializable {
}
