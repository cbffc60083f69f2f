package unnamed

import android.content.Context
import android.graphics.SurfaceTexture
import com.aglframework.smzh.AGLView
import com.aglframework.smzh.a

/**
 * The camera preview as the renderer source of an AGLView: once the view takes it, the camera's
 * preview goes into a SurfaceTexture, and each new frame calls onFrameAvailable (AglCamera passes
 * a lambda that asks the view to render).
 */
class CameraPreviewSource(
    context: Context,
    private val camera: AglCamera,
    private val onFrameAvailable: () -> Unit
) : a(context) {

    private var surfaceTexture: SurfaceTexture? = null

    override fun onAttach(view: AGLView) {
        val texture = SurfaceTexture(0)
        texture.setOnFrameAvailableListener { onFrameAvailable() }
        surfaceTexture = texture
        camera.startPreview(texture)
    }

    override fun onDetach() {
        surfaceTexture?.release()
        surfaceTexture = null
    }
}
