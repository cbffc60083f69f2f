/*
 * Works out the logged-in worker's clock-in and clock-out state for one attendance group and day.
 * setAttendanceGroupStatus builds a timetable of clock points with 00:00 in front and an
 * end-of-day time at the back. buildRecordList walks that timetable three entries at a time, adds
 * lack records for missed points through checkIsLackRecord, and links each record to the next
 * expected point. The group then takes its next clock type, next clock time and alert flags from
 * the last record. Free attendance skips the timetable and uses the worker's punches alone. Times
 * are parsed against the record date with ClockTimeUtil and compared with the current time in the
 * default time zone.
 */
package unnamed

import com.veldevia.veldevia2c.attendance.VeldeviaAttendanceStatus
import com.veldevia.veldevia2c.attendance.VeldeviaAttendanceTimesType
import com.veldevia.veldevia2c.attendance.VeldeviaAttendanceType
import com.veldevia.veldevia2c.attendance.VeldeviaClockType
import com.veldevia.veldevia2c.attendance.VeldeviaSimpleCondition
import com.veldevia.veldevia2c.entity.AttendanceGroupInfo
import com.veldevia.veldevia2c.entity.AttendanceRecord
import com.veldevia.veldevia2c.entity.OtSetting
import com.veldevia.veldevia2c.utils.LoginManager
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import unnamed.ClockTimeUtil

/**
 * Holds no state of its own; results depend on LoginManager.workerId and the current time read at
 * each call.
 */
object AttendanceCalculator {

/**
     * 制作打卡记录列表
     *
     * @param dto             오늘 근태 설정
     * @param timeList        기록시간 리스트
     * @param list            근태기록 리스트
     * @param recordDate      출근날자
     */
    fun buildRecordList(dto: AttendanceGroupInfo, timeList: List<String>, list: List<AttendanceRecord>, recordDate: String):List<AttendanceRecord> {
        // 获取当前员工的打卡记录
        val recordList: MutableList<AttendanceRecord> = ArrayList()
        // Records of any other worker are dropped, so the returned list holds only the logged-in
        // worker's records plus generated lack records.
        var loginedWorkerId = LoginManager.workerId
        //当前员工的打卡记录
        for (record in list) {
            if (record.workerId == loginedWorkerId) {
                recordList.add(record)
            }
        }
        // Clock types alternate from ON: the first window judges an ON point, the next an OFF
        // point, and so on, flipped by getNextClockType after each window.
        var clockType = VeldeviaClockType.ON.value
        //当前时区
        val timeZoneId = TimeZone.getDefault().id
        var index = 0
        // Each window is three consecutive timetable entries, and its middle entry is the point
        // being judged. For ["00:00","09:00","18:00","24:00"], window 0 judges 09:00 as ON within
        // 00:00 to 18:00, and window 1 judges 18:00 as OFF within 09:00 to 24:00.
        while (timeList.size - index >= 3) {
            // 出勤开始时刻
            val initTime = timeList[index]
            // 出勤标准开始时刻
            val startTime = timeList[index + 1]
            // 出勤标准终止时刻
            val endTime = timeList[index + 2]
            val currentDate = ClockTimeUtil.getClockTime(endTime, recordDate)
            // On the last window, the method returns while now is still before that window's end,
            // which is the caller's end-of-day entry, so the final point is neither judged nor
            // linked.
            if (index == timeList.size - 3 && ClockTimeUtil.getDateTimeByTimeZone(timeZoneId)?.before(currentDate) == true) {
                return recordList
            }
            // A lack record is stamped with the scheduled time of the judged point, not an actual
            // punch time, together with the current clock type and the group's rule fields.
            if (checkIsLackRecord(initTime, startTime, endTime, recordDate, timeZoneId, clockType, recordList)) {
                val recordItem = AttendanceRecord("")
                //근태설정정보 설정
                setAttendanceRule(recordItem, dto)
                // 缺卡
                // 缺卡记录打卡时间;
                recordItem.clockTime =timeList[index + 1]
                // 出勤状况
                recordItem.status =VeldeviaAttendanceStatus.LACK.value
                // 缺卡类型
                recordItem.clockType =clockType
                // 缺卡记录日期
                recordItem.recordDate= ClockTimeUtil.stringToDate(recordDate, "yyyy-MM-dd")
                // 如果不是连续出勤，要标注是否为加班(상시근무가 아닐때에는 초과근무부분을 표식한다.)
                if (VeldeviaSimpleCondition.YES.value != dto.continuation) {
                    // Only when continuation is not YES can a lack record fall on an overtime slot; it
                    // is marked ot when its time equals otStartTime or otEndTime.
                    if (recordItem.clockTime == dto.otStartTime || recordItem.clockTime ==dto.otEndTime) {
                        // The check compares clock strings exactly, so "19:00" marks the record
                        // but "19:0" would not.
                        recordItem.isOt =VeldeviaSimpleCondition.YES.value
                    }
                }
                recordList.add(recordItem)
            }

            // Records are ordered by clockTime so that the linking step below can use the window
            // index as a position; with one record per point, recordList[index] is this window's
            // record.
            if (recordList.size > 1) {
                // 按照打卡时间排序
                recordList.sortWith(ClockTimeComparator())
            }

            // 更新chooser打卡状态
            clockType = getNextClockType(clockType)
            // With the timetable ["00:00","09:00","18:00","24:00"], the record at position 0 gets
            // nextClockTime 18:00 and nextClockType OFF. The last window never links, and the size
            // check skips positions that hold no record yet.
            if (index < recordList.size && index != timeList.size - 3) {
                recordList[index].nextClockTime = endTime
                recordList[index].nextClockType = clockType
            }
            index++
        }
        return recordList
    }


