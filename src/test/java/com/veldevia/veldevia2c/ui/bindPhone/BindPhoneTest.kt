/*
 * Exercises BindPhoneActivity end to end with Robolectric. Each test logs in as u3, binds a phone
 * through the SMS form and checks the bound number through sys/current. Dialogs and toasts are
 * found by their visible text: shown walks each showing dialog's view tree for a TextView with
 * exactly that text, and click waits for such a view before clicking it. bindBySms reads the code
 * the server issued for the phone, so the code field gets either that code or one derived from it.
 */
package com.veldevia.veldevia2c.ui.bindPhone

import com.veldevia.veldevia2c.loginWithWeChatCode
import android.Manifest
import android.app.Application
import android.app.Dialog
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import com.blankj.utilcode.util.Utils
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.UserInfo
import kotlinx.coroutines.runBlocking
import java.io.File
import java.io.FileOutputStream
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.ApiClient

/** Bind a phone by SMS code from BindPhoneActivity, the 4412 rebind path and a refused code. */
@RunWith(RobolectricTestRunner::class)
class BindPhoneTest {
    private lateinit var app: Application
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        server = ApiServer.start()
        loginWithWeChatCode("wx-code-u3")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Shadows the shared waitFor, giving every wait in this class a 10,000 ms limit.
     */
    private fun waitFor(what: String, condition: () -> Boolean) = com.veldevia.veldevia2c.waitFor(what, 10_000, 0, condition)

    private fun toastText(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        // A toast built with a custom view has no plain text, so its first TextView found
        // depth-first is read instead.
        return ShadowToast.getTextOfLatestToast() ?: (toast.view?.let { findTextView(it) })
    }

    private fun findTextView(view: View): String? = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findTextView(view.getChildAt(it)) }
        else -> null
    }

    /** The showing dialog with a view of this text, and that view. */
    private fun shown(text: String): Pair<Dialog, View>? {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Dialogs that were shown but have since closed are skipped, and the first dialog holding
        // a match wins.
        return ShadowDialog.getShownDialogs().filter { it.isShowing }
            .firstNotNullOfOrNull { d -> find(d.window!!.decorView)?.let { d to it } }
    }

    private fun click(text: String) {
        // The dialog may not be up yet, so the click first waits for its text.
        waitFor("a dialog with \"$text\"") { shown(text) != null }
        shown(text)!!.second.performClick()
    }

    /** Types the phone, asks for a code, types the code the server sent and submits. */
    private fun bindBySms(phone: String, code: ((String) -> String)? = null): BindPhoneActivity {
        val screen = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()
        screen.mBinding.phoneEdit.setText(phone)
        screen.mBinding.getCodeText.performClick()
        // The get-code button turning disabled is taken as the sign that the code went out.
        waitFor("code sent") { !screen.mBinding.getCodeText.isEnabled }
        val sent = server.validateCodeFor(phone)
        // Without a code function, the server's code is typed unchanged.
        screen.mBinding.codeEdit.setText(code?.invoke(sent) ?: sent)
        screen.mBinding.submitButton.performClick()
        return screen
    }

    private fun currentUser() = runBlocking { ApiClient.get<UserInfo>("sys/current") }!!

    @Test
    fun smsCodeBindsThePhoneAndClosesTheScreen() {
        val screen = bindBySms("13800000009")
        waitFor("screen closed") { screen.isFinishing }
        assertEquals("13800000009", currentUser().mobile)
    }

    @Test
    fun wrongCodeShowsTheServerMessageAndStays() {
        // Always six digits that differ from the code sent: 111111 if 000000 was sent, 000000
        // otherwise.
        val screen = bindBySms("13800000009") { sent -> if (sent == "000000") "111111" else "000000" }
        waitFor("error toast") { toastText() == "验证码错误" }
        assertFalse(screen.isFinishing)
        // The refused code leaves the account without a mobile.
        assertEquals(null, currentUser().mobile)
        // the title bar names the screen, and its back button leaves it
        assertEquals("绑定手机号", screen.findViewById<TextView>(R.id.title_text).text.toString())
        screen.findViewById<View>(R.id.back_button).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun phoneOfAnotherAccountOffersRebindThroughFacePhoto() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // This number belongs to another account, and the server answers with the 4412 dialog
        // naming that account.
        val screen = bindBySms("13800000001")

        waitFor("4412: the account holding the number") { shown("张工") != null }
        click("使用此账号")   // a verified account: the auth dialog, then the front camera
        click("去认证")
        val camera = shadowOf(app).nextStartedActivity
        assertEquals(OneKeyHelperReplenishActivity::class.java.name, camera.component!!.className)
        // The bind screen stays open while the camera screen runs.
        assertFalse(screen.isFinishing)

        // The front camera's photo, as the camera screen hands it back: uploaded (type 8), then the account is rebound.
        val replenish = Robolectric.buildActivity(OneKeyHelperReplenishActivity::class.java, camera).setup().get()
        val photo = File(app.cacheDir, "face.jpg")
        // A blank 64×64 bitmap saved as JPEG at quality 90 serves as the face photo.
        FileOutputStream(photo).use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        replenish.sendEvent(photo)
        click("去查看")   // the projects synced to the account now in use
        waitFor("screen closed") { screen.isFinishing }
        assertEquals("13800000001", currentUser().mobile)
    }
}
