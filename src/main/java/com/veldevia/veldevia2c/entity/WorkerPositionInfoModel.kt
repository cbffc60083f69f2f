/*
 * Serializable wrapper around one non-null Long interval value.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class WorkerPositionInfoModel(val intervalTime: Long) : Serializable
