package com.veldevia.veldevia2c

import com.veldevia.base.permission.PermissionManager
import com.veldevia.veldevia2c.entity.LoginInfo
import com.veldevia.veldevia2c.utils.VeldeviaEncryptUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import unnamed.ApiClient
import unnamed.SpHelper

/**
 * Runs the main looper until [done] holds while the app's background work goes on, moving the
 * looper's clock by [stepMs] each turn (0: only what is due now); fails after [ms].
 */
fun waitFor(what: String, ms: Long = 15_000, stepMs: Long = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (!done()) {
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        if (stepMs > 0) ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS) else ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
}

/** Logs in as the app does: sys/login with a WeChat code, the session stored encrypted under sp_session_id. */
fun loginWithWeChatCode(code: String) {
    val info = runBlocking { ApiClient.postJson<LoginInfo>("sys/login", json = """{"code":"$code"}""") }!!
    SpHelper.getInstance().put("sp_session_id", VeldeviaEncryptUtils.stringEncryptAES2Base64(info.sessionId))
}

/** A permission request another test left open would keep PermissionManager queueing every later one. */
fun closeOpenPermissionRequest() {
    PermissionManager::class.java.getDeclaredField("requesting").apply { isAccessible = true }.setBoolean(PermissionManager, false)
}
