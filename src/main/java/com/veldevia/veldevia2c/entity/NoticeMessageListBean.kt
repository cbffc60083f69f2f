/*
 * Serializable page of notice messages together with page, rows and total counters.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class NoticeMessageListBean(
    val page: Int,
    val records: List<NoticeMessage>,
    val rows: Int,
    val total: Int
) : Serializable
