/*
 * Keeps the logged-in worker's pending attendance records in memory, uploads them to the server
 * and posts local reminder notifications through JPush. init starts a ticker that reloads the
 * pending records from the database every minute and checks the reminder times set by the two
 * register methods. upload schedules a delayed task that sends each record's photo first and then
 * the record data, in batches of 20. recordList, recordListSize, isUploading and failedCount are
 * shared by the ticker, the upload coroutine and the UI. The two property setters push every
 * change to the attached activity and to RxBus.
 */
package com.veldevia.veldevia2c.attendance.upload

import android.os.CountDownTimer
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.data.JPushLocalNotification
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.attendance.VeldeviaAttendanceNotifyType
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.database.*
import com.veldevia.veldevia2c.entity.AttendanceRecord
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.UploadAttendanceRecordsRequest
import com.veldevia.veldevia2c.entity.UploadFileBean
import com.veldevia.veldevia2c.event.RecordSizeEvent
import com.veldevia.veldevia2c.event.RecordUploadEvent
import com.veldevia.veldevia2c.module.Model_network
import com.veldevia.veldevia2c.utils.LoginManager
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.tomey.net.exception.ApiException
import java.io.File
import java.io.StringReader
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.clearClockTime
import unnamed.ClockTimeUtil
import kotlinx.coroutines.GlobalScope
import me.goldze.mvvmhabit.utils.ImageUtils
import unnamed.SpHelper
import unnamed.Logger
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.GsonUtils
import me.goldze.mvvmhabit.bus.RxBus

/**
 * Process-wide holder of the current worker's not-yet-uploaded attendance records. Changes to its
 * state go to the attached UploadRecordActivity and are also posted as events through RxBus.
 */
object UploadRecordController {
    /**
     * Source of the batches UploadTask sends. checkRecordList replaces it only on the UI context,
     * and it is emptied after a completed upload run.
     */
    private val recordList = mutableListOf<AttendanceRecord>()
    /**
     * Every assignment, even of an unchanged value, refreshes the view and posts a
     * RecordSizeEvent. It is set from recordList.size after each reload and to 0 after a completed
     * upload.
     */
    var recordListSize = 0
        set(value) {
            field = value

            attachedView?.refreshStatus()
            RxBus.getDefault().post(RecordSizeEvent(value))
        }
    /**
     * True from the moment an UploadTask claims the run until its onComplete. While it is true,
     * checkRecordList skips reloading, so the list being uploaded is not replaced.
     */
    var isUploading = false
        set(value) {
            field = value

            attachedView?.refreshStatus()
            RxBus.getDefault().post(RecordUploadEvent())
        }
    /**
     * Minute-precision moments at which checkRecordList repeats the upload reminder. It stays null
     * until registerUploadNotificationTimer runs with a date.
     */
    private var notificationTimes: MutableList<Date>? = null
    /**
     * Clock reminder moments paired with their kind, checked once per tick by checkClockRemind.
     */
    private var clockRemindTimes: MutableList<Pair<Date, VeldeviaAttendanceNotifyType>>? = null
    /**
     * Reset to 0 when an upload starts and when a reload finds pending records. Each successful
     * batch response adds the server's "total" value to it.
     */
    var failedCount = 0

    /**
     * Minute ticker created by init; release cancels it, which stops both the reloads and the
     * reminder checks.
     */
    private var checkTimer: CountDownTimer? = null
    private var attachedView: UploadRecordActivity? = null
    /**
     * java.util.Timer runs its tasks one after another on a single background thread, so scheduled
     * UploadTasks queue up instead of overlapping.
     */
    private val uploadTimer by lazy { Timer() }

    fun init() {
        Logger.t("UploadRecordController").d("init: ")
        // Cancelling the old ticker first keeps repeated init calls from running two sets of
        // minute checks.
        checkTimer?.cancel()
        checkTimer = CheckTimer().also { it.start() }
    }

    fun release() {
        Logger.t("UploadRecordController").d("release: ")
        checkTimer?.cancel()
        checkTimer = null
    }

    fun attachView(context: UploadRecordActivity) {
        Logger.t("UploadRecordController").d("attachView: ")

        // Only one view is kept; attaching a new activity drops the previous one.
        if (attachedView != null) {
            detachView()
        }

        attachedView = context
    }

