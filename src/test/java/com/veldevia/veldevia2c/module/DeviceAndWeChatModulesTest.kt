/*
 * Checks the phone, clipboard, contact and WeChat bridge methods under Robolectric by calling
 * NativeRouter.dispatcherRouter as the page would. It then inspects what reaches the system:
 * started intents, the clipboard, and two test content providers. Contacts answers every query
 * with one fixed row, and WeChatProvider records each query it receives in a shared list so the
 * SDK's calls into WeChat can be asserted. installWeChat must run before any WeChat call: it
 * registers a package with pay-entry metadata, attaches the provider and clears the helper's
 * cached api. startedActivities drains every intent started so far, and tests also call it just to
 * discard intents before the step they check.
 */
package com.veldevia.veldevia2c.module

import com.veldevia.veldevia2c.closeOpenPermissionRequest
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.modelpay.PayResp
import com.veldevia.base.permission.PermissionManager
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.contact.ChooseContactActivity
import com.veldevia.veldevia2c.utils.WechatOpenSdkHelper
import com.veldevia.veldevia2c.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.NativeRouter
import java.io.File

/** Phone, clipboard and contact picker; the WeChat module, through NativeRouter as the page calls them. */
@RunWith(RobolectricTestRunner::class)
class DeviceAndWeChatModulesTest {

    private lateinit var app: Application

    /** The system contacts provider, fed by the test. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the uri, projection and selection: every query yields the same single row of
         * name and number, so the picker always lists one contact.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER)).apply { addRow(arrayOf("王师傅", "139 0000-0009")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** WeChat's side of the SDK: the queries its provider receives (mini program launches, tokens). */
    class WeChatProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor? {
            // Records the last path segment, which names the operation, joined with the selection
            // args. Returning null gives the caller no result cursor.
            queries += uri.lastPathSegment + ":" + args.orEmpty().joinToString(",")
            return null
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * Shared across tests and never cleared, so asserts look for any matching entry
             * instead of counting.
             */
            val queries = mutableListOf<String>()
        }
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        closeOpenPermissionRequest()
        (PermissionManager::class.java.getDeclaredField("pendingRequests").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
    }

    private fun call(api: String, params: String): MutableList<JsResponse> {
        val answers = mutableListOf<JsResponse>()
        // Answers are appended as they arrive; a returned list can be empty at first and fill
        // later, as requestPayment's does.
        NativeRouter.dispatcherRouter(api, params) { answers += it as JsResponse }
        return answers
    }

    private fun waitFor(what: String, done: () -> Boolean) = com.veldevia.veldevia2c.waitFor(what, 10_000, 10, done)

    /**
     * generateSequence stops at the first null, so this drains and returns every intent started on
     * the application since the last drain.
     */
    private fun startedActivities() = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    @Test
    fun phoneClipboardAndContactPicker() {
        // The call answers success and starts a dial intent instead of placing the call.
        assertEquals("success", call("phone/makePhoneCall", """{"phoneNumber":"13800000001"}""").single().type)
        val dial = startedActivities().single()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13800000001", dial.dataString)

        assertEquals("success", call("clipboard/setClipboardData", """{"data":"W0001"}""").single().type)
        // primaryClip must be set, and its first item holds the text exactly as passed.
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("W0001", clip.getItemAt(0).text.toString())

        // chooseContact opens the picker over the contacts provider; the tapped contact goes back to the page.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Registered under the authority com.android.contacts, so the picker's queries of contact
        // URIs reach Contacts.
        Robolectric.setupContentProvider(Contacts::class.java, "com.android.contacts")
        val answers = call("contact/chooseContact", "{}")
        val picker = startedActivities().single()
        assertEquals(ChooseContactActivity::class.java.name, picker.component!!.className)
        val activity = Robolectric.buildActivity(ChooseContactActivity::class.java, picker).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.main_recycler)
        // Waits until the adapter holds the one row and the RecyclerView has laid out its child,
        // so there is a view to tap.
        waitFor("the contacts") { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        list.getChildAt(0).performClick()
        assertTrue(activity.isFinishing)
        // The number reaches the page with spaces and dash removed: "139 0000-0009" becomes
        // "13900000009".
        assertEquals(mapOf("phoneNumber" to "13900000009", "displayName" to "王师傅"), answers.single().res)
    }

