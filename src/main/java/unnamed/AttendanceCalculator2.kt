package unnamed

import com.veldevia.veldevia2c.attendance.VeldeviaAttendanceStatus
import com.veldevia.veldevia2c.attendance.VeldeviaClockType
import com.veldevia.veldevia2c.attendance.VeldeviaSimpleCondition
import com.veldevia.veldevia2c.entity.AttendanceGroupInfo
import com.veldevia.veldevia2c.entity.AttendanceRecord
import java.util.Calendar
import java.util.Date
import unnamed.ClockTimeUtil

object AttendanceCalculator2 {
    /**
     * 得到 最大的上班时间
     */
    fun calculateMaxTimeCalendar(maxTime: String): Calendar {
        val appointTime = Calendar.getInstance()
        val curCalendar = appointTime.clearClockTime()

        val days = ClockTimeUtil.getClockTimeDayInt(maxTime)
        val hour = ClockTimeUtil.getClockTimeHourInt(maxTime)
        val minute = ClockTimeUtil.getClockTimeMinuteInt(maxTime)

        // Day, hour and minute parts of maxTime are added to clearClockTime's result for now, so a
        // day part of 1 lands in tomorrow.
        curCalendar.add(Calendar.DAY_OF_MONTH, days)
        curCalendar.add(Calendar.HOUR, hour)
        curCalendar.add(Calendar.MINUTE, minute)
        return curCalendar
    }


    /**
     * 判断补卡的时间 是否合法
     */
    fun checkAttendanceTimeIsValid(
            recordList: List<AttendanceRecord>?,
            currentRecord: AttendanceRecord
    ): Boolean {

        var isValidTime = true
        // A null or empty list skips every check, so the time counts as valid.
        if (!recordList.isNullOrEmpty()) {
            // Every clock time is resolved on the first record's date only.
            val recordDate =
                    ClockTimeUtil.dateToString(recordList[0].recordDate)
            // Lower bound is 00:00 of that date unless an earlier slot links to this one.
            var parseDate = ClockTimeUtil.getClockTime("00:00", recordDate)
            var parseDate2: Date? = null
            var upRecord: AttendanceRecord? = null
            var downRecord: AttendanceRecord? = null
            // upRecord names the current slot as its next slot; downRecord is the slot the current
            // record names as next.
            for (it in recordList) {
                if (currentRecord.clockType == it.nextClockType && currentRecord.clockTime == it.nextClockTime) {
                    upRecord = it
                }
                if (currentRecord.nextClockType == it.clockType && currentRecord.nextClockTime == it.clockTime) {
                    downRecord = it
                }
            }
            if (upRecord != null) {
                parseDate = ClockTimeUtil.getClockTime(upRecord.clockTime, recordDate)
                // A lacking neighbour bounds only by its scheduled time; otherwise a later actual
                // punch raises the lower bound.
                if (VeldeviaAttendanceStatus.LACK.value != upRecord.status) {
                    if (upRecord.recordDetailTime?.after(parseDate) == true)
                        parseDate = upRecord.recordDetailTime
                }
            }
            if(currentRecord.nextClockType != null){
                parseDate2 = ClockTimeUtil.getClockTime(currentRecord.nextClockTime, recordDate)
            }

            if (downRecord != null) {
                parseDate2 = ClockTimeUtil.getClockTime(currentRecord.nextClockTime, recordDate)
                if (VeldeviaAttendanceStatus.LACK.value != downRecord.status) {
                    // An earlier actual punch of the next slot lowers the upper bound.
                    if (downRecord.recordDetailTime?.before(parseDate2) == true)
                        parseDate2 = downRecord.recordDetailTime
                }
            }

            if (parseDate != null && parseDate.after(currentRecord.recordDetailTime)) {
                isValidTime = false
            }

            // The allowed range is [lower, upper): a time equal to the lower bound passes, and one
            // equal to the upper bound fails.
            if (parseDate2 != null && currentRecord.recordDetailTime != null && parseDate2!!.compareTo(currentRecord.recordDetailTime) <= 0) {
                isValidTime = false
            }
        }
        return isValidTime
    }

    /**
     * 得到用户attendanceGroupInfo 一天最晚时间 和 次日最早时间的中点时间
     */
    fun getAttendanceLastMiddleTime(attendanceGroupInfo: AttendanceGroupInfo): Date? {
        val clockTimes = arrayListOf(
                attendanceGroupInfo.workEndTime, attendanceGroupInfo.workEndTime2,
                attendanceGroupInfo.otEndTime
        )
        // Latest of both work end times and the overtime end.
        val maxClockTime = ClockTimeUtil.getMaxClockTime(clockTimes)
        val maxTimeCal = calculateMaxTimeCalendar(maxClockTime)
        val curDate = maxTimeCal.time

        val workStartCal = Calendar.getInstance()
        // Work start goes on the calendar day of that latest time, not the day after.
        workStartCal.time = maxTimeCal.time
        workStartCal.set(Calendar.HOUR_OF_DAY, ClockTimeUtil.getClockTimeHourInt(attendanceGroupInfo.workStartTime))
        workStartCal.set(Calendar.MINUTE, ClockTimeUtil.getClockTimeMinuteInt(attendanceGroupInfo.workStartTime))
        return ClockTimeUtil.getMiddleTime(curDate, workStartCal.time)
    }