    fun detachView() {
        Logger.t("UploadRecordController").d("detachView: ")
        attachedView = null
    }

    fun registerUploadNotificationTimer(recordDate: Date?, timeList: List<String?>) {
        Logger.t("UploadRecordController").d(
            "UploadRecordController",
            "registerNotificationTimer() called with: recordDate = [$recordDate], timeList = [$timeList]")
        // A null date leaves the previously registered times in place.
        if (recordDate == null)
            return

        notificationTimes?.clear()
        // Each time string is combined with the record date's day string; entries that
        // getClockTime turns into null are dropped.
        notificationTimes = timeList
            .filterNotNull()
            .mapNotNull { ClockTimeUtil.getClockTime(it, ClockTimeUtil.dateToString(recordDate)) }
            .toMutableList()
    }

    fun registerClockRemindTimer(recordDate: Date?, timeList: List<Pair<String, VeldeviaAttendanceNotifyType>>) {
        Logger.t("UploadRecordController").d(
            "UploadRecordController",
            "registerClockRemindTimer() called with: recordDate = [$recordDate], timeList = [$timeList]")
        // A null date leaves the previously registered reminders in place.
        if (recordDate == null)
            return

        clockRemindTimes?.let { it.clear() }
        clockRemindTimes = timeList
            .filterNotNull()
            .mapNotNull {
                // Pairs whose time cannot be parsed are dropped, and each surviving Date keeps its
                // reminder kind.
                val timePair = ClockTimeUtil.getClockTime(it.first, ClockTimeUtil.dateToString(recordDate))
                if (timePair != null) Pair(timePair, it.second) else null }
            .toMutableList()
    }
    /**
     * 十秒后进行上传记录请求
     */
    fun upload() {
        // Each call schedules a separate task on the shared timer. A task that runs while isUploading
        // is already true does nothing.
        uploadTimer.schedule(UploadTask(), 10 * 1000L)
    }

    /**
     * 检查还未上传的记录
     */
    fun checkRecordList() {
        Logger.t("UploadRecordController").d("checkRecordList: ")

        // Skipped during an upload so the list UploadTask is iterating stays intact.
        if (isUploading)
            return

        GlobalScope.launchWithExceptionCatch {
            val currentWorkerId = LoginManager.workerId
            // The query runs on IO, and rows whose currentWorkerId differs from the logged-in
            // worker are dropped.
            val recordList = withIO {
                VeldeviaDatabase.get().getAttendanceRecordDao().getAttendanceUnUploadRecordList()
            }.filter {
                it.currentWorkerId == currentWorkerId
            }

            withUI {
                // Checked again because an UploadTask may have claimed the run while the query was
                // in flight.
                if (isUploading)
                    return@withUI

                this@UploadRecordController.recordList.clear()

                this@UploadRecordController.recordList.addAll(recordList)

                recordListSize = this@UploadRecordController.recordList.size

                if (recordListSize > 0)
                    failedCount = 0

                // The once-a-day reminder is tried first. The registered times are checked only
                // when it did not fire now, because it was already shown today or nothing is
                // pending. A match needs equal Dates at minute precision: at 17:30:42 the current
                // time becomes 17:30:00 and matches a registered 17:30 entry.
                if (!showUploadRecordNotification() && notificationTimes != null) {
                    val currentTime = Calendar.getInstance()
                    currentTime.clear(Calendar.SECOND)
                    currentTime.clear(Calendar.MILLISECOND)
                    for (time in notificationTimes!!) {
                        if (currentTime.time == time) {
                            // A matching minute with an empty list ends the check without a
                            // reminder.
                            if (recordListSize == 0)
                                return@withUI
                            else
                                showInternalNotification("打卡记录上报提醒",
                                    "考勤助手提醒你，请寻找网络状况好的地方，及时将今日考勤记录上报"
                                    , "{'api':uploadRecord}")

                            break
                        }
                    }
                }
            }
        }
    }

    private fun showInternalNotification(
        notificationTitle: String,
        notificationContent: String,
        notificationExtras: String? = null)
    : Boolean {
        val applicationContext = AppApplication.instance
        val localNotification = JPushLocalNotification().apply {
            title = notificationTitle
            content = notificationContent
            // Queued to show one second later. The method always returns true, so callers treat
            // the notification as shown.
            broadcastTime = System.currentTimeMillis() + 1000
            extras = notificationExtras
        }
        JPushInterface.addLocalNotification(applicationContext, localNotification)
        return true
    }

