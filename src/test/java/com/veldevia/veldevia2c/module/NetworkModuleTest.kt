/*
 * Drives the page's network bridge calls (request, checkNetworkStatus, uploadFile, downloadFile)
 * through NativeRouter against an ApiServer started for each test, logged in as u1. setUp clears
 * SpHelper, starts the server and then logs in. It also resets the static fields of Model_network,
 * so cached fences and the reported-info flag from an earlier test do not carry over. Each test
 * goes through call, which collects every callback and returns the first answer that is not an
 * "update", checking its type when one is given.
 */
package com.veldevia.veldevia2c.module

import com.veldevia.veldevia2c.loginWithWeChatCode
import com.veldevia.veldevia2c.waitFor
import android.app.Application
import apiserver.ApiServer
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.veldevia.veldevia2c.attendance.VeldeviaSimpleCondition
import com.veldevia.veldevia2c.entity.JsResponse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.NativeRouter
import unnamed.SpHelper
import java.io.File

/** The page's network proxy (Model_network) through NativeRouter, against the stand-in server, as worker w1. */
@RunWith(RobolectricTestRunner::class)
class NetworkModuleTest {

    private lateinit var app: Application
    private lateinit var server: ApiServer
    /**
     * Prefix of every URL the page passes; the tests append the API path, e.g. base +
     * "sys/listUsableFence".
     */
    private val base = "https://saas.service.example/customer-app/api/"

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        SpHelper.getInstance().clear() // e.g. the debug offline switch another test left on
        server = ApiServer.start()
        // The session id is emptied before the login, so the login does not start from an earlier
        // test's session.
        SpHelper.getInstance().put("sp_session_id", "")
        loginWithWeChatCode("wx-code-u1")
        // Model_network holds these in static fields across tests: service open, no cached fences
        // and no system info reported yet, which the geofence assertions depend on.
        Model_network.serviceOpenStatus = VeldeviaSimpleCondition.YES.value
        Model_network.listUsableData = null
        Model_network.hasReportSystemInfo = false
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The page's call; waits for the answer with the given type ("update" progress answers are skipped). */
    private fun call(api: String, params: String, type: String? = null): JsResponse {
        val answers = mutableListOf<JsResponse>()
        // The callback can fire several times, since downloads send "update" progress answers, so
        // every answer is kept.
        NativeRouter.dispatcherRouter(api, params) { answers += it as JsResponse }
        // Progress answers alone do not end the wait; it ends only once a final answer is in the
        // list.
        waitFor(api) { answers.any { it.type != "update" } }
        // The assertion message is the answer's res, so a wrong type shows what the page actually
        // got.
        return answers.first { it.type != "update" }.also { if (type != null) assertEquals(it.res.toString(), type, it.type) }
    }

    @Test
    fun requestGetAndPostThroughTheProxyWithTheGeofenceBranch() {
        // GET: the page gets {data: the server's envelope, statusCode}; usable fences are cached.
        val fences = call("network/request", """{"url":"${base}sys/listUsableFence","method":"GET"}""", "success")
        val body = JSONObject(fences.res.toString())
        assertEquals(200, body.getInt("statusCode"))
        assertEquals(0, body.getJSONObject("data").getInt("code"))
        // listUsableData is cached as a parsed Map, and its "list" must be non-empty after the
        // GET.
        assertTrue(((Model_network.listUsableData as Map<*, *>)["list"] as List<*>).isNotEmpty())

        // POST: a position outside the fences answers flag=false, which starts the out-of-range report.
        val data = """{"latitude":30.0,"longitude":100.0,"groupId":"g1","attendanceGroupId":"ag1"}"""
        val check = call("network/request",
            """{"url":"${base}worker/isInGeoFenceAttendancePosition","method":"POST","data":$data}""", "success")
        // Two data levels: the proxy's data wraps the server's envelope, and flag sits in that
        // envelope's own data.
        assertEquals(false, JSONObject(check.res.toString()).getJSONObject("data").getJSONObject("data").getBoolean("flag"))
        // The out-of-range report arrives asynchronously, so the test waits until the server has
        // recorded a log before checking hasReportSystemInfo.
        waitFor("sys/reportLogs") { server.reportedLogs().size() > 0 }
        assertTrue(Model_network.hasReportSystemInfo)
    }

    @Test
    fun checkNetworkStatusAndUnreachableServer() {
        val online = JSONObject(call("network/checkNetworkStatus", """{"timeout":5000}""", "success").res.toString())
        assertTrue(online.getBoolean("isConnected"))

        // Server gone: checkNetworkStatus answers isConnected=false, request answers fail.
        server.stop()
        val offline = JSONObject(call("network/checkNetworkStatus", """{"timeout":3000}""", "success").res.toString())
        assertEquals(false, offline.getBoolean("isConnected"))
        call("network/request", """{"url":"${base}sys/listUsableFence","method":"GET"}""", "fail")
        // A new server is started and assigned to server, so tearDown stops this instance instead
        // of the stopped one.
        server = ApiServer.start()
    }

    @Test
    fun uploadFileThenDownloadItBack() {
        // Eight leading bytes, then 1, 2, 3, then 64 KiB of zeros: 11 + 65,536 = 65,547 bytes, the
        // total the last progress update must reach.
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 0x0D, 0x0A, 0x1A, 0x0A, 1, 2, 3) +
            ByteArray(64 * 1024)
        // The upload's filePath names sign.png, and the test writes that file under the app files'
        // veldeviaPic folder.
        val dir = File(PathUtils.getInternalAppFilesPath(), "veldeviaPic").apply { mkdirs() }
        File(dir, "sign.png").writeBytes(png)

        val upload = call("network/uploadFile", """{"url":"${base}sys/uploadFile","filePath":"emodorfile://app-mp.service.example/cdn/sign.png",
            "name":"file","formData":{"type":"1"}}""", "success")
        val stored = JSONObject(upload.res.toString()).getJSONObject("data").getJSONObject("data")
        // The formData field type=1 comes back in the stored record.
        assertEquals("1", stored.getString("type"))

        val updates = mutableListOf<JSONObject>()
        val answers = mutableListOf<JsResponse>()
        // Callbacks are split: update answers carry progress JSON, and everything else is the
        // final answer.
        NativeRouter.dispatcherRouter("network/downloadFile", """{"url":"${stored.getString("imageUrl")}"}""") {
            (it as JsResponse).let { answer -> if (answer.type == "update") updates += JSONObject(answer.res.toString()) else answers += answer }
        }
        waitFor("network/downloadFile") { answers.isNotEmpty() }
        assertEquals("success", answers.single().type)
        // Only the file name of tempFilePath is used, and it is read from the same veldeviaPic
        // folder, so the download must land there.
        val name = JSONObject(answers.single().res.toString()).getString("tempFilePath").substringAfterLast('/')
        assertTrue(png.contentEquals(File(dir, name).readBytes()))
        // Progress: the bytes written so far of the bytes expected, and the percentage, up to 100.
        updates.forEach { assertTrue(it.toString(), it.getLong("totalBytesWritten") <= it.getLong("totalBytesExpectedToWrite")) }
        // The last update has written the whole file, 65,547 bytes.
        assertEquals(png.size.toLong(), updates.last().getLong("totalBytesWritten"))
        assertEquals("100", updates.last().getString("progress"))
    }
}