    /**
     * 指定员工的出勤组状态
     *
     * @param groupInfo 계약에 따라 AttendanceGroupInfo를 설정합니다.
     * @param targetList 서버에서 반환된 Record를 출석합니다.
     * @return setAttendanceGroupStatus
     */
    fun setAttendanceGroupStatus(groupInfo: AttendanceGroupInfo, targetList: List<AttendanceRecord>): AttendanceGroupInfo {
        // Without a record date the group is judged on today.
        val recordDate = if (null == groupInfo.recordDate) ClockTimeUtil.stringToDate(
                ClockTimeUtil.getDate(), "yyyy-MM-dd") else groupInfo.recordDate
        // 记录日期字符串
        val strRecordDate = ClockTimeUtil.dateToString(recordDate)
        // This tests the raw input, which may contain other workers' records, and it only feeds
        // the needToAsk check at the end.
        val emptyRecordList = targetList.isEmpty()
        // The first work start on the record date, used as the next-day anchor and as the base of
        // the two-hour check.
        val recordStartDate = ClockTimeUtil.getClockTime(groupInfo.workStartTime, strRecordDate)
        /**
         * chooser 的打卡时间表
         */
        val timeList: MutableList<String> = ArrayList()
        // workStartTime and workEndTime must be set, or the non-null assertions throw. The same
        // holds for the second pair on four-times days, and for otEndTime whenever otStartTime is
        // set.
        timeList.add(groupInfo.workStartTime!!)
        timeList.add(groupInfo.workEndTime!!)
        if (groupInfo.attendanceTimesType == VeldeviaAttendanceTimesType.FOUR_TIME_A_DAY.value) {
            timeList.add(groupInfo.workStartTime2!!)
            timeList.add(groupInfo.workEndTime2!!)
        }
        // Overtime points join the timetable only without continuation. With continuation, the
        // timetable ends at the last work end.
        if (null != groupInfo.otStartTime && VeldeviaSimpleCondition.YES.value != groupInfo.continuation) {
            timeList.add(groupInfo.otStartTime!!)
            timeList.add(groupInfo.otEndTime!!)
        }
         var lastClockTimeStr = "24:00" // 如果当天设置（包括加班）的最后一个打卡时间，未大于24:00，则需要设置
        // For groups that finish the next day, the end-of-day entry is moved from 24:00 to the
        // midpoint between the last end time and the next day's work start.
        if (VeldeviaSimpleCondition.YES.value == groupInfo.nextDay) {
            // 晚上下班-次日早上下班
            var lastWorkEndTime: Date? = null
            if (VeldeviaAttendanceTimesType.TWO_TIME_A_DAY.value == groupInfo.attendanceTimesType) {
                // 一天两次上下班
                lastWorkEndTime = ClockTimeUtil.getClockTime(groupInfo.workEndTime, strRecordDate)
            } else if (VeldeviaAttendanceTimesType.FOUR_TIME_A_DAY.value == groupInfo.attendanceTimesType) {
                // 一天四次上下班
                lastWorkEndTime = ClockTimeUtil.getClockTime(groupInfo.workEndTime2, strRecordDate)
            }
            // otEndTime replaces the work end whenever it is non-empty, even when continuation
            // keeps it out of the timetable.
            if (!groupInfo.otEndTime.isNullOrEmpty()) {
                // 加班次日早上下班
                lastWorkEndTime = ClockTimeUtil.getClockTime(groupInfo.otEndTime, strRecordDate)
            }
            if (null != lastWorkEndTime) {
                // getTomorrow of the first work start stands for the next day's start. The
                // midpoint is turned back into a clock string relative to the record date.
                val nextDayWorkEndTime = ClockTimeUtil.getTomorrow(recordStartDate)
                val middleTime = ClockTimeUtil.getMiddleTime(lastWorkEndTime, nextDayWorkEndTime)
                lastClockTimeStr = ClockTimeUtil.getClockTimeStr(middleTime, strRecordDate)
            }
        }

         // Example for a two-times day of 09:00 to 18:00 with overtime from 19:00 to 21:00:
         // ["00:00","09:00","18:00","19:00","21:00","24:00"]. This gives four windows and judges
         // four points.
         timeList.add(0, "00:00")
         timeList.add(lastClockTimeStr)
        //指定该组的出勤状态
        // 본 계약에 따라 타임테이블 작성
        val fullRecordList = buildRecordList(groupInfo, timeList, targetList,
                ClockTimeUtil.dateToString(recordDate))
        // 본 그룹의 근태상태
        val now = ClockTimeUtil.getDateTimeByTimeZone(TimeZone.getDefault().id)
        if (!fullRecordList.isEmpty()) {
            // Next-day marks go only to records with a non-empty id.
            setRecordNextDay(fullRecordList)
            // After the sort, the last record belongs to the latest clock point that has a record.
            val lastTwoClock = fullRecordList[fullRecordList.size - 1]
            var nextClockType = lastTwoClock.nextClockType
            val clockTime = ClockTimeUtil.getClockTime(lastTwoClock.clockTime, strRecordDate)
            // An empty nextClockTime means no later point was linked to the last record, so
            // nothing is left to punch today.
            if (lastTwoClock.nextClockTime.isNullOrEmpty()) {
                //打卡结束了
                nextClockType = VeldeviaClockType.FINISHED.value
            } else {
                // If now is still before the last record's own scheduled time, the group cannot be
                // clocked yet.
                if (null != now && now.before(clockTime)) {
                    //时候还没到，不能打卡
                    nextClockType = VeldeviaClockType.UNABLE.value
                }
            }
            groupInfo.nextClockType = nextClockType
            groupInfo.nextClockTime = lastTwoClock.nextClockTime

            //最后一条打卡还有下一次打卡时间
            if (!lastTwoClock.nextClockTime.isNullOrEmpty()) {
                //下一次打卡的时间
                val nextClock = ClockTimeUtil.getClockTime(lastTwoClock.nextClockTime,
                        strRecordDate)
                //还未到下一次打卡的时间，可以更新打卡
                if (null != now && now.before(nextClock)) {
                    // The last record may still be updated until the next point's time arrives.
                    lastTwoClock.updateClockStatus =VeldeviaSimpleCondition.YES.value
                }
                if (!groupInfo.otEndTime.isNullOrEmpty() && VeldeviaSimpleCondition.YES.value == groupInfo.continuation) {
                    // Because && binds tighter than ||, this reads as (one record and two-times)
                    // or (three records and four-times). In those cases, under continuation, the
                    // last record is the ON record of the final work pair.
                    if (fullRecordList.size == 1 && VeldeviaAttendanceTimesType.TWO_TIME_A_DAY.value == groupInfo.attendanceTimesType || fullRecordList.size == 3 && VeldeviaAttendanceTimesType.FOUR_TIME_A_DAY.value == groupInfo.attendanceTimesType) {
                        //还有加班结束， 暂时上班结束时间，延后一个小时
                        val delayDate = Date((nextClock?.time ?: 0L) + 3600000L)
                        // Alert "01" holds until one hour after the next point, checked with
                        // getNow. If that point cannot be parsed, the base falls back to time 0.
                        if (ClockTimeUtil.getNow().before(delayDate)) {
                            groupInfo.otAlertStatus ="01"
                        }
                    }
                }


            } else {
                //最后一条打卡上下班的时间为Null, 当天打卡已经结束了
                //因为加班次日结束，设置了一个大概的结束时间
                val nextClock = ClockTimeUtil.getClockTime(lastClockTimeStr, strRecordDate)
                //还未到结束时间，可以更新打卡
                if (null != now && now.before(nextClock)) {
                    // With no next point, the last record stays updatable until the end-of-day
                    // entry, which is 24:00 or the next-day midpoint.
                    lastTwoClock.updateClockStatus =VeldeviaSimpleCondition.YES.value
                }
                if (!groupInfo.otEndTime.isNullOrEmpty() && VeldeviaSimpleCondition.YES.value == groupInfo.continuation) {
                    val otEndTime = ClockTimeUtil.getClockTime(groupInfo.otEndTime,
                            strRecordDate)
                    val recordDetailTime = lastTwoClock.recordDetailTime
                    if (null != recordDetailTime && recordDetailTime.before(
                                    otEndTime)) {
                        // Alert "02" is set when the last actual punch came before otEndTime on
                        // the record date.
                        groupInfo.otAlertStatus ="02"
                    }
                }
            }
        } else {
            //当天没有打卡记录
            groupInfo.nextClockType = VeldeviaClockType.ON.value
            // Entry 1 is workStartTime, because 00:00 sits at entry 0; the first expected punch is
            // therefore an ON at work start.
            groupInfo.nextClockTime = timeList[1]

        }
        // needToAsk applies only to two-times days when the input list was empty.
        if (emptyRecordList) {
            if (VeldeviaAttendanceTimesType.TWO_TIME_A_DAY.value == groupInfo.attendanceTimesType) {
                //一天上下班两次
                //上班时间+两小时，并且在当前时间之前
                val twHourLaterThanEnd = Date((recordStartDate?.time ?: 0L) + 2 * 3600 * 1000)
                val workEndTime = ClockTimeUtil.getClockTime(groupInfo.workEndTime, strRecordDate)
                if (twHourLaterThanEnd.compareTo(
                                workEndTime) <= 0 && (null == now || now.compareTo(
                                        twHourLaterThanEnd) >= 0) && null != now && now.before(
                                        workEndTime)) {
                    // For 09:00 to 18:00, this is true from 11:00 until just before 18:00. For a
                    // work span shorter than two hours it is never true, and it needs a non-null
                    // now.
                    groupInfo.needToAsk = true
                }
            }
        }
        // The returned group carries the worker's records, including any generated lack records.
        groupInfo.recordList = fullRecordList
        return groupInfo
    }

