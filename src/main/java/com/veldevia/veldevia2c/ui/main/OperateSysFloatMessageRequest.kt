/*
 * Sends ids and an operation for system float messages through a GET call, then parses the reply
 * with the untyped token pair. It returns nothing on success. Any non-zero code throws an
 * ApiException with the parsed data, and code 3000 logs out first.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.utils.LoginManager
import com.tomey.net.exception.ApiException
import java.io.StringReader
import unnamed.ApiClient

internal suspend fun HomeViewModel.operateSysFloatMessage(
    ids: String,
    operation: String
) {
    val requestBody = mapOf(
        "ids" to ids,
        "operation" to operation)
    val postUrl = ApiClient.getBaseUrl(false) + "sys/operateSysFloatMessage"
    // Although the variable is named postUrl, this is a GET, and the ids/operation map is its
    // third argument.
    val result = ApiClient.apiService.get(postUrl, emptyMap(), requestBody)
    val resultType = ObjectResultType().type
    val typeResult = ObjectType().type
    val resultObject: HttpBaseResult<Any> = ApiClient.apiGson.fromJson(result, resultType)
    val jsonString: String? = ApiClient.apiGson.toJson(resultObject.data)
    val resData: Any? = jsonString?.let { ApiClient.apiGson.fromJson<Any>(StringReader(it), typeResult) }
    if (resultObject.code != 0) {
        // 3000: login expired
        if (resultObject.code == 3000) {
            LoginManager.logout()
        }
        throw ApiException(postUrl, resultObject.code, resultObject.msg, resData)
    }
}
