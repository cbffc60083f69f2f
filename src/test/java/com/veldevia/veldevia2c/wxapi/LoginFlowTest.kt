/*
 * Drives the login paths through direct WXEntryActivity callbacks, with loginScreenModel standing
 * in for LoginActivity's wiring by sending each RxBus WXEvent code to a WXEntryViewModel. Results
 * are read back from LoginManager, the server's sys/current answer, Robolectric's record of
 * started activities and services, toasts, dialogs and RxBus events. setUp starts a fresh server
 * with an empty session and no one-key token. tearDown disposes every collected subscription
 * before stopping the server. Asynchronous outcomes are polled through waitFor with a limit of
 * 10_000.
 */
package com.veldevia.veldevia2c.wxapi

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import apiserver.ApiServer
import cm.pass.sdk.OneKeyLogin
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelpay.PayResp
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.entity.UserInfo
import com.veldevia.veldevia2c.event.WXEvent
import com.veldevia.veldevia2c.event.WXPayEvent
import com.veldevia.veldevia2c.ui.login.LoginActivity
import com.veldevia.veldevia2c.ui.main.HomeActivity
import com.veldevia.veldevia2c.ui.scheme.SchemaUrlActivity
import com.veldevia.veldevia2c.utils.LoginManager
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.runBlocking
import me.goldze.mvvmhabit.bus.RxBus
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
import org.robolectric.shadows.ShadowToast
import unnamed.ApiClient
import unnamed.LogoutEvent
import unnamed.NativeRouter
import unnamed.SpHelper

