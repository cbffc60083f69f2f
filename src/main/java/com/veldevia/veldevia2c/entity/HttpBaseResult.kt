/*
 * Generic serializable wrapper pairing a status code and message with a typed payload.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class HttpBaseResult<T>(val code: Int, val msg: String, val data: T) : Serializable {
}
