/*
 * Records an attendance clock locally for a web view request and returns the request filled with
 * the stored record's details. It finds the requested attendance group and fixes its record date.
 * When the clock is for the logged-in worker, it also makes that group the current one in the
 * database and preferences. It then sets the group's status from that day's records, stores a new
 * AttendanceRecord and schedules upload notifications. It returns null when no group matches.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.veldevia2c.attendance.VeldeviaAttendanceType
import com.veldevia.veldevia2c.attendance.VeldeviaSimpleCondition
import com.veldevia.veldevia2c.attendance.upload.UploadRecordController
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.database.*
import com.veldevia.veldevia2c.entity.AttendanceRecord
import com.veldevia.veldevia2c.entity.AttendanceRequest
import com.veldevia.veldevia2c.utils.LoginManager
import java.util.Calendar
import java.util.Date
import java.util.UUID
import unnamed.AttendanceCalculator
import unnamed.ClockTimeUtil
import unnamed.SpHelper
import unnamed.clearClockTime

suspend fun recordWorkAttendance(request: AttendanceRequest): AttendanceRequest? {
    val attendanceGroups = VeldeviaDatabase.get().getAttendanceGroupDao().getAttendanceGroupList()
    // A null return here is what callers turn into a failed response.
    val attendanceGroup = attendanceGroups.firstOrNull { it.id == request.groupAttendanceId } ?: return null

    // Groups with nextDay set take their record date from the calculator; others use
    // ClockTimeUtil.date parsed as yyyy-MM-dd.
    attendanceGroup.recordDate =
        if (attendanceGroup.nextDay == VeldeviaSimpleCondition.YES.value) {
            AttendanceCalculator.getAttendanceRecordDate(attendanceGroup)
        } else {
            ClockTimeUtil.stringToDate(ClockTimeUtil.getDate(), "yyyy-MM-dd")
        }

    val selectedDate = attendanceGroup.recordDate
    // A blank workerId means the logged-in worker. Clocking for another worker leaves the
    // current-group selection untouched.
    if (request.workerId.isNullOrEmpty() || request.workerId == LoginManager.workerId) {
        // Only the requested group stays current. Every other group loses its current and record
        // dates, and the whole list is written back below.
        attendanceGroups.forEach { group ->
            if (request.groupAttendanceId == group.id) {
                group.isCurrent = VeldeviaSimpleCondition.YES.value
                group.currentDate = ClockTimeUtil.stringToDate(ClockTimeUtil.getDate(), "yyyy-MM-dd")
                group.recordDate = attendanceGroup.recordDate
            } else {
                group.isCurrent = VeldeviaSimpleCondition.NO.value
                group.currentDate = null
                group.recordDate = null
            }
        }
        VeldeviaDatabase.get().getAttendanceGroupDao().insertAttendanceGroupList(attendanceGroups)
        // The current group's end time and id are kept in preferences alongside the database
        // flags.
        val attendanceGroupEndTime = AttendanceCalculator.calculateCurrentAttendanceGroupTS(attendanceGroup)
        SpHelper.getInstance().put("currentAttendanceGroupEndTime", attendanceGroupEndTime)
        SpHelper.getInstance().put("currentAttendanceGroupId", attendanceGroup.id)
    }

    val groupId = attendanceGroup.id
    val records = VeldeviaDatabase.get().getAttendanceRecordDao()
        .getAttendanceGroupRecordList(groupId, selectedDate ?: Calendar.getInstance().clearClockTime().time)
    // FREEDOM groups use the free-attendance status rules and all other types use the scheduled
    // rules. Either way the status comes from the records already stored for that group and date.
    if (attendanceGroup.attendanceType == VeldeviaAttendanceType.FREEDOM.value) {
        AttendanceCalculator.setFreeAttendanceGroupStatus(attendanceGroup, records)
    } else {
        AttendanceCalculator.setAttendanceGroupStatus(attendanceGroup, records)
    }

    // Arguments are positional. A missing next clock time or group id becomes an empty string, and
    // the record is stamped with the current time.
    val attendanceRecord = AttendanceRecord(
        UUID.randomUUID().toString(),
        attendanceGroup.attendanceType,
        attendanceGroup.nextClockTime ?: "",
        request.clockType,
        attendanceGroup.flexibleMinutes,
        request.groupAttendanceId,
        attendanceGroup.groupId ?: "",
        request.imageUrl,
        VeldeviaSimpleCondition.NO.value,
        0,
        0,
        null,
        AttendanceCalculator.getNextClockType(request.clockType),
        attendanceGroup.projectId,
        attendanceGroup.recordDate,
        Date(),
        null,
        VeldeviaSimpleCondition.YES.value,
        VeldeviaSimpleCondition.NO.value
    )

    // The same resolved id goes to the record and to its report log, if one was sent.
    val newWorkerId = if (request.workerId.isNullOrEmpty()) {
        LoginManager.workerId
    } else {
        request.workerId
    }

    // The overtime flag is decided after the record is built, because the check reads both the
    // group and the record.
    attendanceRecord.isOt = if (AttendanceCalculator.checkIsOtRecord(attendanceGroup, attendanceRecord)) {
        VeldeviaSimpleCondition.YES.value
    } else {
        VeldeviaSimpleCondition.NO.value
    }

    attendanceRecord.localPath = request.imageUrl
    attendanceRecord.reportLog = request.reportLog
    attendanceRecord.reportLog?.workerId = newWorkerId ?: ""
    attendanceRecord.groupName = attendanceGroup.groupName
    attendanceRecord.workerId = newWorkerId
    // currentWorkerId is always the logged-in user, so it differs from workerId when someone
    // clocks for another worker.
    attendanceRecord.currentWorkerId = LoginManager.workerId

    // If no group member matches, the record gets no name and request.workerName keeps whatever it
    // held.
    val worker = VeldeviaDatabase.get().getGroupMemberDao().getGroupMember(newWorkerId)
    if (worker != null) {
        attendanceRecord.workerName = worker.workerName
        request.workerName = worker.workerName ?: ""
    }
    VeldeviaDatabase.get().getAttendanceRecordDao().insertRecord(attendanceRecord)

    // Upload notifications are scheduled against both work end times and the overtime end time for
    // the record date.
    val checkTimes = arrayListOf(
        attendanceGroup.workEndTime,
        attendanceGroup.workEndTime2,
        attendanceGroup.otEndTime
    )
    UploadRecordController.registerUploadNotificationTimer(attendanceGroup.recordDate, checkTimes)

    // Missing values are sent back as zero rather than null.
    request.recordDetailTime = attendanceRecord.recordDetailTime?.time ?: 0L
    request.status = attendanceRecord.status
    request.lateOrEarlyTimesByMinute = attendanceRecord.lateOrEarlyTimesByMinute ?: 0
    request.id = attendanceRecord.id
    return request
}
