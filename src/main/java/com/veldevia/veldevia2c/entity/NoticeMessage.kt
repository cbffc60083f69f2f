/*
 * Immutable serializable record of one notice message, carrying its read flag and processing
 * status alongside content.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class NoticeMessage(
    val content: String,
    val createdTime: Long,
    val id: String,
    val messageTag: String,
    val messageType: String,
    val processStatus: String,
    val readStatus: Boolean,
    val recordId: String,
    val title: String
) : Serializable
