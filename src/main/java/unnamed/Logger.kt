package unnamed

import android.util.Log

/**
 * Tagged logger over android.util.Log: `Logger.t(TAG).d(message, args...)`.
 * With args, the message is a format string; args it has no place for are appended.
 */
object Logger {

    private const val DEFAULT_TAG = "Logger"

    @JvmStatic
    fun t(tag: String?): Printer = Printer(tag ?: DEFAULT_TAG)

    @JvmStatic
    fun tag(tag: String?): Printer = t(tag)

    class Printer internal constructor(private val tag: String) {

        fun d(message: String?, vararg args: Any?) {
            Log.d(tag, format(message, args))
        }

        fun e(message: String?, vararg args: Any?) {
            Log.e(tag, format(message, args))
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
