/*
 * Loads two paged lists from the worker message API, the notice messages and the offline
 * attendance records that failed to upload, and publishes them through LiveData for an observing
 * screen. Each fetch runs in viewModelScope, raises loadingLiveData before the request and lowers
 * it in the finally handler, so one shared flag covers both calls. Responses arrive as a JSON
 * envelope whose code is checked before its data reaches the matching LiveData, and a failure
 * leaves that LiveData null instead.
 */
package com.veldevia.veldevia2c.ui.message

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.NoticeMessageListBean
import com.veldevia.veldevia2c.entity.UploadFailedListBean
import com.veldevia.veldevia2c.utils.LoginManager
import com.google.gson.reflect.TypeToken
import com.tomey.net.exception.ApiException
import java.io.StringReader
import unnamed.ApiClient

class MessageListViewModel(application: Application) : AndroidViewModel(application) {

    val messageListLiveData = MutableLiveData<NoticeMessageListBean>()
    val uploadFailedListLiveData = MutableLiveData<UploadFailedListBean>()
    /**
     * Shared by both fetches, so with overlapping calls the first to finish sets it false while
     * the other is still running.
     */
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Requests one page of notice messages, always 20 per page, with page and size sent as string
     * query parameters; the page number is passed through unchanged, so callers decide where
     * counting starts.
     */
    fun getMessageList(page: Int) {
        viewModelScope.launchWithExceptionCatch(block = {
            loadingLiveData.value = true
            val params = mapOf("page" to "$page", "size" to "20")
            val headers: Map<String, String>? = emptyMap()
            val url = ApiClient.getBaseUrl(false) + "worker/message/listWorkerMessages"
            val json = ApiClient.apiService.get(url, headers ?: emptyMap(), params)
            val resultType = object : TypeToken<HttpBaseResult<NoticeMessageListBean>>() {}.type
            val dataType = object : TypeToken<NoticeMessageListBean>() {}.type
            // Parse the envelope first, then re-parse its data into the target type
            val result = ApiClient.apiGson.fromJson<HttpBaseResult<NoticeMessageListBean>>(json, resultType)
            val dataJson = ApiClient.apiGson.toJson(result.data)
            val apiGson = ApiClient.apiGson
            val data: NoticeMessageListBean? =
                if (dataJson == null) null else apiGson.fromJson(StringReader(dataJson), dataType)
            if (result.code != 0) {
                // Code 3000 forces a logout
                if (result.code == 3000) {
                    // Logout runs before the throw, so a 3000 code both ends the session and still
                    // takes the failure path.
                    LoginManager.logout()
                }
                // Any nonzero code stops here, so messageListLiveData is only set for code 0; the
                // parsed data still travels with the exception.
                throw ApiException(url, result.code, result.msg, data)
            }
            messageListLiveData.value = data
        }, onCatch = {
            messageListLiveData.value = null
        }, onFinally = {
            loadingLiveData.value = false
        })
    }

    /**
     * Same flow as getMessageList, but for the upload-failed records of one record id, which is
     * sent as an id parameter next to page and size.
     */
    fun getUploadFailedList(id: String, page: Int) {
        viewModelScope.launchWithExceptionCatch(block = {
            loadingLiveData.value = true
            val params = mapOf("id" to id, "page" to "$page", "size" to "20")
            val headers: Map<String, String>? = emptyMap()
            val url = ApiClient.getBaseUrl(false) + "worker/message/listUploadFailOfflineAttendances"
            val json = ApiClient.apiService.get(url, headers ?: emptyMap(), params)
            val resultType = object : TypeToken<HttpBaseResult<UploadFailedListBean>>() {}.type
            val dataType = object : TypeToken<UploadFailedListBean>() {}.type
            // Parse the envelope first, then re-parse its data into the target type
            val result = ApiClient.apiGson.fromJson<HttpBaseResult<UploadFailedListBean>>(json, resultType)
            val dataJson = ApiClient.apiGson.toJson(result.data)
            val apiGson = ApiClient.apiGson
            val data: UploadFailedListBean? =
                if (dataJson == null) null else apiGson.fromJson(StringReader(dataJson), dataType)
            if (result.code != 0) {
                // Code 3000 forces a logout
                if (result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, data)
            }
            uploadFailedListLiveData.value = data
        }, onCatch = {
            uploadFailedListLiveData.value = null
        }, onFinally = {
            loadingLiveData.value = false
        })
    }
}