    /**
     * 指定员工的指定出勤组状态 - 自由出勤
     *
     * @param groupInfo 根据合同设置的出勤组实体
     * @param list 服务器返回的出勤全组记录
     * @return
     */
    fun setFreeAttendanceGroupStatus(groupInfo: AttendanceGroupInfo, list: List<AttendanceRecord>): AttendanceGroupInfo {
        // 获取当前员工的打卡记录
        val loginedWorkerId = LoginManager.workerId
        // Without a record date the group is judged on today.
        val strRecordDate = groupInfo.recordDate?.let { ClockTimeUtil.dateToString(it) } ?: ClockTimeUtil.getDate()
        // Free attendance has no timetable. The group state comes only from latestClockTime and
        // the worker's actual punches.
        val now = ClockTimeUtil.getDateTimeByTimeZone(TimeZone.getDefault().id)

        //当前员工的打卡记录
        val fullRecordList = list.filter { it.workerId == loginedWorkerId }.sortedWith(DetailTimeComparator())
        fullRecordList.forEach{
            val recordItem = it
            //打卡记录的记录日期的设置
            internalSetRecordNextDay(recordItem)
            var clockType = recordItem.clockType
            // A null clock type is read as ON, so that record's next type is OFF.
            if (null == clockType) {
                clockType =VeldeviaClockType.ON.value
            }
            val nextClockType = getNextClockType(clockType)
            // 更新chooser打卡状态
            recordItem.nextClockType = nextClockType
        }

        //本组的出勤状态
        var nextClockType = VeldeviaClockType.ON.value
        // Once now passes latestClockTime, the group is finished whatever the records say, and no
        // record is marked updatable.
        if (null != now && now.after(ClockTimeUtil.getClockTime(groupInfo.latestClockTime, strRecordDate))) {
            // 当前时间在最晚打卡时间之后
            nextClockType =VeldeviaClockType.FINISHED.value
        } else if (fullRecordList.isNotEmpty()) {
            val lastTwoClock = fullRecordList[fullRecordList.size - 1]
            // The last punch decides the next type, and only that punch stays updatable.
            nextClockType = lastTwoClock.nextClockType?:VeldeviaClockType.ON.value
            lastTwoClock.updateClockStatus =VeldeviaSimpleCondition.YES.value
        }
        groupInfo.nextClockType = nextClockType
        groupInfo.nextClockTime ="00:00" // 表示任意时间
        groupInfo.recordList = fullRecordList
        return groupInfo
    }

