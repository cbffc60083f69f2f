/*
 * Posts a grab-red-packet request for a video as JSON and decodes the reply envelope. On code 0 it
 * publishes the RedPacketResult to redPacketResultLiveData; any other code throws ApiException.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.ui.view.dialog.RedPacketResult
import com.veldevia.veldevia2c.utils.LoginManager
import com.tomey.net.exception.ApiException
import java.io.StringReader
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient

internal suspend fun VideoViewModel.grabRedPacketRequest(videoId: String, studyId: String?) {
    val data = hashMapOf<String, String>(
        "videoId" to videoId
    ).apply {
        // Null ids are skipped, so those keys are left out of the JSON.
        studyId?.let { put("studyId", it) }
        workerId?.let { put("workerId", it) }
    }
    val headers = emptyMap<String, String>()

    val url = ApiClient.getBaseUrl(false) + "education/redpacket/grabRedPacket"

    val json = ApiClient.apiGson.toJson(data)
    val body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())

    val resultBody = ApiClient.apiService.postJson(url, headers, body)

    val resultType = GrabRedPacketResultType().type
    val resultDataType = GrabRedPacketItemType().type
    val gson = ApiClient.apiGson
    val result: HttpBaseResult<*> = gson.fromJson(resultBody, resultType)
    // Turns the envelope's data into a RedPacketResult by writing it back to JSON and reading it
    // with the item type token.
    val resultData: RedPacketResult? =
        gson.toJson(result.data)?.let { gson.fromJson(StringReader(it), resultDataType) }

    // Any nonzero code throws, with the decoded data attached; code 3000 first calls
    // LoginManager.logout().
    if (result.code != 0) {
        if (result.code == 3000) {
            LoginManager.logout()
        }
        throw ApiException(url, result.code, result.msg, resultData)
    }

    resultData?.let {
        redPacketResultLiveData.value = it
    }
}
