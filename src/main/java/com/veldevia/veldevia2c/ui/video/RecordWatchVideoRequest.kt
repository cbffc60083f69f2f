/*
 * Reports how much of a video was watched by posting JSON to the record endpoint. The call returns
 * nothing and signals failure only by throwing ApiException.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.utils.LoginManager
import com.tomey.net.exception.ApiException
import java.io.StringReader
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient

internal suspend fun VideoViewModel.recordWatchVideoRequest(
    videoId: String,
    watchTimes: Long,
    studyCategory: String?
) {
    val data = hashMapOf<String, Any>(
        "videoId" to videoId,
        "watchTimes" to watchTimes
    ).apply {
        workerId?.let { put("workerId", it) }
        // studyCategory is reduced to two values under the key studyType: "00" stays "00", any
        // other non-null value such as "05" becomes "01", and null leaves the key out.
        studyCategory?.let { put("studyType", if (studyCategory == "00") "00" else "01") }
    }
    val headers = emptyMap<String, String>()

    val url = ApiClient.getBaseUrl(false) + "education/resource/recordWatchVideo"

    val json = ApiClient.apiGson.toJson(data)
    val body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())

    val resultBody = ApiClient.apiService.postJson(url, headers, body)

    val resultType = RecordWatchVideoResultType().type
    val resultDataType = RecordWatchVideoDataType().type
    val gson = ApiClient.apiGson
    val result: HttpBaseResult<*> = gson.fromJson(resultBody, resultType)
    val resultData: Any? =
        gson.toJson(result.data)?.let { gson.fromJson(StringReader(it), resultDataType) }

    // Code 3000 calls LoginManager.logout() before throwing; the decoded data is used only for the
    // exception.
    if (result.code != 0) {
        if (result.code == 3000) {
            LoginManager.logout()
        }
        throw ApiException(url, result.code, result.msg, resultData)
    }
}
