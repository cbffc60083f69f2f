/*
 * Runs the attendance camera and the camera picker screens under Robolectric with native graphics
 * and a shadow Camera whose takePicture hands back one fixed JPEG. setUp registers a back camera
 * as id 0 and a front camera as id 1. It also pauses the Choreographer so endless animations
 * cannot block idling, and sets up a plain activity whose started intents the tests read. Each
 * test starts a flow through the bridge or the picker, builds the started screen from the captured
 * intent, taps its buttons and polls with waitFor until the answer or file appears. The companion
 * builds frameBitmap and frame once, and both the shadow and the asserts share them.
 */
package com.veldevia.veldevia2c.module

import com.veldevia.veldevia2c.closeOpenPermissionRequest
import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.net.Uri
import android.view.View
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.qingmei2.rximagepicker.core.RxImagePicker
import com.qingmei2.rximagepicker.entity.Result
import com.qingmei2.rximagepicker_extension.MimeType
import com.veldevia.faceocr.ui.VeldeviaOnlineCameraActivity
import com.veldevia.rximagepicker_support_veldevia.R
import com.veldevia.rximagepicker_support_veldevia.ui.VeldeviaCameraPickerActivity
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.imagePicker.VeldeviaImagePicker
import me.goldze.mvvmhabit.bus.RxBus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import unnamed.NativeRouter
import unnamed.OcrTimeoutEvent
import unnamed.PickerConfigurationBuilder
import unnamed.PreviewState
import unnamed.ProcessingState
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit

/** The online attendance camera (reached by image/attendanceCamera) and the camera picker. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CameraScreensTest.FrameCamera::class])
class CameraScreensTest {
    private lateinit var app: Application
    /**
     * The plain activity that calls start screens from; started() reads its next started intent.
     */
    private lateinit var top: Activity

    /** The camera device: a still capture hands back the frame the test made. */
    @Implements(Camera::class)
    class FrameCamera : ShadowCamera() {
        @RealObject
        private lateinit var camera: Camera

        @Implementation
        protected fun takePicture(
            shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?,
            postview: Camera.PictureCallback?, jpeg: Camera.PictureCallback?
        ) {
            // Only the jpeg callback runs, synchronously and with the companion's frame; the
            // shutter, raw and postview callbacks are never called.
            jpeg?.onPictureTaken(frame, camera)
        }
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Cleared first so the registry holds exactly the two cameras added next.
        ShadowCamera.clearCameraInfo()
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        // The scan and circle animations repeat without end: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true)
        closeOpenPermissionRequest()
        // setup() drives the activity to resumed; bridge calls start their screens from it.
        top = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    // frames (and the layout they hold back) come as the clock moves
    private fun waitFor(what: String, condition: () -> Boolean) = com.veldevia.veldevia2c.waitFor(what, 10_000, 20, condition)

    private fun started() = run {
        // Waits on peek so the intent is not consumed, then takes it with nextStartedActivity.
        waitFor("a screen started") { shadowOf(top).peekNextStartedActivity() != null }
        shadowOf(top).nextStartedActivity
    }

    @Test
    fun attendanceCameraTakesSavesPublishesAndAnswersACompressedPhoto() {
        val answers = mutableListOf<JsResponse>()
        NativeRouter.dispatcherRouter("image/attendanceCamera", """{"title":"上班打卡"}""", { answers.add(it as JsResponse) })
        val intent = started()
        assertEquals(VeldeviaOnlineCameraActivity::class.java.name, intent.component!!.className)
        // The captured intent is built into a real screen, so the title in its extras reaches it.
        val screen = Robolectric.buildActivity(VeldeviaOnlineCameraActivity::class.java, intent).setup()
        val camera = screen.get()
        waitFor("the preview") { camera.cameraController!!.state is PreviewState }
        // Id 1 is the front camera registered in setUp.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId()) // the front camera
        // what the renderer shows is the frame the capture takes
        camera.mBinding.aglView.background = BitmapDrawable(camera.resources, frameBitmap)

        assertEquals(View.VISIBLE, camera.mBinding.takePhotoButton.visibility)
        camera.mBinding.takePhotoButton.performClick()
        // The tap goes through FrameCamera.takePicture, so the preview shows the captured frame.
        waitFor("the photo shown") { camera.mBinding.ivPreview.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, camera.mBinding.confirmButton.visibility)
        camera.mBinding.confirmButton.performClick()
        waitFor("the screen closed") { camera.isFinishing }
        screen.pause().stop().destroy()

        waitFor("the page's answer") { answers.isNotEmpty() }
        assertEquals("success", answers[0].type)
        // res is JSON text; the first tempFilePaths entry is a page path whose last segment names
        // the file kept under veldeviaPic.
        val path = JSONObject(answers[0].res.toString()).getJSONArray("tempFilePaths").getString(0)
        val kept = File(PathUtils.getInternalAppFilesPath() + "/veldeviaPic", Uri.parse(path).lastPathSegment!!)
        // The kept photo must be non-empty and at most 102400 bytes.
        assertTrue(kept.length() in 1..100 * 1024)
    }

    @Test
    fun onlineCameraTimeoutPostsTheTimeoutDialogEvent() {
        // Built without an intent because only the controller is needed.
        val camera = Robolectric.buildActivity(VeldeviaOnlineCameraActivity::class.java).setup().get()
        val events = mutableListOf<OcrTimeoutEvent>()
        // Subscribed before the state changes so no event is missed, and disposed before the
        // asserts.
        val subscription = RxBus.getDefault().toObservable(OcrTimeoutEvent::class.java).subscribe { events.add(it) }
        camera.cameraController!!.state = ProcessingState()
        // After ProcessingState is set, no event comes within 59 seconds and exactly one has come
        // by 61, so the timeout falls between the two.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS)
        assertEquals(0, events.size)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        subscription.dispose()

        assertEquals(1, events.size)
        // The event carries the screen itself as its context.
        assertSame(camera, events[0].context)
        events[0].confirmBlock() // the dialog's button leaves the screen
        assertTrue(camera.isFinishing)
    }

    @Test
    fun cameraPickerHandsBackTheCapturedPhoto() {
        val results = mutableListOf<Result>()
        var done = false
        RxImagePicker.create(VeldeviaImagePicker::class.java)
            .openCamera(top, PickerConfigurationBuilder(MimeType.ofImage(), true).build())
            .subscribe({ results.add(it) }, { throw it }, { done = true })
        // started() reads the intent the picker opened from top.
        val picker = Robolectric.buildActivity(VeldeviaCameraPickerActivity::class.java, started()).setup().get()

        // The capture through FrameCamera is synchronous, so the confirm layout is visible without
        // waiting.
        picker.findViewById<View>(R.id.take_photo_button).performClick()
        assertEquals(View.VISIBLE, picker.findViewById<View>(R.id.ll_confirm_layout).visibility)
        picker.findViewById<View>(R.id.save_button).performClick()
        waitFor("the pick ended") { done }

        assertEquals(1, results.size)
        // Exactly one file lands in DCIM/Camera under the app files path, and its bytes equal
        // frame, so the picker saves the JPEG unchanged.
        val saved = File(PathUtils.getInternalAppFilesPath() + "/DCIM/Camera").listFiles()!!.single()
        assertTrue(saved.readBytes().contentEquals(frame))
        assertTrue(picker.isFinishing)
    }

    companion object {
        /**
         * A 480 by 640 single-colour bitmap; frame is its JPEG at quality 90, both made once when
         * the class loads.
         */
        val frameBitmap: Bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
        val frame: ByteArray =
            ByteArrayOutputStream().also { frameBitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }
}
