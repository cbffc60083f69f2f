package com.veldevia.veldevia2c.entity

/**
 * The reply handed to a JS bridge callback: [type] is "success" or "fail" and [res] is the payload
 * (a map, a list, a plain value or a single-quoted JSON-like string such as "{'msg':'...'}").
 * Gson writes and reads it as {"type":..., "res":...}.
 */
class JsResponse @JvmOverloads constructor(
    val type: String,
    val res: Any? = null
) {

    companion object {
        private const val SUCCESS = "success"
        private const val FAIL = "fail"

        @JvmStatic
        fun getFailedResponse(): JsResponse = JsResponse(FAIL)

        @JvmStatic
        fun getFailedResponse(msg: String): JsResponse = JsResponse(FAIL, "{'msg':'${escapeQuoted(msg)}'}")

        /** [value] escaped for a single-quoted string of such a payload. */
        @JvmStatic
        fun escapeQuoted(value: String): String {
            return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
        }

        @JvmStatic
        @JvmName("getFailedResponseWith")
        fun <T> getFailedResponse(res: T? = null): JsResponse = JsResponse(FAIL, res)

        @JvmStatic
        fun getSucceedResponse(data: Any?): JsResponse = JsResponse(SUCCESS, data)

        @JvmStatic
        fun getSucceedListResponse(list: List<*>?): JsResponse = JsResponse(SUCCESS, list ?: emptyList<Any>())
    }
}
