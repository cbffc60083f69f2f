/*
 * Forwards the end of each AMap camera move to the activity by logging the map's scalePerPixel and
 * passing it to reDrawPolyLine. Camera moves still in progress are ignored.
 */
package com.veldevia.veldevia2c.ui.location

import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.model.CameraPosition
import unnamed.Logger

class CameraChangeListener(
    private val map: AMap,
    private val activity: RealTimeLocationActivity
) : AMap.OnCameraChangeListener {
    override fun onCameraChange(p0: CameraPosition?) {

    }

    override fun onCameraChangeFinish(p0: CameraPosition?) {
        Logger.t("RealTimeLocationActivity").d("onCameraChangeFinish: scalePerPixel:${map.scalePerPixel}")
        activity.reDrawPolyLine(map.scalePerPixel)
    }
}
