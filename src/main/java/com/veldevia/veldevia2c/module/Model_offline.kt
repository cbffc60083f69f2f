/*
 * Bridges web-page JavaScript calls to OfflineApiManager. Each public method receives the raw JSON
 * parameter string and a JsCallback. It pulls out any id the request needs and hands the callback
 * on, so the manager, not this class, sends the answer. When a required id is null or empty, the
 * method answers with a failed response and returns before the manager is called. The only state
 * is broadcastReceiver, which finalize releases if it is set.
 */
package com.veldevia.veldevia2c.module

import android.content.BroadcastReceiver

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.veldevia2c.entity.AttendanceRequest
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.network.OfflineApiManager
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback
import unnamed.JsonParams
import com.blankj.utilcode.util.GsonUtils

/**
 * 兼容小程序的 Model，获取离线数据
 */
class Model_offline : Model_image() {

    companion object {
        const val TAG = "offline"
    }

    /**
     * Read only by finalize; while it is null, finalize unregisters nothing.
     */
    private var broadcastReceiver: BroadcastReceiver? = null

    /**
     * params is ignored here and in attendanceGroup_joined; the manager alone answers the
     * callback.
     */
    fun attendanceGroup_getCurrentAttendanceGroup(params:String, callback:JsCallback)
    {
        val mgr = OfflineApiManager
        mgr.getCurrentAttendanceGroup(callback)
    }

    fun attendanceGroup_joined(params:String, callback:JsCallback)
    {
        val mgr = OfflineApiManager
        mgr.getJoinedAttendanceGroups(callback)
    }

    //参数：{"groupId":1768288587,"workerId":1574203061}
    fun attendanceGroup_listWorkerJoineds(params:String, callback:JsCallback)
    {
        // Both ids are read with stringValue and must be non-empty. groupId is checked first, so a
        // request missing both ids gets a single failed response.
        val reader = JsonParams(params)
        val groupId = reader.key("groupId").stringValue()
        if (groupId.isNullOrEmpty()) {
            callback.callback(JsResponse.getFailedResponse())
            return
        }
        val workerId = reader.key("workerId").stringValue()
        if (workerId.isNullOrEmpty()) {
            callback.callback(JsResponse.getFailedResponse())
            return
        }
        val mgr = OfflineApiManager
        // Neither !! can throw, because the checks above return on null.
        mgr.getWorkerJoinedList(groupId!!, workerId!!, callback)
    }

    /**
     * Runs only when the garbage collector finalizes this object, so unregistering happens at no
     * fixed point in the page lifecycle. The context is whatever activity is on top at that
     * moment.
     */
    protected fun finalize() {
        broadcastReceiver?.let {
            LocalBroadcastManager.getInstance(ActivityUtils.getTopActivity())
                .unregisterReceiver(it)
        }
    }

    fun getAttendanceRecord(params:String, callback:JsCallback)
    {
        val reader = JsonParams(params)
        // Same guard pattern as the group methods, but keyed on attendanceRecordId.
        val attendanceRecordId = reader.key("attendanceRecordId").stringValue()
        if (attendanceRecordId.isNullOrEmpty()) {
            callback.callback(JsResponse.getFailedResponse())
            return
        }
        val mgr = OfflineApiManager
        mgr.getAttendanceRecord(attendanceRecordId!!, callback)
    }

    //参数：{"groupId":1589357610}
    fun group_detail(params:String, callback:JsCallback)
    {
        val reader = JsonParams(params)
        val groupId = reader.key("groupId").stringValue()
        if (groupId.isNullOrEmpty()) {
            callback.callback(JsResponse.getFailedResponse())
            return
        }
        val mgr = OfflineApiManager
        mgr.getGroupDetailInfo(groupId!!, callback)
    }

    fun group_getAttendanceServiceStatus(params:String, callback:JsCallback)
    {
        val reader = JsonParams(params)
        val groupId = reader.key("groupId").stringValue()
        if (groupId.isNullOrEmpty()) {
            callback.callback(JsResponse.getFailedResponse())
            return
        }
        val mgr = OfflineApiManager
        mgr.getAttendanceServiceStatus(groupId!!, callback)
    }

    /**
     * Answers success with flag set to false whatever params holds.
     */
    fun isOfflineReady(params:String, callback:JsCallback)
    {
        callback.callback(JsResponse.getSucceedResponse(mapOf("flag" to false)))
    }

    /**
     * Needs no parameters; the user info comes straight from the manager.
     */
    fun sys_current(params:String, callback:JsCallback) {
        val mgr = OfflineApiManager
        mgr.getUserInfo(callback)
    }

    fun sys_listUsableBeacon(params:String, callback:JsCallback) {
        val reader = JsonParams(params)
        val groupId = reader.key("groupId").stringValue()
        if (groupId.isNullOrEmpty()) {
            callback.callback(JsResponse.getFailedResponse())
            return
        }
        val mgr = OfflineApiManager
        mgr.listUsableBeacon(groupId!!, callback)
    }

    fun sys_listUsableFence(params:String, callback:JsCallback) {
        val reader = JsonParams(params)
        val groupId = reader.key("groupId").stringValue()
        if (groupId.isNullOrEmpty()) {
            callback.callback(JsResponse.getFailedResponse())
            return
        }
        val mgr = OfflineApiManager
        mgr.listUsableFence(groupId!!, callback)
    }

    /**
     * Unlike the other methods, params is not read through JsonParams. The whole string is
     * deserialized by Gson into AttendanceRequest, and only an empty string is rejected here.
     */
    fun worker_attendance(params:String, callback:JsCallback)
    {
        if(params.isEmpty()) {
            callback.callback(JsResponse.getFailedResponse())
            return
        }
        val mgr = OfflineApiManager
        val attendanceRequest = GsonUtils.fromJson(params, AttendanceRequest::class.java)
        mgr.workAttendance(attendanceRequest, callback)
    }

    //{"attendanceGroupId":1590730220}
    fun worker_getAttendanceGroupStatus(params:String, callback:JsCallback)
    {
        val reader = JsonParams(params)
        // For {"attendanceGroupId":1590730220} the id is read by stringValue and passed on as a
        // string.
        val attendanceGroupId = reader.key("attendanceGroupId").stringValue()
        if (attendanceGroupId.isNullOrEmpty()) {
            callback.callback(JsResponse.getFailedResponse())
            return
        }
        val mgr = OfflineApiManager
        mgr.getAttendanceGroupStatus(attendanceGroupId!!, callback)
    }

    //{"projectId":1695071258}
    fun worker_getAttendanceInterceptStatusInfo(params:String, callback:JsCallback)
    {
        val reader = JsonParams(params)
        val projectId = reader.key("projectId").stringValue()
        if (projectId.isNullOrEmpty()) {
            callback.callback(JsResponse.getFailedResponse())
            return
        }
        val mgr = OfflineApiManager
        mgr.getAttendanceInterceptStatusInfo(projectId!!, callback)
    }


    /**
     * No check is made here, so empty or malformed params reach the manager unchanged.
     */
    fun worker_isInGeoFenceAttendancePosition(params:String, callback:JsCallback)
    {
        val mgr = OfflineApiManager
        mgr.isInGeoFenceAttendancePosition(params, callback)
    }
}
