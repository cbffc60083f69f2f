/*
 * Drives UploadRecordController and its two screens against an ApiServer started for each test,
 * with a user logged in and the Room tables emptied beforehand. Each pending record is written
 * straight into the attendance record DAO, along with a small photo file. The tests then either
 * call the controller directly or open UploadRecordActivity and click its upload button. Because
 * the controller works in the background, every check polls through waitFor on the controller's
 * recordListSize and isUploading flag, the DAO, the server's accepted records, the texts on screen
 * or the notification shadow. Each reminder test pairs init with release.
 */
package com.veldevia.veldevia2c.attendance.upload

import com.veldevia.veldevia2c.loginWithWeChatCode
import com.veldevia.veldevia2c.waitFor
import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.veldevia.veldevia2c.attendance.VeldeviaAttendanceNotifyType
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import apiserver.ApiServer
import com.google.gson.Gson
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.entity.AttendanceGroupInfo
import com.veldevia.veldevia2c.entity.JsResponse
import org.robolectric.shadows.ShadowLog
import unnamed.NativeRouter
import unnamed.SpHelper
import com.blankj.utilcode.util.PathUtils
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.AttendanceRecord
import com.veldevia.veldevia2c.entity.ReportLog
import com.veldevia.veldevia2c.entity.UserInfo
import com.veldevia.veldevia2c.utils.LoginManager
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiClient

/**
 * The controller's timer posts the clock reminder as a local notification.
 * UploadRecordListActivity lists the records not yet uploaded.
 * UploadRecordController.upload() sends each pending record's photo (sys/uploadFile), then the
 * records (v2/worker/uploadOfflineAttendanceRecords) to the API server, and drops them locally.
 * The upload screen counts the records still pending and the ones the server refused.
 */
@RunWith(RobolectricTestRunner::class)
class UploadRecordControllerTest {

