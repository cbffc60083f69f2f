/*
 * True when any stored group's serviceStatus.isOpenOffline equals YES.value; a null status never
 * matches and an empty list yields false.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.attendance.VeldeviaSimpleCondition
import com.veldevia.veldevia2c.database.VeldeviaDatabase

internal suspend fun activeEngineHasOfflineProject() = VeldeviaDatabase
    .get()
    .groupInfoDao.groupInfoList
    .any { it.serviceStatus?.isOpenOffline == VeldeviaSimpleCondition.YES.value }
