/*
 * Saves a fetched worker cache, sets the hasCacheOfflineData preference to true, caches the group
 * member list, then posts true to hasAttendanceCacheLiveData.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.attendance.GroupMemberCacheManager
import com.veldevia.veldevia2c.entity.WorkerCacheInfo
import unnamed.SpHelper

internal fun HomeViewModel.cacheAttendanceResult(it: WorkerCacheInfo) {
    cacheAttendanceData(it)
    SpHelper.getInstance().put("hasCacheOfflineData", true)
    GroupMemberCacheManager.cacheGroupMemberList()
    hasAttendanceCacheLiveData.postValue(true)
}