    private fun checkClockRemind() {
        Logger.t("UploadRecordController").d("checkClockRemind() called")
        // Returns when the list is null, because the safe call yields null, which is not false, or
        // when it is empty.
        if (clockRemindTimes?.isNullOrEmpty() != false)
            return

        val currentTime = Calendar.getInstance()
        currentTime.clear(Calendar.SECOND)
        currentTime.clear(Calendar.MILLISECOND)
        // Only the first entry matching the current minute is handled per tick.
        clockRemindTimes?.firstOrNull{ it.first == currentTime.time }?.let { pair ->
            Logger.t("UploadRecordController").d("checkClockRemind: pair:$pair")
            // "After" reminders go out only if no recent clock record is found; "before" reminders
            // go out unconditionally.
            if (pair.second == VeldeviaAttendanceNotifyType.AFTER_ON || pair.second == VeldeviaAttendanceNotifyType.AFTER_OFF) {
                checkIsClock(pair.first, pair.second)
            }
            else {
                showInternalNotification("打卡提醒", getClockRemindContent(pair.second))
            }
        }
    }

    private fun getClockRemindContent(type: VeldeviaAttendanceNotifyType) =
        when (type) {
            VeldeviaAttendanceNotifyType.BEFORE_ON -> "马上开工啦~不要忘记打卡哦"
            VeldeviaAttendanceNotifyType.AFTER_ON -> "已经开工10分钟啦~不要忘记打卡哦"
            VeldeviaAttendanceNotifyType.BEFORE_OFF -> "马上收工啦~不要忘记打卡哦"
            VeldeviaAttendanceNotifyType.AFTER_OFF -> "已经收工10分钟啦~不要忘记打卡哦"
        }

    private fun checkIsClock(recordTime: Date, type: VeldeviaAttendanceNotifyType) {
        Logger.t("UploadRecordController").d("checkIsClock() called with: date = [$recordTime], type = [$type]")
        GlobalScope.launchWithExceptionCatch {
            val checkResult = withIO {
                // The group id saved in SharedPreferences picks the group, and an unknown id falls
                // back to the last joined group. A missing id or group ends the check by throwing
                // before any reminder is posted.
                val attendanceGroupId = SpHelper.getInstance().getString("currentAttendanceGroupId")
                val attendanceGroup = VeldeviaDatabase.get().getAttendanceGroupDao().getAttendanceGroup(attendanceGroupId!!) ?: VeldeviaDatabase.get().getAttendanceGroupDao().getLastJoinedAttendanceGroup() ?: throw Exception("no attendance group")
                Logger.t("UploadRecordController").d("checkIsClock: check time list")
                // Loads the records of that group for the reminder's day, taking the date from the
                // reminder time passed through clearClockTime.
                val recordList = VeldeviaDatabase.get().getAttendanceRecordDao().getAttendanceGroupRecordList(attendanceGroup.id, Calendar.getInstance().apply { time = recordTime }.clearClockTime().time)
                var checkTime: AttendanceRecord? = null
                for (record in recordList) {
                    // A record without a detail time keeps the current time here, so its
                    // difference is about zero and it counts as a recent clock.
                    val date = Calendar.getInstance()
                    if (record.recordDetailTime != null) {
                        date.time = record.recordDetailTime!!
                    }

                    // A record counts when its detail time is less than 30 minutes before now. For
                    // a reminder at 08:10, a record at 07:55 gives 15 minutes and suppresses the
                    // reminder, while a record at 07:30 gives 40 minutes and does not.
                    if (Calendar.getInstance().timeInMillis - date.timeInMillis < 30 * 60 * 1000) {
                        checkTime = record
                        break
                    }
                }

                checkTime != null
            }

            Logger.t("UploadRecordController").d("checkIsClock: check time result:$checkResult")
            if (!checkResult)
                showInternalNotification("打卡提醒", getClockRemindContent(type))
        }
    }