    /**
     * 有id的打卡记录设置次日标识
     *
     * @param recordList Recorder 리스트
     */
    fun setRecordNextDay(recordList: List<AttendanceRecord>) {

        // Records whose id is empty are skipped.
        recordList
                .filter {  it.id.isNotEmpty() }
                .forEach {
            internalSetRecordNextDay(it)
        }

    }

    /**
     * 기록설정 - 위에서 사용
     *
     * @param currentRecord 실행할 대상을 기록
     */
    private fun internalSetRecordNextDay(currentRecord: AttendanceRecord) {
        //打卡记录的记录日期的设置
        val recordDetailTime = currentRecord.recordDetailTime
        // The mark is set only when the actual punch falls after getCurrentDateOfStartTime and its
        // yyyy-MM-dd date differs from the record date. It is never reset to NO.
        if (null != recordDetailTime && recordDetailTime.after(ClockTimeUtil.getCurrentDateOfStartTime())) {
            if (ClockTimeUtil.getDateTime(currentRecord.recordDetailTime,
                            "yyyy-MM-dd") != ClockTimeUtil.getDateTime(
                            currentRecord.recordDate, "yyyy-MM-dd")) {
                currentRecord.nextDay =VeldeviaSimpleCondition.YES.value
            }
        }
    }

