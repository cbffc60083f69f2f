/*
 * Tests the message centre, the in-app notice bar and opened push notifications against a local
 * ApiServer. Before each test, setUp starts the server, empties the stored session id and logs in
 * through loginWithWeChatCode; tearDown stops the server. The message and push tests trigger a
 * click or deliver an opened-notification intent to VeldeviaJPushMessageReceiver. They then read
 * the launch from the application shadow's nextStartedActivity, which hands back each started
 * intent once. The notice test instead counts the children of an activity's decor view before and
 * after AppNoticeManager adds and removes an item.
 */
package com.veldevia.veldevia2c.ui.message

import com.veldevia.veldevia2c.loginWithWeChatCode
import com.veldevia.veldevia2c.waitFor
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import cn.jpush.android.service.JPushMessageService
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.attendance.upload.UploadRecordActivity
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo
import com.veldevia.veldevia2c.receiver.VeldeviaJPushMessageReceiver
import com.veldevia.veldevia2c.ui.main.HomeActivity
import com.veldevia.veldevia2c.utils.AppNoticeManager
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.Banner
import unnamed.SpHelper
import java.util.concurrent.TimeUnit

/**
 * Message centre, in-app banners and push, logged in as worker w1 of the seed.
 */
@RunWith(RobolectricTestRunner::class)
class MessagePushJobsTest {

    private lateinit var server: ApiServer
    /**
     * A getter rather than a stored value, so every use reads the application Robolectric made for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The utilcode helpers need the application handed to them before app code calls into
        // them.
        com.blankj.utilcode.util.Utils.init(app)
        server = ApiServer.start()
        // Empties the stored session id so the login below starts from a logged-out state and not
        // from a session left in preferences.
        SpHelper.getInstance().put("sp_session_id", "")
        // Every test in this class runs as the worker that this login code maps to on the server.
        loginWithWeChatCode("wx-code-u1")
    }

    @After
    fun tearDown() {
        // Stops the server started in setUp after each test, pass or fail.
        server.stop()
    }

    /** Type 00 opens UploadFailedActivity, type 02 the team-member page, type 40 the ticket page. */
    @Test
    fun messageTypesRouteToTheirScreens() {
        // setup() drives the activity through create, start and resume, which is where its message
        // request goes out.
        val activity = Robolectric.buildActivity(MessageListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Polls until the adapter holds the three messages the server returns for this worker; a
        // null adapter counts as zero.
        waitFor("the messages") { (list.adapter?.itemCount ?: 0) == 3 }
        // Measuring and laying out the list by hand at 1080 by 4000 gives all three rows a bound
        // view holder, so findViewHolderForAdapterPosition below finds each one instead of
        // returning null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Each route becomes one string: for a ContainerActivity launch it is the url of the
        // VeldeviaRouterInfo in the bundle, otherwise the started class name, a slash and the
        // extras' key set, which is why row 0 is checked with startsWith.
        val routes = (0 until 3).map { i ->
            list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.sl_root).performClick()
            // nextStartedActivity removes the intent it returns, so each click's launch is read
            // exactly once and in order.
            val started = shadowOf(app).nextStartedActivity
            if (started.component!!.className == ContainerActivity::class.java.name) {
                started.getBundleExtra(ContainerActivity.BUNDLE)!!.getParcelable<VeldeviaRouterInfo>("bundle_veldevia_router")!!.url
            } else started.component!!.className + "/" + started.extras?.keySet()
        }
        // Each route string doubles as the assertion message, so a failure shows where the row
        // went.
        assertTrue(routes[0], routes[0].startsWith(UploadFailedActivity::class.java.name))
        assertTrue(routes[1], routes[1].contains("/team/member?id=g1"))
        assertTrue(routes[2], routes[2].contains("/approve/ticket?id=tk1"))
    }

    /** addNotice puts the bar on the top activity's decor view, removeNotice takes it off. */
    @Test
    fun addAndRemoveNoticeShowAndHideTheBanner() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val decor = activity.window.decorView as ViewGroup
        val before = decor.childCount
        // The key "test_notice" is what containsKey and removeNotice look the notice up by.
        AppNoticeManager.addNotice(Banner.Item("test_notice", "待办", "请完成入场安全教育", "去完成", 0))
        // Idles the main looper for one second so work the manager posts runs before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(AppNoticeManager.containsKey("test_notice"))
        // Exactly one view is added to the decor view for the notice, so the count goes from
        // before to before + 1.
        assertEquals(before + 1, decor.childCount)

        AppNoticeManager.removeNotice("test_notice")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // After removal the key is gone and the decor view's child count is back to what it was
        // before the notice.
        assertFalse(AppNoticeManager.containsKey("test_notice"))
        assertEquals(before, decor.childCount)
    }

    /** An opened notification with {api,params} starts Home with the route when Home isn't running. */
    @Test
    fun openedNotificationStartsHomeWithTheRoute() {
        // The params value is itself a JSON string nested inside the extras JSON, hence the
        // escaped quotes; the test parses router_param again to read its url.
        val extras = """{"api":"router/navigateTo","params":"{\"url\":\"/worker_edu/task\"}"}"""
        // Builds the intent for an opened notification with id 7, its title, its text and the
        // extras string.
        val intent = JPushMessageService.openedIntent(app, 7, "学习任务", "请完成入场安全教育", extras)!!
        // create() then startCommand(0, 1) hands the intent to the receiver service as start id 1.
        Robolectric.buildService(VeldeviaJPushMessageReceiver::class.java, intent).create().startCommand(0, 1)
        val started = shadowOf(app).nextStartedActivity
        // No HomeActivity runs in this test, so the receiver launches Home itself and passes the
        // api and the params as extras.
        assertEquals(HomeActivity::class.java.name, started.component!!.className)
        assertEquals("router/navigateTo", started.getStringExtra("router_api"))
        assertEquals("/worker_edu/task", org.json.JSONObject(started.getStringExtra("router_param")!!).getString("url"))
    }

    /** The upload reminder, opened, shows the upload screen. */
    @Test
    fun openedUploadReminderOpensTheUploadScreen() {
        // These extras use single quotes and an unquoted value, and the receiver still routes them
        // to the upload screen.
        val intent = JPushMessageService.openedIntent(app, 8, "打卡记录上报提醒", "考勤助手提醒你，请寻找网络状况好的地方，及时将今日考勤记录上报", "{'api':uploadRecord}")!!
        Robolectric.buildService(VeldeviaJPushMessageReceiver::class.java, intent).create().startCommand(0, 1)
        assertEquals(UploadRecordActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
