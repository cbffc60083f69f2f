package unnamed

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Tagged logger over android.util.Log: `Logger.t(TAG).d(message, args...)`.
 * With args, the message is a format string; args it has no place for are appended.
 * Each line also goes to the day's file in [CachePaths.CACHE_PATH], which system/shareLogFile zips.
 */
object Logger {

    private const val DEFAULT_TAG = "Logger"

    @JvmStatic
    fun t(tag: String?): Printer = Printer(tag ?: DEFAULT_TAG)

    @JvmStatic
    fun tag(tag: String?): Printer = t(tag)

    @Synchronized
    private fun toFile(level: String, tag: String, msg: String) {
        try {
            val now = Date()
            val dir = File(CachePaths.CACHE_PATH)
            dir.mkdirs()
            File(dir, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log")
                .appendText(SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " $level/$tag: $msg\n")
        } catch (e: Exception) {
            Log.e(DEFAULT_TAG, "log file: " + e.message)
        }
    }

    class Printer internal constructor(private val tag: String) {

        fun d(message: String?, vararg args: Any?) {
            val msg = format(message, args)
            Log.d(tag, msg)
            toFile("D", tag, msg)
        }

        fun e(message: String?, vararg args: Any?) {
            val msg = format(message, args)
            Log.e(tag, msg)
            toFile("E", tag, msg)
        }

        private fun format(message: String?, args: Array<out Any?>): String {
            val msg = message ?: "null"
            if (args.isEmpty()) return msg
            if (msg.contains('%')) {
                try {
                    return String.format(msg, *args)
                } catch (e: Exception) {
                    // not a format string: fall through and append
                }
            }
            return msg + " " + args.joinToString(" ")
        }
    }
}

/** Shorthand for [Logger.t]. */
fun logger(tag: String?): Logger.Printer = Logger.t(tag)
