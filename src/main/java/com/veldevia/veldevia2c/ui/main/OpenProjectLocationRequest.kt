/*
 * Opens location tracking for a project with a JSON POST, then parses the reply's envelope. A
 * reply code of 0 stores the project id in locationProjectLiveData. Any other code throws an
 * ApiException with the reply's code, message and data, and code 3000 logs the user out first.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.attendance.VeldeviaSimpleCondition
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.utils.LoginManager
import com.tomey.net.exception.ApiException
import java.io.StringReader
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient

internal suspend fun HomeViewModel.requestOpenProjectLocation(projectId: String) {
    // openStatus is always the YES value, so this call can only open a location and never close
    // it.
    val requestBody = mapOf(
        "openStatus" to VeldeviaSimpleCondition.YES.value,
        "projectId" to projectId
        )
    val postUrl = ApiClient.getBaseUrl(false) + "project/location/openProjectLocation"
    val bodyJsonString = ApiClient.apiGson.toJson(requestBody)
    // The map is sent as Gson JSON with a UTF-8 JSON media type, and postJson gets an empty map as
    // its second argument.
    val requestBodyClient = bodyJsonString.toRequestBody("""application/json;charset=UTF-8""".toMediaTypeOrNull())
    val result = ApiClient.apiService.postJson(postUrl,
        emptyMap(), requestBodyClient)
    val resultType = OpenProjectLocationResultTypeToken().type
    val typeResult = OpenProjectLocationTypeToken().type
    val resultObject: HttpBaseResult<Any> = ApiClient.apiGson.fromJson(result, resultType)
    val jsonString: String? = ApiClient.apiGson.toJson(resultObject.data)
    // The data is written back to JSON and parsed with the second token. Gson writes a null data
    // as the text null, which parses back to null, so resData can be null.
    val resData: Any? = jsonString?.let { ApiClient.apiGson.fromJson<Any>(StringReader(it), typeResult) }
    if (resultObject.code == 0) {
        locationProjectLiveData.value = projectId
    } else {
        // 3000: login expired
        if (resultObject.code == 3000) {
            LoginManager.logout()
        }
        // This is thrown for every non-zero code, including 3000 after the logout, so callers must
        // catch it.
        throw ApiException(postUrl, resultObject.code, resultObject.msg, resData)
    }
}