/**
 * WeChat login, WeChat callbacks, one-key phone binding, logout, against the stand-in
 * API server. WeChat's part is played by handing WXEntryActivity the SDK's request/response objects.
 * LoginActivity itself can't be built here (its onCreate ends in the signing check), so the tests
 * wire its WXEvent subscription to its view model as its onCreate does.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    private lateinit var app: Application
    private lateinit var server: ApiServer
    /**
     * Each RxBus subscription a test makes goes here so tearDown can dispose it, since
     * RxBus.getDefault() is shared and a leftover subscriber would keep reacting to later tests'
     * events.
     */
    private val subscriptions = mutableListOf<Disposable>()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        server = ApiServer.start()
        // An empty session id makes each test start logged out; the logout test overwrites it with
        // its own value.
        SpHelper.getInstance().put("sp_session_id", "")
        JPushInterface.init(app)
        // Clears any token an earlier test set, so only the binding test runs with a one-key
        // token.
        OneKeyLogin.setToken(null)
    }

    @After
    fun tearDown() {
        subscriptions.forEach { it.dispose() }
        server.stop()
    }

    /**
     * Fixes the limit at 10_000 and passes 0 as the third argument of the shared helper, so every
     * wait in this class uses the same bounds.
     */
    private fun waitFor(what: String, condition: () -> Boolean) = com.veldevia.veldevia2c.waitFor(what, 10_000, 0, condition)

    /** The login screen's wiring: each WXEvent's code goes to WXEntryViewModel.login. */
    private fun loginScreenModel(host: AppCompatActivity?): WXEntryViewModel {
        val viewModel = WXEntryViewModel(app)
        // The host is null unless a test needs a real activity behind the view model; only the
        // binding test, the one that shows a dialog, passes one.
        viewModel.mContext = host
        subscriptions += RxBus.getDefault().toObservable(WXEvent::class.java).subscribe { viewModel.login(it.code) }
        return viewModel
    }

    /**
     * Each call builds a new WXEntryActivity through its whole lifecycle; tests then call onReq or
     * onResp on it directly.
     */
    private fun wechat() = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()

    /**
     * Depth-first search returning the first TextView whose text equals the string exactly, or
     * null when the tree holds none.
     */
    private fun findText(view: View, text: String): View? {
        if (view is TextView && text == view.text.toString()) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /**
     * The !! makes the test fail at once if the server answers with no body.
     */
    private fun currentUser() = runBlocking { ApiClient.get<UserInfo>("sys/current") }!!

    @Test
    fun wechatCodeLogsInAndCachesTheUser() {
        val viewModel = loginScreenModel(null)
        val wx = wechat()
        // errCode 0 with a code the server accepts; the activity finishes itself right after
        // handing the code on.
        wx.onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-code-u1" })
        assertTrue(wx.isFinishing)

        // The login runs asynchronously from the RxBus event through viewModel.login, so it is
        // polled rather than asserted at once.
        waitFor("login") { viewModel.loginLiveData.value == true }
        assertTrue(LoginManager.isLogin)
        assertEquals("u1", currentUser().id)            // the stored session is the server's
        assertEquals("W0001", LoginManager.workerCode)   // user cache
        // Only checks that some service was started, not its intent.
        assertNotNull(shadowOf(app).nextStartedService)  // push alias result to the message service
    }

    @Test
    fun refusedCodeStoresNoSession() {
        val viewModel = loginScreenModel(null)
        // A code the server refuses must end with the toast, no stored session and loginLiveData
        // set to false, not left null.
        wechat().onResp(SendAuth.Resp().apply { errCode = 0; code = "not-a-code" })
        waitFor("failure toast") { ShadowToast.getTextOfLatestToast() == "登录失败" }
        assertFalse(LoginManager.isLogin)
        assertEquals(false, viewModel.loginLiveData.value)
    }

    @Test
    fun wechatOpensPagesAndReportsPayResults() {
        val opened = ShowMessageFromWX.Req().apply {
            message = WXMediaMessage().apply { messageExt = """{"router":"web?path=notice"}""" }
        }
        wechat().onReq(opened)
        val schema = shadowOf(app).nextStartedActivity
        assertEquals(SchemaUrlActivity::class.java.name, schema.component!!.className)
        assertEquals("veldevia2c://web?path=notice", schema.dataString)

        wechat().onReq(SendAuth.Req())
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val payCodes = mutableListOf<Int>()
        subscriptions += RxBus.getDefault().toObservable(WXPayEvent::class.java).subscribe { payCodes += it.code }
        // Asserted with no wait, so the pay result must reach RxBus synchronously and keep its
        // errCode of -2.
        wechat().onResp(PayResp().apply { errCode = -2 })
        assertEquals(listOf(-2), payCodes)
    }

    @Test
    fun userWithoutPhoneBindsByOneKeyTokenThenFinishesLogin() {
        OneKeyLogin.setToken("onekey-token-1")
        // A real activity host is built here because this path shows a dialog.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val viewModel = loginScreenModel(host)
        wechat().onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-code-u3" })

        waitFor("bind prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // While the bind prompt shows, loginLiveData is false: the login does not complete until
        // the phone is bound.
        assertFalse(viewModel.loginLiveData.value!!)
        findText(ShadowDialog.getLatestDialog().window!!.decorView, "去绑定")!!.performClick()

        // Clicking the bind button uses the one-key token set above; only after that does
        // loginLiveData turn true.
        waitFor("login after binding") { viewModel.loginLiveData.value == true }
        assertEquals("13800000003", currentUser().mobile)
    }

    @Test
    fun logoutFromThePageClearsSessionAndOpensLogin() {
        SpHelper.getInstance().put("sp_session_id", "c2Vzc2lvbg==")
        val events = mutableListOf<Any>()
        subscriptions += RxBus.getDefault().toObservable(LogoutEvent::class.java).subscribe { events += it }
        val answers = mutableListOf<JsResponse>()

        // The reply is checked straight after the call, so the router must answer synchronously
        // with exactly one JsResponse.
        NativeRouter.dispatcherRouter("user/logout", "{}") { answers += it as JsResponse }

        assertEquals("success", answers.single().type)
        assertFalse(LoginManager.isLogin)
        assertEquals(1, events.size)
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
    }
}
