/*
 * Drives a legacy android.hardware.Camera whose preview is shown through an AGLView. The builder
 * supplies a rotation, an extra rotation and a camera id. open() opens the camera and registers
 * this object as the frame callback. It then sets orientation, NV21 preview size, flash and focus,
 * notifies the listener, and installs a CameraPreviewSource whose callback requests a render.
 * startPreview(SurfaceTexture) binds a texture and starts the preview, and close() releases the
 * camera and clears the view. The camera and surfaceTexture fields are shared by all methods, and
 * parameter access uses camera!!, so open() must come first.
 */
package unnamed

import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.Surface
import com.aglframework.smzh.AGLView
import unnamed.Logger

class AglCamera(
    val aglView: AGLView,
    builder: CameraBuilder
) : Camera.PreviewCallback {
    /**
     * A Surface.ROTATION_* value from the builder, fixed after construction and turned into
     * degrees by getCameraOri.
     */
    private val rotation: Int
    /**
     * Extra degrees added to the screen rotation; getCameraOri truncates it to a multiple of 90
     * and stores it back.
     */
    private var additionalRotation : Int
    var cameraId :Int = 0

    private var camera: Camera? = null
    private var surfaceTexture: SurfaceTexture? =
        null
    private var displayOrientation = 0
    private var cameraListener: CameraListener? = null
    /**
     * Set by getBestPreviewSize and passed to onCameraOpened so the listener knows whether a
     * preferred aspect ratio matched.
     */
    private var isBestSizeFound = false


    private var logTag:String = "AGLCamera"

    init {
        rotation = builder.rotation
        additionalRotation = builder.additionalRotation
        // With no specificCameraId the camera id defaults to 1.
        cameraId = builder.specificCameraId ?: 1
    }

    /**
     * 获取最适合的预览尺寸
     */
    private fun getBestPreviewSize(list: List<Camera.Size>): Camera.Size {

        // Tries five shapes in order (height/width 9:16, width/height 9:16, square, width/height
        // 3:4, height/width 3:4), and within each shape the first listed size wins because of the
        // result == null guard. Ratios are compared with exact float equality, so a 1920x1080 size
        // matches the first shape (1080/1920 = 0.5625).
        var result: Camera.Size? = null
        val ratio = 0.5625f
        for (size in list) { // 取高与宽之比为9:16的尺寸
            if (result == null && size.height.toFloat() / size.width == ratio) {
                result = size
            }
        }

        // 取宽与高之比为9:16的尺寸
        if (result == null) {
            for (size in list) {
                if (result == null
                    && size.width.toFloat() / size.height == ratio
                ) {
                    result = size
                }
            }
        }
        if (result == null) {
            for (size in list) {
                if (result == null && size.height == size.width) {
                    result = size
                }
            }
        }

        // 取宽与高之比为3:4的尺寸
        if (result == null) {
            for (size in list) {
                if (result == null
                    && size.width.toFloat() / size.height == 0.75f
                ) {
                    result = size
                }
            }
        }

        // 取高与宽之比为3:4的尺寸
        if (result == null) {
            for (size in list) {
                if (result == null
                    && size.height.toFloat() / size.width == 0.75f
                ) {
                    result = size
                }
            }
        }
        // If no shape matched, list[0] is returned and the flag is false; the only caller passes a
        // non-empty list.
        isBestSizeFound = result != null
        return result ?: list[0]
    }


    /**
     * 获取相机的显示方向
     *
     * @param rotation 屏幕的旋转方向
     * @return 相机的显示方向
     */
    private fun getCameraOri(rotation: Int): Int {

        // The rotation*90 default is kept only for values outside the four Surface constants.
        var degrees = rotation * 90
        degrees = when (rotation) {
            Surface.ROTATION_0 -> {
                0
            }
            Surface.ROTATION_270 -> {
                270
            }
            Surface.ROTATION_180 -> {
                180
            }
            Surface.ROTATION_90 -> {
                90
            }
            else -> {
                degrees
            }
        }

        // Integer division truncates toward zero, so 135 becomes 90 and -45 becomes 0.
        additionalRotation = additionalRotation / 90 * 90
        degrees += additionalRotation
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        // Example for a front camera with orientation 270 and degrees 90: (270+90)%360 = 0, then
        // (360-0)%360 = 0. For a back camera with orientation 90 and degrees 0 the result is 90.
        degrees = if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (info.orientation + degrees) % 360) % 360
        } else {  // back-facing
            (info.orientation - degrees + 360) % 360
        }
        return degrees
    }


    /**
     * 根据需求的缩放比例zoomRatio获取缩放级别index
     *
     * @param zoomRatio 缩放比例
     * @return 缩放级别index
     */
    private fun getZoomIndexByZoomRatio(zoomRatio: Float): Int {
        // Ratios are in hundredths (100 = 1x), and the result is the first index i with
        // ratios[i-1] <= 100*zoomRatio <= ratios[i]. With [100,150,200] and 1.8, the value 180
        // gives index 2. It returns 0 when there is no camera, zoom is unsupported, the list is
        // empty, the ratio is 1, or the ratio is beyond the maximum.
        Logger.t(logTag).d("getZoomIndexByZoomRatio() called with: zoomRatio = [$zoomRatio]")
        allZoomRatio?.let {
            if(it.isNotEmpty()) {
                Logger.t(logTag).d("getZoomIndexByZoomRatio: size:"+it.size)
                if (zoomRatio == 1f) {
                    return 0
                }
                for (i in 1 until it.size) {
                    //得到相机的缩放比
                    val curr = it[i]
                    val before = it[i - 1]
                    if (curr >= 100 * zoomRatio && before <= 100 * zoomRatio) {
                        Logger.t(logTag).d("getZoomIndexByZoomRatio: result ratio:"+i)
                        return i
                    }
                }
            }
        }
        return 0
    }

    /**
     * Reads fresh parameters from the camera on every access; null when there is no camera or zoom
     * is unsupported.
     */
    private val allZoomRatio: List<Int>?
        get() {
            if(camera == null){
                return null
            }
            val parameters = camera!!.parameters
            var zoomRatios:List<Int>? = null
            if (parameters.isZoomSupported) {
                zoomRatios = parameters.zoomRatios
            }
            return zoomRatios
        }

    /**
     * 设置预览的相机的参数
     */
    private fun setCameraParameters() {
        // This runs outside the try block, so a failure here propagates instead of going to
        // onCameraError.
        displayOrientation = getCameraOri(rotation)
        camera!!.setDisplayOrientation(displayOrientation)

        val parameters = camera!!.parameters

        try {
            parameters.previewFormat = ImageFormat.NV21

            //获取当前设备支持的摄像头预览尺寸，目前设为16:9的比例
            val supportedPreviewSizes = parameters.getSupportedPreviewSizes()

            // The current preview size is kept when the device reports no supported sizes.
            var bestSize = parameters.getPreviewSize()

            if (supportedPreviewSizes != null && supportedPreviewSizes.size > 0) {
                bestSize = getBestPreviewSize(supportedPreviewSizes)
                Logger.t(logTag).d("setCameraParameters: bestSize:" + bestSize.width + " " + bestSize.height)
            }

            parameters.setPreviewSize(bestSize.width, bestSize.height)

            val supportedFlashModes = parameters.supportedFlashModes
            if (supportedFlashModes != null && !supportedFlashModes.isEmpty()) {
                if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                    parameters.flashMode = Camera.Parameters.FLASH_MODE_AUTO
                }
            }

            val supportedFocusModes = parameters.supportedFocusModes
            if (supportedFocusModes != null && supportedFocusModes.size > 0) {
                // Preference order is continuous picture, then continuous video, then auto;
                // otherwise the focus mode is left unchanged.
                if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                }
            }

            // All changes are applied in one call, and any exception in this block is reported to
            // the listener rather than thrown.
            camera!!.setParameters(parameters)

        } catch (e: Exception) {
            e.printStackTrace()
            cameraListener?.onCameraError(e)
        }
    }

    /**
     * Capture goes through the view's rendered output and does not touch the camera.
     */
    fun capture(listener: AGLView.b) {
        Logger.t(logTag).d("capture() called")
        aglView.capture(listener)
    }

    fun close() {
        Logger.t(logTag).d("close: ")
        camera?.let {

            // The callback is removed before stopping so that no frames reach the listener during
            // teardown.
            it.setPreviewCallback(null)
            it.stopPreview()
            it.lock()
            it.release()
        }
        // Even with no camera, close() still notifies onCameraClosed, drops the texture and clears
        // the view.
        camera = null
        cameraListener?.onCameraClosed()

        surfaceTexture = null

        aglView.clear()
    }

    /**
     * 得到相机的参数
     *
     * @return 相机的参数
     */
    fun getParameter(): Camera.Parameters {
        // Throws if the camera is not open.
        return camera!!.parameters
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        // Forwards each raw preview frame, in the NV21 format set above, to the listener.
        cameraListener?.onPreview(data, camera)
    }


    fun open() {
        Logger.t(logTag).d("open: ")
        // A second open() while a camera is held does nothing.
        if (camera == null) {
            camera = Camera.open(cameraId)
            camera!!.setPreviewCallback(this)

            if (camera == null) {
                cameraListener?.onCameraError(Exception("摄像头打开失败"))
                return
            }

            // Parameters must be set first because the listener receives isBestSizeFound from the
            // size choice.
            setCameraParameters()
            cameraListener?.onCameraOpened(
                camera,
                cameraId,
                getCameraOri(rotation),
                isBestSizeFound
            )

            // Preview does not start here; it starts when startPreview(SurfaceTexture) binds a
            // texture.
            aglView.setRendererSource(CameraPreviewSource(aglView.context, this){
                aglView.requestRender()
            })
        }
    }

    fun setCameraListener(cameraListener: CameraListener?) {
        this.cameraListener = cameraListener
    }

    /**
     * 切换摄像头
     */
    fun switchCamera() {
        Logger.t(logTag).d("switchCamera: ")
        // Single-camera devices keep their current camera. The id toggles between 0 and 1, and
        // close/open rebuilds the camera, parameters and renderer source.
        if(Camera.getNumberOfCameras() <= 1){
            return
        }
        //切换前后摄像头
        cameraId = (cameraId + 1) % 2

        //把之前的先释放掉
        close()
        open()
    }


    fun startPreview() {
        Logger.t(logTag).d("startPreview: ")
        camera?.let {
            // Resumes only after a texture was bound; close() clears it, so this does nothing
            // until startPreview(texture) runs again.
            if(surfaceTexture != null){
                it.startPreview()
            }
        }
    }

    fun stopPreview() {
        Logger.t(logTag).d("stopPreview: ")
        // Keeps the camera and texture, so startPreview() can resume later.
        camera?.stopPreview()
    }

    fun startPreview(surfaceTexture: SurfaceTexture) {
        Logger.t(logTag).d("startPreview() called with: surfaceTexture = [$surfaceTexture]")
        try {
            camera?.setPreviewTexture(surfaceTexture)
            // The texture is remembered only if binding it did not throw. The autofocus result
            // below is only logged.
            this.surfaceTexture = surfaceTexture
            camera?.startPreview()

            camera?.autoFocus { success, camera ->
                Logger.t(logTag).d("onAutoFocus() called with: success = [$success], camera = [$camera]")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            cameraListener?.onCameraError(e)
        }
    }


    /**
     * The property setters and the fluent methods do the same thing. The constructor copies the
     * values once, so changing the builder after build() does not affect the camera.
     */
    class CameraBuilder {
         fun build(aglView: AGLView): AglCamera {
            return AglCamera(aglView, this)
        }

        /**
         * 摄像头方向
         */
        var rotation: Int = 0
            set(value) {
                field = value
            }
        var additionalRotation: Int = 0
            set(value) {
                field = value
            }
        var specificCameraId: Int? = null
            set(value) {
                field = value
            }

        fun rotation(value: Int): CameraBuilder {
            rotation = value
            return this
        }

        fun additionalRotation(value: Int): CameraBuilder {
            additionalRotation = value
            return this
        }

        fun specificCameraId(value: Int?): CameraBuilder {
            specificCameraId = value
            return this
        }

    }


}
