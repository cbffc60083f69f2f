/*
 * Error callback that logs the failure message of a cache refresh and the milliseconds elapsed
 * since startTs, both under the HomeViewModel tag.
 */
package com.veldevia.veldevia2c.ui.main

import unnamed.Logger

class RefreshAttendanceCacheErrorHandler(val startTs: Long) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger.t("HomeViewModel").d("refreshAttendanceCache: error:" + it.message)
        val endTs = System.currentTimeMillis()
        Logger.t("HomeViewModel").d("refreshAttendanceCache: costTime:" + (endTs - startTs))
    }
}
