/*
 * Answers the web view's JavaScript bridge from data kept on the device: each public call launches
 * a coroutine on AppScope and replies through the given JsCallback with a JsResponse. Every call
 * except isOfflineReady adds its job to one shared list, so clearJobs can cancel the pending work
 * together. getAttendanceGroupStatus does its work here: it reads the group and its records inside
 * withIO, lets AttendanceCalculator set the status, then serializes the group with the shared gson
 * inside withUI. The other calls hand the callback to a matching *Job or run* function and use a
 * matching failure handler.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.attendance.VeldeviaAttendanceType
import com.veldevia.veldevia2c.attendance.VeldeviaSimpleCondition
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.database.*
import com.veldevia.veldevia2c.entity.AttendanceRequest
import com.veldevia.veldevia2c.entity.GroupInfo
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import com.google.gson.GsonBuilder
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Job
import unnamed.AppScope
import unnamed.AttendanceCalculator
import unnamed.DateTypeAdapter
import unnamed.ClockTimeUtil
import unnamed.JsonParams
import unnamed.SpHelper
import unnamed.clearClockTime

object OfflineApiManager {
    /**
     * Returns the object itself, so callers using instance and direct callers share the same
     * state.
     */
    val instance get() = this

    /**
     * Reads the stored flag that getAttendanceGroupStatus checks before it touches the database.
     */
    fun checkIsOfflineReady() =
        SpHelper.getInstance().getBoolean("hasCacheOfflineData")

    /**
     * Date fields of serialized entities, such as a group's recordDate, go through
     * DateTypeAdapter.
     */
    val gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, DateTypeAdapter())
        .create()

    /**
     * Grows by one job per call and is only emptied by clearJobs.
     */
    private val jobs = arrayListOf<Job>()

    /**
     * Only jobs that are still active are cancelled; finished ones are simply dropped by clear.
     */
    fun clearJobs() {
        jobs.forEach {
            if (it.isActive) it.cancel()
        }
        jobs.clear()
    }

    fun getAttendanceGroupStatus(
        attendanceGroupId: String,
        callback: WebViewJsBridge.JsCallback
    ) {
        // The errorAction sends the failed response, so the page still gets a reply when a later
        // step throws.
        jobs.add(AppScope.launchWithExceptionCatch(errorAction = {
            callback.callback(JsResponse.getFailedResponse())
        }) {
            // Without cached offline data the call answers with failure and reads nothing.
            if (!checkIsOfflineReady()) {
                callback.callback(JsResponse.getFailedResponse())
                return@launchWithExceptionCatch
            }
            // The apply block runs only when a row exists, so group is null for an unknown id.
            val group = withIO {
                return@withIO VeldeviaDatabase.get().getAttendanceGroupDao().getAttendanceGroup(
                    attendanceGroupId
                )?.apply {
                    // A group with no record date is given today's date.
                    if (this.recordDate == null) {
                        this.recordDate = ClockTimeUtil.stringToDate(ClockTimeUtil.getDate(), "yyyy-MM-dd")
                    }
                    val endTime = SpHelper.getInstance().getLong(
                        "currentAttendanceGroupEndTime",
                        0
                    )
                    // The stored end time defaults to 0, so with nothing stored any current time
                    // is later and recordDate becomes today. Only an end time still in the future
                    // keeps a stored recordDate.
                    if (Calendar.getInstance().timeInMillis > endTime) {
                        this.recordDate = ClockTimeUtil.stringToDate(ClockTimeUtil.getDate(), "yyyy-MM-dd")
                    }
                    // The fallback to the current day with its clock time cleared applies only if
                    // recordDate is still null here.
                    val attendanceList = VeldeviaDatabase.get()
                        .getAttendanceRecordDao()
                        .getAttendanceGroupRecordList(
                            this.id,
                            (this.recordDate ?: Calendar.getInstance().clearClockTime().time)
                        )

                    // Both calculators receive the group itself, and their return values are
                    // unused, so the status is whatever they leave in the group.
                    if (this.attendanceType == VeldeviaAttendanceType.FREEDOM.value) {
                        AttendanceCalculator.setFreeAttendanceGroupStatus(this, attendanceList)
                    } else {
                        AttendanceCalculator.setAttendanceGroupStatus(this, attendanceList)
                    }
                }
            }
            withUI {
                // With a null group, toJsonTree yields JsonNull and asJsonObject throws, so the
                // reply comes from errorAction. middleRest is replaced by a boolean that is true
                // only when the stored value equals YES.
                val mResult = gson.toJsonTree(group).asJsonObject.apply {
                    addProperty("middleRest", group?.middleRest == VeldeviaSimpleCondition.YES.value)
                }
                // The payload is the group's JSON text, not an object.
                callback.callback(JsResponse("success", mResult.toString()))
            }
        })
    }

    fun getAttendanceInterceptStatusInfo(
        projectId: String,
        callback: WebViewJsBridge.JsCallback
    ) {
        jobs.add(AppScope.launchWithExceptionCatch(errorAction = {
            callback.callback(JsResponse.getFailedResponse())
        }) {
            getAttendanceInterceptStatusInfoJob(callback, projectId)
        })
    }

    /**
     * These calls hand both the work and the callback to the network *Job functions, and each call
     * has its own error handler.
     */
    fun getAttendanceRecord(recordId: String, callback: WebViewJsBridge.JsCallback) {
        // Each failure function takes the callback and returns a handler, which is then invoked
        // with the caught error.
        jobs.add(AppScope.launchWithExceptionCatch(errorAction = {
            getAttendanceRecordFailure(callback)(it)
        }) {
            getAttendanceRecordJob(
                callback,
                recordId
            )
        })
    }

    fun getAttendanceServiceStatus(groupId: String, callback: WebViewJsBridge.JsCallback) {
        jobs.add(AppScope.launchWithExceptionCatch(errorAction = {
            getAttendanceServiceStatusFailure(callback)(it)
        }) {
            getAttendanceServiceStatusJob(callback, groupId)
        })
    }

    fun getCurrentAttendanceGroup(callback: WebViewJsBridge.JsCallback) {
        jobs.add(AppScope.launchWithExceptionCatch(errorAction = {
            GetCurrentAttendanceGroupOnError(callback)(it)
        }) {
            getCurrentAttendanceGroupJob(callback)
        })
    }

    fun getCurrentGroupMemberList(callback: WebViewJsBridge.JsCallback) {
        jobs.add(AppScope.launchWithExceptionCatch(errorAction = {
            GetCurrentGroupMemberListOnError(callback)(it)
        }) {
            getCurrentGroupMemberListJob(callback)
        })
    }

    fun getGroupDetailInfo(groupId: String, callback: WebViewJsBridge.JsCallback) {
        jobs.add(AppScope.launchWithExceptionCatch(errorAction = {
            GetGroupDetailInfoOnError(callback)(it)
        }) {
            getGroupDetailInfoJob(callback, groupId)
        })
    }

    fun getJoinedAttendanceGroups(callback: WebViewJsBridge.JsCallback) {
        jobs.add(AppScope.launchWithExceptionCatch(errorAction = {
            joinedAttendanceGroupsFailure(callback)(it)
        }) {
            getJoinedAttendanceGroupsJob(callback)
        })
    }

    fun getUserInfo(callback: WebViewJsBridge.JsCallback) {
        jobs.add(AppScope.launchWithExceptionCatch(errorAction = {
            userInfoFailure(callback)(it)
        }) {
            getUserInfoJob(callback)
        })
    }

    fun getWorkerJoinedList(groupId: String, workerId: String, callback: WebViewJsBridge.JsCallback) {
        jobs.add(AppScope.launchWithExceptionCatch(errorAction = {
            GetWorkerJoinedListErrorHandler(callback)(it)
        }) {
            getWorkerJoinedListJob(callback, groupId, workerId)
        })
    }

    fun isInGeoFenceAttendancePosition(params: String, callback: WebViewJsBridge.JsCallback) {
        // The web page sends one JSON string, and the three fields are read from it here.
        val mParams = JsonParams(params)
        val groupId = mParams.key("groupId").stringValue()
        val longitude = mParams.key("longitude").doubleValue()
        val latitude = mParams.key("latitude").doubleValue()

        // A missing or empty groupId fails at once, without launching a job. Longitude and
        // latitude are passed on unchecked.
        if (groupId.isNullOrEmpty()) {
            callback.callback(JsResponse.getFailedResponse())
            return
        }

        jobs.add(AppScope.launchWithExceptionCatch(errorAction = {
            IsInGeoFenceAttendancePositionErrorHandler(callback)(it)
        }) {
            isInGeoFenceAttendancePositionJob(
                callback,
                groupId,
                longitude,
                latitude
            )
        })
    }

    fun isOfflineReady(isOfflineReady: Boolean, callback: WebViewJsBridge.JsCallback) {
        // This job is not added to jobs, so clearJobs never cancels it.
        AppScope.launchWithExceptionCatch(errorAction = {
            IsOfflineReadyErrorHandler(callback)(it)
        }) {
            runIsOfflineReady(isOfflineReady, callback)
        }
    }

    fun listUsableBeacon(groupId: String, callback: WebViewJsBridge.JsCallback) {
        jobs.add(AppScope.launchWithExceptionCatch(errorAction = {
            ListUsableBeaconFailure(callback)(it)
        }) {
            runListUsableBeacon(callback, groupId)
        })
    }

    fun listUsableFence(groupId: String, callback: WebViewJsBridge.JsCallback) {
        jobs.add(AppScope.launchWithExceptionCatch(errorAction = {
            ListUsableFenceFailure(callback)(it)
        }) {
            listUsableFenceJob(callback, groupId)
        })
    }

    fun workAttendance(request: AttendanceRequest, callback: WebViewJsBridge.JsCallback) {
        jobs.add(AppScope.launchWithExceptionCatch(errorAction = {
            WorkAttendanceErrorHandler(callback)(it)
        }) {
            workAttendanceJob(callback, request)
        })
    }
}

/**
 * The UI step of getAttendanceInterceptStatusInfoJob: answers with the two intercept flags of the
 * project's group.
 */
fun getAttendanceInterceptStatusInfoUi(callback: WebViewJsBridge.JsCallback, result: GroupInfo?) {
    // Both keys are always present; a null result gives null for both.
    val map = mapOf(
        Pair<String, Any?>(
            "idCardIntercept",
            result?.idCardIntercept
        ),
        Pair<String, Any?>(
            "phoneIntercept",
            result?.phoneIntercept
        )
    )
    // The map is passed as the payload directly, unlike getAttendanceGroupStatus, which sends a
    // JSON string.
    callback.callback(JsResponse("success", map))
}
