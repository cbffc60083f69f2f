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
        fun getFailedResponse(msg: String): JsResponse =
            JsResponse(FAIL, "{'msg':'${msg.replace("\\", "\\\\").replace("'", "\\'")}'}")

        @JvmStatic
        @JvmName("getFailedResponseWith")
        fun <T> getFailedResponse(res: T? = null): JsResponse = JsResponse(FAIL, res)

        @JvmStatic
        fun getSucceedResponse(data: Any?): JsResponse = JsResponse(SUCCESS, data)

        @JvmStatic
        fun getSucceedListResponse(list: List<*>?): JsResponse = JsResponse(SUCCESS, list ?: emptyList<Any>())
    }
}