    private fun showUploadRecordNotification() : Boolean {
        Logger.t("UploadRecordController").d("showUploadRecordNotification: ")
        // Start of the last day this reminder was shown, or 0 if it was never shown.
        val notify = SpHelper.getInstance().getLong("uploadRecordNotificationDate", 0)
        val currentDate = ClockTimeUtil.stringToDate(ClockTimeUtil.getDate(), "yyyy-MM-dd")?.time ?: 0L
        // If today's start is not after the stored day, the reminder already went out today.
        if ((ClockTimeUtil.stringToDate(ClockTimeUtil.getDate(), "yyyy-MM-dd")?.time ?: 0L) <= notify) {
            return false
        }

        if (recordListSize == 0) {
            return false
        }

        if (showInternalNotification("打卡记录上报提醒",
                "考勤助手提醒你，请寻找网络状况好的地方，及时将今日考勤记录上报"
                , "{'api':uploadRecord}")) {
            // Saving today makes later calls on the same day return false, which leaves repeats to
            // the registered times in checkRecordList.
            SpHelper.getInstance().put("uploadRecordNotificationDate", currentDate)
            return true
        }

        return false
    }

    private class UploadTask : TimerTask() {
        override fun run() {
            Logger.t("UploadRecordController").d("upload: ")

            // This first check on the timer thread avoids launching a coroutine when there is
            // nothing to do.
            if (recordList.isEmpty() || isUploading)
                return

            // When this task started the upload, onComplete resets isUploading after a finished run,
            // an early return, or a thrown error, and then reloads the pending records from the database.
            var started = false
            GlobalScope.launchWithExceptionCatch(onComplete = { if (started) { isUploading = false; checkRecordList() } }) {
                withUI {
                    // The claim is made on the UI context, where checkRecordList also replaces the
                    // list, so only one run can set isUploading.
                    if (recordList.isNotEmpty() && !isUploading) {
                        isUploading = true
                        started = true
                    }
                }
                if (!started)
                    return@launchWithExceptionCatch
                failedCount = 0

                // 每次最多上传 20 条记录
                val forSize = (recordList.size - 1) / 20
                for (index in 0..forSize) {
                    val takeSize = index * 20

                    Logger.t("UploadRecordController").d("upload: takeSize:$takeSize")
                    // The last batch's end is clamped to the list size.
                    val endIndex = if (takeSize + 20 > recordList.size) recordList.size else takeSize + 20

                    val tempList = recordList.subList(takeSize, endIndex)
                    val imageList = uploadImages(tempList)
                    // A batch in which no photo could be uploaded stops the whole run, and later
                    // batches wait for the next upload call.
                    if (imageList.isNullOrEmpty()) {
                        Logger.t("UploadRecordController").d("upload: imageList is null")
                        return@launchWithExceptionCatch
                    }

                    // A non-zero response code throws out of the loop, which also ends the run.
                    uploadRecordList(imageList)
                }

                // After all batches, the in-memory list is emptied; onComplete reloads it from the
                // database.
                withUI {
                    recordListSize = 0
                    recordList.clear()
                }
            }
        }
    }

    private suspend fun uploadImages(records: List<AttendanceRecord>): Map<String, String> {
        Logger.t("UploadRecordController").d("uploadImages() called")
        // Records without an uploaded photo are left out of the map, so they are not sent in this
        // batch.
        return records.mapNotNull {
            uploadImage(it)?.let { path ->
                Pair(it.id, path)
            }
        }.toMap()
    }

