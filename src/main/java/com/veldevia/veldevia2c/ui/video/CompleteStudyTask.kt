/*
 * Reports a finished study video to the server as a JSON POST and decides whether the caller
 * should show a sign-confirmation dialog. The body holds studyId, videoId and the optional
 * workerId, serialized by apiGson. A nonzero response code becomes an ApiException, so on failure
 * neither handler runs here. On success the decoded payload map picks exactly one of dialogHandler
 * or noDialogHandler.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.LocationProjectEntity
import com.veldevia.veldevia2c.utils.LoginManager
import com.google.gson.internal.LinkedTreeMap
import com.tomey.net.exception.ApiException
import java.io.StringReader
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.Logger

internal suspend fun VideoViewModel.completeStudyTask(
    studyId: String,
    videoId: String,
    dialogHandler: (() -> Unit)?,
    noDialogHandler: (() -> Unit)?,
) {
    val params = hashMapOf<String, String>()
    params["studyId"] = studyId
    params["videoId"] = videoId
    workerId?.let { params["workerId"] = it }
    val base = ApiClient
    val headers = emptyMap<String, String>()
    val url = base.getBaseUrl(false) + "education/resource/v2/completeStudyTask"
    val json = base.apiGson.toJson(params)
    val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
    val response: String = base.apiService.postJson(url, headers, body)
    val basic = base.apiGson.fromJson<HttpBaseResult<Any?>>(response, CompleteStudyTaskResultType().type)
    // re-read the payload with the data type token
    val dataJson: String? = base.apiGson.toJson(basic.data)
    val data: Any? = dataJson?.let { base.apiGson.fromJson<Any?>(StringReader(it), CompleteStudyTaskDataType().type) }
    if (basic.code != 0) {
        // Code 3000 logs the user out before throwing.
        if (basic.code == 3000) {
            LoginManager.logout()
        }
        throw ApiException(url, basic.code, basic.msg, data)
    }
    Logger.t("VideoViewModel").d("完成学习任务 => $data")
    val map = data as? LinkedTreeMap<String, Any>
    if (map != null && map.isNotEmpty()) {
        val completed = map["completed"] as? String
        val signed = map["signed"] as? String
        val projectName = map["projectName"] as? String
        val projectId = map["projectId"] as? String
        // All four fields must be present, string-typed and non-empty; otherwise noDialogHandler
        // runs.
        if (completed != null && completed.isNotEmpty() && signed != null && signed.isNotEmpty() && projectName != null && projectName.isNotEmpty() && projectId != null && projectId.isNotEmpty()) {
            // Only completed "01" with signed "00" takes the dialog path; for example, signed "01"
            // goes to noDialogHandler. postValue delivers later on the main thread, so
            // dialogHandler may run before observers see the entity.
            if (completed == "01" && signed == "00") {
                needSignConfirmLiveData.postValue(LocationProjectEntity(projectId, projectName, false))
                dialogHandler?.invoke()
            } else {
                noDialogHandler?.invoke()
            }
        } else {
            noDialogHandler?.invoke()
        }
    } else {
        noDialogHandler?.invoke()
    }
}
