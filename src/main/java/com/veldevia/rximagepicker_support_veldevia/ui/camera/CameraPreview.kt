package com.veldevia.rximagepicker_support_veldevia.ui.camera

import android.content.Context
import android.hardware.Camera
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.io.IOException

/**
 * Shows the preview of [camera] (portrait). The owner opens and releases the camera; this view
 * only starts the preview on its surface and restarts it when the surface changes.
 */
@Suppress("DEPRECATION")
class CameraPreview(context: Context, private val camera: Camera?) : SurfaceView(context), SurfaceHolder.Callback {

    init {
        holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        val cam = camera ?: return
        try {
            cam.setPreviewDisplay(holder)
            cam.setDisplayOrientation(90)
            cam.startPreview()
        } catch (e: IOException) {
            Log.e(TAG, "surfaceCreated: ${e.message}")
        } catch (e: RuntimeException) {
            Log.e(TAG, "surfaceCreated: ${e.message}")
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        val cam = camera ?: return
        if (holder.surface == null) {
            return
        }
        try {
            cam.stopPreview()
        } catch (e: RuntimeException) {
            // the preview was not running
        }
        try {
            cam.setPreviewDisplay(holder)
            cam.startPreview()
        } catch (e: IOException) {
            Log.e(TAG, "surfaceChanged: ${e.message}")
        } catch (e: RuntimeException) {
            Log.e(TAG, "surfaceChanged: ${e.message}")
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // The owning activity stops and releases the camera.
    }

    companion object {
        private const val TAG = "CameraPreview"
    }
}