    /**
     * 本次打卡之后的打卡类型
     */
    fun getNextClockType(clockType: String): String {
        // ON maps to OFF, and every other value, OFF included, maps to ON.
        var nextClockType= VeldeviaClockType.ON.value
        if (nextClockType == clockType) {
            nextClockType = VeldeviaClockType.OFF.value
        }
        return nextClockType
    }

    /**
     * 오늘 시간 설정 실례화 얻기
     *
     * @param groupInfo
     */
    fun getTodayOtSetting(groupInfo: AttendanceGroupInfo): OtSetting {
        // A null nextDay or continuation is passed on as NO.
        val nextDay = groupInfo.nextDay ?: VeldeviaSimpleCondition.NO.value
        val continuation = groupInfo.continuation ?: VeldeviaSimpleCondition.NO.value
        return OtSetting(nextDay, continuation, groupInfo.endDate, groupInfo.otEndTime,
                groupInfo.otStartTime, groupInfo.shortestOtTime, groupInfo.startDate)
    }

    /**
     * 计算当前出勤组的时间戳
     *
     * @param groupInfo
     */
    fun calculateCurrentAttendanceGroupTS(groupInfo: AttendanceGroupInfo): Long {
        /**
         * 本组没有次日设置时，取当天24:00
         */
        if (VeldeviaSimpleCondition.NO.value == groupInfo.nextDay) {
            return calculateMaxTimeCalendar("24:00").timeInMillis
        }
        //自由出勤
        if (groupInfo.attendanceType == VeldeviaAttendanceType.FREEDOM.value) {
            // When currentDate differs from recordDate, the same boundary is moved one day
            // earlier.
            if (groupInfo.currentDate == groupInfo.recordDate) {
                return calculateMaxTimeCalendar(
                        groupInfo.latestClockTime ?: "24:00").timeInMillis
            } else {
                val calendar = calculateMaxTimeCalendar(
                        groupInfo.latestClockTime ?: "24:00")
                calendar.add(Calendar.DATE, -1)
                return calendar.timeInMillis
            }
        }
        // Timetable groups that run into the next day end at the midpoint between the latest end
        // time and the work start.
        val attendanceLastMiddleTime = getAttendanceLastMiddleTime(groupInfo)
        if (groupInfo.currentDate == groupInfo.recordDate) {
            val calendar = Calendar.getInstance()
            calendar.time = attendanceLastMiddleTime
            return calendar.timeInMillis
        } else {
            val calendar = Calendar.getInstance()
            calendar.time = attendanceLastMiddleTime
            calendar.add(Calendar.DATE, -1)
            return calendar.timeInMillis
        }
    }

