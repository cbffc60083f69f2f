/*
 * Exercises the location jobs reached through NativeRouter, together with the location screens,
 * under Robolectric. In setUp, location permissions are granted, the GPS and network providers are
 * enabled and the map SDK privacy flags are accepted. Bridge calls answer through callback, which
 * collects each JsResponse in replies, so tests read replies.single() or poll it. Locations come
 * from the LocationManager shadow, either as last-known values or as simulated updates. Tests that
 * need server data start an ApiServer and store an encrypted session as login does. awaitUntil
 * drains the main looper between short sleeps, and tearDown stops a server only if the test
 * started one.
 */
package com.veldevia.veldevia2c.location

import com.veldevia.veldevia2c.entity.UserInfo
import com.veldevia.veldevia2c.utils.LoginManager
import kotlinx.coroutines.runBlocking
import unnamed.ApiClient
import android.Manifest
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps2d.model.LatLng
import com.amap.api.services.core.ServiceSettings
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.entity.LocationRangeRequest
import com.veldevia.veldevia2c.module.Model_location
import com.veldevia.veldevia2c.module.Model_network
import com.veldevia.veldevia2c.ui.debug.LocateCompareDebugActivity
import com.veldevia.veldevia2c.ui.debug.LocationDebugActivity
import com.veldevia.veldevia2c.ui.location.AttendanceRangeActivity
import com.veldevia.veldevia2c.ui.location.AttendanceRangeFragment
import com.veldevia.veldevia2c.ui.location.AttendanceRangeViewModel
import com.veldevia.veldevia2c.ui.location.ChooseLocationActivity
import com.veldevia.veldevia2c.ui.location.LocationActivity
import com.veldevia.veldevia2c.ui.location.RealTimeLocationActivity
import com.veldevia.veldevia2c.ui.location.RealTimeViewModel
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import com.veldevia.veldevia2c.utils.VeldeviaEncryptUtils
import com.veldevia.veldevia2c.utils.VeldeviaLocationManager
import apiserver.ApiServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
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
import unnamed.CoordinateUtils
import unnamed.NativeRouter
import unnamed.SpHelper