    fun getAttendanceRecordDate(attendanceGroupInfo: AttendanceGroupInfo): Date? {
        // Without next-day attendance the record date is always today.
        if (attendanceGroupInfo.nextDay == VeldeviaSimpleCondition.NO.value) {
            return ClockTimeUtil.stringToDate(ClockTimeUtil.getDate(), "yyyy-MM-dd")
        }
        val x = getAttendanceLastMiddleTime(attendanceGroupInfo)
        val y = Calendar.getInstance()
        y.time = x
        val curDateCal = Calendar.getInstance()
        val todayCal = Calendar.getInstance()
        val todayDate = todayCal.clearClockTime().time

        // At or before the midpoint's dayHour the record belongs to yesterday; after it, to today.
        if (curDateCal.dayHour() > y.dayHour()) {
            return todayDate
        } else if (curDateCal.dayHour() <= y.dayHour()) {
            return ClockTimeUtil.getYesterday(todayDate)
        }

        return todayDate
    }


    /**
     * 得到值班打卡时间和 系统时间最近的一个打卡时间
     */
    // clockTimeList 从小到大排序
    fun getClockTime(
            clockTimeList: List<Date>,
            currentTime: Date,
            clockType: String?
    ): Date? {
        for (i in 1 until clockTimeList.size) {
            val j = i - 1
            val s1 = clockTimeList[j]
            val e1 = clockTimeList[j + 1]
            // Only the ON clock type can match; any other type gives null.
            if (currentTime.compareTo(
                            s1
                    ) >= 0 && currentTime.compareTo(e1) < 0 && clockType == VeldeviaClockType.ON.toString()
            ) {

                // i indexes e1, so the even-indexed time of the pair is returned. For [08:00,
                // 12:00, 13:00, 18:00]: 09:00 gives 08:00, 12:30 gives 13:00, and 15:00 gives
                // 13:00.
                if (i % 2 == 0) {
                    return e1
                } else {
                    return s1
                }
            }
        }
        // Also reached with fewer than two times, or when currentTime is before the first time or
        // at or after the last.
        return null
    }

    /**
     * 存在打卡信息的 clockTime一致， clockType不一致
     */
    fun isExistClockEqualClockTime(
            list: List<AttendanceRecord>?,
            clockTime: String,
            clockType: String
    ): Boolean {
        var flag = false
        if (!list.isNullOrEmpty()) {
            for (it in list) {
                // A match needs an equal clockTime with a different clockType; a null or empty
                // list gives false.
                if (it.clockTime == clockTime && it.clockType != clockType) {
                    flag = true
                    break
                }
            }
        }
        return flag
    }

    /**
     * 存在打卡信息的 recordDetailTime 在 [startTime, endTime) 内， clockType一致
     */
    fun isExistClockEqualStartTime(
            list: List<AttendanceRecord>?,
            startTime: Date?,
            endTime: Date?,
            clockType: String
    ): Boolean {
        var flag = false
        if (!list.isNullOrEmpty()) {
            for (it in list) {
                // Records without a punch time never match; a null or empty list gives false.
                if (it.recordDetailTime == null) {
                    continue
                }

                if (it.recordDetailTime!!.compareTo(startTime) >= 0
                        && it.recordDetailTime!!.before(endTime)
                        && it.clockType == clockType
                ) {
                    flag = true
                    break
                }
            }
        }
        return flag
    }

    /**
     * 存在打卡信息的 recordDetailTime 在 [startTime, endTime] 内， clockType一致
     */
    fun isExistClockIncludingEqual(
            list: List<AttendanceRecord>?,
            startTime: Date?,
            endTime: Date?,
            clockType: String
    ): Boolean {
        var flag = false
        if (!list.isNullOrEmpty()) {
            for (it in list) {
                if (it.recordDetailTime == null) {
                    continue
                }
                if (it.recordDetailTime!!.compareTo(startTime) >= 0
                        && it.recordDetailTime!!.compareTo(endTime) <= 0
                        && it.clockType == clockType
                ) {
                    flag = true
                    break
                }
            }
        }
        return flag
    }

    /**
     * 存在打卡信息的 recordDetailTime 在 (startTime, endTime] 内， clockType一致
     */
    fun isExistClockEqualEndTime(
            list: List<AttendanceRecord>?,
            startTime: Date?,
            endTime: Date?,
            clockType: String
    ): Boolean {
        var flag = false
        if (!list.isNullOrEmpty()) {
            for (it in list) {
                if (it.recordDetailTime == null) {
                    continue
                }
                if (it.recordDetailTime!!.after(startTime) && it.recordDetailTime!!.compareTo(endTime) <= 0
                        && it.clockType == clockType
                ) {
                    flag = true
                    break
                }
            }
        }
        return flag
    }

}
