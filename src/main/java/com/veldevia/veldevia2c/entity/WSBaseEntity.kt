/*
 * Generic response wrapper that pairs an integer businessCode with an optional payload of type T.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

/**
 * Java serialization of an instance fails at runtime if data is not itself Serializable.
 */
data class WSBaseEntity<T>(val businessCode: Int, val data: T? = null) : Serializable
