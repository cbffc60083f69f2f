/*
 * A debug screen that plots, on a 2D AMap map, where several location sources put the device:
 * AMap, Tencent and the Android network provider. It also plots the results and fences from a JSON
 * log copied to the clipboard. onCreate asks for location permission; a grant leads to initView
 * and initMap, and initMap starts the three sources only once the map has loaded. Every source and
 * every log result goes through addMarker, which keeps one marker per location type in markers.
 * Each onResume reads the clipboard. New text is parsed as LocationLogEntity, its results become
 * markers, its fences are drawn and the camera is fitted to them.
 */
package com.veldevia.veldevia2c.ui.debug

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.LocationSource
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.CircleOptions
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.LatLngBounds
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.PolygonOptions
import com.amap.api.maps2d.model.Polyline
import com.amap.api.maps2d.model.PolylineOptions
import com.blankj.utilcode.util.PermissionUtils
import com.veldevia.base.permission.PermissionManager
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.entity.FenceAndMatchStatus
import com.veldevia.veldevia2c.entity.LocationLogEntity
import com.veldevia.veldevia2c.ui.location.RealTimeLocationActivity
import com.veldevia.veldevia2c.utils.VeldeviaLocationManager
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import unnamed.ActivityLocationDebugBinding
import unnamed.Logger
import com.blankj.utilcode.util.ClipboardUtils
import android.graphics.Color
import androidx.core.content.ContextCompat
import unnamed.CoordinateUtils
import com.blankj.utilcode.util.GsonUtils
import unnamed.clickWithTrigger

class LocationDebugActivity : AppCompatActivity() {
    /**
     * Keyed by location type; addMarker removes the old marker before storing a new one, so each
     * type has at most one marker on the map.
     */
    private val markers = mutableMapOf<String, Marker>()

    /**
     * ARGB hex strings for Color.parseColor, with AA as the alpha byte; a type missing here is
     * tinted with the green fallback in addMarker.
     */
    private val typeColors = mapOf(
        VeldeviaLocationManager.TYPE_SYS to "#AAFF7575",
        VeldeviaLocationManager.TYPE_BD to "#AA1E8AE8",
        VeldeviaLocationManager.TYPE_GD to "#AA60C48E",
        VeldeviaLocationManager.TYPE_TC to "#AAFFD040"
    )

    /**
     * Shown in legendText only after a clipboard log has been parsed, with that log's worker code
     * appended.
     */
    private val legendText =
        "蓝色点为百度实时坐标点\n" + "红色点为系统自带定位坐标点\n" + "黄色点为腾讯定位坐标点\n" + "绿色点为高德定位坐标点"

    private lateinit var binding: ActivityLocationDebugBinding

    /**
     * Each line fence drawn by internalDrawRange, paired with the entry it came from.
     */
    private val polylines = ArrayList<Pair<Polyline, FenceAndMatchStatus>>()

    /**
     * Kept so onDestroy can pass the same instance to LocationManager.removeUpdates.
     */
    private var localLocationListener: LocationListener? = null

    /**
     * Set before parsing, so text that fails to parse is also skipped on later resumes until the
     * clipboard changes.
     */
    private var lastClipboardText: String? = null