    fun setAttendanceRule(record: AttendanceRecord?, dto: AttendanceGroupInfo?): AttendanceRecord? {
        // If either argument is null, nothing is copied and the record comes back unchanged.
        if (record != null && dto != null) {
            //근태형식, 출근시간 1~4회
            record.attendanceTimesType = dto.attendanceTimesType
            record.attendanceType = dto.attendanceType

            // 弹性时长
            record.flexibleMinutes = dto.flexibleMinutes

            //考勤规则id
            record.groupAttendanceId = dto.id
            // A missing groupId is stored as an empty string.
            record.groupId = dto.groupId ?: ""

            //上班起始时间
            record.workStartTime = dto.workStartTime
            //下班结束时间
            record.workEndTime = dto.workEndTime
            //上班起始时间
            record.workStartTime2 = dto.workStartTime2
            //下班结束时间
            record.workEndTime2 = dto.workEndTime2

            //휴식시간
            record.middleStartTime = dto.middleStartTime
            record.middleEndTime = dto.middleEndTime
        }
        return record
    }
    /**
     * 判断打过的卡，是否加班记录。
     *
     * @param attendanceGroupInfo 正确设置的早晚班以及加班(기준출근표)
     * @param record 打过的一条打卡记录(실제출근기록)
     * @return - 如果是加班返回true，否则false
     */
    fun checkIsOtRecord(attendanceGroupInfo: AttendanceGroupInfo, record: AttendanceRecord?): Boolean {
        // Sets record.isOt to YES whenever it returns true.
        if (null == record) return false
        // 打卡记录日期
        val recordDate = ClockTimeUtil.dateToString(record.recordDate)
        // 第一次下班时间
        val firstWorkEndTime = ClockTimeUtil.getClockTime(attendanceGroupInfo.workEndTime ?: "", recordDate)
        // 第二次下班时间(workEndTime2)
        val lastWorkEndTime = ClockTimeUtil.getClockTime(attendanceGroupInfo.workEndTime2 ?: "", recordDate)
        // 초과근무시작시간
        val otStartTime = ClockTimeUtil.getClockTime(attendanceGroupInfo.otStartTime ?: "", recordDate)
        // 打卡记录的打卡时间
        val clockTime = record.recordDetailTime
        // A clock-in record is built without attendanceTimesType; the group's stands in for it.
        val timesType = record.attendanceTimesType ?: attendanceGroupInfo.attendanceTimesType
        // 连续出勤时不判定为加班
        if (VeldeviaSimpleCondition.YES.value == attendanceGroupInfo.continuation) {
            // Under continuation, no record counts as overtime.
            return false
        }
        // Without workEndTime2, only two-times records can count as overtime.
        if (null == lastWorkEndTime && VeldeviaAttendanceTimesType.TWO_TIME_A_DAY.value != timesType) {
            // Without workEndTime2, only two-times records can go on to be checked.
            return false
        }
        if (null == otStartTime) {
            return false
        }
        // 打卡时间早于加班开始时间
        if (null != clockTime && clockTime.compareTo(otStartTime) < 0) {
            if (VeldeviaAttendanceTimesType.TWO_TIME_A_DAY.value == timesType) {
                // 当前卡是一天两次
                if (null != clockTime && clockTime.after(firstWorkEndTime)
                        && clockTime.before(otStartTime) && VeldeviaClockType.ON.value == record.clockType) {
                    // 上班签到并且超过了正常下班出勤时间(之前正常出勤，应该为下班打卡)
                    record.isOt =VeldeviaSimpleCondition.YES.value
                    return true
                }
            } else if (VeldeviaAttendanceTimesType.FOUR_TIME_A_DAY.value == timesType) {
                // 当前卡是一天四次
                if (null != clockTime && clockTime.after(lastWorkEndTime) && clockTime.before(otStartTime)  && VeldeviaClockType.ON.value == record.clockType) {
                    // 上班签到并且超过了正常下班出勤时间시간
                    record.isOt =VeldeviaSimpleCondition.YES.value
                    return true
                }
            }
            // 其余情况不当做加班记录处理
            return false
        }
        // 打卡时间不早于加班开始时间，视为加班
        record.isOt =VeldeviaSimpleCondition.YES.value
        // This is reached by any punch at or after otStartTime of either clock type. It is also
        // reached by a record with no recordDetailTime, which is marked as overtime too.
        return true
    }

