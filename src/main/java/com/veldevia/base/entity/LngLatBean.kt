/*
 * Mutable, serializable pair of longitude and latitude, exposed as plain Java fields.
 */
package com.veldevia.base.entity

import java.io.Serializable

data class LngLatBean(@JvmField var longitude: Double,
                      @JvmField var latitude: Double) : Serializable
