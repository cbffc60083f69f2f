/*
 * Orders attendance records by recordDetailTime, with compareValues placing null times first.
 */
package unnamed

import com.veldevia.veldevia2c.entity.AttendanceRecord

/**
 * 打卡详细时间比较器
 */
class DetailTimeComparator : Comparator<AttendanceRecord> {
    override fun compare(o1: AttendanceRecord, o2: AttendanceRecord): Int {
        return compareValues(o1.recordDetailTime, o2.recordDetailTime)
    }
}