/** Model_location, attendance range, real-time map, out-of-range report, debug maps. */
@RunWith(RobolectricTestRunner::class)
class LocationJobsTest {
    private lateinit var app: Application
    private lateinit var lm: LocationManager
    /**
     * Stays null unless loginOnServer ran, so tearDown only stops a server that exists.
     */
    private var api: ApiServer? = null
    /**
     * Filled in call order; a test that makes two bridge calls clears it in between.
     */
    private val replies = mutableListOf<JsResponse>()
    private val callback = WebViewJsBridge.JsCallback { replies += it as JsResponse }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Fine, coarse and background location are all granted before any job or screen runs.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        lm = app.getSystemService(LocationManager::class.java)
        // Both providers start enabled; a test that needs GPS off switches it off itself.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // What AppApplication.setupConfig does after its signing check (which throws here).
        Utils.init(app)
        VeldeviaLocationManager.init(app)
        // Both map SDK clients get privacy shown and agreed before any screen creates one.
        AMapLocationClient.updatePrivacyShow(app, true, true)
        AMapLocationClient.updatePrivacyAgree(app, true)
        ServiceSettings.updatePrivacyShow(app, true, true)
        ServiceSettings.updatePrivacyAgree(app, true)
        AppApplication.networkConnected = true
        // Called before each test so that no block from an earlier chooseLocation call carries
        // over.
        Model_location.resetChooseLocationBlock()
    }

    @After
    fun tearDown() {
        api?.stop()
    }

    /**
     * Builds an Android Location with 5 m accuracy and the current time; isMock sets the flag that
     * the mock checks read back.
     */
    private fun fix(provider: String, lat: Double, lng: Double, mock: Boolean) = Location(provider).apply {
        latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis(); isMock = mock
    }

    /**
     * Unlike waitFor, it never fails on timeout: after ms it stops, idles the looper once more and
     * leaves the failure to the asserts, so awaitUntil(1500) { false } just runs 1.5 s of
     * main-looper work.
     */
    private fun awaitUntil(ms: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the replacement server and logs in as u1 the way WXEntryViewModel stores the session. */
    private fun loginOnServer(): ApiServer {
        // Kept in api so that tearDown stops it.
        val server = ApiServer.start().also { api = it }
        val body = """{"code":"wx-code-u1"}""".toRequestBody("application/json".toMediaType())
        // Posts to the server's customer-app/api/sys/login path directly with OkHttp, not through
        // ApiClient.
        val reply = OkHttpClient().newCall(
            Request.Builder().url("http://${server.hostPort()}/customer-app/api/sys/login").post(body).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        // The sessionId is read from the reply's data object and stored under sp_session_id after
        // stringEncryptAES2Base64.
        val session = reply.getJSONObject("data").getString("sessionId")
        SpHelper.getInstance().put("sp_session_id", VeldeviaEncryptUtils.stringEncryptAES2Base64(session))
        return server
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun getLocationFromSystemProviderConvertsToGcj02AndKeepsMockFlag() {
        // With GPS off, getLocation with from 0 answers fail at once, with no location needed.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        NativeRouter.dispatcherRouter("location/getLocation", """{"from":0}""", callback)
        assertEquals("fail", replies.single().type)
        assertTrue(replies.single().res.toString().contains("Gps未开启"))

        replies.clear()
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        NativeRouter.dispatcherRouter("location/getLocation", """{"from":0}""", callback)
        // The simulated update comes from the network provider even though GPS was the one
        // toggled; it is flagged as mock.
        shadowOf(lm).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 39.909, 116.397, mock = true))
        awaitUntil { replies.isNotEmpty() }
        val reply = replies.single()
        assertEquals("success", reply.type)
        val res = reply.res as Map<String, Any>
        // wgs84ToGcj02 takes longitude first and its result holds longitude at index 0 and
        // latitude at index 1, hence the crossed indices below.
        val gcj = CoordinateUtils.wgs84ToGcj02(116.397, 39.909)
        assertEquals(gcj[1], res["latitude"] as Double, 1e-6)
        assertEquals(gcj[0], res["longitude"] as Double, 1e-6)
        // The mock flag of the Android Location is carried through into the reply map.
        assertEquals(true, res["mock"])
    }

    @Test
    fun openLocationStartsTheMapScreenAtTheGivenPoint() {
        NativeRouter.dispatcherRouter("location/openLocation", """{"latitude":39.909,"longitude":116.397,"scale":16}""", callback)
        // openLocation answers by starting an activity, so the test reads the started intent from
        // the application shadow.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LocationActivity::class.java.name, intent.component!!.className)
        assertEquals(39.909, intent.getDoubleExtra("latitude", 0.0), 0.0)
        assertEquals(16, intent.getIntExtra("scale", 0))
        // Built from that same intent, so the screen opens at the point and scale that were
        // passed.
        val activity = Robolectric.buildActivity(LocationActivity::class.java, intent).setup().get()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun chooseLocationOpensThePickerAndCancelAnswersThroughChooseLocationBlock() {
        NativeRouter.dispatcherRouter("location/chooseLocation", """{"latitude":39.909,"longitude":116.397}""", callback)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ChooseLocationActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(ChooseLocationActivity::class.java, intent).setup().get()
        // No reply is sent when the picker opens; the callback waits for the user.
        assertTrue(replies.isEmpty())
        activity.findViewById<TextView>(R.id.tv_cancel).performClick()
        // Cancelling answers fail through the stored block and closes the picker.
        assertEquals("fail", replies.single().type)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun attendanceRangeLoadsTheGroupFencesFromTheServer() {
        loginOnServer()
        val request = LocationRangeRequest("ag1", 39.9095, 116.3975, "00", "0")
        // The request travels to the screen as JSON inside the intent.
        val intent = AttendanceRangeActivity.getIntent(app, GsonUtils.toJson(request))
        val screen = Robolectric.buildActivity(AttendanceRangeActivity::class.java, intent).setup()
        val activity = screen.get()
        // The fragment list can still be empty right after setup, hence the wait.
        awaitUntil { activity.supportFragmentManager.fragments.isNotEmpty() }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AttendanceRangeFragment>().single()
        val vm = ViewModelProvider(fragment)[AttendanceRangeViewModel::class.java]
        // The ViewModel fills its live data from the server asynchronously.
        awaitUntil { vm.locationInfoLiveData.value != null }
        val info = vm.locationInfoLiveData.value!!
        assertEquals("g1", info.groupId)
        assertTrue(info.match)
        val fence = info.fenceAndMatchStatusList!!.single()
        assertEquals("00", fence.geoFenceType)
        assertEquals(39.909, fence.circleFence!!.center.latitude, 1e-9)
        assertEquals(200.0, fence.distance!!, 0.0)
        // rebuilt after a rotation, the map page keeps its group
        screen.recreate()
        val rebuilt = screen.get().supportFragmentManager.fragments.filterIsInstance<AttendanceRangeFragment>().single()
        // The rebuilt fragment is a new instance, so its group id must come back from the intent
        // or saved state, not from the old object.
        assertEquals("ag1", rebuilt.preLocationInfo.attendanceGroupId)
    }

    @Test
    fun realTimeLocationShowsTheWorkerStatusAndProjectRanges() {
        loginOnServer()
        val activity = Robolectric.buildActivity(
            RealTimeLocationActivity::class.java, RealTimeLocationActivity.getIntent(app, "p1")
        ).setup().get()
        // Using the activity as owner returns the same RealTimeViewModel the screen uses.
        val vm = ViewModelProvider(activity)[RealTimeViewModel::class.java]
        awaitUntil { vm.locationInfoLiveData.value != null }
        // The live data holds the worker status and the project ranges as one two-part value,
        // destructured here.
        val (worker, ranges) = vm.locationInfoLiveData.value!!
        assertEquals("w1", worker.workerId)
        assertEquals("00", worker.status)
        assertEquals(39.9091, worker.latitude, 1e-9)
        assertEquals("主施工区", ranges.list!!.single().name)
        assertEquals(300, ranges.list!!.single().circleFence!!.redius)
        // refreshLiveData ends false once the load is done.
        assertEquals(false, vm.refreshLiveData.value)
        // The seed's reports 30, 20 (out of range) and 10 minutes ago: online for twenty minutes, ten of them outside.
        assertEquals("00:20:00", activity.findViewById<TextView>(R.id.tv_online_time).text.toString())
        assertEquals("00:10:00", activity.findViewById<TextView>(R.id.tv_offline_time).text.toString())
        assertEquals("钢筋班组", activity.findViewById<TextView>(R.id.tv_project_name).text.toString())
    }

    @Test
    fun outOfRangeOperationReportsTheProviderFixesAndMapTestDrawsTheLog() {
        val server = loginOnServer()
        // the signed-in worker, cached as the app does after login (the log names their code)
        LoginManager.cacheCurrentUserInfo(runBlocking { ApiClient.get<UserInfo>("sys/current") }!!)
        // The page's usable-fence request, which the report carries along.
        Model_network.serviceOpenStatus = "01"
        // Awaited before the operation starts, so the fence list is already loaded when the report
        // is built.
        NativeRouter.dispatcherRouter("network/request",
            """{"url":"https://saas.service.example/customer-app/api/sys/listUsableFence?groupId=g1","method":"GET"}""", callback)
        awaitUntil { replies.isNotEmpty() }
        val fixNow = fix(LocationManager.NETWORK_PROVIDER, 39.95, 116.45, mock = false)
        // The same location is set as last known and later simulated as an update, so a provider
        // sees it whichever way it reads.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fixNow)
        VeldeviaLocationManager.startLocationOperation(LatLng(39.95, 116.45), "g1", "ag1")
        // Gives the operation 1.5 s of main-looper time before the update is simulated.
        awaitUntil(1500) { false }
        shadowOf(lm).simulateLocation(fixNow)
        // Polls for up to 12 s until the server has logged at least one report.
        awaitUntil(12000) { server.reportedLogs().size() > 0 }
        val entry = server.reportedLogs()[0].asJsonObject
        assertEquals("w1", entry["workerId"].asString)
        // logs arrives as a JSON string inside the entry and is parsed a second time.
        val logs = JSONObject(entry["logs"].asString)
        assertEquals("outOfRange", logs.getString("type"))
        assertEquals("ag1", logs.getString("attendanceGroupId"))
        val types = (0 until logs.getJSONArray("result").length()).map {
            logs.getJSONArray("result").getJSONObject(it).getString("locationType")
        }
        // containsAll requires both sys and tx results but allows other location types too.
        assertTrue(types.toString(), types.containsAll(listOf("sys", "tx")))

        // 地图测试 draws the log copied to the clipboard: the legend gains the worker code once the fences are drawn.
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("log", entry["logs"].asString))
        val debug = Robolectric.buildActivity(LocationDebugActivity::class.java).setup().get()
        awaitUntil { debug.findViewById<TextView>(R.id.legend_text).text.contains("工号:W0001") }
        assertTrue(debug.findViewById<TextView>(R.id.legend_text).text.contains("工号:W0001"))
    }

    @Test
    fun locationDebugScreenOpensWithItsMap() {
        // Opens with no intent extras and no clipboard content.
        val activity = Robolectric.buildActivity(LocationDebugActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
        assertEquals("地图测试", activity.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun locateCompareShowsEachProvidersFixAndMockFlag() {
        // A mock GPS location is given as last known and then simulated again after the three
        // buttons are pressed.
        val mocked = fix(LocationManager.GPS_PROVIDER, 39.909, 116.397, mock = true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, mocked)
        val activity = Robolectric.buildActivity(LocateCompareDebugActivity::class.java).setup().get()
        val b = activity.mBinding
        // Each button starts one kind of location request: Tc, Bd and the system one.
        b.btnTcLocation.performClick()
        b.btnBdLocation.performClick()
        b.btnSystemLocation.performClick()
        shadowOf(lm).simulateLocation(mocked)
        // Only the system text and the Tc and Bd cheat labels are waited for; tvSystemCheat is
        // asserted without a wait.
        awaitUntil { b.tvSystemLocation.text.isNotEmpty() && b.tvTcCheat.text.isNotEmpty() && b.tvBdCheat.text.isNotEmpty() }
        assertEquals("作弊", b.tvTcCheat.text.toString())
        assertEquals("作弊", b.tvBdCheat.text.toString())
        assertEquals("作弊", b.tvSystemCheat.text.toString())
        // The first line of the Tc text is 39.909, the latitude exactly as it was given.
        assertEquals("39.909", b.tvTcLocation.text.lines()[0])
    }
}
