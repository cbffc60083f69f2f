/*
 * Tells the web page whether a position lies inside the geofence stored for a group. It first
 * checks offline readiness, then reads the group inside withIO. Inside withUI, it replies with
 * {"flag": true/false} from GeoFenceHelper, or with a failure response.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.GroupInfo
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import unnamed.GeoFenceHelper

suspend fun isInGeoFenceAttendancePositionJob(
    callback: WebViewJsBridge.JsCallback,
    groupId: String?,
    longitude: Double?,
    latitude: Double?
) {
    if (!OfflineApiManager.instance.checkIsOfflineReady()) {
        callback.callback(JsResponse.getFailedResponse<Unit>())
        return
    }

    val groupInfo: GroupInfo? = withIO {
        val groupInfoDao = VeldeviaDatabase.get().groupInfoDao
        // A null groupId throws here, which ends the function before any callback is sent.
        groupInfoDao.getGroupInfo(groupId!!)
    }
    withUI {
        // A missing group row and a group without fence data both give the failure response. The
        // coordinates are passed to the helper as given, possibly null.
        if (groupInfo?.fenceInfos == null) {
            callback.callback(JsResponse.getFailedResponse<Unit>())
        } else {
            val isInGeoFencePosition: Boolean =
                GeoFenceHelper.instance.isInGeoFenceAttendancePosition(
                    groupInfo.fenceInfos,
                    longitude,
                    latitude
                )
            callback.callback(
                JsResponse.getSucceedResponse(
                    mapOf(
                        "flag" to isInGeoFencePosition
                    )
                )
            )
        }
    }
}
