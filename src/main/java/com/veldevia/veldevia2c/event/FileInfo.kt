/*
 * Describes one file; only path can be reassigned, and only type may be null.
 */
package com.veldevia.veldevia2c.event

data class FileInfo(val name: String,
                    val size: Long,
                    val type: String?,
                    var path: String)