    /**
     * 根据合同的出勤, 判断是否为缺卡记录
     */
    private fun checkIsLackRecord(initTime: String, startTime: String,
                                  endTime: String, recordDate: String, timeZoneId: String, clockType: String, recordList: List<AttendanceRecord>): Boolean {
        // If the window's start or end cannot be parsed, the point counts as lacking.
        var flag = true
        val veldeviaStartDate = ClockTimeUtil.getClockTime(initTime, recordDate)
        val veldeviaGroupStartDate = ClockTimeUtil.getClockTime(startTime, recordDate)
        val veldeviaGroupEndDate = ClockTimeUtil.getClockTime(endTime, recordDate)
        if (veldeviaGroupStartDate != null && veldeviaGroupEndDate != null) {
            val veldeviaGroupMiddleDate = ClockTimeUtil.getMiddleTime(veldeviaGroupStartDate, veldeviaGroupEndDate)
            // A punch of the same type anywhere from initTime up to, but not including, endTime
            // satisfies the point. For the 09:00 ON point of window 00:00 to 18:00, an ON at 08:50
            // or at 12:00 counts.
            if (isExistClockEqualStartTime(recordList, veldeviaStartDate, veldeviaGroupEndDate, clockType)) {
                //已打卡
                flag = false
            } else {
                //在出勤region中最后一次打卡
                val equalClockTime = isExistClockEqualClockTime(recordList, endTime, clockType)
                // A punch of another type already at the window's end point means this point was
                // skipped, so it is lacking right away.
                if (equalClockTime) {
                    flag = true
                } else {
                    //出勤组的中间时间已经超过了，视为缺卡
                    val today = ClockTimeUtil.getDateTimeByTimeZone(timeZoneId)
                    // Otherwise the point is lacking only after the midpoint between its scheduled
                    // time and the window end. For 09:00 to 18:00, that means after about 13:30.
                    flag = null != today && today.after(veldeviaGroupMiddleDate)
                }
            }
        }
        return flag
    }

