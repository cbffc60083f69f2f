/*
 * Blocking lookup of a group by id in the local database; the result is nullable.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.GroupInfo

fun loadFenceGroupInfo(groupId:String): GroupInfo? {
    return VeldeviaDatabase.get().groupInfoDao.getGroupInfo(groupId)
}
