/*
 * Exercises the image, file and scan bridge methods end to end under Robolectric with native
 * graphics, mounted external storage and a local ApiServer for remote files. Each test calls
 * NativeRouter.dispatcherRouter and builds the screen the call started from the intent captured on
 * top. It then answers that screen's startActivityForResult itself, or feeds the scanner, and
 * polls until the page's answer arrives. res() reads an answer's payload whichever form it is held
 * in, and picFile maps a page path back to its file under veldeviaPic. The server is started in
 * setUp and stopped in tearDown for every test.
 */
package com.veldevia.veldevia2c.module

import com.google.gson.Gson
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.ResourceUtils
import com.veldevia.veldevia2c.app.AppApplication
import com.yalantis.ucrop.UCropActivity
import me.goldze.mvvmhabit.base.ContainerActivity
import unnamed.JsonParams
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.view.View
import androidx.core.content.FileProvider
import apiserver.ApiServer
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.veldevia.rximagepicker_support_veldevia.ui.VeldeviaImagePickerActivity
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.camera.ScanCodeActivity
import com.veldevia.veldevia2c.ui.file.ChooseFileActivity
import com.veldevia.veldevia2c.ui.file.FileBrowserActivity
import cn.bingoogolapple.qrcode.zxing.ZXingView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.NativeRouter
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Random

