/*
 * Forwards each AppNoticeEvent to AppNoticeManager, which adds the event's item together with its
 * listener.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.event.AppNoticeEvent
import com.veldevia.veldevia2c.utils.AppNoticeManager

// 消息通知
internal object AppNoticeEventHandler : Function1<AppNoticeEvent, kotlin.Unit> {
	override fun invoke(it: AppNoticeEvent) {
        AppNoticeManager.addNotice(it.item, it.listener)
	}
}
