/*
 * Posts a WorkerAttendanceEvent on the default RxBus for its subscribers. If a callback is given,
 * it answers success right away without waiting for any subscriber.
 */
package com.veldevia.veldevia2c.module

import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.event.WorkerAttendanceEvent
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback

import me.goldze.mvvmhabit.bus.RxBus

class Model_notice {
    /**
     * 发送工人考勤事件
     */
    fun onWorkerAttendance(params: String?, callback: JsCallback?) {
        RxBus.getDefault().post(WorkerAttendanceEvent())
        callback?.callback(JsResponse("success"))
    }
}