    /**
     * The icon is made by inflating a point layout, tinting its background with the type's colour
     * and turning the view into a bitmap.
     */
    private fun addMarker(type: String, latLng: LatLng) {
        Logger.t("LocationDebugActivity")
            .d("addMarker() called with: type = [${type}], latLng = [${latLng}]")
        markers[type]?.remove()
        markers[type] = binding.mapView.map.run {
            val markerOptions = MarkerOptions()
            markerOptions.position(latLng)
            val view = layoutInflater.inflate(R.layout.layout_locaiton_debug_point, null)
            view.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(typeColors[type] ?: "#AA60C48E"))
            markerOptions.icon(BitmapDescriptorFactory.fromView(view))
            markerOptions.period(1000)
            addMarker(markerOptions)
        }
    }

    /**
     * Draws every fence through drawRange and collects their points, then moves the camera to
     * bounds holding all points, with 50 of padding.
     */
    private fun drawFence(list: List<FenceAndMatchStatus>) {
        val aMap = binding.mapView.map
        val newList = drawRange(list).toMutableList()
        // A single circle fence yields only its centre, so bounds built from it would not cover
        // the circle. Four points from calculateCirclePoint at angles 0, 90, 180 and 270 are added
        // so the camera frames the whole radius.
        if (newList.size == 1 && list[0].circleFence != null) {
            val latLng = LatLng(
                list[0].circleFence!!.center.latitude, list[0].circleFence!!.center.longitude
            )
            // A null distance gives radius 0.0, and then all four added points come from the
            // centre with that zero radius.
            val radius = list[0].distance ?: 0.0
            newList.add(
                RealTimeLocationActivity.calculateCirclePoint(latLng, radius, 0)
            )
            newList.add(RealTimeLocationActivity.calculateCirclePoint(latLng, radius, 90))
            newList.add(RealTimeLocationActivity.calculateCirclePoint(latLng, radius, 180))
            newList.add(RealTimeLocationActivity.calculateCirclePoint(latLng, radius, 270))
        }
        val latLngBounds = LatLngBounds.builder().apply {
            newList.forEach {
                include(it)
            }
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), 50))
    }

    /**
     * Draws each fence in list order and returns every point they added, used only to frame the
     * camera.
     */
    private fun drawRange(list: List<FenceAndMatchStatus>): List<LatLng> {
        val latLngList = ArrayList<LatLng>()
        kotlin.run {
            list.forEach {
                internalDrawRange(it, latLngList)
            }
        }
        return latLngList
    }

    /**
     * Runs on each resume; one clipboard text is drawn at most once in a row, even across many
     * resumes.
     */
    private fun getClipboardText() {
        val text = ClipboardUtils.getText()
        Logger.t("LocationDebugActivity").d("getClipboardText: text=${text}")
        // A null or empty clipboard, or the text already drawn, draws nothing.
        if (text.isNullOrEmpty() || text.toString() == lastClipboardText) {
            return
        }
        lastClipboardText = text.toString()
        try {
            // Text that is not valid JSON for LocationLogEntity throws and is caught below; a null
            // result just returns.
            val entity = GsonUtils.fromJson(text.toString(), LocationLogEntity::class.java)
            if (null == entity) {
                return
            }
            // Each result replaces the marker of its type. If a log has two results of type TC,
            // only the later one stays on the map.
            entity.result.forEach {
                addMarker(it.locationType, LatLng(it.latitude, it.longitude))
            }

            drawFence(entity.fence.list)

            binding.legendText.text = "${legendText}\n" + "工号:${entity.workerCode}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("MissingPermission")
    private fun initMap() {
        val map = binding.mapView.map
        map.uiSettings.isMyLocationButtonEnabled = true

        map.setOnMapLoadedListener {
            // Each AMap fix comes back through the LocationSource listener as a location and is
            // plotted as the GD marker.
            startGDLocation {
                addMarker(
                    VeldeviaLocationManager.TYPE_GD, LatLng(it.latitude, it.longitude)
                )
            }
            startTCLocation()
            startLocalLocation()
        }
    }

    private fun initView() {
        // The title text means "map test".
        findViewById<TextView>(R.id.tv_title).text = "地图测试"
        findViewById<View>(R.id.iv_back).clickWithTrigger {
            finish()
        }
        initMap()
    }

    /**
     * The code picks the fence field by geoFenceType: "00" reads circleFence, "01" reads lineFence
     * and "02" reads polygonFence. Any other code draws nothing and adds no points to list.
     */
    private fun internalDrawRange(it: FenceAndMatchStatus, list: ArrayList<LatLng>) {
        val aMap = binding.mapView.map
        when (it.geoFenceType) {
            "00" -> {
                // A missing circleFence returns from the whole method; only the centre, not the
                // rim, goes into list.
                with(it.circleFence ?: return) {
                    val circleOptions = CircleOptions()
                    val latLng = LatLng(
                        center.latitude, center.longitude
                    )
                    list.add(latLng)
                    circleOptions.center(latLng)
                    // A null distance draws a circle of radius 0.
                    circleOptions.radius(it.distance ?: 0.0)
                    circleOptions.strokeColor(
                        ContextCompat.getColor(
                            AppApplication.instance, R.color.colorPrimary
                        )
                    )
                    circleOptions.strokeWidth(1.5f)
                    circleOptions.fillColor(
                        ContextCompat.getColor(AppApplication.instance, R.color.color_2689CFF)
                    )
                    aMap.addCircle(circleOptions)
                }
            }
            "01" -> {
                // A null lineFence, a null pointList or an empty pointList draws nothing and adds
                // no points.
                it.lineFence?.apply {
                    pointList?.run {
                        if (this.isNotEmpty()) {
                            val polylineOptions: PolylineOptions = PolylineOptions()
                            // The line width comes from the fence's distance, as a float; a null
                            // distance gives width 0.
                            polylineOptions.width(it.distance?.toFloat() ?: 0.0f)
                            polylineOptions.color(
                                ContextCompat.getColor(
                                    AppApplication.instance, R.color.color_2689CFF
                                )
                            )
                            val fencePoints = this.map {
                                LatLng(it.latitude, it.longitude)
                            }
                            list.addAll(fencePoints)
                            polylineOptions.points.addAll(fencePoints)
                            val polyline = aMap.addPolyline(polylineOptions)
                            polylines.add(Pair(polyline, it))
                        }
                    }
                }
            }
            "02" -> {
                // Same null and empty rules as the line fence; the polygon's outline and fill use
                // the same colours as the circle.
                it.polygonFence?.apply {
                    pointList?.run {
                        if (this.isNotEmpty()) {
                            val polygonOptions: PolygonOptions = PolygonOptions()
                            polygonOptions.strokeColor(
                                ContextCompat.getColor(
                                    AppApplication.instance, R.color.colorPrimary
                                )
                            )
                            polygonOptions.strokeWidth(1.5f) // 多边形的边框
                            polygonOptions.fillColor(
                                ContextCompat.getColor(AppApplication.instance, R.color.color_2689CFF)
                            )
                            val fencePoints = this.map {
                                LatLng(it.latitude, it.longitude)
                            }
                            list.addAll(fencePoints)
                            polygonOptions.points.addAll(fencePoints)
                            aMap.addPolygon(polygonOptions)
                        }
                    }
                }
            }
        }
    }

    private fun startGDLocation(listener: LocationSource.OnLocationChangedListener?) {
        // A new client is built on each call. It is set to repeat every 3000 ms with mock
        // locations disabled, but the listener destroys it after its first callback, so each call
        // yields at most one fix.
        val mLocationClient = AMapLocationClient(this)
        //设置定位参数
        val mLocationOption = AMapLocationClientOption()
        mLocationOption.isOnceLocation = false
        //设置定位间隔,单位毫秒
        mLocationOption.interval = 3000
        mLocationOption.isMockEnable = false
        mLocationClient.setLocationOption(mLocationOption)

        //设置定位监听
        mLocationClient.setLocationListener {
            Logger.t("LocationDebugActivity")
                .d("startLocation() called with: location = [${it}]")
            listener?.onLocationChanged(it)
            //销毁定位客户端
            mLocationClient.onDestroy()
        }
        //启动定位
        mLocationClient.startLocation()
    }

    @SuppressLint("MissingPermission")
    private fun startLocalLocation() {
        val mLocationManager: LocationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        mLocationManager.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            VeldeviaLocationManager.MIN_TIME_BW_UPDATES,
            VeldeviaLocationManager.MIN_DISTANCE_CHANGE_FOR_UPDATES,
            LocationListener { location ->
            val doubles = CoordinateUtils.wgs84ToGcj02(location.longitude, location.latitude)
            // The converted array is indexed as [longitude, latitude], which matches the order of
            // the arguments passed in.
            addMarker(
                VeldeviaLocationManager.TYPE_SYS, LatLng(doubles[1], doubles[0])
            )
            // Unlike the other sources, every system update also re-centres the camera at zoom 16.
            binding.mapView.map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(doubles[1], doubles[0]), 16.0f
                )
            )
        }.also { localLocationListener = it })
    }

    private fun startTCLocation() {
        // Asks for Tencent updates with a default request; the listener unregisters itself after
        // its first fix, so one TC marker is drawn per call.
        val locationManager = TencentLocationManager.getInstance(this)
        locationManager.requestLocationUpdates(
            TencentLocationRequest.create(), object : TencentLocationListener {
                override fun onLocationChanged(
                    location: TencentLocation, error: Int, reason: String?
                ) {
                    Logger.t("LocationDebugActivity")
                        .d("LocationDebugActivity", "onLocationChanged() called with: p0 = [${location}], p1 = [${error}], p2 = [${reason}]")
                    addMarker(
                        VeldeviaLocationManager.TYPE_TC,
                        LatLng(location.latitude, location.longitude)
                    )
                    locationManager.removeUpdates(this)
                }

                override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
                    Logger.t("LocationDebugActivity")
                        .d("LocationDebugActivity", "onStatusUpdate() called with: p0 = [${name}], p1 = [${status}], p2 = [${desc}]")
                }
            })
    }

    /**
     * Binding is set before the permission request because later callbacks use it.
     * mapView.onCreate and initView run only after a grant; a denial closes the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationDebugBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        PermissionManager.request(
            arrayOf("LOCATION"), object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    binding.mapView.onCreate(savedInstanceState)
                    initView()
                }

                override fun onDenied() {
                    finish()
                }
            })
    }

    /**
     * Unregisters the system listener added in startLocalLocation and clears it, then destroys the
     * map view.
     */
    override fun onDestroy() {
        super.onDestroy()
        localLocationListener?.let {
            (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(it)
        }
        localLocationListener = null
        binding.mapView.onDestroy()
    }

    /**
     * MapView lifecycle calls are forwarded to keep the map in step with the activity.
     */
    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        // The clipboard read is posted to the decor view rather than run inline, so it runs on a
        // later pass of the main thread after resuming.
        window.decorView.post {
            getClipboardText()
        }
    }

    companion object
}
