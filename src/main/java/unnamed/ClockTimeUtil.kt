/*
 * Stateless helpers for three kinds of time text: clock strings read at fixed positions as
 * "HH:mm", where hours of 24 or more mean a following day; dates and times moved with
 * java.util.Calendar and read or written with SimpleDateFormat; and "ddMMMyy" dates with
 * three-letter English months. The object holds no fields, and every call builds its own Calendar
 * or formatter, all in the JVM default time zone unless a zone is passed in. Many methods call
 * each other, for example getClockTime uses getDate, stringToDate, addDays, dateToString and
 * getRemainderHourBy24Hours. On bad input, methods differ: some return null, 0, an empty string,
 * the input unchanged or the current time, and others throw.
 */
package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import com.blankj.utilcode.util.StringUtils

/**
 * 针对时刻（多以时间格式HH:mm)的处理工具
 *
 * 1.ClockTimeUtil.addClockTimeHour    在时刻上+N个大时刻
 * 2.ClockTimeUtil.addClockTimeMinute    在时刻上+N个小时刻
 * 3.ClockTimeUtil.getClockTimeDayInt    获取时刻的天数
 * 4.ClockTimeUtil.getClockTimeHourInt    获取时刻的小时数
 * 5.ClockTimeUtil.getClockTimeMinuteInt    获取时刻的分钟数
 * 6.ClockTimeUtil.getCurrentDateOfStartTime    获取当前天的开始时间(eg.2017-07-01 00:00:00)
 * 7.ClockTimeUtil.getClockTime    获取时刻
 */
object ClockTimeUtil {

    /**
     * 在时刻上+N个大时刻
     *
     * @param clockTime
     * @param targetHour
     * @return HH:mm
     */
    fun addClockTimeHour(clockTime: String?, targetHour: Int): String? {
        // Strings shorter than five characters give null. Longer strings are read only at fixed
        // positions, so "08:30:00" is handled as "08:30".
        if (clockTime == null || clockTime.length == 0 || clockTime.length < 5) {
            return null
        }
        // The hour comes from characters 0-1 and the minute from 3-4. Character 2 is never
        // checked, and a non-digit in either slot makes parseInt throw NumberFormatException.
        var DD = Integer.parseInt(clockTime.substring(0, 2))
        var mm = Integer.parseInt(clockTime.substring(3, 5))
        // Only the hour moves, and it does not wrap at 24. "22:15" plus 3 gives "25:15", the
        // next-day form that checkIsNextDay and getClockTime read.
        DD += targetHour
        // Values below 10 get a leading zero. Either branch, String or Int, becomes text through
        // toString and string concatenation.
        return (if (DD < 10) "0$DD" else DD).toString() + ":" + if (mm < 10) "0$mm" else mm
    }

    /**
     * 在时刻上+N个小时刻
     *
     * @param clockTime
     * @param targetMinute
     * @return HH:mm
     */
    fun addClockTimeMinute(clockTime: String?, targetMinute: Int): String? {
        if (clockTime == null || clockTime.length == 0 || clockTime.length < 5) {
            return null
        }
        var hh = Integer.parseInt(clockTime.substring(0, 2))
        var mm = Integer.parseInt(clockTime.substring(3, 5))
        // Minutes may now be negative or past 59. The branches below borrow or carry whole hours
        // to bring them back into 0..59.
        mm += targetMinute

        //计算出新的小时和分钟
        var ss: Pair<Int, Int>? = null
        if (mm < 0) {
            val absMM = Math.abs(mm) // 取绝对值
            // 需要借的小时数（向上取整）
            val borrowHours = (absMM + 59) / 60
            // Borrow example: "10:05" minus 20 gives mm = -15, absMM = 15, borrowHours = 1, so the
            // pair is (9, 45) and the result is "09:45". For mm = -60, borrowHours is 119 / 60 = 1
            // and the minutes become 0.
            ss = Pair(hh - borrowHours, (mm + borrowHours * 60) % 60)
        } else if (mm >= 60) {
            // Carry example: "10:50" plus 75 gives mm = 125, so the hour becomes 10 + 2 = 12 and
            // the minute 125 % 60 = 5, giving "12:05". As in addClockTimeHour, the hour is not
            // wrapped at 24.
            ss = Pair(hh + (mm / 60), mm % 60)
        }
        // ss stays null when the minutes are already in 0..59; then the parsed hour and the new
        // minute are used unchanged.
        if (ss != null) {
            hh = ss.first
            mm = ss.second
        }
        return (if (hh < 10) "0$hh" else hh).toString() + ":" + if (mm < 10) "0$mm" else mm
    }

    /**
     * 增加天数
     *
     * @return
     */
    fun addDays(days: Int): Date {
        // Counts from the current moment, so the time of day is kept and only the calendar date
        // moves.
        return add(getNow(), days, Calendar.DATE)
    }


    /**
     * 增加天数并按格式输出
     *
     * @param date
     * @return
     */
    fun addDaysStr(date: Date?, days: Int, pattern: String?): String {
        // A null or empty pattern falls back to "yyyy-MM-dd HH:mm:ss".
        val t1 = add(date, days, Calendar.DATE)
        var format: SimpleDateFormat?
        if (pattern == null || "" == pattern) {
            format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        } else {
            format = SimpleDateFormat(pattern)
        }
        return format.format(t1)
    }

    /**
     * 增加/减少月数
     *
     * @param months -月数可为正数或负数
     * @return
     */
    fun addMonths(months: Int): Date {
        // Calendar.add clamps the day to the target month's length, so 31 January plus one month
        // gives the last day of February.
        return add(getNow(), months, Calendar.MONTH)
    }

    /**
     * 增加秒
     *
     * @param date
     * @return
     */
    fun addOneSecond(date: Date?): Date {
        val now = Calendar.getInstance()
        now.time = date
        // Adding through Calendar carries the overflow, so 23:59:59 becomes 00:00:00 of the next
        // day.
        now.add(Calendar.SECOND, 1)
        return now.time
    }

    /**
     * Shared by addDays, addMonths and addDaysStr. ft is a Calendar field constant and n may be
     * negative to go back.
     */
    private fun add(date: Date?, n: Int, ft: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // 按给定字段增加n(负数为减少)
        calendar.add(ft, n)
        val resultDate = calendar.time
        return resultDate
    }

    /**
     * 检测是否符合格式yyyy/MM/dd" or "yyyy-MM-dd"等格式
     *
     * @param time
     * @param pattern 例如yyyy/MM/dd HH:mm:ss <br></br>
     * yyyy.MM.dd G 'at' HH:mm:ss z ----> 2001.07.04 AD at 12:08:56 PDT <br></br>
     * yyyy-MM-dd'T'HH:mm:ss.SSSZ    ----> 2001-07-04T12:08:56.235-0700<br></br>
     * yyyy-MM-dd'T'HH:mm:ss.SSSXXX  ----> 2001-07-04T12:08:56.235-07:00<br></br>
     * EEE, d MMM yyyy HH:mm:ss Z      ----> Wed, 4 Jul 2001 12:08:56 -0700<br></br>
     * 更多格式可参考java.text.SimpleDateFormat这样写new SimpleDateFormat(_date,
     * "yyyy年MM月dd日").parse(_date);
     * @return
     */
    fun checkDatePattern(time: String?, pattern: String?): Boolean {
        // The result is true only when parse does not throw. SimpleDateFormat is lenient by
        // default and parse may stop before the end of the text, so with "HH:mm" the string
        // "12:30abc" still passes. A null or malformed pattern throws from the constructor, which
        // sits outside the try.
        var bRet = true
        val dateFormat = SimpleDateFormat(pattern)
        try {
            dateFormat.parse(time)
        } catch (e: Exception) {
            bRet = false
        }

        return bRet
    }