    /**
     * Started in setUp and stopped in tearDown, so every test gets a new server; the asserts read
     * its acceptedRecords and hostPort.
     */
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer.start()
        // The server is started first because both this login and the sys/current fetch below go
        // through ApiClient.
        loginWithWeChatCode("wx-code-u1")
        // Caches the worker fetched from the server; the records built below name worker w1.
        LoginManager.cacheCurrentUserInfo(runBlocking { ApiClient.get<UserInfo>("sys/current") }!!)
        // Room's clearAllTables may not run on the main thread, hence Dispatchers.IO; it keeps
        // records from an earlier test out of recordListSize.
        runBlocking(Dispatchers.IO) { VeldeviaDatabase.get().clearAllTables() }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Builds a record of clock type 00, dated now, whose photo file is named after its id and sits
     * in the veldeviaPic folder of the internal files directory.
     */
    private fun pendingRecord(id: String, attendanceGroupId: String): AttendanceRecord {
        val pic = File(PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic", "$id.jpg")
        // The folder is created before writing, since it does not exist in a new sandbox.
        pic.parentFile!!.mkdirs()
        pic.writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 1, 2, 3, 4))
        return AttendanceRecord(id, clockType = "00", groupAttendanceId = attendanceGroupId, recordDate = Date(),
            recordDetailTime = Date()).apply {
            localPath = "app://$id.jpg"
            reportLog = ReportLog(null, 39.909, 116.397, "w1")
            workerId = "w1"
            currentWorkerId = "w1"
        }
    }

    /** The texts on screen under [view]. */
    private fun shownTexts(view: View): List<String> = when {
        // A hidden view adds nothing, even a TextView holding text, so a banner counts only while
        // it is actually shown.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        // Walks every child in order, so texts come back in layout order from the whole tree.
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens the upload screen on the given pending records and taps 立即上报 once they show. */
    private fun uploadOnScreen(vararg records: AttendanceRecord): View {
        AppApplication.networkConnected = true
        runBlocking(Dispatchers.IO) { VeldeviaDatabase.get().attendanceRecordDao.insertRecordList(records.toList()) }
        val screen = Robolectric.buildActivity(UploadRecordActivity::class.java).setup().get()
        // stepMs 0 runs only what is due now; the click waits until the controller has loaded
        // exactly as many records as were inserted, so it never fires on an empty list.
        waitFor("the pending records", 10_000, 0) { UploadRecordController.recordListSize == records.size }
        screen.findViewById<View>(R.id.tv_upload).performClick()
        // The decor view is returned so the caller can read the banners after the upload ends.
        return screen.window.decorView
    }

    @Test
    fun uploadsSeveralRecords() {
        val dao = VeldeviaDatabase.get().attendanceRecordDao
        runBlocking(Dispatchers.IO) {
            dao.insertRecordList(listOf(pendingRecord("r1", "ag1"), pendingRecord("r2", "ag1"), pendingRecord("r3", "ag-left")))
        }
        // Makes the controller load the rows just inserted; the wait below confirms that all three
        // were counted.
        UploadRecordController.checkRecordList()
        waitFor("the pending records", 10_000, 0) { UploadRecordController.recordListSize == 3 }

        UploadRecordController.upload()
        // Done means both that isUploading is cleared and that Room is empty, which includes the
        // refused r3, since it is dropped locally as well.
        waitFor("the upload", 30_000, 0) {
            !UploadRecordController.isUploading && runBlocking(Dispatchers.IO) { dao.getAttendanceRecordList().isEmpty() }
        }
        // The server accepts the two records of the worker's own group, each with its uploaded photo;
        // the third lands in its upload-failure list.
        val accepted = server.acceptedRecords()
        // Only r1 and r2 are accepted, although r3 was sent too.
        assertEquals(2, accepted.size())
        assertTrue(accepted.all { it.asJsonObject["imageUrl"].asString.startsWith("http://" + server.hostPort() + "/files/") })
        // Both accepted entries belong to ag1, so the refused record is the ag-left one.
        assertEquals(listOf("ag1", "ag1"), accepted.map { it.asJsonObject["groupAttendanceId"].asString })
        // Zero because every record has left Room, whether accepted or refused.
        assertEquals(0, UploadRecordController.recordListSize)
    }

    @Test
    fun clockReminderOfThisMinuteBecomesALocalNotification() {
        // This minute and the next, in case the tick comes after the minute turns.
        val minutes = listOf(0L, 60_000L).map { SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(System.currentTimeMillis() + it)) }
        // Each pair maps an HH:mm time to a notify type; BEFORE_ON selects the clock reminder
        // whose title is checked below.
        UploadRecordController.registerClockRemindTimer(Date(), minutes.map { it to VeldeviaAttendanceNotifyType.BEFORE_ON })
        UploadRecordController.init()   // the first tick comes at once, then every minute
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor("the reminder", 10_000, 0) {
            // waitFor itself does not advance the clock (stepMs 0), so the block moves the looper
            // a second on each poll to let the timer's posted work run.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            // The reminder is matched by its title rather than by a count, so other notifications
            // do not affect the result.
            notifications.allNotifications.any { it.extras.getString(Notification.EXTRA_TITLE) == "打卡提醒" }
        }
        // Pairs with the init above so the minute timer does not keep ticking.
        UploadRecordController.release()
    }

    /** The reminder ten minutes after work starts comes before the day's clock-in, not after it. */
    @Test
    fun afterStartReminderOnlyWithoutAClockIn() {
        // Marks offline data as cached and ag1 as the current group; the group itself is stored in
        // Room below.
        SpHelper.getInstance().put("hasCacheOfflineData", true)
        SpHelper.getInstance().put("currentAttendanceGroupId", "ag1")
        runBlocking(Dispatchers.IO) {
            VeldeviaDatabase.get().attendanceGroupDao.insertAttendanceGroup(Gson().fromJson("""{"id":"ag1","attendanceTimesType":"02",
                "attendanceType":"00","continuation":"00","nextDay":"00","workStartTime":"08:00","workEndTime":"17:00","isJoined":"01",
                "groupId":"g1","groupName":"钢筋班组","projectId":"p1"}""", AttendanceGroupInfo::class.java))
        }
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // Counts only notifications with the after-start text, so the value can be compared before
        // and after the clock-in.
        fun reminders() = notifications.allNotifications.count { it.extras.getString(Notification.EXTRA_TEXT) == "已经开工10分钟啦~不要忘记打卡哦" }
        fun remindNow() {
            val minutes = listOf(0L, 60_000L).map { SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(System.currentTimeMillis() + it)) }
            UploadRecordController.registerClockRemindTimer(Date(), minutes.map { it to VeldeviaAttendanceNotifyType.AFTER_ON })
            // Cleared so that checked() sees only the log line of this round's check.
            ShadowLog.clear()
            UploadRecordController.init()
        }
        // The check's answer, as the controller logs it before it reminds or not.
        fun checked() = ShadowLog.getLogsForTag("UploadRecordController").map { it.msg }.lastOrNull { it.startsWith("checkIsClock: check time result:") }

        remindNow()
        // stepMs 1000 advances the looper clock a second per turn; with no clock-in yet, the first
        // round ends with exactly one reminder.
        waitFor("the reminder", 10_000, 1000) { reminders() == 1 }
        UploadRecordController.release()

        var answer: JsResponse? = null
        // Clocks in for group ag1 through the offline route with clockType 00; the callback's
        // JsResponse carries the outcome.
        NativeRouter.dispatcherRouter("offline/worker_attendance", """{"clockType":"00","groupAttendanceId":"ag1","imageUrl":"app://p1.jpg",
            "workerId":"w1","reportLog":{"latitude":39.909,"longitude":116.397,"workerId":"w1"},"recordDetailTime":0}""") { answer = it as JsResponse }
        waitFor("the clock-in", 10_000, 0) { answer != null }
        assertEquals("success", answer!!.type)

        remindNow()
        // Waits for the check's log line rather than for a notification, since none is expected.
        waitFor("the check", 10_000, 0) { checked() != null }
        UploadRecordController.release()
        // True here means the check found the clock-in just made.
        assertEquals("checkIsClock: check time result:true", checked())
        // Two more seconds of looper time let any late reminder post before the count is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Still one, so the second round added no reminder.
        assertEquals(1, reminders())
    }

    /** The failure count is the server's: none before the upload, the refused record after it. */
    @Test
    fun failureCountIsTheServersTotal() {
        // A single record of group ag-left, which the server refuses.
        val decor = uploadOnScreen(pendingRecord("r3", "ag-left"))
        // Checked right after the click, before the upload has finished.
        assertFalse(shownTexts(decor).any { it.startsWith("5条考勤记录上报失败") })
        waitFor("the upload", 30_000, 0) {
            !UploadRecordController.isUploading && runBlocking(Dispatchers.IO) { VeldeviaDatabase.get().attendanceRecordDao.getAttendanceRecordList().isEmpty() }
        }
        // After the upload the banner reports exactly one failure, the refused record.
        assertTrue(shownTexts(decor).any { it.startsWith("1条考勤记录上报失败") })
    }

    /** After the upload the screen counts the record still in Room (its photo is missing). */
    @Test
    fun pendingCountReloadsAfterTheUpload() {
        // r2 points at a photo file that was never written, so only r1 can be accepted and r2
        // stays in Room.
        val decor = uploadOnScreen(pendingRecord("r1", "ag1"), pendingRecord("r2", "ag1").apply { localPath = "app://missing.jpg" })
        waitFor("the reload", 30_000, 0) {
            // Waits for all three conditions together: the upload has finished, exactly one record
            // was accepted, and the banner shows one record still pending.
            !UploadRecordController.isUploading && server.acceptedRecords().size() == 1 && shownTexts(decor).any { it.startsWith("您当前尚有1条考勤记录未上报") }
        }
    }

    @Test
    fun recordListShowsTheRecordsNotYetUploaded() {
        runBlocking(Dispatchers.IO) {
            VeldeviaDatabase.get().attendanceRecordDao.insertRecordList(listOf(pendingRecord("r1", "ag1"), pendingRecord("r2", "ag1")))
        }
        // The list screen loads from Room by itself; no controller call comes first.
        val screen = Robolectric.buildActivity(UploadRecordListActivity::class.java).setup().get()
        // The full summary text must match exactly, including the count of the two inserted rows.
        waitFor("the list", 10_000, 0) { shownTexts(screen.window.decorView).contains("2条考勤记录未上报到系统，打开网络后自动上报") }
    }
}
