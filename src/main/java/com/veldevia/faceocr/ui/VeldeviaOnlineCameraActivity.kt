/*
 * Concrete camera screen: once camera permission is granted it runs the shared view setup, using
 * an OnlineCameraController.
 */
package com.veldevia.faceocr.ui

import com.veldevia.faceocr.controller.BaseCameraController
import com.veldevia.faceocr.controller.OnlineCameraController

class VeldeviaOnlineCameraActivity: VeldeviaOcrCameraActivity() {

    override fun onRequestPermissionSucceed() {
        initView()
    }

    override fun provideCameraController(): BaseCameraController? {
        // A new controller is created on each call; initView calls this once.
        return OnlineCameraController()

    }
}
