/*
 * Handles a web view attendance request. If offline data isn't ready it fails at once. Otherwise
 * it records the clock inside withIO and delivers the result inside withUI, where a null result
 * becomes a failure.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.entity.AttendanceRequest
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge

suspend fun workAttendanceJob(callback: WebViewJsBridge.JsCallback, request: AttendanceRequest) {
    if (!OfflineApiManager.checkIsOfflineReady()) {
        callback.callback(JsResponse.getFailedResponse())
        return
    }

    val result = withIO {
        recordWorkAttendance(request)
    }

    withUI {
        deliverWorkAttendance(result, callback)
    }
}
