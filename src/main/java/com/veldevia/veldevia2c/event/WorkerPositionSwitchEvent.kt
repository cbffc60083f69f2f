package com.veldevia.veldevia2c.event

/**
 * 工人配置切换窗口状态
 */
data class WorkerPositionSwitchEvent(val flag: Boolean)