    /**
     * 得到 最大的上班时间
     */
    fun calculateMaxTimeCalendar(maxTime: String): Calendar {
        val appointTime = Calendar.getInstance()
        // The days, hours and minutes that ClockTimeUtil parses from maxTime are added in that
        // order to the calendar that clearClockTime returns.
        val curCalendar = appointTime.clearClockTime()

        val days = ClockTimeUtil.getClockTimeDayInt(maxTime)
        val hour = ClockTimeUtil.getClockTimeHourInt(maxTime)
        val minute = ClockTimeUtil.getClockTimeMinuteInt(maxTime)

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

        // A null or empty record list accepts any time.
        var isValidTime = true
        if (!recordList.isNullOrEmpty()) {
            val recordDate =
                    ClockTimeUtil.dateToString(recordList[0].recordDate)
            // The lower bound starts at 00:00 of the first record's date.
            var parseDate = ClockTimeUtil.getClockTime("00:00", recordDate)
            var parseDate2: Date? = null
            var upRecord: AttendanceRecord? = null
            var downRecord: AttendanceRecord? = null
            // upRecord is the record whose next point is this one, and downRecord is the record at
            // this one's next point. If several match, the last one wins.
            for (it in recordList) {
                if (currentRecord.clockType == it.nextClockType && currentRecord.clockTime == it.nextClockTime) {
                    upRecord = it
                }
                if (currentRecord.nextClockType == it.clockType && currentRecord.nextClockTime == it.clockTime) {
                    downRecord = it
                }
            }
            if (upRecord != null) {
                // The lower bound is the previous point's scheduled time. For a real punch it is
                // raised to that punch's actual time when later, so an ON at 09:00 punched at
                // 09:05 moves it to 09:05.
                parseDate = ClockTimeUtil.getClockTime(upRecord.clockTime, recordDate)
                if (VeldeviaAttendanceStatus.LACK.value != upRecord.status) {
                    if (upRecord.recordDetailTime?.after(parseDate) == true)
                        parseDate = upRecord.recordDetailTime
                }
            }
            if(currentRecord.nextClockType != null){
                // The upper bound is the record's own next clock time on the record date.
                parseDate2 = ClockTimeUtil.getClockTime(currentRecord.nextClockTime, recordDate)
            }

            if (downRecord != null) {
                parseDate2 = ClockTimeUtil.getClockTime(currentRecord.nextClockTime, recordDate)
                if (VeldeviaAttendanceStatus.LACK.value != downRecord.status) {
                    // A real punch at the next point that came earlier lowers the upper bound to
                    // that punch's time.
                    if (downRecord.recordDetailTime?.before(parseDate2) == true)
                        parseDate2 = downRecord.recordDetailTime
                }
            }

            // A punch earlier than the lower bound is rejected. A punch equal to it is accepted.
            if (parseDate != null && parseDate.after(currentRecord.recordDetailTime)) {
                isValidTime = false
            }

            // A punch at or after the upper bound is rejected, so the accepted range is lower
            // bound up to, but not including, the upper bound.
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
        // The latest of workEndTime, workEndTime2 and otEndTime, as chosen by getMaxClockTime,
        // sets both the day and the first end of the midpoint.
        val maxClockTime = ClockTimeUtil.getMaxClockTime(clockTimes)
        val maxTimeCal = calculateMaxTimeCalendar(maxClockTime)
        val curDate = maxTimeCal.time

        val workStartCal = Calendar.getInstance()
        workStartCal.time = maxTimeCal.time
        // Work start's hour and minute are set on the same calendar day as that latest end time.
        workStartCal.set(Calendar.HOUR_OF_DAY, ClockTimeUtil.getClockTimeHourInt(attendanceGroupInfo.workStartTime))
        workStartCal.set(Calendar.MINUTE, ClockTimeUtil.getClockTimeMinuteInt(attendanceGroupInfo.workStartTime))
        return ClockTimeUtil.getMiddleTime(curDate, workStartCal.time)
    }

    fun getAttendanceRecordDate(attendanceGroupInfo: AttendanceGroupInfo): Date? {
        // Without next-day work, the record date is simply today.
        if (attendanceGroupInfo.nextDay == VeldeviaSimpleCondition.NO.value) {
            return ClockTimeUtil.stringToDate(ClockTimeUtil.getDate(), "yyyy-MM-dd")
        }
        val x = getAttendanceLastMiddleTime(attendanceGroupInfo)
        val y = Calendar.getInstance()
        y.time = x
        val curDateCal = Calendar.getInstance()
        val todayCal = Calendar.getInstance()
        val todayDate = todayCal.clearClockTime().time

        // Before or at the boundary hour, the current time still belongs to yesterday's record
        // date. After it, it belongs to today's.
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
        // Adjacent entries form half-open ranges from one entry up to, but not including, the
        // next. A list with fewer than two entries returns null.
        for (i in 1 until clockTimeList.size) {
            val j = i - 1
            val s1 = clockTimeList[j]
            val e1 = clockTimeList[j + 1]
            // The clock type is compared with VeldeviaClockType.ON.toString(), not with its value
            // field.
            if (currentTime.compareTo(
                            s1
                    ) >= 0 && currentTime.compareTo(e1) < 0 && clockType == VeldeviaClockType.ON.toString()
            ) {

                // With entries [a,b,c,d], a time in the first range returns a, one in the second
                // returns c, and one in the third also returns c. The result is always an
                // even-position entry.
                if (i % 2 == 0) {
                    return e1
                } else {
                    return s1
                }
            }
        }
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
                // This matches on the scheduled clockTime string only, so actual punch times play
                // no part.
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
                // Records without an actual punch time never match, in this method and in the two
                // below.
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
                // Both ends of the range count here, while isExistClockEqualStartTime excludes the
                // end.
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
                // Only the upper end of the range counts here: a punch exactly at startTime does
                // not match.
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