    /**
     * 检查给定时刻是否在00:00 ~
     * 24:00之内，该时刻必须表现为“HH:mm”的格式且之后的<br></br>
     * 该时刻字符必须是数字且在00~24的范围之内
     * @param time
     * @return
     */
    fun checkHHMM(time: String): Boolean {
        // The pattern check comes first because lenient parsing accepts out-of-range text such as
        // "25:70". The manual checks then allow a one- or two-digit hour from 0 to 24 and exactly
        // two minute digits from 0 to 59. So "7:05" and "24:30" pass, and "07:5" fails.
        if (checkDatePattern(time, "HH:mm")) {
            // Only the first two parts are examined, so "12:30:00" also returns true.
            val list = time.split(":").toTypedArray()
            if (list[0].length == 2 || list[0].length == 1) {
                if (list[1].length == 2) {
                    try {
                        val iHour = Integer.parseInt(list[0])
                        val iMin = Integer.parseInt(list[1])
                        return if (iHour <= 24 && iMin < 60 && iHour >= 0 && iMin >= 0) {
                            true
                        } else false
                    } catch (e: NumberFormatException) {
                        // A part that parseInt cannot read makes the check false instead of
                        // throwing.
                        return false
                    }

                }
            }
        }
        return false
    }

    /**
     *
     * @param clockTime 例如12:00为当前天的12点， 25:00 为第二天的1点
     * @return
     */
    fun checkIsNextDay(clockTime: String): Boolean {
        // Only the first two characters decide. An hour of 24 or more means the clock time falls
        // on a later day, so "25:00" gives true and "23:59" gives false. A non-numeric hour makes
        // parseInt throw.
        if (StringUtils.isEmpty(clockTime) || clockTime.length < 5) {
            return false
        }
        val hourStr = clockTime.substring(0, 2)
        val hour = Integer.parseInt(hourStr)
        return if (hour < 24) {
            false
        } else true

    }

    /**
     * 将时刻(HH:mm)转换为时间戳
     * @param clockTime
     * @return
     */
    @Throws(ParseException::class)
    fun clockTimeToTimeStamp(clockTime: String?): Long {
        // Null or empty input gives 0L.
        if (clockTime == null || clockTime.length == 0) {
            return 0L
        }
        // No date is given, so the date fields default to 1970-01-01 in the default zone. The
        // result is that time of day on the epoch day; in UTC, "01:30" gives 5400000. Text that
        // cannot be parsed throws ParseException to the caller.
        val format = SimpleDateFormat("HH:mm", Locale.CHINA)
        return format.parse(clockTime).time // 返回long型
    }

