package com.veldevia.veldevia2c.entity

/**
 * A page's cache request: the value [data] to keep under [key].
 */
data class CacheBean(
    val key: String,
    val data: Any?
)
