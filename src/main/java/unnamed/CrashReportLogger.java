/*
 * Wraps android.util.Log in static methods that write nothing until enabled is set to true. Every
 * public method passes a level code to printLog, which formats the message and chooses the tag and
 * the Log call. The boolean result is true only when a line was written. The *For variants prefix
 * the class's simple name, and the Throwable variants log the text from CaughtException.describe.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public final class CrashReportLogger {

    public static String reportTag = "CrashReport";
    public static String infoTag = "CrashReportInfo";
    public static boolean enabled = false;

    public static boolean info(String msg, Object... params) {
        return printLog(0, msg, params);
    }

    public static boolean infoFor(Class clazz, String msg, Object... params) {
        // For example, infoFor(Foo.class, "x=%d", 3) logs "[Foo] x=3": the prefix is added before
        // params are formatted.
        return printLog(0, String.format(Locale.US, "[%s] %s", clazz.getSimpleName(), msg), params);
    }

    public static boolean debug(String msg, Object... params) {
        return printLog(1, msg, params);
    }

    public static boolean debugFor(Class clazz, String msg, Object... params) {
        return printLog(1, String.format(Locale.US, "[%s] %s", clazz.getSimpleName(), msg), params);
    }

    public static boolean warn(String msg, Object... params) {
        return printLog(2, msg, params);
    }

    public static boolean logWarning(Throwable ex) {
        if (!enabled) {
            return false;
        }

        // The enabled check comes before describe, so a disabled logger skips building the
        // exception text.
        return printLog(2, CaughtException.describe(ex), new Object[0]);
    }

    public static boolean error(String msg, Object... params) {
        return printLog(3, msg, params);
    }

    public static boolean logError(Throwable ex) {
        if (!enabled) {
            return false;
        }

        return printLog(3, CaughtException.describe(ex), new Object[0]);
    }

    public static boolean infoTagged(String msg, Object... params) {
        return printLog(5, msg, params);
    }

    // level: 0 info, 1 debug, 2 warn, 3 error, 5 info under the info tag
    private static boolean printLog(int level, String msg, Object... params) {
        if (!enabled) {
            return false;
        }

        // A null message is logged as "null" and any params are ignored.
        if (msg == null) {
            msg = "null";
        } else if (params != null && params.length != 0) {
            // A message without params is logged verbatim, so a lone "%" is safe there; with
            // params, a bad format throws from String.format.
            msg = String.format(Locale.US, msg, params);
        }

        switch (level) {
            case 0:
                Log.i(reportTag, msg);
                return true;
            case 1:
                Log.d(reportTag, msg);
                return true;
            case 2:
                Log.w(reportTag, msg);
                return true;
            case 3:
                Log.e(reportTag, msg);
                return true;
            case 5:
                Log.i(infoTag, msg);
                return true;
        }
        // Reached for any level other than 0, 1, 2, 3 or 5, such as 4; nothing is logged.
        return false;
    }
}
