/*
 * Reads the last joined attendance group inside withIO and registers its clock reminder timer; if
 * there is no group, nothing is registered.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.base.extension.withIO
import com.veldevia.veldevia2c.database.VeldeviaDatabase

/**
 * 为考勤组注册闹钟
 */
internal suspend fun HomeActivity.loadAndRegisterClockRemindTimer() {
	val attendanceGroupInfo = withIO { VeldeviaDatabase.get().attendanceGroupDao.getLastJoinedAttendanceGroup() }
	if (attendanceGroupInfo != null) {
        this.internalRegisterClockRemindTimer(attendanceGroupInfo)
	}
}
