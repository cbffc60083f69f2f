/*
 * Drives the Bluetooth, iBeacon and minew beacon bridge methods under Robolectric's shadow
 * Bluetooth stack. setUp grants the location and Bluetooth permissions, turns on the LE feature,
 * the GPS provider and the adapter, and clears the scanner singletons so each test builds them
 * against its own application. Each test sends calls through call, which keeps every reply as the
 * JSON the page would get. It then feeds advertisements or ranging results straight into the
 * registered callbacks and pumps the main looper with awaitUntil until a listener's reply list
 * fills. Listener lists keep growing after call returns, so tests register listeners before
 * starting discovery.
 */
package com.veldevia.veldevia2c.module

import com.veldevia.veldevia2c.closeOpenPermissionRequest
import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.Region
import org.altbeacon.beacon.service.BeaconService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothLeScanner
import unnamed.BeaconScanner
import unnamed.BluetoothUtil
import unnamed.NativeRouter

/** Model_bluetooth (FastBle), Model_iBeacon (AltBeacon), Model_minewBeacon, through the page's bridge. */
@RunWith(RobolectricTestRunner::class)
class BluetoothBeaconTest {
    private lateinit var app: Application
    /**
     * The shadowed default adapter: tests switch its enabled state and take remote devices and the
     * LE scanner from it.
     */
    private lateinit var adapter: BluetoothAdapter