    @Test
    fun weChatMiniProgramShareAndPaymentReachTheSdk() {
        installWeChat()

        assertEquals("success", call("weChat/openMiniProgram", """{"userName":"gh_0001","path":"pages/index","miniProgramType":0}""").single().type)
        // The launch reaches WeChat as a launchWXMiniprogram query on its provider, with gh_0001
        // among the args; all queries are shown if the assert fails.
        assertTrue(WeChatProvider.queries.toString(), WeChatProvider.queries.any { it.startsWith("launchWXMiniprogram:") && "gh_0001" in it })

        val dir = File(PathUtils.getInternalAppFilesPath(), "veldeviaPic").apply { mkdirs() }
        // An 8 by 8 PNG under the name card.png, the last segment of the page path shared next.
        File(dir, "card.png").outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Drains earlier intents so the next check sees only what the share started.
        startedActivities()
        assertEquals("success", call("weChat/shareImage", """{"path":"emodorfile://app-mp.service.example/cdn/card.png"}""").single().type)
        assertTrue(startedActivities().any { it.component?.packageName == "com.tencent.mm" })

        // No answer comes yet. The intent goes to the pay entry class named in the installed
        // metadata, with the prepay id as an extra.
        val pay = call("weChat/requestPayment", """{"prepayId":"wx201","nonceStr":"n1","timeStamp":"1700000000","sign":"s1"}""")
        val payIntent = startedActivities().single { it.component?.className == "com.tencent.mm.PayEntry" }
        assertEquals("wx201", payIntent.getStringExtra("_wxapi_payreq_prepayid"))
        assertTrue(pay.isEmpty())
        // WeChat answers through the app's entry activity, which posts WXPayEvent.
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get().onResp(PayResp().apply { errCode = 0 })
        // errCode 0 becomes exactly one success answer on the list returned by the earlier call.
        assertEquals("success", pay.single().type)
    }

    /** A local file and the app's log, shared to WeChat as file objects. */
    @Test
    fun localFileAndLogZipAreSharedAsFiles() {
        installWeChat()
        val dir = File(PathUtils.getInternalAppFilesPath(), "veldeviaPic").apply { mkdirs() }
        // Only the content matters; it is compared with the shared copy.
        File(dir, "report.pdf").writeText("%PDF-1.4")
        startedActivities()
        assertEquals("success", call("weChat/shareFile", """{"filePath":"emodorfile://app-mp.service.example/cdn/report.pdf"}""").single().type)
        // The file named by the share intent's file path extra holds the original content.
        val shared = File(startedActivities().single { it.component?.packageName == "com.tencent.mm" }.getStringExtra("_wxfileobject_filePath")!!)
        assertEquals("%PDF-1.4", shared.readText())
        // Shared again from where the share put it, the file stays.
        assertEquals("success", call("weChat/shareFile", """{"filePath":"${shared.path}"}""").single().type)
        assertEquals("%PDF-1.4", shared.readText())
        startedActivities()

        // Writes one tagged log line so the log has content before it is shared.
        unnamed.Logger.t("LogShare").d("考勤日志 %s", "w1")
        // Storage permissions are granted just before the log share.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val answers = call("system/shareLogFile", "{}")
        // The log share answers asynchronously, so the test polls for it.
        waitFor("the log share") { answers.isNotEmpty() }
        assertEquals("success", answers.single().type)
        val zip = File(startedActivities().single { it.component?.packageName == "com.tencent.mm" }.getStringExtra("_wxfileobject_filePath")!!)
        // the zip is password-protected: its first local header names the log and its size, the content is sealed
        val header = java.nio.ByteBuffer.wrap(zip.readBytes()).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        val name = String(header.array(), 30, header.getShort(26).toInt())
        // The entry name is the failure message; the log must end in .log with a non-zero size.
        assertTrue(name, name.endsWith(".log") && header.getInt(22) > 0)
    }

    /** WeChat installed (its pay entry named in its metadata, as the SDK reads it) and its provider. */
    private fun installWeChat() {
        // Installed with metadata naming the pay entry class that the payment intent must target.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature("0a0b")) // signed, as any installed app is (not WeChat's key)
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.tencent.mm"
                metaData = Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry") }
            }
        })
        // Registered at the authority the WeChat calls query, so their queries land in
        // WeChatProvider.queries.
        Robolectric.setupContentProvider(WeChatProvider::class.java, "com.tencent.mm.sdk.comm.provider")
        // Clears the helper's cached api so it is created again against this package and provider.
        WechatOpenSdkHelper::class.java.getDeclaredField("api").apply { isAccessible = true }.set(null, null)
        // A resumed activity is set up before the WeChat calls run.
        Robolectric.buildActivity(Activity::class.java).setup()
    }
}
