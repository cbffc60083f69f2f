/*
 * Converts Date fields to and from JSON for Gson. write always produces the first pattern's text
 * in the default locale and time zone. read accepts null, numbers and strings, and tries a numeric
 * parse before the text patterns.
 */
package unnamed

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Gson adapter for Date fields. It reads epoch milliseconds (number or numeric string) and the
 * "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" and "yyyy-MM-dd" forms; it writes
 * "yyyy-MM-dd HH:mm:ss". null stays null.
 */
class DateTypeAdapter : TypeAdapter<Date>() {

    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.value(SimpleDateFormat(PATTERNS[0], Locale.getDefault()).format(value))
    }

    override fun read(reader: JsonReader): Date? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            JsonToken.NUMBER -> Date(reader.nextLong())
            else -> parse(reader.nextString())
        }
    }

    private fun parse(text: String): Date? {
        val value = text.trim()
        if (value.isEmpty()) return null
        // A string of digits only is taken as epoch milliseconds before any pattern is tried.
        value.toLongOrNull()?.let { return Date(it) }
        // Patterns are tried longest first. DateFormat.parse may stop early and ignore trailing
        // text, so a shorter pattern tried first would drop the time part of a full timestamp.
        for (pattern in PATTERNS) {
            try {
                val format = SimpleDateFormat(pattern, Locale.getDefault())
                // Non-lenient, so an out-of-range field such as month 13 fails instead of rolling
                // over into the next year.
                format.isLenient = false
                return format.parse(value) ?: continue
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        throw JsonSyntaxException("Unparseable date: $value")
    }

    companion object {
        private val PATTERNS = arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")
    }
}
