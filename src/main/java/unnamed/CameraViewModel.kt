package unnamed

import androidx.lifecycle.ViewModel

/** View model of VeldeviaOcrCameraActivity; it holds no state of its own. */
class CameraViewModel : ViewModel()
