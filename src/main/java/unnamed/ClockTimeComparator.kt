/*
 * Orders attendance records by their HH:mm clockTime read as an integer, for the sort in
 * buildRecordList.
 */
package unnamed

import com.veldevia.veldevia2c.entity.AttendanceRecord
import unnamed.Logger

/**
 * 打卡时间比较器
 */
class ClockTimeComparator : Comparator<AttendanceRecord> {
    override fun compare(source: AttendanceRecord, target: AttendanceRecord): Int {
        val sourceTime =
            if (source.clockTime.isNullOrEmpty()) {
                Logger.t("AttendanceCalculateUtils").d("buildRecordList: clockTime is null")
                0
            } else {
                // Colons are removed, so "09:30" compares as 930 and "24:00" as 2400. An empty or
                // unparsable value counts as 0 and sorts first.
                source.clockTime!!.replace(":", "").toIntOrNull() ?:0
            }


        val targetTime =

        if (target.clockTime.isNullOrEmpty()) {
            Logger.t("AttendanceCalculateUtils").d("buildRecordList: clockTime is null")
            0
        } else {
            target.clockTime!!.replace(":", "").toIntOrNull() ?:0
        }


        return sourceTime.compareTo(targetTime)
    }
}
