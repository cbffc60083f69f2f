/*
 * Sends a like or dislike for a video as a JSON post and checks the reply code. On success it
 * mirrors the like flag into videoLikeLiveData.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.utils.LoginManager
import com.tomey.net.exception.ApiException
import java.io.StringReader
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient

internal suspend fun VideoViewModel.likeVideoRequest(id: String, like: Boolean) {
    // The like flag goes into the body as a JSON boolean; workerId is added only when non-null.
    val data = hashMapOf<String, Any>(
        "videoId" to id,
        "like" to like
    ).apply {
        workerId?.let { put("workerId", it) }
    }
    val headers = emptyMap<String, String>()

    val url = ApiClient.getBaseUrl(false) + "education/resource/likeOrDislikeVideo"

    val json = ApiClient.apiGson.toJson(data)
    val body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())

    val resultBody = ApiClient.apiService.postJson(url, headers, body)

    val resultType = LikeVideoResultType().type
    val resultDataType = LikeVideoDataType().type
    val gson = ApiClient.apiGson
    val result: HttpBaseResult<*> = gson.fromJson(resultBody, resultType)
    val resultData: Any? =
        gson.toJson(result.data)?.let { gson.fromJson(StringReader(it), resultDataType) }

    // Nonzero codes throw ApiException with the data attached, and 3000 logs out first, so the
    // live data below is never updated on failure.
    if (result.code != 0) {
        if (result.code == 3000) {
            LoginManager.logout()
        }
        throw ApiException(url, result.code, result.msg, resultData)
    }

    videoLikeLiveData.value = like
}
