package com.veldevia.veldevia2c.ws

import com.veldevia.veldevia2c.loginWithWeChatCode
import com.veldevia.veldevia2c.waitFor
import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import apiserver.ApiServer
import android.content.Context
import android.location.LocationListener
import android.os.Looper
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.veldevia.veldevia2c.event.WorkerLocationEvent
import com.veldevia.veldevia2c.ui.main.HomeViewModel
import com.veldevia.veldevia2c.utils.VeldeviaLocationManager
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.runBlocking
import me.goldze.mvvmhabit.bus.RxBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import unnamed.ApiClient
import unnamed.HomeModel
import unnamed.SpHelper
import java.util.concurrent.TimeUnit

/**
 * Real-time location over the websocket: Home's checkConnectSocket opens the socket on the
 * stand-in server (through the app's test-server setting), heartbeats are answered, a fence
 * broadcast posts WorkerLocationEvent and an interval message starts the location reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LocationSocketTest.ShadowAMapLocationClient::class])
class LocationSocketTest {

    /** The AMap engine needs its servers; here it hands on the device's GPS fixes as they come. */
    @Implements(AMapLocationClient::class)
    class ShadowAMapLocationClient {
        private var listener: AMapLocationListener? = null
        private val gps = LocationListener { fix -> listener?.onLocationChanged(AMapLocation(fix)) }
        private fun lm() = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)

        @Implementation fun __constructor__(context: Context) {}
        @Implementation fun setLocationOption(option: AMapLocationClientOption) {}
        @Implementation fun setLocationListener(l: AMapLocationListener) { listener = l }
        @Implementation fun startLocation() { lm().requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, gps, Looper.getMainLooper()) }
        @Implementation fun stopLocation() { lm().removeUpdates(gps) }
        @Implementation fun onDestroy() { listener = null }
    }


    private lateinit var app: Application
    private lateinit var server: ApiServer
    private lateinit var lm: LocationManager
    private var subscription: Disposable? = null

    private fun fix() = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 39.909; longitude = 116.397; accuracy = 5f; time = System.currentTimeMillis()
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix())
        // What AppApplication.setupConfig does after its signing check (which throws here).
        VeldeviaLocationManager.init(app)
        AMapLocationClient.updatePrivacyShow(app, true, true)
        AMapLocationClient.updatePrivacyAgree(app, true)

        SpHelper.getInstance().clear() // settings other tests left behind
        server = ApiServer.start()
        SpHelper.getInstance().put("sp_session_id", "")
        loginWithWeChatCode("wx-code-u1")
        // The worker allows real-time location for the project, so sys/checkConnectSocket answers flag=true.
        runBlocking { ApiClient.postJson<Any>("project/location/updateWorkerLocationAuthorized", json = """{"authorized":true,"updateStatus":"01"}""") }
    }

    @After
    fun tearDown() {
        subscription?.dispose()
        WebSocketManager.close(1000)
        server.stop()
    }

    @Test
    fun socketHeartbeatFenceBroadcastAndIntervalReports() {
        HomeViewModel(app, HomeModel()).checkConnectSocket()
        waitFor("the socket") { server.socketOpen() && WebSocketManager.isConnecting }

        // The heartbeat goes out on open and every 40 s; the server answers each.
        waitFor("first heartbeat") { server.heartbeats() >= 1 }
        val beats = server.heartbeats()
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS)
        waitFor("next heartbeat") { server.heartbeats() > beats }

        // businessCode 1: the fence broadcast becomes WorkerLocationEvent (status 01 = out of range).
        val events = mutableListOf<WorkerLocationEvent>()
        subscription = RxBus.getDefault().toObservable(WorkerLocationEvent::class.java).subscribe { events += it }
        server.sendToSocket(1, JsonObject().apply {
            addProperty("projectId", "p1"); addProperty("status", "01"); addProperty("latitude", 0); addProperty("longitude", 0)
        })
        waitFor("WorkerLocationEvent") { events.isNotEmpty() }
        assertEquals(WorkerLocationEvent("p1", true), events.single())

        // businessCode 2: a 30 s interval starts the reports; each fix reaches the server as {latitude, longitude, status}.
        server.sendToSocket(2, JsonObject().apply {
            addProperty("intervalTime", 30); addProperty("latitude", 0); addProperty("longitude", 0)
        })
        // The device's fix, as the location provider would deliver it.
        // The 10-minute alive report (businessCode 2) may go out too; the interval's reports are businessCode 1.
        fun reports() = server.socketLocations().map { it.asJsonObject }.filter { it["businessCode"].asInt == 1 }
        waitFor("a location report") { shadowOf(lm).simulateLocation(fix()); reports().isNotEmpty() }
        val first = reports()[0]
        assertEquals("w1", first["workerId"].asString)
        assertTrue(first["status"].asString in setOf("00", "01"))
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        waitFor("the next report, 30 s later") { shadowOf(lm).simulateLocation(fix()); reports().size >= 2 }
    }
}
