/*
 * Extension helpers for java.util.Calendar. The epoch constants are computed once from instant 0
 * in the default time zone. julianDay numbers dates, and daysSinceEpoch and weeksSinceEpoch
 * measure from the epoch's Julian Day and weekday. Most helpers mutate the receiver and return it
 * for chaining.
 */
package unnamed

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

private val epoch = Calendar.getInstance().apply { timeInMillis = 0 }
val epochDayOfWeek = epoch[Calendar.DAY_OF_WEEK]
val epochJulianDay = epoch.julianDay()

/**
 * 设置第一天为星期一，如果使用中文
 */
fun Calendar.applyFirstDayOfWeek() = also {
    val language = Locale.getDefault().language
    if (language.equals("zh", true)) {
        it.firstDayOfWeek = Calendar.MONDAY
    }
}

/**
 * 清空当前时分秒毫秒
 */
fun Calendar.clearClockTime(): Calendar {
    set(Calendar.HOUR_OF_DAY, 0)
    clear(Calendar.MINUTE)
    clear(Calendar.SECOND)
    clear(Calendar.MILLISECOND)
    return this
}

fun Calendar.dayHour(): Float =
    get(Calendar.HOUR_OF_DAY).toFloat()

/**
 * Hours are shifted by 18 so progress is 0 at 06:00: hour 6 gives (6+18)%24 = 0, while hour 5
 * gives 23, about 0.96 of the day.
 */
fun Calendar.dayProgress(): Float =
    get(Calendar.HOUR_OF_DAY).let { (it + 18) % 24 }.let {
        (TimeUnit.HOURS.toMillis(it.toLong())
            + TimeUnit.MINUTES.toMillis(get(Calendar.MINUTE).toLong())
            + TimeUnit.SECONDS.toMillis(get(Calendar.SECOND).toLong())
            + get(Calendar.MILLISECOND)
         ).toFloat() / TimeUnit.DAYS.toMillis(1).toFloat()
    }

fun Calendar.dayProgressPercent(): Float =
    ((TimeUnit.HOURS.toMillis(get(Calendar.HOUR_OF_DAY).toLong())
        + TimeUnit.MINUTES.toMillis(get(Calendar.MINUTE).toLong())
        + TimeUnit.SECONDS.toMillis(get(Calendar.SECOND).toLong())
        + get(Calendar.MILLISECOND)
     ).toFloat() / TimeUnit.DAYS.toMillis(1).toFloat() * 100)

fun Calendar.daysSinceEpoch(day: Int): Calendar {
    timeInMillis = 0
    add(Calendar.DAY_OF_MONTH, day)
    return this
}

/**
 * 获取某年某月的最后一天。获取下个月的第 0 天。
 */
fun Calendar.getDayOfMonth(year: Int, month: Int): Int {
    set(year, month, 0)
    // Under default lenient resolution day 0 becomes the previous month's last day, so (2024, 2)
    // resolves to Feb 29 and yields 29.
    return getActualMaximum(Calendar.DAY_OF_MONTH)
}

/**
 * Can be negative; weeksSinceEpoch uses floorDiv, so negative sums still round down.
 */
val Calendar.epochWeekDay: Int get() = epochDayOfWeek - firstDayOfWeek

/**
 * 获取指定公历日期的 Julian Day 计数。
 *
 * @return A Julian Day count of the given date in gregorian calendar.
 */
fun Calendar.julianDay() = get(Calendar.YEAR).let { year ->
    get(Calendar.MONTH).let { month -> month + 1 }.let { month ->
        get(Calendar.DAY_OF_MONTH).let { day ->
            ((14 - month) / 12).let { a ->
                (year + 4800 - a).let { y ->
                    (month + 12 * a - 3).let { m ->
                        day + (153 * m + 2) / 5 + (365 * y) + y / 4 - y / 100 + y / 400 - 32045
                    }
                }
            }
        }
    }
}

/**
 * 前一天。
 */
fun Calendar.yesterday() {
    add(Calendar.DAY_OF_MONTH, -1)
}

/**
 * Mutates the receiver to now minus one calendar day and returns that instant.
 */
fun Calendar.lastDay(): Date {
    time = Date()
    yesterday()
    return time
}

fun Calendar.daysSinceEpoch() =
    julianDay() - epochJulianDay

/**
 * With the epoch on a Thursday (5) and Monday first (2), the offset is 3, so Monday Jan 5 is day 4
 * and floorDiv(4+3, 7) = 1, the first new week.
 */
fun Calendar.weeksSinceEpoch() =
    Math.floorDiv(daysSinceEpoch() + epochWeekDay, 7)

fun Calendar.time(time: Date) = also {
    it.time = time
}

fun Calendar.timeInMillis(time: Long) = also {
    it.timeInMillis = time
}
