// Stand-in for the in-house network library's ApiException (com.tomey.net, not served here): a failed
// API call, with the url, the server's error code, its message ("" when none) and the parsed result data.
package com.tomey.net.exception

class ApiException(
    val url: String?,
    val errCode: Int,
    msg: String?,
    val result: Any?
) : RuntimeException(msg) {

    override val message: String = msg ?: ""
}
