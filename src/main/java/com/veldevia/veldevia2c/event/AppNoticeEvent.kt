/*
 * Pairs a notice item with an optional listener that defaults to null when omitted.
 */
package com.veldevia.veldevia2c.event

import com.veldevia.veldevia2c.utils.AppNoticeManager
import unnamed.Banner

/**
 * Being a data class, equality and hashing compare the listener as well as the item.
 */
data class AppNoticeEvent(
        val item: Banner.Item,
        val listener: AppNoticeManager.NoticeListener? = null
) {
}
