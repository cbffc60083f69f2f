/*
 * Serializable pair of the joined group list and the worker's own record; either may be null.
 */
package com.veldevia.veldevia2c.entity

import java.io.Serializable

data class WorkerCacheInfo(val joinedGroupList: List<GroupInfo>?, // 已加入的组
                           val worker: WorkInfo?) : Serializable  // 个人在项目部的信息
