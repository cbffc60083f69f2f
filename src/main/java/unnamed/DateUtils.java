/*
 * Formats dates as text and counts the days between two date strings. formatToday and
 * formatCalendar both pass through formatDate with a year-month-day pattern, and formatDate builds
 * a new formatter on each call. daysBetween parses both strings in UTC and divides the millisecond
 * gap by one day's length.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    public static String formatToday() {
        Calendar calendar = Calendar.getInstance();
        return formatCalendar(calendar);
    }

    public static String formatCalendar(Calendar calendar) {
        return formatDate(calendar.getTime(), "yyyy-MM-dd");
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    // Whole days from sformat to bformat, or -1 if either date cannot be parsed.
    public static double daysBetween(String sformat,String bformat) {
        double days = -1;
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date sdate = sdf.parse(sformat);
            Date edate = sdf.parse(bformat);
            // Parsing in UTC means no daylight-saving shift can enter, so each day spans exactly
            // 86,400,000 ms. The long division truncates before the result is widened to double. A
            // bformat earlier than sformat gives a negative count.
            days = (edate.getTime() - sdate.getTime()) / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            e.printStackTrace(); }
        return days;
    }
}
