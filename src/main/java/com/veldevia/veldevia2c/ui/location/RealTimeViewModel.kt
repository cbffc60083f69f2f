/*
 * Loads, for one project, a worker's location status and the project's location rules, and
 * publishes them as one pair. getLocationInfo raises refreshLiveData, runs the two private
 * fetchers, then clears the flag through the block passed as finally. Each fetcher sends a GET
 * with projectId, parses the response envelope with Gson, and turns its data into a typed value. A
 * non-zero code is thrown as ApiException.
 */
package com.veldevia.veldevia2c.ui.location

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.ProjectConstructionRange
import com.veldevia.veldevia2c.entity.WorkerLocationInfo
import com.veldevia.veldevia2c.utils.LoginManager
import com.google.gson.reflect.TypeToken
import com.tomey.net.exception.ApiException
import kotlinx.coroutines.async
import unnamed.ApiClient

class RealTimeViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Only written when both fetches return data, so otherwise observers keep the last pair.
     */
    val locationInfoLiveData =
        MutableLiveData<Pair<WorkerLocationInfo, HttpListResult<ProjectConstructionRange>>>()

    /**
     * True while a load runs; the finally block sets it back to false.
     */
    val refreshLiveData = MutableLiveData<Boolean>()

    fun getLocationInfo(projectId: String) {
        viewModelScope.launchWithExceptionCatch(
            finally = {
                refreshLiveData.value = false
            }
        ) {
            refreshLiveData.value = true

            // Both requests run one after the other; the result is only published when both returned data
            val info = async {
                fetchWorkerLocationInfo(projectId)
            }.await()
            val result = async {
                fetchProjectRangeList(projectId)
            }.await()
            // A code-0 reply with null data from either call skips this update, and a thrown
            // ApiException never reaches it.
            if (info != null && result != null) {
                locationInfoLiveData.value = Pair(info, result)
            }
        }
    }


    private suspend fun fetchWorkerLocationInfo(projectId: String): WorkerLocationInfo? {
        val params = mapOf(
            "projectId" to projectId
        )

        val headers = emptyMap<String, String>()
        val url = ApiClient.getBaseUrl(false) + "project/location/getLocationStatus"

        val resultStr = ApiClient.apiService.get(url, headers, params)
        val tokenResult = object : TypeToken<HttpBaseResult<WorkerLocationInfo>>() {}.type
        val token = object : TypeToken<WorkerLocationInfo>() {}.type
        val result = ApiClient.apiGson.fromJson<HttpBaseResult<WorkerLocationInfo>>(
            resultStr as String?,
            tokenResult
        )

        // Serializing data back to JSON and parsing it with the concrete token yields a typed
        // object; a null data becomes the text "null", which parses back to null.
        val jsonData = ApiClient.apiGson.toJson(result.data)
        val data = jsonData?.let { ApiClient.apiGson.fromJson<WorkerLocationInfo>(it.reader(), token) }

        // 0 is success, 3000 forces a logout before the error is thrown
        if (result.code != 0) {
            if (result.code == 3000) {
                LoginManager.logout()
            }

            // The exception carries the request url, the server code and message, and any data
            // that was parsed.
            throw ApiException(url, result.code, result.msg, data)
        }
        // May be null even on success when the envelope had no data.
        return data
    }

    private suspend fun fetchProjectRangeList(projectId: String): HttpListResult<ProjectConstructionRange>? {
        val params = mapOf(
            "projectId" to projectId
        )

        val headers = emptyMap<String, String>()
        val url = ApiClient.getBaseUrl(false) + "project/location/getProjectLocationRules"

        val resultStr = ApiClient.apiService.get(url, headers, params)
        val token = object : TypeToken<HttpBaseResult<HttpListResult<ProjectConstructionRange>>>() {}.type
        val projectRangeListToken = object : TypeToken<HttpListResult<ProjectConstructionRange>>() {}.type
        val result = ApiClient.apiGson.fromJson<HttpBaseResult<HttpListResult<ProjectConstructionRange>>>(
            resultStr as String?,
            token
        )

        // Same round trip as in fetchWorkerLocationInfo, here with the list token, so a missing
        // data gives a null list result.
        val jsonData = ApiClient.apiGson.toJson(result.data)
        val data =
            jsonData?.let { ApiClient.apiGson.fromJson<HttpListResult<ProjectConstructionRange>>(it.reader(), projectRangeListToken) }

        // 0 is success, 3000 forces a logout before the error is thrown
        if (result.code != 0) {
            if (result.code == 3000) {
                LoginManager.logout()
            }

            // Thrown from inside the launched coroutine, so the pair is not published.
            throw ApiException(url, result.code, result.msg, data)
        }
        return data
    }
}
