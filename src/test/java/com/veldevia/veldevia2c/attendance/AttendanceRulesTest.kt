package com.veldevia.veldevia2c.attendance

import com.google.gson.Gson
import com.veldevia.veldevia2c.entity.AttendanceGroupInfo
import com.veldevia.veldevia2c.entity.AttendanceRecord
import com.veldevia.veldevia2c.entity.UserInfo
import com.veldevia.veldevia2c.utils.LoginManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AttendanceCalculator
import unnamed.ClockTimeUtil

/**
 * The rules an offline clock-in rests on: which clocks count as overtime
 * (checkIsOtRecord) and which slots of a finished day become missed-punch (LACK) records.
 */
@RunWith(RobolectricTestRunner::class)
class AttendanceRulesTest {

    private val gson = Gson()

    @Before
    fun setUp() {
        LoginManager.cacheCurrentUserInfo(
            gson.fromJson("""{"id":"u1","workerDTO":{"id":"w1","workerCode":"W0001"}}""", UserInfo::class.java)
        )
    }

    private fun group(continuation: String = "00", ot: Boolean = true, secondEnd: Boolean = true) = gson.fromJson(
        """{"id":"ag1","attendanceTimesType":"02","attendanceType":"00","continuation":"$continuation","nextDay":"00",
        "workStartTime":"08:00","workEndTime":"17:00"${if (secondEnd) ""","workEndTime2":"17:00"""" else ""}
        ${if (ot) ""","otStartTime":"18:00","otEndTime":"20:00"""" else ""}}""",
        AttendanceGroupInfo::class.java
    )

    private fun record(day: String, time: String, clockType: String) = AttendanceRecord("r-$time").apply {
        attendanceTimesType = VeldeviaAttendanceTimesType.TWO_TIME_A_DAY.value
        this.clockType = clockType
        recordDate = ClockTimeUtil.stringToDate(day, "yyyy-MM-dd")
        recordDetailTime = ClockTimeUtil.getClockTime(time, day)
        workerId = "w1"
    }

    @Test
    fun overtimeRule() {
        val today = ClockTimeUtil.getDate()
        val afterOtStart = record(today, "19:00", VeldeviaClockType.OFF.value)
        assertTrue(AttendanceCalculator.checkIsOtRecord(group(), afterOtStart))
        assertEquals(VeldeviaSimpleCondition.YES.value, afterOtStart.isOt)
        // Between the regular end and the overtime start only an ON clock is overtime.
        assertTrue(AttendanceCalculator.checkIsOtRecord(group(), record(today, "17:30", VeldeviaClockType.ON.value)))
        val off = record(today, "17:30", VeldeviaClockType.OFF.value)
        assertFalse(AttendanceCalculator.checkIsOtRecord(group(), off))
        assertEquals(VeldeviaSimpleCondition.NO.value, off.isOt)
        // Continuous attendance has no overtime.
        assertFalse(AttendanceCalculator.checkIsOtRecord(group(continuation = "01"), record(today, "19:00", VeldeviaClockType.OFF.value)))
        // A two-times group without workEndTime2, and a clock-in record that carries no times type.
        val late = record(today, "17:30", VeldeviaClockType.ON.value).apply { attendanceTimesType = null }
        assertTrue(AttendanceCalculator.checkIsOtRecord(group(secondEnd = false), late))
    }

    @Test
    fun missedPunchesOfAFinishedDay() {
        val yesterday = ClockTimeUtil.dateToString(ClockTimeUtil.getYesterday(ClockTimeUtil.stringToDate(ClockTimeUtil.getDate(), "yyyy-MM-dd")))
        // Clocked on but never off: the OFF slot becomes a LACK record and the day is finished.
        val clockedOn = group(ot = false).apply { recordDate = ClockTimeUtil.stringToDate(yesterday, "yyyy-MM-dd") }
        AttendanceCalculator.setAttendanceGroupStatus(clockedOn, listOf(record(yesterday, "08:02", VeldeviaClockType.ON.value)))
        val list = clockedOn.recordList!!
        assertEquals(listOf("r-08:02", ""), list.map { it.id })
        assertEquals(VeldeviaAttendanceStatus.LACK.value, list[1].status)
        assertEquals(VeldeviaClockType.OFF.value, list[1].clockType)
        assertEquals(VeldeviaClockType.FINISHED.value, clockedOn.nextClockType)

        // No clock at all: every slot, the overtime pair included, is missed.
        val none = group().apply { recordDate = ClockTimeUtil.stringToDate(yesterday, "yyyy-MM-dd") }
        AttendanceCalculator.setAttendanceGroupStatus(none, emptyList())
        assertEquals(4, none.recordList!!.size)
        assertTrue(none.recordList!!.all { it.status == VeldeviaAttendanceStatus.LACK.value })
        assertEquals(VeldeviaSimpleCondition.YES.value, none.recordList!![2].isOt)

        // A group without a record date is judged on today's date.
        val undated = group(ot = false)
        AttendanceCalculator.setAttendanceGroupStatus(undated, emptyList())
        assertTrue(undated.nextClockType != null)
    }

    @Test
    fun clockTimesAroundNoonCompareInOrder() {
        assertEquals(1, ClockTimeUtil.compareDate("2024-05-06 12:30", "2024-05-06 11:00"))
    }
}
