/*
 * Robolectric tests that drive the older screens end to end, with a fresh ApiServer started for
 * each test. setUp resets the shared state the screens read: the view-model factory, the stored
 * session and the network flag. tearDown drains the main looper before stopping the server, so no
 * queued request outlives it. Several tests read started activities from the application shadow's
 * queue, draining it in order. They wait for background work with waitFor and a condition on
 * view-model or file state.
 */
package com.veldevia.veldevia2c

import android.Manifest
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import apiserver.ApiServer
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.app.AppViewModelFactory
import com.veldevia.veldevia2c.app.Injection
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.UserInfo
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo
import com.veldevia.veldevia2c.entity.WorkInfo
import com.veldevia.veldevia2c.service.UpdateVersionService
import com.veldevia.veldevia2c.ui.debug.VeldeviaDebugActivity
import com.veldevia.veldevia2c.ui.login.LoginActivity
import com.veldevia.veldevia2c.ui.main.HomeActivity
import com.veldevia.veldevia2c.ui.main.MainActivity
import com.veldevia.veldevia2c.ui.permission.PermissionsActivity
import com.veldevia.veldevia2c.ui.permission.PermissionsViewModel
import com.veldevia.veldevia2c.ui.personal.PersonalFragemnt
import com.veldevia.veldevia2c.ui.personal.PersonalViewModel
import com.veldevia.veldevia2c.ui.scheme.SchemaUrlActivity
import com.veldevia.veldevia2c.utils.FrontEndResourceManager
import com.veldevia.veldevia2c.utils.LoginManager
import com.veldevia.veldevia2c.utils.VeldeviaUriManager
import com.veldevia.veldevia2c.utils.flutter.FlutterBaseActivity
import com.veldevia.veldevia2c.utils.flutter.FlutterHelper
import com.veldevia.veldevia2c.utils.flutter.RouterType
import com.veldevia.veldevia2c.wxapi.WxEntryViewModel
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.plugin.common.MethodCall
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.base.ContainerActivity
import me.goldze.mvvmhabit.utils.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Deep link, older shell (legacy login, MainActivity's tabs and update check, permission
 * screen), personal centre, Flutter pages, debug menu; HTTP goes to the stand-in
 * API server.
 */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {
    /**
     * Set again in each setUp from the Robolectric environment.
     */
    private lateinit var app: Application
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // A new server per test, stopped in tearDown.
        server = ApiServer.start()
        // The older layer's singletons keep the first test's application.
        AppViewModelFactory.destroyInstance()
        // Clears the stored session so each test begins logged out unless it logs in itself.
        SPUtils.getInstance().put("sessionId", "")
        // Forces the online branch until a test switches the flag off.
        AppApplication.networkConnected = true
    }

    @After
    fun tearDown() {
        // Lets work posted in the last second run before the server it may call goes away.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        server.stop()
    }

    /** The older login (WxEntryViewModel) with the WeChat code of seed user u1. */
    private fun legacyLogin(): WxEntryViewModel {
        // Built directly with the repository from Injection, outside any activity.
        val vm = WxEntryViewModel(app, Injection.provideVeldeviaRepository())
        vm.login("wx-code-u1")
        // The login is done once the view model has posted a start-activity event, which callers
        // then inspect.
        waitFor("the login answer") { vm.uc.startActivityEvent.value != null }
        return vm
    }

    @Test
    fun deepLinkOpensHomeOrIsDispatchedWhenHomeIsLive() {
        val link = Uri.parse("veldevia2c://approve/ticket?id=7")
        val scheme = Robolectric.buildActivity(SchemaUrlActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        // The scheme activity only forwards the link and finishes at once.
        assertTrue(scheme.isFinishing)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, started.component!!.className)
        assertEquals(link, started.data)
        // The schemeUrl extra carries only the link's scheme, while the full URI travels as the
        // intent data.
        assertEquals("veldevia2c", started.getStringExtra("schemeUrl"))

        // With Home live, SchemeRouter opens the link's route in the page container instead.
        loginWithWeChatCode("wx-code-u1")
        unnamed.SpHelper.getInstance().put("protocolVersion", 211)
        // Building HomeActivity makes Home live, so the second link below takes the other branch.
        Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup()
        Robolectric.buildActivity(SchemaUrlActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        // Drains started activities until the container appears; first throws if none of them is
        // ContainerActivity.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == ContainerActivity::class.java.name }
        val router = opened.getBundleExtra("bundle")!!.getParcelable<VeldeviaRouterInfo>("bundle_veldevia_router")!!
        // The router's URL is the link's path and query passed through getBaseUrl.
        assertEquals(VeldeviaUriManager.getBaseUrl("/approve/ticket?id=7", null), router.url)
    }

    @Test
    fun legacyLoginOpensMainWhoseTabsSwitchAndWhoseUpdateCheckShowsTheDialog() {
        val login = legacyLogin()
        // The posted event's CLASS entry names the screen the login opens next.
        assertEquals(MainActivity::class.java, login.uc.startActivityEvent.value!![BaseViewModel.ParameterField.CLASS])
        assertTrue(SPUtils.getInstance().getString("sessionId").isNotEmpty())

        // Makes a version available for the update check to find.
        server.publishVersion("9.0.0")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        assertFalse("logged in: Main stays", main.isFinishing)
        val fm = main.supportFragmentManager
        // Tab fragments are tagged with their index, so "0" is the first tab.
        assertNotNull(fm.findFragmentByTag("0"))
        val tabs = (main.findViewById<ViewGroup>(R.id.pager_bottom_tab).getChildAt(0) as ViewGroup)
        assertEquals(3, tabs.childCount)
        // Tapping the third tab hides the first tab's fragment and shows the one tagged "2".
        tabs.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(fm.findFragmentByTag("0")!!.isHidden)
        assertFalse(fm.findFragmentByTag("2")!!.isHidden)
        // The third tab's target page is the user-centre route.
        assertEquals(VeldeviaUriManager.getBaseUrl("emodornative://app.example/dist/#/user_center", null), main.targetPage)

        // MainViewModel started the update service; its tick asks the server and shows the dialog.
        assertEquals(UpdateVersionService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // The service is built by hand because Robolectric only records the start request and does
        // not run it.
        val service = Robolectric.buildService(UpdateVersionService::class.java).create().startCommand(0, 1)
        waitFor("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_update_title)
        assertEquals("新版本", title.text.toString())
        service.destroy()
        // Tears Main down in lifecycle order so none of its work runs into the next test.
        controller.pause().stop().destroy()
    }

    @Test
    fun permissionScreenRequestsThenLeavesForLogin() {
        // All six permissions are granted up front so the screen has no prompt to wait on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
        val screen = Robolectric.buildActivity(PermissionsActivity::class.java).setup().get()
        // The screen records its step under the index-status key that the launcher reads.
        assertEquals("permission", unnamed.SpHelper.getInstance().getString("SPActivityIndexStatus_140"))
        // Runs the login command directly rather than through a view.
        ViewModelProvider(screen).get(PermissionsViewModel::class.java).loginClick.execute()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun personalCentreShowsTheServerProfileAndFallsBackToTheDatabaseOffline() {
        // A logged-in session is needed for the profile request.
        legacyLogin()
        // A bare activity only hosts the fragment.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = VeldeviaUriManager.createFragment(VeldeviaRouterInfo(VeldeviaUriManager.USER_CENTER_URL, "个人中心", false))
        assertTrue(fragment is PersonalFragemnt)
        // commitNow attaches the fragment and creates its view before the view model is looked up.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Asks the fragment's own ViewModel store, so the test reads the model keyed to that
        // fragment.
        val vm = ViewModelProvider(fragment, AppViewModelFactory.getInstance(app)).get(PersonalViewModel::class.java)
        waitFor("the profile") { vm.nameText.get() == "张工" && vm.emergencyText.get() == "已设置2个" }
        // The server's mobile number comes back masked.
        assertEquals("138****0001", vm.mobileNumberText.get())
        assertTrue(vm.numberText.get()!!.contains("W0001"))
        // Lets the pending binding updates reach the view before it is read.
        ShadowLooper.idleMainLooper()
        assertEquals("张工", fragment.requireView().findViewById<TextView>(R.id.tv_name).text.toString())

        // Offline: the worker cached in the database and its cached head image.
        val cached = Gson().fromJson("""{"id":"w1","name":"张工","userName":"张工(缓存)","workerCode":"W0001",
            "mobileNumber":"13800000001","phoneStatus":"01","qrCodeUrl":"","verbStatus":"01","isUploadIdCard":"01",
            "headImg":"http://files/head-w1.jpg","userId":"u1"}""", WorkInfo::class.java)
        LoginManager.cacheCurrentUserInfo(UserInfo("u1", "", "张工", "W0001", "13800000001", cached))
        // Inserts on another thread and joins it, so the row exists before the offline read.
        Thread { VeldeviaDatabase.get().workerDao.insertWorker(cached) }.apply { start(); join() }
        val head = File(PathUtils.getInternalAppFilesPath() + "/veldeviaPic/head-w1.jpg")
        // The head image is placed where the offline path looks for it, under veldeviaPic in the
        // app's files.
        head.parentFile!!.mkdirs(); head.writeText("jpg")
        AppApplication.networkConnected = false
        vm.getCurrent()
        waitFor("the cached profile") {
            // An online answer asked for before going offline may still land after the cached one.
            if (vm.nameText.get() == "张工") vm.getCurrent()
            vm.nameText.get() == "张工(缓存)"
        }
        // Offline, the image URL becomes the local file's path.
        assertEquals(head.path, vm.imgUrl.get())

        // 退出登录 ends the session and opens the login screen.
        val rows = ArrayList<android.view.View>()
        fragment.requireView().findViewsWithText(rows, "退出登录", android.view.View.FIND_VIEWS_WITH_TEXT)
        // single() also checks that exactly one row carries that text.
        rows.single().performClick()
        assertFalse(LoginManager.isLogin)
        // last() drains the whole queue and takes the newest start, which must be the login
        // screen.
        assertEquals(LoginActivity::class.java.name, generateSequence { shadowOf(app).nextStartedActivity }.last().component!!.className)
    }

    @Test
    fun flutterPageOpensWithItsRouteAndAFlutter2NativeCallIsAnswered() {
        // The top activity is where navigateTo starts the Flutter page, so its shadow records the
        // intent.
        val top = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FlutterHelper.navigateTo(RouterType.SETTING.value, """{"from":"personal"}""")
        val intent = shadowOf(top).nextStartedActivity
        assertEquals(FlutterBaseActivity::class.java.name, intent.component!!.className)
        // The route is a JSON string extra holding the router value, the rootPage flag and the
        // given params.
        val route = JsonParser.parseString(intent.getStringExtra("FLUTTER_ROUTE")).asJsonObject
        assertEquals(2, route["router"].asInt)
        assertFalse(route["rootPage"].asBoolean)
        assertEquals("personal", route["params"].asJsonObject["from"].asString)

        Robolectric.buildActivity(FlutterBaseActivity::class.java, intent).setup()
        // The newest active engine is taken to be the one the page just started.
        val engine = FlutterEngineGroup.getActiveEngines().last()
        assertEquals(intent.getStringExtra("FLUTTER_ROUTE"), engine.initialRoute)
        // Dart starts listening: the page/onShow queued at onResume arrives.
        val events = engine.dartExecutor.listenFromDart("native2Flutter", "")
        waitFor("page/onShow") { events.events.any { JsonParser.parseString(it as String).asJsonObject["api"].asString == "page/onShow" } }

        // Sends the call as if Dart had made it, on the flutter2Native channel.
        val answer = engine.dartExecutor.sendMethodCallFromDart("flutter2Native",
            MethodCall("clipboard/setClipboardData", mapOf("data" to "W0001")))
        waitFor("the answer") { answer.answered }
        // A successful call answers with a map whose type is "success".
        assertEquals("success", (answer.success as Map<*, *>)["type"])
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("W0001", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** An uncompressed tar of the given files, as the front-end bundle is packed. */
    private fun tarOf(vararg files: Pair<String, String>): ByteArray {
        val out = ByteArrayOutputStream()
        for ((name, text) in files) {
            val data = text.toByteArray()
            // One 512-byte ustar header per file: name at 0, mode at 100, size in 11 octal digits
            // at 124, mtime at 136, and type flag '0' (regular file) at 156.
            val h = ByteArray(512)
            fun field(at: Int, v: String) = v.toByteArray().copyInto(h, at)
            field(0, name); field(100, "0000644"); field(124, "%011o".format(data.size))
            // The checksum field holds eight spaces while the header bytes are summed, as the tar
            // format requires.
            field(136, "%011o".format(0)); field(148, "        "); h[156] = '0'.code.toByte(); field(257, "ustar")
            // The sum is written as six octal digits followed by a NUL, leaving the eighth byte a
            // space.
            field(148, "%06o".format(h.sumOf { it.toInt() and 0xff })); h[154] = 0
            // Data is padded to a whole block; a 5-byte file gets 507 zero bytes, and an exact
            // multiple of 512 gets none.
            out.write(h); out.write(data); out.write(ByteArray((512 - data.size % 512) % 512))
        }
        // Two zero blocks mark the end of the archive.
        out.write(ByteArray(1024))
        return out.toByteArray()
    }

    @Test
    fun debugScreenDownloadsAndUnpacksTheTarFromItsUrlFieldAndKeepsTheOfflineSwitch() {
        FrontEndResourceManager.isCopyTemp = false
        // The server serves the tar and returns the URL it is reachable at.
        val url = server.putFile("debug-mp.tar", tarOf(
            "dist/list.json" to """{"version":"9.9.9","list":["dist/index.html","dist/list.json"]}""",
            "dist/index.html" to "<html>debug bundle</html>"))
        // Removes any earlier unpacked bundle so only this download can satisfy the wait.
        File(FrontEndResourceManager.TEMP_RESOURCE_PATH).deleteRecursively()
        val debug = Robolectric.buildActivity(VeldeviaDebugActivity::class.java).setup().get()
        debug.findViewById<TextView>(R.id.et_url).text = url
        debug.findViewById<TextView>(R.id.btn_front_end_download).performClick()
        val unpacked = File(FrontEndResourceManager.TEMP_RESOURCE_DIST_PATH, "index.html")
        // Done once index.html is unpacked and the downloaded tar has been deleted.
        waitFor("the unpacked bundle") { unpacked.isFile && !File(FrontEndResourceManager.TAR_FILE_PATH).exists() }
        assertEquals("<html>debug bundle</html>", unpacked.readText())
        assertTrue(File(FrontEndResourceManager.TEMP_RESOURCE_DIST_PATH, "list.json").readText().contains("9.9.9"))
        // The URL that was used is kept for the next visit.
        assertEquals(url, unnamed.SpHelper.getInstance().getString("sp_front_end_download_url"))

        debug.findViewById<Switch>(R.id.switch_network).isChecked = true
        // A second instance reads the switch back from storage, not from the first screen.
        val again = Robolectric.buildActivity(VeldeviaDebugActivity::class.java).setup().get()
        assertTrue(again.findViewById<Switch>(R.id.switch_network).isChecked)
        assertTrue(unnamed.SpHelper.getInstance().getBoolean("sp_offline_switch"))
    }
}