    /**
     * 比较两个时间的大小
     *
     * @param date1 比较时间
     * @param date2 比较时间
     * @return int date1>date2 return 1 <br></br>
     * date1<date2 return -1或date1==date2 return 0
     */
    fun compareDate(date1: String?, date2: String?): Int {
        // If either string fails to parse, the stack trace is printed and 0 is returned, the same
        // value as for equal times.
        var returnvalue = 0
        // The comparison is at minute precision. Any seconds after "HH:mm" are ignored because
        // parse may stop early, so "2017-07-01 10:00:30" equals "2017-07-01 10:00".
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm")
        try {
            val dt1 = df.parse(date1)
            val dt2 = df.parse(date2)
            if (dt1.time > dt2.time) {
                println("dt1 在dt2前")
                returnvalue = 1
            } else if (dt1.time < dt2.time) {
                println("dt1在dt2后")
                returnvalue = -1
            } else {
                returnvalue = 0
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return returnvalue
    }

    /**
     * 比较两个时间的大小
     *
     * @param date1 比较时间
     * @param date2 比较时间
     * @return int date1>date2 return 1 <br></br>
     * date1<date2 return -1或date1==date2 return 0
     */
    fun compareDateByYYYYMMDD(date1: String?, date2: String?): Int {
        var returnvalue = 0
        // Compares calendar days only. Text after "yyyy-MM-dd" is ignored, so two times on the
        // same day compare as 0.
        val df = SimpleDateFormat("yyyy-MM-dd")
        try {
            val dt1 = df.parse(date1)
            val dt2 = df.parse(date2)
            returnvalue = if (dt1.time > dt2.time) {
                1
            } else if (dt1.time < dt2.time) {
                -1
            } else {
                0
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return returnvalue
    }

    /**
     * 将日期转换为unix时间戳
     *
     * @param date_str 格式为 yyyy-MM-dd HH:mm:ss
     */
    fun date2TimeStamp(date_str: String?): String {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Gives whole seconds since the epoch as decimal text; in UTC, "1970-01-01 00:00:10"
            // gives "10". Any exception, including one from null input, makes the method return
            // "".
            return (sdf.parse(date_str).time / 1000).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * 获取日期 格式默认为"yyyy-MM-dd"
     *
     * @return
     */
    fun dateToString(date: Date?, format: String? = "yyyy-MM-dd"): String {
        // Unlike getDateTime(Date, String), this method does not swap a null format for a default.
        // The default applies only when the argument is omitted.
        val formatter = SimpleDateFormat(format, Locale.CHINA)
        val formatdate = formatter.format(date)

        return formatdate
    }

    /**
     * 两个时间相差的天数（按整24小时计）
     *
     * @param one
     * @param two
     * @return
     */
    fun diffDays(one: Date, two: Date): Long {
        // The division truncates toward zero, so a gap of 36 hours gives 1 and a gap of -36 hours
        // gives -1. The sign follows one minus two.
        return (one.time - two.time) / (24 * 60 * 60 * 1000)
    }

    /**
     * @param one
     * @param two
     * @return
     */
    fun diffMonths(one: Date?, two: Date?): Int {
        // One Calendar is reused for both dates. Only year and month count, not the day: one =
        // 2018-02-01 and two = 2017-12-31 give 12 + (1 - 11) = 2.
        val calendar = Calendar.getInstance()
        calendar.time = one
        val oneYear = calendar.get(Calendar.YEAR)
        val oneMonth = calendar.get(Calendar.MONTH)
        calendar.time = two
        val twoYear = calendar.get(Calendar.YEAR)
        val twoMonth = calendar.get(Calendar.MONTH)
        return (oneYear - twoYear) * 12 + (oneMonth - twoMonth)
    }

    /**
     * Returns every "yyyy-MM-dd" day from begin to end, both included. "2017-07-30" to
     * "2017-08-01" gives three entries. If either string fails to parse, the list is empty. The
     * begin date is always added, so a begin after the end gives a one-item list.
     */
    fun findDaysStr(begintTime: String?, endTime: String?): List<String> {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        var dBegin: Date? = null
        var dEnd: Date? = null
        try {
            dBegin = dateFormat.parse(begintTime)
            dEnd = dateFormat.parse(endTime)
        } catch (e: ParseException) {
            e.printStackTrace()
            return ArrayList()
        }

        val listDate = ArrayList<String>()
        // 把开始时间加入集合
        var dateStr = dateFormat.format(dBegin)
        listDate.add(dateStr)
        val calBegin = Calendar.getInstance()
        calBegin.time = dBegin
        val calEnd = Calendar.getInstance()
        calEnd.time = dEnd
        // Both dates are midnights from parsing. The loop stops as soon as calBegin reaches dEnd,
        // so the end day is added exactly once.
        while (dEnd!!.after(calBegin.time)) {
            // 根据日历的规则，为给定的日历字段添加或减去指定的时间量
            calBegin.add(Calendar.DATE, 1)
            dateStr = dateFormat.format(calBegin.time)
            listDate.add(dateStr)
        }


        return listDate
    }

    /**
     * 转换时间格式，如果输入字符不符合origPattern格式，则返回原串
     * @param origDate    需要转换的时间
     * @param origPattern origDate格式
     * @param locale      origPattern对应的语言环境
     * @param destPattern 目标格式
     * @return
     */
    fun format(origDate: String?, origPattern: String?, locale: Locale?,
               destPattern: String?): String? {
        // destDate starts as the input, so a ParseException returns origDate unchanged. The locale
        // applies only to reading origPattern; the output uses the default locale. Only
        // ParseException is caught.
        var destDate = origDate
        try {
            val sdf = SimpleDateFormat(origPattern, locale)
            val date = sdf.parse(origDate)
            val destSdf = SimpleDateFormat(destPattern)
            destDate = destSdf.format(date)
        } catch (e: ParseException) {
            // ignore
        }

        return destDate
    }

    /**
     * 根据生日算出年龄
     *
     * @param birthday
     * @return
     */
    fun getAgeByBirth(birthday: Date?): Int {
        // Age is the difference in years, reduced by one when today's day of the year is earlier
        // than the birth day's. Born 2000-12-31, on 2017-06-01 the age is 17 - 1 = 16. A future
        // birthday gives 0, and any exception, such as one from a null birthday, also gives 0.
        var age = 0
        try {
            val now = Calendar.getInstance() // 当前时间

            now.time = Date()
            val birth = Calendar.getInstance()

            birth.time = birthday
            // 如果传入的时间，在当前时间的后面，返回0岁
            if (birth.after(now)) {
                age = 0
            } else {
                age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
                if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                    age -= 1
                }
            }
            return age
        } catch (e: Exception) {// 兼容性更强,异常后返回数据
            return 0
        }

    }

    /**
     * 获取时刻
     *
     * @param clockTime
     * @param recordDate
     * @return
     */
    fun getClockTime(clockTime: String?, recordDate: String): Date? {
        // The parameter is copied so that an empty value can be replaced by today's date.
        var recordDate = recordDate
        if (clockTime == null || clockTime.length == 0) {
            return null
        }
        if (clockTime.length < 5) {
            return null
        }
        val format = "yyyy-MM-dd"
        if (StringUtils.isEmpty(recordDate)) {
            recordDate = getDate()
        }
        val hourNumber = Integer.parseInt(clockTime.substring(0, 2))
        val dayNumber: Int
        // Each 24 hours in the clock string is one day after recordDate: "25:30" gives 1, "49:00"
        // gives 2, "23:00" gives 0.
        dayNumber = hourNumber / 24 // 表示第几天

        // A same-day clock time is used as written, for example "2017-07-01 08:30:00".
        var recordDateTime = recordDate + " " + clockTime + ":00"
        if (dayNumber > 0) {
            val recordDay = stringToDate(recordDate, format)
            // Example: "25:30" on "2017-07-01" moves the date to 2017-07-02, hourStr becomes "01"
            // and minuteStr ":30", so the text is "2017-07-02 01:30:00".
            val shiftedDay = addDays(recordDay, dayNumber)
            recordDate = dateToString(shiftedDay)

            val hourStr = getRemainderHourBy24Hours(hourNumber)

            val minuteStr = clockTime.substring(2)
            recordDateTime = "$recordDate $hourStr$minuteStr:00"
        }


        // stringToDate catches ParseException, so text that cannot be parsed gives null here.
        return stringToDate(recordDateTime, "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * 获取时刻天天数
     *
     * @param clockTime
     * @return
     */
    fun getClockTimeDayInt(clockTime: String?): Int {
        if (clockTime == null || clockTime.length == 0) {
            return 0
        }
        if (clockTime.length < 5) {
            return 0
        }
        // toIntOrNull returns 0 instead of throwing for a non-numeric hour. "49:15" gives day 2.
        val hh = clockTime.substring(0, 2).toIntOrNull()
        if (hh != null) {
            return hh / 24
        }
        return 0
    }

    /**
     * 获取时刻小时数
     *
     * @param clockTime
     * @return
     */
    fun getClockTimeHourInt(clockTime: String?): Int {
        if (clockTime == null || clockTime.length == 0) {
            return 0
        }
        if (clockTime.length < 5) {
            return 0
        }
        val hh = clockTime.substring(0, 2).toIntOrNull()
        if (hh != null) {
            var hour = hh
            // Hours past 23 are reduced modulo 24, so "25:00" gives 1 and "48:10" gives 0.
            if (hour > 23) {
                hour = hour % 24
            }
            return hour
        }
        return 0
    }

    /**
     * 获取时刻分钟数
     *
     * @param clockTime
     * @return
     */
    fun getClockTimeMinuteInt(clockTime: String?): Int {
        if (clockTime == null || clockTime.length == 0) {
            return 0
        }
        if (clockTime.length < 5) {
            return 0
        }
        // Minutes come only from characters 3-4, so "08:5x" gives 0.
        val mm = clockTime.substring(3, 5).toIntOrNull()
        if (mm != null) {
            return mm
        }
        return 0
    }

    /**
     * 24形式,例如25:00 ->01:00
     *
     * @param clockTime
     * @return
     */
    fun getClockTimeStr(clockTime: String): String? {
        if (StringUtils.isEmpty(clockTime) || clockTime.length < 5) {
            return null
        }
        val HH = clockTime.substring(0, 2)
        // Drops whole days from the hour and keeps the rest of the text: "25:30" gives "01:30" and
        // "48:00" gives "00:00". A non-numeric hour makes parseInt throw.
        val hour = getRemainderHourBy24Hours(Integer.parseInt(HH))
        return hour + clockTime.substring(2)
    }

    /**
     * 转换成"ddMMMyy"日期
     */
    fun getCmdDate(date: String): String {
        // Expects "yyyy-MM-dd" and builds day, English abbreviation and two-digit year:
        // "2017-07-01" gives "01JUL17". A month outside 01..12 is passed through as written. Fewer
        // than three dash-separated parts makes the index access throw.
        val arrDate = date.split("-").toTypedArray()
        val y = arrDate[0]
        var M = arrDate[1]
        val d = arrDate[2]
        if (M.equals("01", ignoreCase = true)) {
            M = "JAN"
        } else if (M.equals("02", ignoreCase = true)) {
            M = "FEB"
        } else if (M.equals("03", ignoreCase = true)) {
            M = "MAR"
        } else if (M.equals("04", ignoreCase = true)) {
            M = "APR"
        } else if (M.equals("05", ignoreCase = true)) {
            M = "MAY"
        } else if (M.equals("06", ignoreCase = true)) {
            M = "JUN"
        } else if (M.equals("07", ignoreCase = true)) {
            M = "JUL"
        } else if (M.equals("08", ignoreCase = true)) {
            M = "AUG"
        } else if (M.equals("09", ignoreCase = true)) {
            M = "SEP"
        } else if (M.equals("10", ignoreCase = true)) {
            M = "OCT"
        } else if (M.equals("11", ignoreCase = true)) {
            M = "NOV"
        } else if (M.equals("12", ignoreCase = true)) {
            M = "DEC"
        }
        return d + M + y.substring(2)
    }

    /**
     * 获得当前年份的第一天
     *
     * @return
     */
    fun getCurrYearFirst(): Date {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // The year comes from the current time and getYearFirst builds midnight of 1 January.
        return getYearFirst(currentYear)
    }

    /**
     * 获得当前年份的最后一天
     *
     * @return
     */
    fun getCurrYearLast(): Date {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        return getYearLast(currentYear)
    }

    /**
     * 返回当前日期 startTime(2017-07-01 00:00:00)
     *
     * @return
     */
    fun getCurrentDateOfStartTime(): Date? {
        val date = ClockTimeUtil.getDate()
        // Formatting today and parsing it back with 00:00:00 gives midnight of the current day in
        // the default zone, with zero milliseconds.
        return ClockTimeUtil.parse("$date 00:00:00", "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * 获取当前天
     *
     * @return
     */
    fun getCurrentDay(): Int {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    }

    fun getCurrentHour(): Int {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    }

    fun getCurrentMinute(): Int {
        return Calendar.getInstance().get(Calendar.MINUTE)
    }

    /**
     * 获取当前月
     *
     * @return
     */
    fun getCurrentMonth(): Int {
        // Calendar.MONTH counts from 0, so 1 is added to give 1..12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1
    }

    /**
     * 获取当前秒
     *
     * @return
     */
    fun getCurrentScend(): Int {
        return Calendar.getInstance().get(Calendar.SECOND)
    }

    /**
     * 获取当前年
     *
     * @return
     */
    fun getCurrentYear(): Int {
        return Calendar.getInstance().get(Calendar.YEAR)
    }

    /**
     * 获取日期 格式为"yyyy-MM-dd"
     *
     * @return
     */
    fun getDate(): String {
        return getDateTime("yyyy-MM-dd")
    }

    fun getDateAfter(d: Date?, day: Int): Date {
        val now = Calendar.getInstance()
        now.time = d
        // The lenient default Calendar normalises an out-of-range DATE, so 30 January plus 5 gives
        // 4 February.
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day)
        return now.time
    }

    /**
     * 往前推若干天
     *
     * @param d    date
     * @param day  往前的天数。比如 1 就是前一天 ,-1就是后一天
     * @return Date
     */
    fun getDateBefore(d:Date?, day:Int):Date {
        val now = Calendar.getInstance()
        now.time = d
        // A negative day moves forward in the same way: -1 gives the next day.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - day)
        return now.time
    }

    /**
     * 获取yyyy-MM-dd HH:mm:ss这样的时间
     *
     * @return
     */
    fun getDateTime(): String {
        return getDateTime("yyyy-MM-dd HH:mm:ss")
    }

    /**
     * 获取yyyyMMddHHmmss这样的时间
     *
     * @return
     */
    fun getCompactDateTime(): String {
        return getDateTime("yyyyMMddHHmmss")
    }

    fun getDateTimeBeforByHour(hour: Int): String {
        val cal = Calendar.getInstance()
        // A negative hour field rolls back into earlier days, so at 02:xx with hour = 5 the result
        // is 21:xx of the previous day.
        cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) - hour)
        val output = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return output.format(cal.time)
    }

    /**
     * 根据时区获取日期(默认中国)
     *
     * @param timeZoneId
     * @return "yyyy-MM-dd HH:mm:ss"
     */
    fun getDateTimeByTimeZone(timeZoneId: String? = "Asia/Chongqing"): Date? {
        var timeZoneId = timeZoneId
        // Both a null and an empty ID become "Asia/Chongqing". TimeZone.getTimeZone returns GMT
        // for an ID it does not know.
        if (StringUtils.isEmpty(timeZoneId)) {
            timeZoneId = "Asia/Chongqing"
        }
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        format.timeZone = TimeZone.getTimeZone(timeZoneId)
        var date: Date? = null
        // The current instant is written as that zone's wall-clock text and parsed back in the
        // default zone. The Date's fields then show the target zone's clock time, and its
        // millisecond value differs from now by the gap between the two zones.
        date = ClockTimeUtil.parse(format.format(Date()))
        return date
    }

    /**
     * @param maxDate
     * @param minDate
     * @return
     */
    fun getDay(maxDate: Date?, minDate: Date?): Int {
        var maxDate = maxDate
        var minDate = minDate
        // The round trip through "yyyy-MM-dd" cuts both dates to midnight, so only calendar days
        // count: max 2017-07-03 01:00 and min 2017-07-01 23:00 give 2. On a ParseException, the
        // original dates are kept. A negative difference gives 0.
        val fmt = SimpleDateFormat("yyyy-MM-dd")
        try {
            minDate = fmt.parse(fmt.format(minDate))
            maxDate = fmt.parse(fmt.format(maxDate))
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val minGreg = Calendar.getInstance()
        val maxGreg = Calendar.getInstance()
        minGreg.time = minDate
        val startL = minGreg.timeInMillis
        maxGreg.time = maxDate
        val endL = maxGreg.timeInMillis
        val day = (endL - startL) / (1000 * 60 * 60 * 24)
        return if (day > 0) day.toString().toInt() else 0
    }

    /**
     * 计算2个日期之间的天数差
     *
     * @param start
     * @param end
     * @return
     */
    fun getDays(start: Date?, end: Date?): Long {
        val sdf = SimpleDateFormat("yyyy-mm-dd")
        var d1: Date? = null
        var d2: Date? = null
        try {
            // stringToDate returns null instead of throwing, and a null here makes the !! below
            // throw NullPointerException.
            d1 = stringToDate(dateToString(start), "yyyy-MM-dd")
            d2 = stringToDate(dateToString(end), "yyyy-MM-dd")
        } catch (e1: Exception) {
            e1.printStackTrace()
        }

        val diff = d1!!.time - d2!!.time

        // The count is start minus end in whole days, with negatives clamped to 0: start
        // 2017-07-03 and end 2017-07-01 give 2.
        var days = diff / (1000 * 60 * 60 * 24)
        if (days < 0) days = 0
        return days
    }

    fun getDefineTime(): String {
        val date = getSimpleDate()
        val hou = getCurrentHour().toString() + ""
        // Builds "yyyyMMdd", then the two-digit current hour, then "00". At 9:xx on 2017-07-01 the
        // result is "201707010900".
        return if (hou.length == 1) {
            date + "0" + hou + "00"
        } else date + hou + "00"
    }

    /**
     * 获取2个时间差异大小值
     *
     * @param endTime   06:00
     * @param startTime 00:00
     * @return (6-00)/3600000小时
     */
    @Throws(ParseException::class)
    fun getDiffHours(endTime: String?, startTime: String?): Double {
        val sdf = SimpleDateFormat("HH:mm")
        // Both times fall on the epoch day, so their difference in hours is exact: "06:00" minus
        // "00:00" gives 6.0, and "00:30" minus "01:00" gives -0.5. Text that cannot be parsed
        // throws ParseException.
        val date1 = sdf.parse(endTime)
        val date2 = sdf.parse(startTime)

        // 1：毫秒；1000:1秒；60000:1分钟；60*60*1000：1小时
        // (6-00)/3600000小时
        return (1.0 * (date1.time - date2.time) / (1000 * 60 * 60))
    }

    /**
     * 给出制定年份和月份，返回其中第一天时间
     * @param year
     * @param month
     */
    fun getFirstDayOfMonth(year: Int, month: Int): String {
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, year)
        // month is 1-based, so it is shifted to Calendar's 0-based month. getMinimum(DATE) is 1.
        cal.set(Calendar.MONTH, month - 1)
        cal.set(Calendar.DATE, cal.getMinimum(Calendar.DATE))
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(cal.time)
    }

    fun getLastDayOfMonth(year: Int, month: Int): String {
        val cal = Calendar.getInstance()
        // DATE is set to 1 before the month. Otherwise, on the 31st, asking for February would
        // overflow into March when getActualMaximum recomputes the fields. For 2017 and month 2
        // the result is "2017-02-28".
        cal.set(Calendar.DATE, 1)
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month - 1)
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE))
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(cal.time)
    }

    fun getLastweekDay(): Date {
        return getLastweekDay(getNow())
    }

    /**
     * 求集合的最大时间
     * @param list
     * @return 最大时间
     */
    fun getMaxClockTime(list: List<String?>): String {
        if (list.isEmpty()) {
            return "24:00"
        }
        // An empty list, or one with no time above "24:00", gives "24:00". Each entry is compared
        // as its digits with the colon removed: ["23:00", "25:30"] gives "25:30", and ["08:00"]
        // gives "24:00". Text that is not numeric counts as 0, and on a tie the first entry wins.
        var max = 2400
        var maxStr = "24:00"
        for (timeStr in list.filterNotNull()) {
            val current = timeStr.replace(":", "").toIntOrNull() ?: 0
            if (current > max) {
                max = current
                maxStr = timeStr
            }
        }
        return maxStr
    }

    fun getMiddleTime(startTime: Date, endTime: Date): Date {
        val startBJTime = startTime.time
        val endBJTime = endTime.time
        // The midpoint of two instants in milliseconds; the order of the arguments does not
        // matter.
        val longTime = (startBJTime + endBJTime) / 2
        return Date(longTime)
    }

    fun getMongoDBDate(): Date {
        val now = Calendar.getInstance()
        now.time = Date()
        // Returns the current instant plus eight hours.
        now.add(Calendar.HOUR_OF_DAY, 8)
        return now.time
    }

    // 获取本月的第一天
    fun getMonthFirstDay(): Date {
        return getMonthFirstDay(getNow())
    }

    // 获取本月的最后一天
    fun getMonthLastDay(): Date {
        return getMonthLastDay(getNow())
    }

    fun getNow(): Date {
        val calendar = Calendar.getInstance()
        // The current instant.
        val resultDate = calendar.time
        return resultDate
    }

    @Throws(ParseException::class)
    fun getQueryDate(dayMonth: String): Date {
        val sdf = SimpleDateFormat("yyyyddMMM", Locale.ENGLISH)
        // dayMonth such as "05JUL" is prefixed with the current year and parsed with English month
        // names.
        val dateString = Calendar.getInstance().get(Calendar.YEAR).toString() + dayMonth
        val queryDate = sdf.parse(dateString)//这个时间未加减
        val queryCal = Calendar.getInstance()
        queryCal.time = queryDate

        val nowCal = Calendar.getInstance()
        //当天零点
        nowCal.set(Calendar.HOUR_OF_DAY, 0)
        nowCal.set(Calendar.MINUTE, 0)
        nowCal.set(Calendar.SECOND, 0)
        nowCal.set(Calendar.MILLISECOND, 0)

        // A date before today's midnight moves to next year, so the result is the next time that
        // day comes round, today included. On 2017-07-10, "05JUL" gives 2018-07-05 and "10JUL"
        // gives 2017-07-10.
        if (queryCal.compareTo(nowCal) < 0) {
            queryCal.add(Calendar.YEAR, 1)
        }
        return queryCal.time
    }

    /**
     * 获取24小时制结果
     * @param hours
     * @return
     */
    fun getRemainderHourBy24Hours(hours: Int): String {
        // Whole days are dropped and one-digit hours get a leading zero: 25 gives "01" and 9 gives
        // "09".
        val hour = hours % 24
        var hourStr = "$hour"
        if (hour <= 9) {
            hourStr = "0$hour"
        }
        return hourStr
    }

    fun getSimpleDate(): String {
        return getDateTime("yyyyMMdd")
    }

    fun getTimeBySecond(time: Long): String {
        // Splits a count of seconds: 3725 gives 1, 2 and 5. Hours are not capped, so 90000 gives
        // 25. Each part goes through ZeroPadder.plusZero before the parts are joined with colons.
        val hour = time / 3600
        val minute = time % 3600 / 60
        val second = time % 3600 % 60
        return ZeroPadder.plusZero(hour.toString() + "") + ":" + ZeroPadder.plusZero(minute.toString() + "") + ":" + ZeroPadder.plusZero(second.toString() + "") + ""
    }

    fun getTomorrow(date: Date?): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar.add carries over month and year ends, so 31 December gives 1 January.
        calendar.add(Calendar.DATE, +1)
        val resultDate = calendar.time
        return resultDate
    }

    fun getTomorrowStr(datestr: String?): String {
        // parseYearMonthDay returns the current time when parsing fails, so bad input gives
        // tomorrow counted from today.
        return dateToString(getTomorrow(parseYearMonthDay(datestr)))
    }

    /**
     * 获得该年第一天
     *
     * @param year
     * @return
     */
    fun getYearFirst(year: Int): Date {
        val calendar = Calendar.getInstance()
        // clear() resets every field, so only the year is set and the result is 1 January at
        // 00:00:00.000.
        calendar.clear()
        calendar.set(Calendar.YEAR, year)
        return calendar.time
    }

    /**
     * 获得该年最后一天
     *
     * @param year
     * @return
     */
    fun getYearLast(year: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(Calendar.YEAR, year)
        // 获取某年最后一天
        calendar.roll(Calendar.DAY_OF_YEAR, -1)
        return calendar.time
    }

    fun getYesterday(): Date {
        val now = getNow()
        return getYesterday(now)
    }

    fun getYesterdayStr(datestr: String?): String {
        // As in getTomorrowStr, text that cannot be parsed falls back to the current time, giving
        // yesterday counted from today.
        return dateToString(getYesterday(parseYearMonthDay(datestr)))
    }

    /**
     * 根据"ddMMMyy"格式的日期获取次日，得到新cmd格式日加1天/<br></br>
     * 该字符串可以是17JUL17这样带大小写的亦可是 17Jul17这样不带大小写的<br></br>
     * @param origDate "ddMMMyy"格式的字符串日期
     * @return
     */
    fun parseToCmdDate(origDate: String?): String {
        // "ddMMMyy" is read with default-locale month names, and a parse failure gives the current
        // time, so the result would then be tomorrow.
        val date = parseToDate(origDate)
        val tomDate = getTomorrow(date)
        val s = SimpleDateFormat("d MMM yyyy HH:mm:ss 'GMT'", Locale.US).format(tomDate)
        // s is text in the default zone shaped like "d MMM yyyy HH:mm:ss GMT" with an unpadded day, so
        // dropping the last 13 characters removes " HH:mm:ss GMT" and leaves "d MMM yyyy", which
        // is 10 characters for a one-digit day or 11 for a two-digit one.
        val returnCmdDate = s.substring(0, s.length - 13)
        // Strips characters at or below ' ' from both ends, as String.trim does. Each of the four
        // loops below repeats this over returnCmdDate or part3.
        var first = 0
        var end = returnCmdDate.length - 1
        var begin = true
        while (first <= end) {
            var c = returnCmdDate[if (begin) first else end]
            val b = c <= ' '
            if (begin) {
                if (!b) begin = false else first++
            } else {
                if (!b)
                    break
                else
                    end--
            }
        }
        val part1 = returnCmdDate.subSequence(first, end + 1).toString()
        // The last two characters of "d MMM yyyy" are the two-digit year, for example "17" of
        // "2017".
        val part11 = part1.substring(returnCmdDate.length - 2, returnCmdDate.length)

        first = 0
        end = returnCmdDate.length - 1
        begin = true
        while (first <= end) {
            var c = returnCmdDate[if (begin) first else end]
            val b = c <= ' '
            if (begin) {
                if (!b) begin = false else first++
            } else {
                if (!b)
                    break
                else
                    end--
            }
        }
        val part2 = returnCmdDate.subSequence(first, end + 1).toString()
        // Counting back from the end, the month sits 8 to 5 characters before it, in the mixed
        // case of English month abbreviations, e.g. "Jul".
        val part12 = part2.substring(returnCmdDate.length - 8, returnCmdDate.length - 5)

        first = 0
        end = returnCmdDate.length - 1
        begin = true
        while (first <= end) {
            var c = returnCmdDate[if (begin) first else end]
            val b = c <= ' '
            if (begin) {
                if (!b) begin = false else first++
            } else {
                if (!b)
                    break
                else
                    end--
            }
        }
        val day = returnCmdDate.subSequence(first, end + 1).toString()
        // The first two characters are "2 " for a one-digit day or "12" for a two-digit day.
        // Trimming part3 then leaves only the digits.
        val part3 = day.substring(0, 2)

        first = 0
        end = part3.length - 1
        begin = true
        while (first <= end) {
            var c = part3[if (begin) first else end]
            val b = c <= ' '
            if (begin) {
                if (!b) begin = false else first++
            } else {
                if (!b)
                    break
                else
                    end--
            }
        }
        val realDay = part3.subSequence(first, end + 1).toString()

        // One-digit days get a leading zero. Trace: "01JUL17" becomes 2017-07-01, then tomorrow,
        // then "2 Jul 2017", then "2", "Jul" and "17", so the result is "02Jul17". The month keeps
        // its mixed case.
        return if (realDay.length == 1) "0" + realDay + part12 + part11 else realDay + part12 + part11
    }

    /**
     * 根据"yyyy-MM-dd"格式的日期获取次日，得到"ddMMMyy"格式的cmd日期<br></br>
     * @param origDate "yyyy-MM-dd"格式的字符串日期
     * @return
     */
    fun parseYearMonthDayToCmdDate(origDate: String?): String {
        // Same steps as parseToCmdDate but reads "yyyy-MM-dd", and a failed parse gives the
        // current time: "2017-06-30" gives "01Jul17".
        val date = parseYearMonthDay(origDate)
        val tomDate = getTomorrow(date)
        val s = SimpleDateFormat("d MMM yyyy HH:mm:ss 'GMT'", Locale.US).format(tomDate)
        // Dropping the last 13 characters leaves "d MMM yyyy", 10 or 11 characters long.
        val returnCmdDate = s.substring(0, s.length - 13)
        var first = 0
        var end = returnCmdDate.length - 1
        var begin = true
        while (first <= end) {
            var c =returnCmdDate[if (begin) first else end]
            val b = c <= ' '
            if (begin) {
                if (!b) begin = false else first++
            } else {
                if (!b)
                    break
                else
                    end--
            }
        }
        val part1 = returnCmdDate.subSequence(first, end + 1).toString()
        // The last two characters give the two-digit year.
        val part11 = part1.substring(returnCmdDate.length - 2, returnCmdDate.length)

        first = 0
        end = returnCmdDate.length - 1
        begin = true
        while (first <= end) {
            var c = returnCmdDate[if (begin) first else end]
            val b = c <= ' '
            if (begin) {
                if (!b) begin = false else first++
            } else {
                if (!b)
                    break
                else
                    end--
            }
        }
        val part2 = returnCmdDate.subSequence(first, end + 1).toString()
        // The month abbreviation sits 8 to 5 characters from the end, for example "Jul".
        val part12 = part2.substring(returnCmdDate.length - 8, returnCmdDate.length - 5)

        first = 0
        end = returnCmdDate.length - 1
        begin = true
        while (first <= end) {
            var c= returnCmdDate[if (begin) first else end]
            val b = c <= ' '
            if (begin) {
                if (!b) begin = false else first++
            } else {
                if (!b)
                    break
                else
                    end--
            }
        }
        val day = returnCmdDate.subSequence(first, end + 1).toString()
        // The first two characters hold the day, with a trailing space when the day has one digit.
        val part3 = day.substring(0, 2)

        first = 0
        end = part3.length - 1
        begin = true
        while (first <= end) {
            var c = part3[if (begin) first else end]
            val b = c <= ' '
            if (begin) {
                if (!b) begin = false else first++
            } else {
                if (!b)
                    break
                else
                    end--
            }
        }
        val realDay = part3.subSequence(first, end + 1).toString()

        // A one-digit day gets a leading zero before the month and the year.
        return if (realDay.length == 1) "0" + realDay + part12 + part11 else realDay + part12 + part11
    }

    /**
     * 解析 ddMMMyy 日期 例如 17FEB17，解析失败返回当前时间
     * @param strDate
     * @return
     */
    fun parseToDate(strDate: String?): Date {
        var ret = Date()
        // Month names are read in the default locale. A two-digit year is placed within 80 years
        // before and 20 years after the moment the formatter was created. Any ParseException gives
        // the current time.
        val atime = SimpleDateFormat("ddMMMyy")
        try {
            ret = atime.parse(strDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return ret
    }

    fun parseYearMonthDay(strDate: String?): Date {
        var ret = Date()
        // A ParseException gives the current time instead of null.
        val atime = SimpleDateFormat("yyyy-MM-dd")
        try {
            ret = atime.parse(strDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return ret
    }

    /**
     * reportGetDate                获取日期计算
     * 按type(YEAR/MONTH/DAY/HOUR)对日期加减number
     */
    fun reportGetDate(d: Date?, type: String, number: Int): Date {
        val now = Calendar.getInstance()
        now.time = d
        // type must match exactly and is case-sensitive. Any other value returns the input instant
        // unchanged. For example, "DAY" with -1 gives one day earlier.
        if (type == "YEAR") {
            now.add(Calendar.YEAR, number)
        }
        if (type == "MONTH") {
            now.add(Calendar.MONTH, number)
        }
        if (type == "DAY") {
            now.add(Calendar.DATE, number)
        }
        if (type == "HOUR") {
            now.add(Calendar.HOUR_OF_DAY, number)
        }
        return now.time
    }

    @Throws(ParseException::class)
    fun splitDate(beginDate: String?, endDate: String?): List<String> {
        val f = SimpleDateFormat("yyyy-MM-dd")
        val d1 = f.parse(beginDate)
        val d2 = f.parse(endDate)
        val beginCal = Calendar.getInstance()
        val endCal = Calendar.getInstance()
        beginCal.time = d1
        endCal.time = d2
        var sf: SimpleDateFormat? = null
        val datestr = ArrayList<String>()
        // compareTo(endCal) < 1 keeps both ends, so "2017-07-01" to "2017-07-03" gives three days.
        // Unlike findDaysStr, a begin after the end gives an empty list. A ParseException reaches
        // the caller.
        while (beginCal.compareTo(endCal) < 1) {
            sf = SimpleDateFormat("yyyy-MM-dd")
            datestr.add(sf.format(beginCal.time))
            beginCal.add(Calendar.DAY_OF_MONTH, 1)
        }
        return datestr
    }

    /**
     * @param cmdDate "ddMMMyy" 或 "ddMMM"格式的字符串日期
     * @return "yyyyMMdd"
     */
    @Throws(ParseException::class)
    fun strCmdDateToDate(cmdDate: String): String {
        var cmdDate = cmdDate
        // The current year as two digits, used for the five-character "ddMMM" form.
        val yearOrderStr =
                SimpleDateFormat("yy").format(Date())
        //年份(yy)|月份(MMM)|日期(dd)

        var DD: String
        var MM: String
        var yy: String

        var mmmddyyLength = cmdDate.length
        // "05SEP" becomes "05SEP17" when the current year ends in 17. Any length other than 7
        // after this step throws ParseException at offset 0.
        if (mmmddyyLength == 5) {// "ddMMM" 时补上当前年份
            cmdDate = cmdDate + yearOrderStr
            mmmddyyLength = mmmddyyLength + yearOrderStr.length
        }
        if (mmmddyyLength != 7) {// "ddMMMyy" 7位长度 (05SEP09)
            throw ParseException("日期格式不正确", 0)
        }
        // With seven characters: day at 0-2, month at 2-5, year at 5-7.
        DD = cmdDate.substring(0, mmmddyyLength - 5)
        MM = cmdDate.substring(mmmddyyLength - 5, mmmddyyLength - 2)
        yy = cmdDate.substring(mmmddyyLength - 2, mmmddyyLength)

        // Month text is matched without regard to case. Text that is not a month stays as letters
        // in the output.
        if (MM.equals("JAN", ignoreCase = true)) {
            MM = "01"
        } else if (MM.equals("FEB", ignoreCase = true)) {
            MM = "02"
        } else if (MM.equals("MAR", ignoreCase = true)) {
            MM = "03"
        } else if (MM.equals("APR", ignoreCase = true)) {
            MM = "04"
        } else if (MM.equals("MAY", ignoreCase = true)) {
            MM = "05"
        } else if (MM.equals("JUN", ignoreCase = true)) {
            MM = "06"
        } else if (MM.equals("JUL", ignoreCase = true)) {
            MM = "07"
        } else if (MM.equals("AUG", ignoreCase = true)) {
            MM = "08"
        } else if (MM.equals("SEP", ignoreCase = true)) {
            MM = "09"
        } else if (MM.equals("OCT", ignoreCase = true)) {
            MM = "10"
        } else if (MM.equals("NOV", ignoreCase = true)) {
            MM = "11"
        } else if (MM.equals("DEC", ignoreCase = true)) {
            MM = "12"
        }

        // Output is "20" + yy + MM + DD: "05SEP09" gives "20090905".
        var result = "20" + yy + MM + if (!DD.startsWith("0") && DD.length == 1) {
            "0$DD"
        } else {
            DD
        }

        return result
    }

    fun stringToDate(date: String?, format: String?): Date? {
        val dateformat = SimpleDateFormat(format)
        var result: Date? = null
        try {
            // A ParseException is printed and gives null. Other exceptions, such as one from a
            // null pattern, are not caught.
            result = dateformat.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            result = null
        }

        return result
    }

    /**
     * 把30JUN17转换为2017-06-30
     * @param cmdDate "ddMMMyy"格式的字符串日期
     */
    @Throws(ParseException::class)
    fun stringtoDate(cmdDate: String): String {
        var DD: String? = null
        var MM: String? = null
        var yy: String? = null

        val mmmddyyLength = cmdDate.length

        // There is no length check. The day is everything before the last five characters, so
        // "30JUN17" gives "2017-06-30", and "5JUN17" gives DD "5", padded to "2017-06-05". Fewer
        // than five characters makes substring throw.
        DD = cmdDate.substring(0, mmmddyyLength - 5)
        MM = cmdDate.substring(mmmddyyLength - 5, mmmddyyLength - 2)
        yy = cmdDate.substring(mmmddyyLength - 2, mmmddyyLength)

        if (MM.equals("JAN", ignoreCase = true)) {
            MM = "01"
        } else if (MM.equals("FEB", ignoreCase = true)) {
            MM = "02"
        } else if (MM.equals("MAR", ignoreCase = true)) {
            MM = "03"
        } else if (MM.equals("APR", ignoreCase = true)) {
            MM = "04"
        } else if (MM.equals("MAY", ignoreCase = true)) {
            MM = "05"
        } else if (MM.equals("JUN", ignoreCase = true)) {
            MM = "06"
        } else if (MM.equals("JUL", ignoreCase = true)) {
            MM = "07"
        } else if (MM.equals("AUG", ignoreCase = true)) {
            MM = "08"
        } else if (MM.equals("SEP", ignoreCase = true)) {
            MM = "09"
        } else if (MM.equals("OCT", ignoreCase = true)) {
            MM = "10"
        } else if (MM.equals("NOV", ignoreCase = true)) {
            MM = "11"
        } else if (MM.equals("DEC", ignoreCase = true)) {
            MM = "12"
        }

        var result = "20" + yy + "-" + MM + "-" + if (!DD.startsWith("0") && DD.length == 1) {
            "0$DD"
        } else {
            DD
        }

        return result
    }

    /**
     * 将给定的时间,由原时区转换到目标时区,并按reFormat格式化后再解析为Date
     * @param sourceTime 期望转换的原始时间，例如的类型为String 2017-06-23 14:00:00
     * @param sourceId   原时区，例如GMT+8:00
     * @param targetId   目标时区，例如GMT+0:00,
     * @param reFormat  格式，为空时使用yyyy-MM-dd HH:mm:ss
     * @return 转化后的时间
     */
    fun timeConvert(sourceTime: String?, sourceId: String?, targetId: String?,
                    reFormat: String?): Date? {
        var reFormat = reFormat
        // Null or empty time or zone IDs give null. An empty reFormat falls back to "yyyy-MM-dd
        // HH:mm:ss".
        if (sourceId == null || "" == sourceId || targetId == null || ""
                == targetId || sourceTime == null || ""
                == sourceTime) {
            return null
        }
        if (StringUtils.isEmpty(reFormat)) {
            reFormat = "yyyy-MM-dd HH:mm:ss"
        }
        val match = "^[0-9]{4}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}$"
        // The time must have the exact shape "yyyy-MM-dd HH:mm:ss" with two-digit fields, or the
        // result is null.
        if (!Regex(match).matches(sourceTime)) {
            return null
        }
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            sdf.timeZone = TimeZone.getTimeZone(sourceId)
            // The text is read as a time in the source zone and written as a time in the target
            // zone: "2017-06-23 14:00:00" from GMT+8:00 to GMT+0:00 becomes "2017-06-23 06:00:00".
            // Parsing that text in the default zone gives a Date whose fields show 06:00.
            val d = sdf.parse(sourceTime)
            sdf.timeZone = TimeZone.getTimeZone(targetId)
            val newTime = sdf.format(d)
            val targetDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(newTime)
            // Writing and reparsing with reFormat drops the fields it lacks, so "yyyy-MM-dd" gives
            // midnight of that day. A parse failure inside ClockTimeUtil.parse gives null.
            return ClockTimeUtil.parse(SimpleDateFormat(reFormat).format(targetDate), reFormat)
        } catch (pe: ParseException) {
            pe.printStackTrace()
            return null
        }
    }

    fun timeConvert2China(sourceTime: String?, sourceId: String?, reFormat: String?): Date? {
        // 北京时区转换
        return timeConvert(sourceTime, sourceId, "Asia/Chongqing", reFormat)
    }

    /**
     * 增加日期的天数
     *
     * @param date
     * @param days
     * @return
     */
    fun addDays(date: Date?, days: Int): Date {
        // Same as addDays(Int) but starts from the given date, keeping its time of day.
        return add(date, days, Calendar.DATE)
    }

    // 增加日期的月份
    fun addMonths(date: Date?, months: Int): Date {
        // As with addMonths(Int), the day is clamped to the target month's length.
        return add(date, months, Calendar.MONTH)
    }

    /**
     * 计算天数大小
     *
     * @param cmdDate "ddMMMyy"格式
     * @return 与当前时间相差的天数
     */
    @Throws(ParseException::class)
    fun diffDays(cmdDate: String):Int {

        val format = SimpleDateFormat("yyyyMMdd")
        var G_yyMMMdd=cmdDate

        // Positions are fixed: day 0-2, month 2-5, year 5-7. Input shorter than seven characters
        // makes substring throw.
        var MM = G_yyMMMdd.substring(2, 5)
        var yy = G_yyMMMdd.substring(5, 7)
        var DD = G_yyMMMdd.substring(0, 2)

        if (MM.equals("JAN", ignoreCase = true)) {
            MM = "01"
        } else if (MM.equals("FEB", ignoreCase = true)) {
            MM = "02"
        } else if (MM.equals("MAR", ignoreCase = true)) {
            MM = "03"
        } else if (MM.equals("APR", ignoreCase = true)) {
            MM = "04"
        } else if (MM.equals("MAY", ignoreCase = true)) {
            MM = "05"
        } else if (MM.equals("JUN", ignoreCase = true)) {
            MM = "06"
        } else if (MM.equals("JUL", ignoreCase = true)) {
            MM = "07"
        } else if (MM.equals("AUG", ignoreCase = true)) {
            MM = "08"
        } else if (MM.equals("SEP", ignoreCase = true)) {
            MM = "09"
        } else if (MM.equals("OCT", ignoreCase = true)) {
            MM = "10"
        } else if (MM.equals("NOV", ignoreCase = true)) {
            MM = "11"
        } else if (MM.equals("DEC", ignoreCase = true)) {
            MM = "12"
        }

        G_yyMMMdd = "20$yy$MM$DD"
        // An unknown month leaves letters in the "yyyyMMdd" text, so parse throws ParseException.
        val curDate = format.parse(G_yyMMMdd)

        val nowD = Date()//当前时间

        // Target midnight minus now, truncated toward zero. At 10:00, today and tomorrow both give
        // 0 (-10 hours and 14 hours), and the day after tomorrow gives 1.
        val diff = (curDate.time - nowD.time) / (1000 * 60 * 60 * 24)
        return diff.toString().toInt()
    }

    fun getDate(timeZoneId:String?):String {
        // getDateTimeByTimeZone already holds that zone's wall-clock fields, so writing them in
        // the default zone gives the zone's local date.
        return ClockTimeUtil.getDateTime(ClockTimeUtil.getDateTimeByTimeZone(timeZoneId), "yyyy-MM-dd")
    }

    /**
     * 按指定格式获取当前时间
     *
     * @return
     */
    fun getDateTime(pattern: String?): String {
        // A null or empty pattern falls back to "yyyy-MM-dd HH:mm:ss" in getDateTime(Date,
        // String).
        return ClockTimeUtil.getDateTime(Date(), pattern)
    }

    fun getLastweekDay(date:Date?):Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Exactly seven days back, with the time of day kept.
        calendar.add(Calendar.DATE, -7)
        val resultDate = calendar.time
        return resultDate
    }

    /**
     * 获取本月的第一天
     *
     * @param date
     * @return
     */
    fun getMonthFirstDay(date:Date?):Date {
        val cal = Calendar.getInstance()
        cal.time = date
        // Only year, month and day are reset, so the result is the first of the month at the
        // input's time of day, not at midnight.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1)
        val resultDate = cal.time
        return resultDate
    }

    /**
     * 获取本月的最后一天
     *
     * @param date
     * @return
     */
    fun getMonthLastDay(date:Date?):Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // For December the month becomes 12, which the lenient Calendar turns into January of the
        // next year. Going back one day then gives 31 December. The time of day is kept.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1)
        calendar.add(Calendar.DATE, -1)
        val resultDate = calendar.time
        return resultDate
    }

    fun getYesterday(date:Date?):Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar.add borrows across month and year starts, so 1 January gives 31 December.
        calendar.add(Calendar.DATE, -1)
        val resultDate = calendar.time
        return resultDate
    }

    /**
     * 转成date
     * @param datestr 例如yyyy-MM-dd
     * @param pattern
     * @return
     */
    @JvmOverloads
    fun parse(datestr:String?, pattern:String? = null):Date? {
        // A null or empty pattern means "yyyy-MM-dd HH:mm:ss". A ParseException gives null.
        // @JvmOverloads also gives Java callers a one-argument parse(String).
        var pattern = pattern
        if (pattern == null || "" == pattern) {
            pattern = "yyyy-MM-dd HH:mm:ss"
        }
        val df = SimpleDateFormat(pattern)
        var date: Date? = null
        try {
            date = df.parse(datestr)
        } catch (e: ParseException) {
            // ignore
        }

        return date
    }

    fun getDateTime(date:Date?, pattern:String ?):String {
        var pattern = pattern
        // A null or empty pattern means "yyyy-MM-dd HH:mm:ss".
        if (pattern == null || "" == pattern) {
            pattern = "yyyy-MM-dd HH:mm:ss"
        }
        val formatter = SimpleDateFormat(pattern)
        val formatdate = formatter.format(date)
        return formatdate
    }

    /**
     * 24形式,例如25:00 ->01:00,非24形式，需要传入格式HH:mm(12:00,13:00),不限制小时和分钟数量
     *
     * @param date
     * @param recordDate sign的rec日
     * @return
     */
    fun getClockTimeStr(date: Date, recordDate:String):String {
        val hourMinute = getDateTime(date, "yyyy-MM-dd HH:mm:ss")
        val recDate = parse(recordDate + " 23:59:59")
        var result = hourMinute.substring(11, 16)
        // A date after 23:59:59 of the record day has 24 added to its hour: record "2017-07-01"
        // and 2017-07-02 01:30 give "25:30". Earlier dates keep plain "HH:mm". If recordDate
        // cannot be parsed, recDate is null and !! throws.
        if (recDate!!.compareTo(date) < 0) {
            // 超过记录日当天，小时数加24
            val HH = result.substring(0, 2)
            val hourInt = Integer.parseInt(HH)
            result = (24 + hourInt).toString() + result.substring(2)
        }
        return result
    }

    /**
     * 获取日期列表
     * @param begin
     * @param end
     * @return
     */
    fun splitDate(begin: Date?, end: Date?): List<Date> {
        val beginCal = Calendar.getInstance()
        val endCal = Calendar.getInstance()
        beginCal.time = begin
        endCal.time = end
        val datestr = ArrayList<Date>()
        // The list includes both ends, and every entry keeps begin's time of day. So begin
        // 2017-07-01 10:00 and end 2017-07-03 09:00 give only 1 July and 2 July.
        while (beginCal.compareTo(endCal) < 1) {
            datestr.add(beginCal.time)
            beginCal.add(Calendar.DAY_OF_MONTH, 1)
        }
        return datestr
    }

}
