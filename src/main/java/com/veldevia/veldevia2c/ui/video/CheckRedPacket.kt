/*
 * Queries the isGrabThisVideoRedPacket endpoint and publishes the boolean answer to
 * hasReceiveRedPacketLiveData. videoId plus the optional studyId and workerId go as GET
 * parameters. The envelope is decoded, its data is re-decoded as Any, and a nonzero code becomes
 * an ApiException carrying that data.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.utils.LoginManager
import com.google.gson.internal.LinkedTreeMap
import com.tomey.net.exception.ApiException
import java.io.StringReader
import unnamed.ApiClient

internal suspend fun VideoViewModel.checkRedPacket(videoId: String, studyId: String?) {
    val params = hashMapOf<String, String>()
    params["videoId"] = videoId
    studyId?.let { params["studyId"] = studyId }
    workerId?.let { params["workerId"] = it }
    val base = ApiClient
    val headers = emptyMap<String, String>()
    val url = base.getBaseUrl(false) + "education/redpacket/isGrabThisVideoRedPacket"
    val response: String = base.apiService.get(url, headers, params)
    val basic = base.apiGson.fromJson<HttpBaseResult<Any?>>(response, RedPacketResultType().type)
    // re-read the payload with the data type token
    val dataJson: String? = base.apiGson.toJson(basic.data)
    val data: Any? = dataJson?.let { base.apiGson.fromJson<Any?>(StringReader(it), RedPacketDataType().type) }
    if (basic.code != 0) {
        // Code 3000 also logs the user out before the exception is thrown.
        if (basic.code == 3000) {
            LoginManager.logout()
        }
        throw ApiException(url, basic.code, basic.msg, data)
    }
    (data as? LinkedTreeMap<String, Any>)?.let {
        // A missing or non-Boolean flag counts as false, and a non-map payload leaves the LiveData
        // untouched.
        val isGrab: Boolean = it["flag"] as? Boolean ?: false
        hasReceiveRedPacketLiveData.value = isGrab
    }
}
