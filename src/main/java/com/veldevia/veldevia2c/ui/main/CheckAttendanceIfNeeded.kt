/*
 * Checks the worker cache's attendance group id, but only when isNotice is false.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.WorkerCacheInfo

internal fun HomeViewModel.checkAttendanceIfNeeded(
    isNotice: Boolean,
    it: WorkerCacheInfo
) {
    if (!isNotice) {
        checkAttendanceGroupId(it)
    }
}
