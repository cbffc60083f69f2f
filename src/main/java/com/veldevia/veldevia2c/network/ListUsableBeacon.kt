/*
 * Replies to a bridge request for a group's beacons. It fails at once if offline isn't ready, else
 * reads the group in withIO and replies in withUI.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback

suspend fun runListUsableBeacon(callback:JsCallback,groupId:String){
    if (!OfflineApiManager.checkIsOfflineReady()) {
        callback.callback(JsResponse.getFailedResponse())
        return
    }
    val entity= withIO {
        VeldeviaDatabase.get().groupInfoDao.getGroupInfo(groupId)
    }

    withUI {
        // A missing group gives an empty success list, not a failure.
        val list=entity?.beaconInfos ?: ArrayList()
        callback.callback(JsResponse.getSucceedListResponse(list))
    }
}
