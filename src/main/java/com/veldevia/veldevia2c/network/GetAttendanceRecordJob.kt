/*
 * Answers a bridge request for one attendance record from the local database when
 * OfflineApiManager reports offline data ready. Inside withIO it joins the record with its worker
 * into one JSON string, or null; inside withUI that string becomes a success response map, and
 * null becomes a failed response.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import org.json.JSONObject
import com.blankj.utilcode.util.GsonUtils

suspend fun getAttendanceRecordJob(
    callback: WebViewJsBridge.JsCallback, recordId: String
) {
    if (OfflineApiManager.checkIsOfflineReady()) {
        val result = withIO {
            val attendanceRecord =
                VeldeviaDatabase.get().attendanceRecordDao.getAttendanceRecord(
                    recordId
                )
            // A record with no workerId, or a workerId with no matching worker row, ends the block
            // with null.
            val workerInfo =
                VeldeviaDatabase.get().workerDao.getWorkerInfoWithID(attendanceRecord.workerId ?: return@withIO null)
                    ?: return@withIO null
            // Use the record's local photo as the worker's head image
            workerInfo.headImg = attendanceRecord.localPath
            val obj = JSONObject(GsonUtils.toJson(attendanceRecord))
            // Replaces the serialized recordDetailTime with its time value, or 0 when it is null.
            obj.putOpt("recordDetailTime", attendanceRecord.recordDetailTime?.time ?: 0L)
            obj.putOpt("workerBaseInfo", JSONObject(GsonUtils.toJson(workerInfo)))
            return@withIO obj.toString()
        }
        withUI {
            if (result != null) {
                // Gson parses the JSON back into a HashMap, so the response carries a map rather
                // than a string.
                callback.callback(JsResponse("success", GsonUtils.fromJson(result, HashMap::class.java)))
            } else {
                callback.callback(JsResponse.getFailedResponse())
            }
        }
    } else {
        callback.callback(JsResponse.getFailedResponse())
    }
}
