/*
 * Fetches, by GET, the list of workers who watched a given video, sending videoId and the view
 * model's workerId when present. The whole response is parsed as an HttpBaseResult of a VideoUser
 * list. Its data is then serialized and parsed again on its own with WatchVideoWorkerListItemType.
 * A nonzero code throws ApiException carrying that data, after a logout when the code is 3000.
 * Otherwise a non-null list is stored in watchVideoListLiveData.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.VideoUser
import com.veldevia.veldevia2c.utils.LoginManager
import com.tomey.net.exception.ApiException
import java.io.StringReader
import unnamed.ApiClient

private class GetWatchVideoWorkerListWork(private val videoId: String, private val model: VideoViewModel) {

    suspend fun run() {
        val params = HashMap<String, Any>()
        params.put("videoId", videoId)
        val workerId = model.workerId
        if (null != workerId) {
            params.put("workerId", workerId)
        }

        val headers: Map<String, String>? = emptyMap()
        val url = ApiClient.getBaseUrl(false) + "education/resource/getWatchThisVideoWorkerList"
        val apiService = ApiClient.apiService
        val responseJson = apiService.get(url, headers ?: emptyMap(), params)

        val result = ApiClient.apiGson.fromJson<HttpBaseResult<HttpListResult<VideoUser>>>(
            responseJson, WatchVideoWorkerListResultType().type
        )
        val dataJson = ApiClient.apiGson.toJson(result.data)
        val apiGson = ApiClient.apiGson
        val data: HttpListResult<VideoUser>? = if (dataJson == null) {
            null
        } else {
            apiGson.fromJson<HttpListResult<VideoUser>>(StringReader(dataJson), WatchVideoWorkerListItemType().type)
        }
        if (result.code != 0) {
            // Code 3000 forces a logout
            if (result.code == 3000) {
                LoginManager.logout()
            }
            throw ApiException(url, result.code, result.msg, data)
        }

        // Assigning value rather than calling postValue must happen on the main thread; a null
        // list leaves the LiveData unchanged.
        data?.let { model.watchVideoListLiveData.value = it }
    }

}