/** Images, files and QR scan through the page's bridge (NativeRouter "module/method"). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaJobsTest {
    private lateinit var app: Application
    private lateinit var server: ApiServer
    private lateinit var top: Activity

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Started per test; putFile returns a URL that bridge calls download from.
        server = ApiServer.start()
        top = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun waitFor(what: String, condition: () -> Boolean) = com.veldevia.veldevia2c.waitFor(what, 10_000, 0, condition)

    private fun call(api: String, params: String): MutableList<JsResponse> {
        val answers = mutableListOf<JsResponse>()
        // Answers are appended as they arrive, so callers poll when the answer is asynchronous.
        NativeRouter.dispatcherRouter(api, params, { answers.add(it as JsResponse) })
        return answers
    }

    /** The screen the call started from the top activity. */
    private fun started(): Intent {
        waitFor("a screen started") { shadowOf(top).peekNextStartedActivity() != null }
        return shadowOf(top).nextStartedActivity
    }

    /** The payload as the page gets it: a map (Gson writes it as an object) or a JSON-like string. */
    private fun res(answer: JsResponse) = answer.res.let { if (it is Map<*, *>) JSONObject(Gson().toJson(it)) else JSONObject(it.toString()) }

    /** emodorfile://…/cdn/<name> as a file of veldeviaPic. */
    private fun picFile(path: String) =
        File(PathUtils.getInternalAppFilesPath() + "/veldeviaPic", Uri.parse(path).lastPathSegment!!)

    /** A noisy JPEG (well over Luban's 100 KB) made here. */
    private fun photo(w: Int, h: Int): ByteArray {
        // Seed 7 gives the same pixels and JPEG size every run; random colours keep JPEG
        // compression from shrinking the file much.
        val random = Random(7)
        // OR-ing in 0xFF000000 sets full alpha on every pixel.
        val bitmap = Bitmap.createBitmap(IntArray(w * h) { random.nextInt() or 0xFF000000.toInt() }, w, h, Bitmap.Config.ARGB_8888)
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
    }

    @Test
    fun chooseImageFromTheAlbumIsCompressedIntoVeldeviaPic() {
        // A 1200 by 900 photo, written where the result URI below points.
        val picked = File(app.cacheDir, "album.jpg").apply { writeBytes(photo(1200, 900)) }
        val answers = call("image/chooseImage", """{"count":1,"sizeType":["compressed"],"sourceType":["album"]}""")
        val picker = Robolectric.buildActivity(VeldeviaImagePickerActivity::class.java, started()).setup().get()
        // the system picker (another app) hands back the picture
        val pick = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        waitFor("the page's answer") { answers.isNotEmpty() }
        assertEquals("success", answers[0].type)
        val kept = picFile(res(answers[0]).getJSONArray("tempFilePaths").getString(0))
        // A kept file smaller than the picked one shows the compressed size type was applied.
        assertTrue(kept.isFile && kept.length() < picked.length())
        // The size reported in tempFiles equals the kept file's length.
        assertEquals(kept.length(), res(answers[0]).getJSONArray("tempFiles").getJSONObject(0).getLong("size"))
    }

    @Test
    fun saveImageThenImageInfoOfTheLocalAndTheRemoteImage() {
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // NO_WRAP keeps the base64 on one line inside the JSON string.
        val saved = call("image/saveImage", """{"base64":"${Base64.encodeToString(png, Base64.NO_WRAP)}"}""")
        assertEquals("success", saved[0].type)
        val path = res(saved[0]).getString("path")
        // The saved file holds the PNG bytes unchanged.
        assertArrayEquals(png, picFile(path).readBytes())

        val local = res(call("image/getImageInfo", """{"src":"$path"}""")[0])
        assertEquals(40, local.getInt("width"))
        assertEquals(30, local.getInt("height"))
        assertEquals("png", local.getString("type"))
        // Without src the call fails with exactly one answer.
        assertEquals("fail", call("image/getImageInfo", "{}").single().type)

        // a remote image is downloaded from the server into veldeviaPic first
        val url = server.putFile("site.jpg", photo(64, 48))
        // A remote src answers only after the download, so the test polls.
        val answers = call("image/getImageInfo", """{"src":"$url"}""")
        waitFor("the download") { answers.isNotEmpty() }
        val remote = res(answers[0])
        assertEquals(64, remote.getInt("width"))
        // The type comes from the downloaded file.
        assertEquals("jpg", remote.getString("type"))
        assertTrue(picFile(remote.getString("path")).isFile)
    }

    @Test
    fun clipCropsAPictureOfThePageToTheRatio() {
        // The saved 400 by 300 picture is the source the crop reads.
        val saved = call("image/saveImage", """{"base64":"${Base64.encodeToString(photo(400, 300), Base64.NO_WRAP)}"}""")
        // The page's web container, as the app opens it (its pages config and mime types as setupConfig loads them).
        AppApplication.instance.pagesConfigJson = ResourceUtils.readAssets2String("dist/pages.config.json")
        AppApplication.instance.mimeJson = JsonParams(ResourceUtils.readAssets2String("mime.json"))
        // Started from top; its intent is built into a real ContainerActivity, which clip then
        // runs in.
        NativeRouter.startNativeContainerActivity("/attendance")
        val container = Robolectric.buildActivity(ContainerActivity::class.java, started()).setup().get()
        // Runs the tasks the container posted during setup before clip is called.
        ShadowLooper.idleMainLooper()

        val answers = call("image/clip", """{"src":"${res(saved[0]).getString("path")}","widthRatio":1,"heightRatio":1}""")
        // The crop is started for a result from the container, so the request is read from the
        // container's shadow, not top's.
        val crop = shadowOf(container).nextStartedActivityForResult
        // UCropActivity runs for real on the request; its result code and intent are then handed
        // back to the container.
        val cropper = shadowOf(Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get())
        shadowOf(container).receiveResult(crop.intent, cropper.resultCode, cropper.resultIntent)
        waitFor("the page's answer") { answers.isNotEmpty() }
        assertEquals("success", answers[0].type)
        val clipped = BitmapFactory.decodeFile(picFile(res(answers[0]).getString("path")).path)
        // Ratios 1 and 1 give a square, so width equals height.
        assertEquals(clipped.width, clipped.height)
    }

    @Test
    fun chooseFileCopiesThePickedFileForThePage() {
        val doc = File(app.cacheDir, "report.pdf").apply { writeText("%PDF-1.4 worker report") }
        // The pdf extension becomes the MIME filter application/pdf on the picker request.
        val answers = call("file/chooseFile", """{"type":"file","extension":["pdf"]}""")
        val screen = Robolectric.buildActivity(ChooseFileActivity::class.java, started()).setup().get()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertArrayEquals(arrayOf("application/pdf"), pick.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
        // the document picker (another app) answers with a content uri
        val uri = FileProvider.getUriForFile(app, app.packageName, doc)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))

        waitFor("the page's answer") { answers.isNotEmpty() }
        val file = res(answers[0]).getJSONArray("tempFiles").getJSONObject(0)
        assertEquals("report.pdf", file.getString("name"))
        assertEquals("file", file.getString("type"))
        // the page's path leads back to the copy
        val real = res(call("file/getFileRealPath", """{"path":"${file.getString("path")}"}""")[0]).getString("realPath")
        assertEquals(doc.readText(), File(real).readText())
    }

    @Test
    fun openDocumentDownloadsAndShowsTheFile() {
        val url = server.putFile("rules.pdf", "%PDF-1.4 site rules".toByteArray())
        assertEquals("success", call("file/openDocument", """{"src":"$url"}""")[0].type)
        val intent = started()
        // The screen receives the URL under param_url and downloads it itself.
        assertEquals(url, intent.getStringExtra("param_url"))
        val screen = Robolectric.buildActivity(FileBrowserActivity::class.java, intent).setup().get()

        // filePath stays null until the download finishes.
        waitFor("the download") { screen.filePath != null }
        assertEquals("%PDF-1.4 site rules", File(screen.filePath!!).readText())
        // Either the container or the PDF view may show the file; one of them must be visible.
        val shown = listOf(R.id.fl_container, R.id.fl_pdf).map { screen.findViewById<View>(it).visibility }
        assertTrue(shown.contains(View.VISIBLE))
    }

    @Test
    fun scanCodeAnswersWhatTheScannerRead() {
        val answers = call("camera/scanCode", "{}")
        val screen = Robolectric.buildActivity(ScanCodeActivity::class.java, started()).setup().get()
        // the camera reads a code (the device's part)
        screen.findViewById<ZXingView>(R.id.zxingView).deliverScanResult("https://qr.example/site?id=7")

        // Read without waiting: the answer has arrived by the time deliverScanResult returns.
        assertEquals("success", answers[0].type)
        assertEquals("https://qr.example/site?id=7", res(answers[0]).getString("result"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun scanCodeReadsAfterTheScreenComesBack() {
        val answers = call("camera/scanCode", "{}")
        val screen = Robolectric.buildActivity(ScanCodeActivity::class.java, started()).setup()
        // Pauses, stops and brings the screen back through restart, so the scanner must still
        // deliver after resume.
        screen.pause().stop().restart().start().resume()
        screen.get().findViewById<ZXingView>(R.id.zxingView).deliverScanResult("site-7")
        // single() checks that exactly one answer came despite the restart.
        assertEquals("site-7", res(answers.single()).getString("result"))
    }
}