    private suspend fun uploadRecordList(imageList: Map<String, String>) {
        Logger.t("UploadRecordController").d("uploadRecordList() called with: imageList = [$imageList]")
        val alreadyUploadedList = mutableListOf<UploadAttendanceRecordsRequest>()
        // Only records whose photo was uploaded and that carry a reportLog are sent. Their
        // imageUrl is set to the returned path before the request.
        imageList.keys.forEach { id ->
            recordList.firstOrNull { id == it.id }?.let { record ->
                imageList[id]?.let { path ->
                    record.reportLog?.let { reportLog ->
                        record.imageUrl = path
                        alreadyUploadedList.add(
                            UploadAttendanceRecordsRequest(
                            reportLog.beaconInfo,
                            record.clockType ?: "",
                            record.groupAttendanceId ?: "",
                            path,
                            reportLog.latitude,
                            reportLog.longitude,
                            record.recordDate?.time ?: 0,
                            record.recordDetailTime?.time ?: 0,
                            reportLog.workerId))
                    }
                }
            }
        }

        // The body is {"voList":[...]}; an empty list is still posted.
        val param = mapOf("voList" to alreadyUploadedList)
        val path = ApiClient.getBaseUrl(false) + "v2/worker/uploadOfflineAttendanceRecords"
        val json = GsonUtils.toJson(param)
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json ?: "{}")
        val result = ApiClient.apiService.postJson(path, emptyMap(), body)
        val baseBean = object : TypeToken<HttpBaseResult<Any>>() {}.type
        val dataJson = object : TypeToken<Any>() {}.type
        val baseResult = ApiClient.apiGson.fromJson<HttpBaseResult<Any>>(result, baseBean)
        val dataString = ApiClient.apiGson.toJson(baseResult.data)
        // The response data is re-serialized and parsed as a plain object, which Gson turns into a
        // LinkedTreeMap for a JSON object. Its numeric "total" is added to failedCount only when
        // the code is 0.
        val data = dataString?.let { ApiClient.apiGson.fromJson<Any>(StringReader(it), dataJson) }
        if (baseResult.code != 0) {
            // Code 3000 logs the worker out before the error is thrown. Any non-zero code skips
            // the database update below.
            if (baseResult.code == 3000) {
                LoginManager.logout()
            }
            throw ApiException(path, baseResult.code, baseResult.msg, data)
        }
        (data as? LinkedTreeMap<*, *>)?.let { failedCount += ((it["total"] as? Number)?.toInt() ?: 0) }

        // Covers the whole list, not only this batch, so records from earlier batches stay marked.
        // A record counts as uploaded when its imageUrl starts with "http".
        recordList.forEach {
            it.isUploaded = it.imageUrl?.startsWith("http") == true
        }

        // Saving the list and then deleting uploaded rows removes the sent records from the
        // database, leaving the rest for the next reload.
        VeldeviaDatabase.get().getAttendanceRecordDao().insertRecordList(recordList)
        VeldeviaDatabase.get().getAttendanceRecordDao().deleteUploadedList()
    }

    private suspend fun uploadImage(record: AttendanceRecord): String? {
        Logger.t("UploadRecordController").d("uploadImage() called with: record = [$record]")
        // A record without a local path has no photo to send and is skipped.
        if (record.localPath.isNullOrEmpty()) {
            return null
        }
        // Either prefix is stripped, so the remainder is a path inside the app's internal
        // veldeviaPic folder.
        val fileCdnPath =
            if (record.localPath!!.contains("appfile://app-mp.example/cdn/")) {
                record.localPath!!.replace("appfile://app-mp.example/cdn/", "")
            }
            else {
                record.localPath!!.replace("app://", "")
            }

        val newFile = File("${PathUtils.getInternalAppFilesPath()}${File.separator}veldeviaPic${File.separator}${fileCdnPath}")
        if (!newFile.exists()) {
            return null
        }

        val imageType = ImageUtils.getImageType(newFile)

        val body = RequestBody.create(imageType.toMediaType(), newFile)
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        multipartBuilder.addFormDataPart("header", Model_network.getFileWithExtension(newFile), body)
        multipartBuilder.addFormDataPart("name", "file")
        multipartBuilder.addFormDataPart("type", "1")
        val requestBody = multipartBuilder.build()
        // Sent as a multipart form with the file under "header" plus "name" and "type" fields.
        val imageResult = ApiClient.apiUploadFile("sys/uploadFile", null, requestBody)
        val imageJson = GsonUtils.fromJson<HttpBaseResult<UploadFileBean>>(imageResult.body() as String?, object : TypeToken<HttpBaseResult<UploadFileBean>>() {}.type)
        Logger.t("UploadRecordController").d("uploadImage: imageJson:$imageJson")

        // A non-zero code or missing data returns null, which drops the record from its batch.
        if (imageJson.code == 0 && imageJson.data != null) {
            return imageJson.data!!.imageUrl
        }
        Logger.t("UploadRecordController").d("uploadImage: code!=0 || data is null")
        return null
    }

    /**
     * With a Long.MAX_VALUE duration the ticker fires every 60 seconds until cancelled.
     * CountDownTimer calls onTick right after start and runs its callbacks on the Looper of the
     * thread that called init.
     */
    private class CheckTimer : CountDownTimer(Long.MAX_VALUE, 60000) {
        override fun onTick(millisUntilFinished: Long) {
            // Each tick reloads the records first and then checks the clock reminders.
            checkRecordList()
            checkClockRemind()
        }

        override fun onFinish() {
        }

    }
}
