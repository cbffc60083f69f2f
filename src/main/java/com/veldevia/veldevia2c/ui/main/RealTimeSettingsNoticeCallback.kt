/*
 * On confirm, opens the system app details settings screen, then removes the notice with id
 * "real_time_id"; cancel only runs the interface default.
 */
package com.veldevia.veldevia2c.ui.main

import com.blankj.utilcode.util.AppUtils
import com.veldevia.veldevia2c.utils.AppNoticeManager
import unnamed.Banner

class RealTimeSettingsNoticeCallback : AppNoticeManager.NoticeListener {
    override fun onCancel(item: Banner.Item) {
        super.onCancel(item)
    }

    override fun onConfirm(item: Banner.Item) {
        super.onConfirm(item)
        AppUtils.launchAppDetailsSettings()
        AppNoticeManager.removeNotice("real_time_id")
    }
}
