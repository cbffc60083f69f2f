package unnamed

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * A node in a JSON tree, built from JSON text, a JSONObject/JSONArray, a Map/List or a plain value.
 * `key(name)` walks into objects (a missing key gives a null node, never an exception) and the
 * typed readers answer their default when the node is null or cannot be read as that type.
 * Child nodes share the parent's JSONObject, so `addEditWithKey` on a child changes the parent too.
 */
class JsonParams(jsonParams: Any?) {

    private var value: Any? = parse(jsonParams)

    val isNull: Boolean
        get() = value == null || value == JSONObject.NULL

    val jsonObject: JSONObject
        get() = toContainer(value) as? JSONObject ?: JSONObject()

    val jsonArray: JSONArray
        get() = toContainer(value) as? JSONArray ?: JSONArray()

    fun key(key: String?): JsonParams {
        val container = toContainer(value)
        if (container is JSONObject && key != null) {
            return JsonParams(container.opt(key))
        }
        return JsonParams(null)
    }

    fun count(): Int {
        return when (val container = toContainer(value)) {
            is JSONArray -> container.length()
            is JSONObject -> container.length()
            else -> 0
        }
    }

    /** The text of this node (objects and arrays as JSON text), or "" when the node is null. */
    fun stringValue(): String {
        return stringValue("")
    }

    /** A null [defaultValue] (from Java callers) reads as "". */
    fun stringValue(defaultValue: String?): String {
        if (isNull) return defaultValue ?: ""
        return value.toString()
    }

    @JvmOverloads
    fun intValue(defaultValue: Int = 0): Int {
        return when (val v = value) {
            is Number -> v.toInt()
            is String -> v.trim().toIntOrNull() ?: v.trim().toDoubleOrNull()?.toInt() ?: defaultValue
            is Boolean -> if (v) 1 else 0
            else -> defaultValue
        }
    }

    @JvmOverloads
    fun longValue(defaultValue: Long = 0L): Long {
        return when (val v = value) {
            is Number -> v.toLong()
            is String -> v.trim().toLongOrNull() ?: v.trim().toDoubleOrNull()?.toLong() ?: defaultValue
            else -> defaultValue
        }
    }

    @JvmOverloads
    fun doubleValue(defaultValue: Double = 0.0): Double {
        return when (val v = value) {
            is Number -> v.toDouble()
            is String -> v.trim().toDoubleOrNull() ?: defaultValue
            else -> defaultValue
        }
    }

    @JvmOverloads
    fun floatValue(defaultValue: Float = 0f): Float {
        return when (val v = value) {
            is Number -> v.toFloat()
            is String -> v.trim().toFloatOrNull() ?: defaultValue
            else -> defaultValue
        }
    }

    @JvmOverloads
    fun booleanValue(defaultValue: Boolean = false): Boolean {
        return when (val v = value) {
            is Boolean -> v
            is String -> when (v.trim().lowercase()) {
                "true", "1" -> true
                "false", "0" -> false
                else -> defaultValue
            }
            is Number -> v.toInt() != 0
            else -> defaultValue
        }
    }

    /** Adds or replaces [key] in this node; a node that is not an object becomes an empty object first. */
    fun addEditWithKey(key: String, value: Any?) {
        var container = toContainer(this.value)
        if (container !is JSONObject) {
            container = JSONObject()
        }
        container.put(key, wrap(value))
        this.value = container
    }

    override fun toString(): String = stringValue("null")

    private companion object {

        fun parse(source: Any?): Any? {
            return when (source) {
                null -> null
                is JsonParams -> source.value
                is String -> parseText(source) ?: source
                else -> wrap(source)
            }
        }

        /** JSON text of an object or array as that container; anything else gives null. */
        fun parseText(text: String): Any? {
            val trimmed = text.trim()
            if (!(trimmed.startsWith("{") || trimmed.startsWith("["))) return null
            return try {
                JSONTokener(trimmed).nextValue()
            } catch (e: JSONException) {
                null
            }
        }

        /** String nodes holding JSON text are read as the object or array they spell. */
        fun toContainer(value: Any?): Any? {
            return if (value is String) parseText(value) else value
        }

        fun wrap(value: Any?): Any {
            return when (value) {
                null -> JSONObject.NULL
                is JsonParams -> value.value ?: JSONObject.NULL
                else -> JSONObject.wrap(value) ?: value.toString()
            }
        }
    }
}
