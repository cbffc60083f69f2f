package com.veldevia.veldevia2c.event

/**
 * 考勤打卡结果
 */
class WorkerAttendanceEvent
