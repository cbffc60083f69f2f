package com.veldevia.veldevia2c.event

/**
 * 工人位置状态切换
 */
data class WorkerLocationEvent(
	val projectId: String,
	val rangeOut: Boolean
)
