/*
 * Drives HomeActivity and HomeViewModel against an ApiServer, logged in as worker w1. The tests
 * cover tabs and badges set through the bridge, the upload bar, the attendance cache in Room,
 * clock reminders, the front-end hot update, the to-do banner, the education tab and location
 * authorisation. Much of this work finishes on HTTP or IO threads. Tests therefore wait with
 * waitFor, or with waitForCalls, which waits until ApiClient's dispatcher has no running call and
 * then idles the main looper so posted results land. tearDown uses waitForCalls before removing
 * the static to-do notice, then idles the looper and stops the server.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.loginWithWeChatCode
import com.veldevia.veldevia2c.waitFor
import com.veldevia.veldevia2c.entity.JsResponse
import unnamed.NativeRouter
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import apiserver.ApiServer
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.attendance.VeldeviaAttendanceNotifyType
import com.veldevia.veldevia2c.attendance.upload.UploadRecordController
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.TodoMessageInfo
import com.veldevia.veldevia2c.module.Model_network
import com.veldevia.veldevia2c.ui.common.WebAndToolbarFragment
import com.veldevia.veldevia2c.ui.video.VideoListFragment
import com.veldevia.veldevia2c.utils.AppNoticeManager
import com.veldevia.veldevia2c.utils.FrontEndResourceManager
import kotlinx.coroutines.runBlocking
import me.goldze.mvvmhabit.base.ContainerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.ApiClient
import unnamed.HomeModel
import unnamed.SpHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The home hub and its view-model jobs against the stand-in API server, logged in
 * as worker w1 of the seed.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    private lateinit var server: ApiServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // utilcode keeps the first test's application; its activity tracking must follow this one.
        com.blankj.utilcode.util.Utils.init(app)
        // The server is started, the session emptied and the login run in that order, before any
        // activity is built.
        server = ApiServer.start()
        SpHelper.getInstance().put("sp_session_id", "")
        loginWithWeChatCode("wx-code-u1")
        SpHelper.getInstance().put("protocolVersion", 211)
    }

    @After
    fun tearDown() {
        // The to-do banner Home raises stays in AppNoticeManager (static) unless it is dismissed.
        waitForCalls()
        AppNoticeManager.removeNotice("todo_one_id")
        // One second of looper time lets the delayed work queued by the removal run before the
        // server stops.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        server.stop()
    }

    /** Runs the main looper until [done] holds (the HTTP and IO work runs on other threads). */

    private fun viewModel() = HomeViewModel(app, HomeModel())

    /** Home as the launcher starts it for a logged-in user. */
    private fun startHome(): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()

    /** Waits until no API call is in flight, then runs what they posted to the main thread. */
    private fun waitForCalls() {
        // Counts calls of ApiClient's HTTP client that are still running; zero means every request
        // has returned.
        waitFor("the calls") { ApiClient.client.dispatcher.runningCallsCount() == 0 }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun homeTabsBadgesAndUploadBar() {
        val home = startHome()
        val tabs = home.mBinding.llBottomTab
        // Four tabs; index 3 is the last, and its badge is the one the bridge sets below.
        assertEquals(4, tabs.childCount)
        assertTrue(home.currentFragment is WebAndToolbarFragment)

        home.switchTab(HomeActivity.VIDEO_LIST_URL)
        assertTrue(home.currentFragment is VideoListFragment)
        home.switchTab("/no_such_tab")
        assertTrue("an unknown url keeps the tab", home.currentFragment is VideoListFragment)

        val badge = tabs.getChildAt(3).findViewById<TextView>(R.id.tv_point)
        // The page sets and removes the badge through the bridge.
        val answers = mutableListOf<String>()
        NativeRouter.dispatcherRouter("tabBar/setTabBarBadge", """{"index":3,"text":"5"}""", { answers += (it as JsResponse).type })
        // Checked right after dispatch with no wait, so the bridge changes the badge before
        // dispatcherRouter returns.
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("5", badge.text.toString())
        NativeRouter.dispatcherRouter("tabBar/removeTabBarBadge", """{"index":3}""", { answers += (it as JsResponse).type })
        assertEquals(View.GONE, badge.visibility)
        // A set call without text answers fail, so the collected types end success, success, fail.
        NativeRouter.dispatcherRouter("tabBar/setTabBarBadge", """{"index":3}""", { answers += (it as JsResponse).type })
        assertEquals(listOf("success", "success", "fail"), answers)

        UploadRecordController.recordListSize = 3
        UploadRecordController.isUploading = true
        // Setting the controller's fields updates the bar at once, and the status text shows the
        // pending count.
        assertEquals(View.VISIBLE, home.mBinding.llUploadRecord.visibility)
        assertEquals("考勤记录上报中(3)", home.mBinding.tvUploadStatus.text.toString())
        UploadRecordController.recordListSize = 0
        UploadRecordController.isUploading = false
        assertEquals("上报完成", home.mBinding.tvUploadStatus.text.toString())
        // After 上报完成 the bar stays visible until the looper has run a second, then hides.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.GONE, home.mBinding.llUploadRecord.visibility)
    }

    @Test
    fun attendanceCacheGoesIntoRoom() {
        // Starts false, so the later assertion shows that Home's cache run turned it on.
        SpHelper.getInstance().put("hasCacheOfflineData", false)
        val home = startHome()
        waitFor("the cache") { home.viewModel!!.hasAttendanceCacheLiveData.value == true }
        waitForCalls()

        // Room refuses queries on the main thread, so the checks read the database on an IO thread.
        val (groupIds, attendanceGroups, memberIds) = runBlocking(kotlinx.coroutines.Dispatchers.IO) {
            val db = VeldeviaDatabase.get()
            Triple(db.groupInfoDao.groupInfoList.map { it.id }, db.attendanceGroupDao.getAttendanceGroupList("g1"),
                db.groupMemberDao.getGroupMemberList("g1").map { it.workerId }.toSet())
        }
        assertEquals(listOf("g1"), groupIds)
        assertEquals(listOf("ag1"), attendanceGroups.map { it.id })
        assertEquals("钢筋班组", attendanceGroups[0].groupName)
        // Both members of g1 are cached, not only the signed-in worker.
        assertEquals(setOf("w1", "w2"), memberIds)
        assertTrue("the offline api is ready", SpHelper.getInstance().getBoolean("hasCacheOfflineData"))
        assertEquals("the current attendance group's project", "p1", home.viewModel!!.attendanceProjectIdLiveData.value)
        assertEquals("ag1", SpHelper.getInstance().getString("currentAttendanceGroupId"))
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun homeRegistersTheClockRemindersOfTheCachedGroup() {
        // Called with no groups before Home starts, so the reminders read below come from this
        // run.
        UploadRecordController.registerClockRemindTimer(Date(), emptyList())
        val vm = viewModel()
        vm.refreshAttendanceCache()
        waitFor("the cache") { vm.hasAttendanceCacheLiveData.value == true }

        startHome()
        // clockRemindTimes is private, so it is read by reflection, and a null value reads as an
        // empty list.
        val registered = UploadRecordController::class.java.getDeclaredField("clockRemindTimes").apply { isAccessible = true }
        fun reminders() = (registered.get(UploadRecordController) as List<Pair<Date, VeldeviaAttendanceNotifyType>>?).orEmpty()
        waitFor("the clock reminders") { reminders().isNotEmpty() }
        // Ten minutes before and after the seed group's 08:00 start and 17:00 end.
        assertEquals(listOf("07:50", "08:10", "16:50", "17:10"), reminders().map { SimpleDateFormat("HH:mm", Locale.CHINA).format(it.first) })
    }

    @Test
    fun versionCheckDownloadsUntarsAndCopiesTheFrontEnd() {
        FrontEndResourceManager.isCopyTemp = false
        File(FrontEndResourceManager.RESOURCE_DIST_PATH).mkdirs()
        // The installed list is at version 1.0.0 and names dist/old.js; the update to 1.0.1 must
        // delete that file, as the assertion below checks.
        File(FrontEndResourceManager.LIST_FILE_PATH).writeText("""{"version":"1.0.0","list":["dist/index.html","dist/old.js"]}""")
        File(FrontEndResourceManager.RESOURCE_DIST_PATH, "old.js").writeText("old")
        SpHelper.getInstance().put("frontEndVersion", "1.0.0")
        SpHelper.getInstance().put("enviType", "0")

        startHome()
        var hotfix: android.app.Dialog? = null
        waitFor("the hot-update dialog") {
            // The hot-update dialog is told apart from other dialogs by its tv_positive button.
            hotfix = ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<View>(R.id.tv_positive) != null }
            hotfix != null
        }
        hotfix!!.findViewById<View>(R.id.tv_positive).performClick()
        // The copy is done once the stored version reads 1.0.1 and isCopyTemp is back to false.
        waitFor("the copy") { SpHelper.getInstance().getString("frontEndVersion") == "1.0.1" && !FrontEndResourceManager.isCopyTemp }

        assertTrue(File(FrontEndResourceManager.RESOURCE_DIST_PATH, "index.html").readText().contains("Veldevia 1.0.1"))
        assertFalse("files the new list drops are deleted", File(FrontEndResourceManager.RESOURCE_DIST_PATH, "old.js").exists())
        assertTrue("the temp folder is emptied", File(FrontEndResourceManager.TEMP_RESOURCE_PATH).listFiles().isNullOrEmpty())
    }

    @Test
    fun todoNoticeShowsABannerAndConfirmIsReported() {
        val home = startHome()
        val decor = home.window.decorView
        // The banner is added to the window's decor view rather than Home's layout, so it is
        // looked up there.
        waitFor("the banner") { decor.findViewById<View>(R.id.action) != null }
        assertEquals("请完成入场安全教育", decor.findViewById<TextView>(R.id.summary).text.toString())

        decor.findViewById<View>(R.id.action).performClick()
        val opened = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
        assertEquals("the todo page opens in the web container", ContainerActivity::class.java.name, opened.component!!.className)
        waitForCalls()
        // Read straight from the server: after confirm, no float message is left.
        val left = runBlocking { ApiClient.get<HttpListResult<TodoMessageInfo>>("sys/getAppSysFloatMessage") }!!
        assertTrue("confirm reports the todo as handled", left.list.isNullOrEmpty())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse("the banner is gone", AppNoticeManager.containsKey("todo_one_id"))
    }

    @Test
    fun educationModuleAndServiceStatus() {
        // Set to 00 first, so the wait can only pass once Home's request has set it to 01.
        Model_network.serviceOpenStatus = "00"
        val home = startHome()
        waitFor("the module and service status") { home.viewModel!!.videoVersionLiveData.value != null && Model_network.serviceOpenStatus == "01" }
        // The third tab, index 2, is the video tab that the education module shows.
        assertEquals("education module 01 shows the video tab", View.VISIBLE, home.mBinding.llBottomTab.getChildAt(2).visibility)
    }

    @Test
    fun locationAuthorisationListUpdateAndOpen() {
        // Home lists the worker's projects, reports the location permission (none here) and asks
        // about the unauthorised project p1; agreeing opens location sharing for it.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        // The dialog opens after Home has listed the projects and found p1 unauthorised.
        waitFor("the project dialog") { home.locationProjectDialog?.isShowing == true }
        assertEquals("p1", home.locationProjectDialog!!.entity.projectId)
        waitForCalls()
        home.locationProjectDialog!!.findViewById<View>(R.id.tv_confirm).performClick()
        waitFor("the project opened") { home.viewModel!!.locationProjectLiveData.value == "p1" }
        assertTrue(home.pendingLocationProjects.isEmpty())

        val vm = viewModel()
        vm.getPositionAuthorizationStatusList()
        waitForCalls()
        // The list now holds only p1, and it is authorised.
        assertTrue("p1 is authorised now", vm.locationProjectListLiveData.value!!.single().authorized)

        vm.updateWorkerLocationAuthorized()
        waitForCalls()
        vm.getPositionAuthorizationStatusList()
        waitForCalls()
        // After the update reports that the location permission is missing, the next list shows p1
        // withdrawn.
        assertFalse("without permission it is withdrawn", vm.locationProjectListLiveData.value!!.single().authorized)
    }
}
