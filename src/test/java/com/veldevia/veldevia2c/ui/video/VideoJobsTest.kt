/*
 * Drives the education video feed, red packets and face sign through VideoDetailActivity and
 * VideoViewModel against a local ApiServer. Before each test, setUp starts the server, empties the
 * stored session id and logs in as worker w1. Most tests call VideoViewModel methods directly and
 * wait on its LiveData values. They confirm what reached the server through server.state, which
 * returns the stored JSON arrays such as likes, watchRecords and redPackets.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.loginWithWeChatCode
import com.veldevia.veldevia2c.waitFor
import androidx.viewpager2.widget.ViewPager2
import apiserver.ApiServer
import com.veldevia.veldevia2c.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.SpHelper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Education feed, red packets and face sign against the stand-in API server, logged in
 * as worker w1 of the seed.
 */
@RunWith(RobolectricTestRunner::class)
class VideoJobsTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        // The utilcode helpers need the application before app code uses them.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication())
        server = ApiServer.start()
        // Empties the stored session id so the login starts without a session from an earlier
        // test.
        SpHelper.getInstance().put("sp_session_id", "")
        loginWithWeChatCode("wx-code-u1")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The detail screen loads the recommended list; a like and a watch record reach the server. */
    @Test
    fun feedLoadsAndStoresLikeAndWatchRecord() {
        // The query JSON asks for page 1 with size 3, which is why the pager is expected to reach
        // three items.
        val intent = VideoDetailActivity.getIntent(RuntimeEnvironment.getApplication(), """{"type":0,"page":1,"size":3}""")
        val activity = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        waitFor("the video list") { (pager.adapter?.itemCount ?: 0) == 3 }
        // The list fragment is found by its type among the activity's fragments.
        val list = activity.supportFragmentManager.fragments.first { it is VideoListFragment }
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, so with
        // default ids "f0" is the first page; the wait lasts until that page has a view.
        waitFor("the first page") { list.childFragmentManager.findFragmentByTag("f0")?.view != null }
        val page = list.childFragmentManager.findFragmentByTag("f0") as VideoPageFragment
        assertEquals("v1", page.videoInfo.id)

        // Clicking the like icon sends the like request; the wait checks the server's likes array
        // for an entry by w1.
        page.requireView().findViewById<android.view.View>(R.id.iv_like).performClick()
        waitFor("the like") { server.state("likes").any { it.asJsonObject["workerId"].asString == "w1" } }

        // Records 42 watched units for v1 straight through the page's VideoViewModel, with the
        // page's own studyId.
        androidx.lifecycle.ViewModelProvider(page)[VideoViewModel::class.java].recordWatchVideo("v1", 42, page.videoInfo.studyId)
        waitFor("the watch record") { server.state("watchRecords").any { it.asJsonObject["workerId"].asString == "w1" } }
        // The newest watch record is the last element of the server's array.
        val record = server.state("watchRecords").last().asJsonObject
        assertEquals(42, record["watchTimes"].asInt)
        assertEquals("s1", record["studyId"].asString)
    }

    /** The day's task check clears the loading flag that every list request waits on. */
    @Test
    fun listLoadsAfterTheTaskCheck() {
        // The view model is built directly on the application, with no activity or fragment.
        val vm = VideoViewModel(RuntimeEnvironment.getApplication())
        vm.checkTodayTask()
        // checkTodayTask sets the loading flag to true before it returns, so the value can be
        // checked at once.
        assertEquals(true, vm.loadingLiveData.value)
        waitFor("the task check") { vm.loadingLiveData.value == false }
        // The list request is made only after the task check has cleared the flag.
        vm.getRecommendVideoList(1, 3)
        waitFor("the list") { vm.videoListLiveData.value != null }
    }

    /** Check (not yet received) -> grab -> result amount, then the marquee list and a refused second grab. */
    @Test
    fun redPacketCheckGrabResult() {
        val vm = VideoViewModel(RuntimeEnvironment.getApplication())
        // The first check for study s1 and video v1 answers false: this worker has not yet
        // received the packet.
        vm.checkRedPacket("s1", "v1")
        waitFor("the check") { vm.hasReceiveRedPacketLiveData.value != null }
        assertEquals(false, vm.hasReceiveRedPacketLiveData.value)

        vm.grabRedPacket("s1", "v1")
        // A grab fills both the result and the list of workers who received it, and the test waits
        // for both.
        waitFor("the grab") { vm.redPacketResultLiveData.value != null && vm.redPacketWorkerListLiveData.value != null }
        // The grabbed amount must be 0.66 within a tolerance of 0.001.
        assertEquals(0.66, vm.redPacketResultLiveData.value!!.amount!!, 0.001)
        // After the grab, the view model checks again and the received flag turns true.
        waitFor("the re-check") { vm.hasReceiveRedPacketLiveData.value == true }
        assertEquals(2, vm.redPacketWorkerListLiveData.value!!.size)

        // A second grab for the same study and video is refused and sets the error flag.
        vm.grabRedPacket("s1", "v1")
        waitFor("the refused grab") { vm.redPacketErrLiveData.value == true }
        // The server's received list still has two entries, so the refused grab added nothing.
        assertEquals(2, server.state("redPackets")[0].asJsonObject["received"].asJsonArray.size())
    }

    /** No token -> face sign needed; FaceSignWork signs in and stores the token; the level-3 task completion asks for the sign confirmation. */
    @Test
    fun faceSignThenLevel3Confirmation() {
        val vm = VideoViewModel(RuntimeEnvironment.getApplication())
        // Without a stored token, checkNeedFaceSign sets needFaceSignLiveData to true.
        vm.clearToken()
        vm.checkNeedFaceSign()
        waitFor("the face sign prompt") { vm.needFaceSignLiveData.value == true }

        // A temporary .jpg file holding a few fixed bytes serves as the photo handed to faceSign.
        val photo = File.createTempFile("face", ".jpg").apply {
            writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 0, 0x10, 0x4A, 0x46))
        }
        var signed = false
        // The string "none" means no callback has fired yet, so a failure reported with a null
        // message still ends the wait.
        var failure: String? = "none"
        vm.faceSign(photo, { signed = true }) { failure = it }
        waitFor("the sign-in") { signed || failure != "none" }
        // The failure text goes into the assertion message, so a failed sign-in shows its reason.
        assertTrue("sign-in failed: $failure", signed)

        // Reset to false so the next check can only leave it false if no sign is needed any more.
        vm.needFaceSignLiveData.value = false
        vm.checkNeedFaceSign()
        // waitFor cannot be used here because the expected value matches the current one; idling,
        // sleeping 500 ms for the request and idling again gives the check time to change the flag
        // if it were going to.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        Thread.sleep(500)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(false, vm.needFaceSignLiveData.value)

        var dialogPath = false
        // The second callback marks the path where the level-3 task completion asks for a sign
        // confirmation.
        vm.completeStudyTask("s2", "v3", {}) { dialogPath = true }
        waitFor("the sign confirmation") { vm.needSignConfirmLiveData.value != null }
        assertTrue(dialogPath)
        // The confirmation names the project the worker is to sign for, by id and by name.
        assertEquals("p1", vm.needSignConfirmLiveData.value!!.projectId)
        assertEquals("示例一号工地", vm.needSignConfirmLiveData.value!!.projectName)
    }
}