    /**
     * The one UUID used for both the ranged region and the advertisement. AltBeacon reports it in
     * lowercase while the minew path keeps it as given, so the tests compare it in two different
     * forms.
     */
    private val uuid = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825"

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Granted up front so no bridge call stops at a permission prompt.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )
        // LE support, an enabled GPS provider and an enabled adapter together make the ready
        // state. Only the first test turns the adapter off, to get the 10001 failure.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        // Points the utilcode helpers at this application; this has to happen before any bridge
        // call uses them.
        Utils.init(app)
        closeOpenPermissionRequest()
        // The scanner and AltBeacon's manager keep the application of the test that made them.
        BeaconManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Cleared so getInstance builds a new scanner bound to this test's application and a fresh
        // BeaconManager.
        BeaconScanner.instance = null
    }

    /** Calls the bridge as the page does; each reply is kept as the JSON the page would get. */
    private fun call(api: String, params: String = "{}"): MutableList<JSONObject> {
        // Replies are appended as they arrive, so the list returned for a listener keeps filling
        // after call returns.
        val replies = mutableListOf<JSONObject>()
        // Each reply goes through Gson and back into a JSONObject, so its type and res fields are
        // read exactly as serialized for the page.
        NativeRouter.dispatcherRouter(api, params, WebViewJsBridge.JsCallback { replies += JSONObject(GsonUtils.toJson(it)) })
        return replies
    }

    /**
     * Polls done and idles the main looper between checks so posted callbacks run. After ms (5000
     * by default) it gives up without an error and leaves the next assert to fail.
     */
    private fun awaitUntil(ms: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Read fresh on each use because the scan callbacks this shadow lists change as scans start
     * and stop.
     */
    private fun scanner() = Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner)

    private fun advertise(mac: String, record: ByteArray) {
        val device = adapter.getRemoteDevice(mac)
        // RSSI -55 and timestamp 0 are fixed; only the address and the parsed record matter to the
        // asserts.
        val result = ScanResult(device, ScanRecord.parseFromBytes(record), -55, 0L)
        // Robolectric hands addScanResult only to scans started later: a running scan hears it through its callbacks.
        scanner().scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
    }

    /** An iBeacon advertisement: Apple data 02 15, the UUID, major 10, minor 1, power -59. */
    private fun iBeaconRecord(): ByteArray {
        // Strips the dashes and turns each pair of hex digits into one byte, giving the 16 UUID
        // bytes in order.
        val id = uuid.replace("-", "").chunked(2).map { it.toInt(16).toByte() }
        return byteArrayOf(2, 1, 6, 0x1A, 0xFF.toByte(), 0x4C, 0, 2, 0x15) + id + byteArrayOf(0, 10, 0, 1, 0xC5.toByte())
    }

    @Test
    fun bluetoothAnswersOffThenScansReportsAndStops() {
        // Cleared only here, so this test's openBluetoothAdapter builds a BluetoothUtil that sees
        // the disabled adapter.
        BluetoothUtil.instance = null
        shadowOf(adapter).setEnabled(false)
        // single() also checks that exactly one reply came back.
        val off = call("bluetooth/openBluetoothAdapter").single()
        assertEquals("fail", off.getString("type"))
        assertTrue(off.getString("res").contains("10001"))

        shadowOf(adapter).setEnabled(true)
        assertEquals("success", call("bluetooth/openBluetoothAdapter").single().getString("type"))
        // Registered before discovery starts, so the found list catches the device advertised
        // later.
        val found = call("bluetooth/onBluetoothDeviceFound")
        assertEquals("success", call("bluetooth/startBluetoothDevicesDiscovery", """{"interval":100}""").single().getString("type"))
        // The record carries the local name Gate-1, which the found reply must expose as
        // localName.
        advertise("AA:BB:CC:DD:EE:01", byteArrayOf(2, 1, 6, 7, 9) + "Gate-1".toByteArray())
        awaitUntil { found.isNotEmpty() }
        val device = found.first().getJSONObject("res").getJSONArray("devices").getJSONObject(0)
        assertEquals("AA:BB:CC:DD:EE:01", device.getString("deviceId"))
        assertEquals("Gate-1", device.getString("localName"))
        // One device is listed while discovery runs and none after stop, so stopping clears the
        // found list.
        assertEquals(1, call("bluetooth/getBluetoothDevices").single().getJSONObject("res").getJSONArray("devices").length())
        assertEquals("success", call("bluetooth/stopBluetoothDevicesDiscovery").single().getString("type"))
        assertEquals(0, call("bluetooth/getBluetoothDevices").single().getJSONObject("res").getJSONArray("devices").length())
        assertEquals("success", call("bluetooth/closeBluetoothAdapter").single().getString("type"))
    }

    @Test
    fun iBeaconDiscoveryReportsRangedBeaconsAndStops() {
        // Registered before startBeaconDiscovery so the ranged beacon below lands in this list.
        val updates = call("iBeacon/onBeaconUpdate")
        val other = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0"
        // Two valid UUIDs and one malformed entry; the call still succeeds, and the next assert
        // expects the bad entry to be dropped.
        val start = call("iBeacon/startBeaconDiscovery", """{"uuids":["$uuid","$other","zz-1-2-3-4"]}""")
        assertEquals("success", start.single().getString("type"))
        val manager = BeaconScanner.getInstance().beaconManager
        // each UUID is ranged in its own region; an entry that is no UUID is left out
        assertEquals(setOf(uuid.lowercase(), other.lowercase()), manager.rangedRegions.map { it.id1.toString() }.toSet())
        // Ranging notifiers are attached asynchronously, so the test waits for one before calling
        // them directly.
        awaitUntil { manager.rangingNotifiers.isNotEmpty() }
        val beacon = Beacon.Builder().setId1(uuid.lowercase()).setId2("10").setId3("1").setRssi(-60).build()
        // Delivers one beacon to every notifier; the region argument carries no identifiers.
        manager.rangingNotifiers.forEach { it.didRangeBeaconsInRegion(listOf(beacon), Region("", null, null, null)) }
        awaitUntil { updates.isNotEmpty() }
        val reported = updates.first().getJSONObject("res").getJSONArray("beacons").getJSONObject(0)
        assertEquals(uuid.lowercase(), reported.getString("uuid"))
        // AltBeacon ids arrive as strings, so major is compared as "10" while rssi is a number.
        assertEquals("10", reported.getString("major"))
        assertEquals(-60, reported.getInt("rssi"))
        assertEquals("success", call("iBeacon/stopBeaconDiscovery").single().getString("type"))
        // A second stop, with nothing running, fails with code 11004.
        assertTrue(call("iBeacon/stopBeaconDiscovery").single().getString("res").contains("11004"))
    }

    /** Without scan jobs (before Android 8) the beacon service is bound first: the ranging reaches it once it connects. */
    @Test
    fun iBeaconRangingReachesTheBeaconServiceOnceItConnects() {
        // Without scheduled scan jobs the manager binds BeaconService, which the stub binder below
        // answers.
        BeaconManager.getInstanceForApplication(app).setEnableScheduledScanJobs(false)
        val asked = mutableListOf<Int>()
        // A Messenger on the main looper records the what of every message the manager sends to
        // the bound service.
        val service = Messenger(Handler(Looper.getMainLooper()) { asked += it.what; true })
        // Robolectric hands this binder to any bindService call for BeaconService, so the
        // manager's connection gets the stub Messenger.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BeaconService::class.java), service.binder)
        assertEquals("success", call("iBeacon/startBeaconDiscovery", """{"uuids":["$uuid"]}""").single().getString("type"))
        // Idling delivers the service connection and then the ranging request queued behind it.
        shadowOf(Looper.getMainLooper()).idle()
        // The recorded message codes are shown if the assert fails.
        assertTrue(asked.toString(), BeaconService.MSG_START_RANGING in asked)
        assertEquals("success", call("iBeacon/stopBeaconDiscovery").single().getString("type"))
    }

    @Test
    fun minewBeaconReportsAppearingBeaconsBluetoothOffAndStops() {
        // A resumed activity is set up before startBeacon is called.
        Robolectric.buildActivity(Activity::class.java).setup()
        val appear = call("minewBeacon/onAppearBeaconsListener")
        assertEquals("success", call("minewBeacon/startBeacon").single().getString("type"))
        advertise("AA:BB:CC:DD:EE:02", iBeaconRecord())
        awaitUntil { appear.isNotEmpty() }
        val beacon = appear.first().getJSONObject("res").getJSONArray("beacons").getJSONObject(0)
        // Unlike the AltBeacon path, the uuid keeps its original case, and major and minor arrive
        // as numbers.
        assertEquals(uuid, beacon.getString("uuid"))
        assertEquals(10, beacon.getInt("major"))
        assertEquals(1, beacon.getInt("minor"))

        // A STATE_OFF broadcast during scanning turns into a fail reply on the same appear
        // listener, carrying 11001.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("fail", appear.last().getString("type"))
        assertTrue(appear.last().getString("res").contains("11001"))
        assertEquals("success", call("minewBeacon/stopBeacon").single().getString("type"))
    }
}
