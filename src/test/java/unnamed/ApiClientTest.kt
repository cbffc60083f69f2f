/*
 * Exercises ApiClient's typed get and postJson calls against ApiServer, which each test starts
 * with an empty session. The login helper stores a session through loginWithWeChatCode, after
 * which later requests carry it. Server error codes surface as ApiException, captured by
 * assertApiException so a test can check errCode and result. The tests cover a session shared
 * across GET and POST, codes that keep the login, and code 3000, which clears the session and
 * opens LoginActivity.
 */
package unnamed

import com.veldevia.veldevia2c.loginWithWeChatCode
import apiserver.ApiServer
import com.blankj.utilcode.util.Utils
import com.tomey.net.exception.ApiException
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.UserInfo
import com.veldevia.veldevia2c.entity.VideoInfo
import com.veldevia.veldevia2c.ui.login.LoginActivity
import com.veldevia.veldevia2c.utils.LoginManager
import com.veldevia.veldevia2c.utils.VeldeviaEncryptUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's HTTP layer (ApiClient through its interceptors, cookie jar and converter) against the
 * stand-in API server, reached through the app's own debug test-server setting.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    /**
     * A new server per test, stopped in tearDown.
     */
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        // As utilcode's provider does at process start: each test has a new Application.
        Utils.init(RuntimeEnvironment.getApplication())
        server = ApiServer.start()
        // Starts each test logged out; code3000LogsOut replaces this with its own encrypted
        // session.
        SpHelper.getInstance().put("sp_session_id", "")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Logs in as the app does: sys/login with a WeChat code, the session stored encrypted. */
    private fun login(code: String) {
        loginWithWeChatCode(code)
        // Fails at once if the login stored no session, before any request depends on it.
        assertTrue(LoginManager.isLogin)
    }

    @Test
    fun getAndPostCarryTheSession() {
        login("wx-code-u1")

        val user = runBlocking { ApiClient.get<UserInfo>("sys/current") }!!
        assertEquals("u1", user.id)
        assertEquals("W0001", user.workerDTO!!.workerCode)

        val liked = runBlocking {
            ApiClient.postJson<Map<String, Any>>(
                "education/resource/likeOrDislikeVideo", json = """{"videoId":"v2","like":true}"""
            )
        }!!
        assertEquals(true, liked["likeVideo"])
        // Compared through Number.toInt() so the check holds whatever numeric type the converter
        // yields inside an untyped map.
        assertEquals(1, (liked["likeNum"] as Number).toInt())

        val page = runBlocking {
            ApiClient.get<HttpListResult<VideoInfo>>(
                "education/resource/v2/getRecommendedVideoList", params = mapOf("page" to 1, "size" to 10)
            )
        }!!
        val v2 = page.list!!.first { it.id == "v2" }
        // The list reflects the like posted above, which shows both requests ran under the same
        // user's session.
        assertTrue("the like is this user's", v2.likeVideo)
        assertEquals(1, v2.likeNum)
    }

    @Test
    fun errorCodesBecomeApiException() {
        login("wx-code-u1")
        // Asks the server for a validate code first so it holds one for this number; the answer
        // itself is ignored.
        runBlocking { ApiClient.get<Any>("sys/getPhoneValidateCode/13800000002") }

        val wrongCode = assertApiException {
            ApiClient.postJson<Map<String, Any>>(
                "phone/bind-app-phone-by-verification-code", newApi = true,
                json = """{"mobileNumber":"13800000002","validateCode":"x"}"""
            )
        }
        // A wrong code such as "x" yields ApiServer.FAILED.
        assertEquals(ApiServer.FAILED, wrongCode.errCode)

        val boundElsewhere = assertApiException {
            ApiClient.postJson<Map<String, Any>>(
                "phone/bind-app-phone-by-verification-code", newApi = true,
                json = """{"mobileNumber":"13800000002","validateCode":"${server.validateCodeFor("13800000002")}"}"""
            )
        }
        // The right code for a number already bound to u2 yields 4412, with the owning user in
        // result.
        assertEquals(4412, boundElsewhere.errCode)
        assertEquals("u2", (boundElsewhere.result as Map<*, *>)["id"])
        assertTrue("other codes keep the session", LoginManager.isLogin)
    }

    @Test
    fun code3000LogsOut() {
        // Stored encrypted with the same helper LoginManager decrypts with; the server answers
        // this session with code 3000.
        SpHelper.getInstance().put("sp_session_id", VeldeviaEncryptUtils.stringEncryptAES2Base64("expired-session"))

        val e = assertApiException { ApiClient.get<UserInfo>("sys/current") }

        assertEquals(3000, e.errCode)
        assertFalse(LoginManager.isLogin)
        assertEquals("", LoginManager.getDecryptSessionId())
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
    }

    /**
     * Runs the suspend block and returns the ApiException it throws; other exceptions propagate,
     * and no exception fails the test.
     */
    private fun assertApiException(block: suspend () -> Any?): ApiException {
        try {
            runBlocking { block() }
        } catch (e: ApiException) {
            return e
        }
        fail("expected an ApiException")
        // Never reached, since fail always throws; it ends the function without a return value.
        throw AssertionError()
    }
}
