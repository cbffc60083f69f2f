/*
 * Holds a nullable list of items alongside an integer total count.
 */
package com.veldevia.veldevia2c.entity

data class HttpListResult<T>(val list: List<T>?, val total: Int) {
}
