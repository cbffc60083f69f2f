/*
 * Checks the offline attendance bridge calls against Room data, which is either seeded directly in
 * setUp or cached from an ApiServer through HomeViewModel. setUp re-inits utilcode and caches user
 * u1 with worker w1 in LoginManager. It marks offline data as present, empties every table and
 * seeds one attendance group, one member and one worker. Only the tests that need a server start
 * one, through cacheFromServer, and tearDown stops it only when it was set. Bridge calls go
 * through call, which keeps idling the main looper for up to ten seconds until an answer arrives.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.veldevia2c.entity.GroupInfo
import com.veldevia.veldevia2c.loginWithWeChatCode
import com.veldevia.veldevia2c.waitFor
import android.os.Looper
import apiserver.ApiServer
import com.blankj.utilcode.util.PathUtils
import com.veldevia.veldevia2c.attendance.upload.UploadRecordController
import com.google.gson.Gson
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.AttendanceGroupInfo
import com.veldevia.veldevia2c.entity.AttendanceRequest
import com.veldevia.veldevia2c.entity.GroupMember
import com.veldevia.veldevia2c.entity.GroupServiceStatus
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.entity.UserInfo
import com.veldevia.veldevia2c.entity.WorkInfo
import com.veldevia.veldevia2c.ui.main.HomeViewModel
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import com.veldevia.veldevia2c.utils.LoginManager
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ApiClient
import unnamed.HomeModel
import unnamed.NativeRouter
import unnamed.SpHelper

/**
 * The page's offline clock-in (offline/worker_attendance) goes through Model_offline and
 * OfflineApiManager into Room, and offline/getAttendanceRecord reads the stored record back.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineAttendanceTest {

    private val gson = Gson()
    /**
     * Stays null unless cacheFromServer runs; tearDown's safe call skips the stop otherwise.
     */
    private var server: ApiServer? = null

    @Before
    fun setUp() {
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication())
        // SPUtils (behind SpHelper) caches its SharedPreferences per name: drop those of an earlier test's application.
        (me.goldze.mvvmhabit.utils.SPUtils::class.java.getDeclaredField("sSPMap").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        LoginManager.cacheCurrentUserInfo(
            gson.fromJson("""{"id":"u1","workerDTO":{"id":"w1","workerCode":"W0001"}}""", UserInfo::class.java)
        )
        // The first test sets this back to false to show that the clock-in is refused without it.
        SpHelper.getInstance().put("hasCacheOfflineData", true)
        val db = VeldeviaDatabase.get()
        // Room rejects queries on the main thread, so the seed runs on IO and the test blocks
        // until it is written.
        runBlocking(Dispatchers.IO) {
            // Emptied first, so each test starts from just this seed.
            db.clearAllTables()
            db.attendanceGroupDao.insertAttendanceGroup(
                gson.fromJson(
                    """{"id":"ag1","attendanceTimesType":"02","attendanceType":"00","continuation":"00",
                    "nextDay":"00","workStartTime":"08:00","workEndTime":"17:00","isJoined":"01",
                    "groupId":"g1","groupName":"钢筋班组","projectId":"p1"}""",
                    AttendanceGroupInfo::class.java
                )
            )
            // Member w1 of group g1, with its remaining fields null.
            db.groupMemberDao.insertGroupMember(GroupMember("w1", "张工", "W0001", null, null, null, null))
            db.workerDao.insertWorker(gson.fromJson("""{"id":"w1","name":"张工","workerCode":"W0001","phoneStatus":"01","qrCodeUrl":"",
                "userName":"张工","verbStatus":"01","isUploadIdCard":"01","userId":"u1"}""", WorkInfo::class.java))
        }
    }

    @After
    fun tearDown() {
        server?.stop()
    }

    /** Logs in as w1 on the replacement server and lets Home's view model cache the attendance data, as Home does. */
    private fun cacheFromServer(): ApiServer {
        // Assigned to server, so tearDown stops it.
        val api = ApiServer.start().also { server = it }
        loginWithWeChatCode("wx-code-u1")
        // The user is re-read from the server and cached, replacing the one cached in setUp.
        LoginManager.cacheCurrentUserInfo(runBlocking { ApiClient.get<UserInfo>("sys/current") }!!)
        refreshCache()
        return api
    }

    private fun refreshCache() {
        // A fresh HomeViewModel each time; hasAttendanceCacheLiveData turning true marks the cache
        // as written.
        val home = HomeViewModel(RuntimeEnvironment.getApplication(), HomeModel())
        home.refreshAttendanceCache()
        waitFor("the attendance cache") { home.hasAttendanceCacheLiveData.value == true }
    }

    /** Calls the bridge as the page does and waits for the callback, running the main looper. */
    private fun call(api: String, params: String): JsResponse {
        val result = AtomicReference<JsResponse>()
        // The answer is delivered through the main looper, so the loop below idles it every 10 ms
        // until a result is set or 10 s pass; after that an AssertionError names the API.
        NativeRouter.dispatcherRouter(api, params, WebViewJsBridge.JsCallback { result.set(it as JsResponse) })
        val end = System.currentTimeMillis() + 10_000
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.get() ?: throw AssertionError("no callback for $api")
    }

    @Test
    fun offlineClockInIsStoredAndReadBack() {
        // workerName is sent empty, yet the stored request's workerName is the seeded worker's
        // name.
        val clockIn = """{"clockType":"00","groupAttendanceId":"ag1","imageUrl":"app://p1.jpg","workerId":"w1",
            "reportLog":{"latitude":39.909,"longitude":116.397,"workerId":"w1"},"recordDetailTime":0,"workerName":""}"""
        val stored = call("offline/worker_attendance", clockIn)
        assertEquals("success", stored.type)
        // res is the stored AttendanceRequest, and its id keys the read-back below.
        val request = stored.res as AttendanceRequest
        assertEquals("张工", request.workerName)

        val read = call("offline/getAttendanceRecord", """{"attendanceRecordId":"${request.id}"}""")
        assertEquals("success", read.type)
        val record = read.res as Map<*, *>
        assertEquals("ag1", record["groupAttendanceId"])
        assertEquals("00", record["clockType"])
        // The clock-in's imageUrl comes back as the worker's headImg.
        assertEquals("app://p1.jpg", (record["workerBaseInfo"] as Map<*, *>)["headImg"])
        assertEquals("the page's group is now the current one", "ag1", SpHelper.getInstance().getString("currentAttendanceGroupId"))
        val pending = runBlocking(Dispatchers.IO) { VeldeviaDatabase.get().attendanceRecordDao.getAttendanceUnUploadRecordList() }
        // Exactly this record waits for upload.
        assertEquals(listOf(request.id), pending.map { it.id })

        // Without cached offline data the clock-in is refused and nothing more is stored.
        SpHelper.getInstance().put("hasCacheOfflineData", false)
        assertEquals("fail", call("offline/worker_attendance", clockIn).type)
        // A second row would mean the refused call still stored a record.
        assertFalse(runBlocking(Dispatchers.IO) { VeldeviaDatabase.get().attendanceRecordDao.getAttendanceRecordList().size > 1 })
    }

    /** A clock-in without a worker id is the signed-in worker's own: its group becomes the current one. */
    @Test
    fun clockInWithoutWorkerIdIsTheWorkersOwn() {
        val stored = call("offline/worker_attendance", """{"clockType":"00","groupAttendanceId":"ag1","imageUrl":"app://p1.jpg",
            "reportLog":{"latitude":39.909,"longitude":116.397},"recordDetailTime":0,"workerName":""}""")
        assertEquals("success", stored.type)
        assertEquals("ag1", SpHelper.getInstance().getString("currentAttendanceGroupId"))
    }

    /** The fence rule of the offline clock-in: a 200 m circle and a polygon; no group's fences, no answer but fail. */
    @Test
    fun fenceCheckTellsInsideFromOutside() {
        runBlocking(Dispatchers.IO) {
            VeldeviaDatabase.get().groupInfoDao.insertGroupInfo(gson.fromJson("""{"id":"g1","name":"钢筋班组","fenceInfos":[
                {"id":"f1","name":"大门","type":"00","distance":200,"positionList":[{"longitude":116.397,"latitude":39.909}]},
                {"id":"f2","name":"料场","type":"02","distance":0,"positionList":[{"longitude":116.40,"latitude":39.90},
                 {"longitude":116.41,"latitude":39.90},{"longitude":116.41,"latitude":39.91},{"longitude":116.40,"latitude":39.91}]}]}""",
                GroupInfo::class.java))
        }
        fun flag(lng: Double, lat: Double) =
            (call("offline/worker_isInGeoFenceAttendancePosition", """{"groupId":"g1","longitude":$lng,"latitude":$lat}""").res as Map<*, *>)["flag"]
        // Latitude offset 39.9103 − 39.909 = 0.0013°, about 145 m at roughly 111 km per degree,
        // inside f1's 200 m radius; the next point is 0.0027° away, about 300 m, and falls
        // outside.
        assertEquals("145 m from the gate", true, flag(116.397, 39.9103))
        assertEquals("300 m from the gate", false, flag(116.397, 39.9117))
        // f2 is the square spanning 116.40–116.41 by 39.90–39.91: 116.405, 39.905 lies inside it,
        // while 116.415 lies east of its edge.
        assertEquals("inside the yard", true, flag(116.405, 39.905))
        assertEquals("east of the yard", false, flag(116.415, 39.905))
        // No GroupInfo is stored for g9, so the call fails instead of answering a flag.
        assertEquals("fail", call("offline/worker_isInGeoFenceAttendancePosition", """{"groupId":"g9","longitude":116.397,"latitude":39.909}""").type)
    }

    /** On the server's cache: the current attendance group answers, and a clock-in in it is stored and uploads. */
    @Test
    fun serverCacheGivesTheCurrentGroupAndAClockInThatUploads() {
        val api = cacheFromServer()
        // This call's res is a JSON string, unlike the map or entity answers of the other calls.
        val current = JSONObject(call("offline/attendanceGroup/getCurrentAttendanceGroup", "{}").res as String)
        assertEquals("ag1", current.getString("id"))
        assertEquals("08:00", current.getString("workStartTime"))

        File(PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic", "p2.jpg").apply { parentFile!!.mkdirs() }
            .writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 1, 2, 3, 4))
        val stored = call("offline/worker/attendance", """{"clockType":"00","groupAttendanceId":"ag1","imageUrl":"app://p2.jpg",
            "workerId":"w1","reportLog":{"latitude":39.909,"longitude":116.397,"workerId":"w1"},"recordDetailTime":0,"workerName":""}""")
        assertEquals("success", stored.type)
        UploadRecordController.checkRecordList()
        // The pending count is awaited before upload is called, so the upload starts with the
        // stored record already listed.
        waitFor("the pending record", 10_000, 0) { UploadRecordController.recordListSize == 1 }
        UploadRecordController.upload()
        // isUploading stays set until the uploaded record is dropped locally.
        waitFor("the upload", 30_000, 0) { api.acceptedRecords().size() == 1 && !UploadRecordController.isUploading }
        val clockTime = (stored.res as AttendanceRequest).recordDetailTime
        // The server received the same clock time that the local record carried.
        assertEquals(clockTime, api.acceptedRecords().single().asJsonObject["recordDetailTime"].asLong)
        val dao = VeldeviaDatabase.get().attendanceRecordDao
        // Once the server accepts it, the local record is gone.
        assertTrue(runBlocking(Dispatchers.IO) { dao.getAttendanceRecordList().isEmpty() })

        // The next refresh brings the accepted clock back as the day's uploaded record (the cache keeps whole seconds).
        refreshCache()
        val records = runBlocking(Dispatchers.IO) { dao.getAttendanceRecordList() }
        // Compared in whole seconds, e.g. a clock at 1,000,123 ms and a cached 1,000,000 ms both
        // give 1,000.
        assertEquals(listOf(clockTime / 1000), records.map { it.recordDetailTime!!.time / 1000 })
        assertTrue(records.single().isUploaded)
    }

    /** On the server's cache: a workmate's joined attendance groups and the group's attendance service. */
    @Test
    fun serverCacheGivesAMembersJoinedGroupsAndTheServiceStatus() {
        cacheFromServer()
        // w2 is not in the setUp seed, so this answer comes from what cacheFromServer stored.
        val joined = call("offline/attendanceGroup/listWorkerJoineds", """{"groupId":"g1","workerId":"w2"}""").res as List<*>
        assertEquals(listOf("ag1"), joined.map { (it as AttendanceGroupInfo).id })
        val status = call("offline/group/getAttendanceServiceStatus", """{"groupId":"g1"}""").res as GroupServiceStatus
        assertEquals("01", status.status)
        assertEquals("01", status.hasLeader)
        assertEquals("01", status.isOpenOffline)
        // remainDays is checked only for being positive.
        assertTrue(status.remainDays > 0)
    }
}
