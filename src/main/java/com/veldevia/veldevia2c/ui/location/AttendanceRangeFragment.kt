/*
 * Shows an attendance group's fences on an AMap 2D map, together with a pin for a requested
 * position and a live avatar marker for the device. After the view is inflated, onActivityCreated
 * wires the map lifecycle and registers the view model observer. It then asks the view model for
 * fence data around the coordinates carried in the arguments and starts continuous location
 * updates. Each view model emission places the pin and draws circles, polylines and polygons by
 * geoFenceType; line fences are kept in fenceLines so their width can be rebuilt from the map
 * scale whenever the camera stops. Each location fix stores deviceLocation for the my-location
 * button and replaces the avatar marker with one built from the user's head image.
 */
package com.veldevia.veldevia2c.ui.location

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.LocationSource
import com.amap.api.maps2d.model.BitmapDescriptor
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.CameraPosition
import com.amap.api.maps2d.model.CircleOptions
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.PolygonOptions
import com.amap.api.maps2d.model.Polyline
import com.amap.api.maps2d.model.PolylineOptions
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.databinding.FragmentAttendanceRangeBinding
import com.veldevia.veldevia2c.entity.FenceAndMatchStatus
import com.veldevia.veldevia2c.entity.LocationRangeRequest
import com.veldevia.veldevia2c.utils.LoginManager
import android.graphics.Color
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.NativeRouter
import unnamed.clickWithTrigger

class AttendanceRangeFragment(preLocationInfo: LocationRangeRequest? = null) : Fragment() {

    // Kept in the arguments, so a fragment that the system rebuilds (rotation, process restore)
    // through the no-argument constructor gets it back.
    init {
        arguments = bundleOf("preLocationInfo" to GsonUtils.toJson(preLocationInfo))
    }

    /**
     * Parsed lazily from the JSON stored in the arguments, so it reads whatever the arguments hold
     * when first accessed rather than the constructor parameter.
     */
    val preLocationInfo: LocationRangeRequest by lazy {
        GsonUtils.fromJson(requireArguments().getString("preLocationInfo"), LocationRangeRequest::class.java)
    }

    /**
     * Set only by the view model observer; drawPoi, drawFence and initMap read it to place the pin
     * and the camera.
     */
    private var pinLocation: LatLng? = null
    /**
     * Last successful fix, written by the location listener and read only by the my-location
     * button; null until the first fix arrives.
     */
    private var deviceLocation: LatLng? = null

    private var locationClient: AMapLocationClient? = null

    private lateinit var mBinding: FragmentAttendanceRangeBinding

    private lateinit var viewModel: AttendanceRangeViewModel

    /**
     * Each marker is removed before its replacement is added, so redrawing does not stack copies
     * from these fields.
     */
    private var avatarMarker: Marker? = null
    private var poiMarker: Marker? = null

    private fun drawPoi(position: LatLng) {
        poiMarker?.remove()
        poiMarker = mBinding.mapView.map.addMarker(
            MarkerOptions()
                .position(position)
                .draggable(false)
                .period(1000)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location))
        )
    }

    /**
     * Draws every fence and returns the points each one drew, in order: one center per circle and
     * every vertex of each line and polygon; fences missing their geometry add nothing. Example:
     * one circle plus a three-point line gives four points.
     */
    private fun drawRange(fenceList: List<FenceAndMatchStatus>): List<LatLng> {
        val drawPointList = arrayListOf<LatLng>()
        for (range in fenceList) {
            internalDrawRange(range, drawPointList)
        }
        return drawPointList
    }

    private fun internalDrawRange(
        fence: FenceAndMatchStatus,
        drawPointList: ArrayList<LatLng>,
    ) {
        Logger.t("AttendanceRangeFragment").d("internalDrawRange() called with: range = [${fence}]")
        val map = mBinding.mapView.map
        // The codes match by exact string, so "00" is a circle, "01" a line and "02" a polygon;
        // any other code falls through and draws nothing.
        when (fence.geoFenceType) {
            "00" -> {
                val circleFence = fence.circleFence ?: return
                val circleOptions = CircleOptions()
                val center = LatLng(circleFence.center.latitude, circleFence.center.longitude)
                drawPointList.add(center)
                circleOptions.center(center)
                // A null distance draws a zero-radius circle rather than skipping the fence.
                circleOptions.radius(fence.distance ?: 0.0)
                circleOptions.strokeColor(
                    ContextCompat.getColor(
                        AppApplication.instance, R.color.colorPrimary
                    )
                )
                circleOptions.strokeWidth(1.5f)
                circleOptions.fillColor(
                    ContextCompat.getColor(
                        AppApplication.instance, R.color.color_2689CFF
                    )
                )
                map.addCircle(circleOptions)
            }
            "01" -> {
                val lineFence = fence.lineFence ?: return
                val points = lineFence.pointList
                if (points.isNullOrEmpty()) {
                    return
                }
                val lineOptions = PolylineOptions()
                // This first width uses distance directly as pixels; reDrawPolyLine replaces it
                // with a scale-based width once the camera finishes moving.
                lineOptions.width(fence.distance?.toFloat() ?: 0F)
                lineOptions.color(
                    ContextCompat.getColor(
                        AppApplication.instance, R.color.color_2689CFF
                    )
                )
                val pointList = points.map { LatLng(it.latitude, it.longitude) }
                drawPointList.addAll(pointList)
                lineOptions.points.addAll(pointList)
                val polyline = map.addPolyline(lineOptions)
                // Registered with its fence so reDrawPolyLine can remove and rebuild it; circles
                // and polygons are not tracked and keep their first drawing.
                fenceLines.add(polyline to fence)
            }
            "02" -> {
                val polygonFence = fence.polygonFence ?: return
                val points = polygonFence.pointList
                if (points.isNullOrEmpty()) {
                    return
                }
                val polygonOptions = PolygonOptions()
                polygonOptions.strokeColor(
                    ContextCompat.getColor(
                        AppApplication.instance, R.color.colorPrimary
                    )
                )
                polygonOptions.strokeWidth(1.5f)
                polygonOptions.fillColor(
                    ContextCompat.getColor(
                        AppApplication.instance, R.color.color_2689CFF
                    )
                )
                val pointList = points.map { LatLng(it.latitude, it.longitude) }
                drawPointList.addAll(pointList)
                polygonOptions.points.addAll(pointList)
                map.addPolygon(polygonOptions)
            }
        }
    }

    /**
     * Pairs each drawn polyline with its source fence; only internalDrawRange adds to it, and
     * reDrawPolyLine replaces its contents.
     */
    private val fenceLines = arrayListOf<Pair<Polyline, FenceAndMatchStatus>>()

    private fun drawFence(fenceList: List<FenceAndMatchStatus>) {
        val map = mBinding.mapView.map
        val pointList = drawRange(fenceList).toMutableList()
        // A single point means the first fence may be a lone circle with only its center listed,
        // so four points from calculateCirclePoint at 0, 90, 180 and 270 degrees on its radius are
        // added; a one-point line fence also reaches here but has no circleFence and adds nothing.
        if (pointList.size == 1) { //是圆的话
            val circleFence = fenceList[0].circleFence
            if (circleFence != null) {
                val centerPoint =
                    LatLng(circleFence.center.latitude, circleFence.center.longitude)
                val radius = fenceList[0].distance ?: 0.0
                pointList.add(
                    RealTimeLocationActivity.calculateCirclePoint(
                        centerPoint, radius, 0
                    )
                )
                pointList.add(
                    RealTimeLocationActivity.calculateCirclePoint(
                        centerPoint, radius, 90
                    )
                )
                pointList.add(
                    RealTimeLocationActivity.calculateCirclePoint(
                        centerPoint, radius, 180
                    )
                )
                pointList.add(
                    RealTimeLocationActivity.calculateCirclePoint(
                        centerPoint, radius, 270
                    )
                )
            }
        }
        pinLocation?.let { pointList.add(it) }
        // The camera centers on the pin at zoom 18; with no pin the method returns and the camera
        // stays where it was.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(pinLocation ?: return, 18f))
    }

    private fun startGDLocation(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        // A view made again (back from the back stack) starts a new client, so the old one stops.
        locationClient?.onDestroy()
        locationClient = AMapLocationClient(activity)
        val option = AMapLocationClientOption()
        // Continuous mode with a 3000 ms interval, so fixes keep arriving about every three
        // seconds until the client is destroyed; mock positions are disabled in the option.
        option.isOnceLocation = false
        option.interval = 3000
        option.isMockEnable = false
        locationClient?.setLocationOption(option)
        // Each fix is stored first, so the my-location button can jump to it, and then passed to
        // the caller. A failed fix (errorCode other than 0) carries no position and is skipped.
        locationClient?.setLocationListener { location ->
            if (location.errorCode != 0) return@setLocationListener
            this@AttendanceRangeFragment.deviceLocation =
                LatLng(location.latitude, location.longitude)
            Logger.t("AttendanceRangeFragment")
                .d("startLocation() called with: location = [$location]")
            onLocationChangedListener?.onLocationChanged(location)
        }
        locationClient?.startLocation()
    }

    private fun initView() {
        mBinding.helpLayout.clickWithTrigger {
            NativeRouter.startNativeContainerActivity("/help/p3")
        }
        // Does nothing until the first successful fix has set deviceLocation.
        mBinding.myLocationLayout.clickWithTrigger {
            deviceLocation?.let {
                mBinding.mapView.map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(it, 18f)
                )
            }
        }
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the view model and its LiveData outlive a recreated view.
        viewModel = ViewModelProviders.of(this)[AttendanceRangeViewModel::class.java]
        // Bound to viewLifecycleOwner, so emissions are delivered only while the view is started
        // and stop when the view is destroyed; all pin drawing, fence drawing and camera moves
        // from server data happen here.
        viewModel.locationInfoLiveData.observe(viewLifecycleOwner) {
            val location = it.location
            // A null location keeps the previous pin and pinLocation; fences are still drawn, and
            // a null fence list draws nothing.
            location?.let {
                pinLocation = location
                drawPoi(location)
            }
            val fenceList = it.fenceAndMatchStatusList
            drawFence(fenceList ?: emptyList())
        }
    }

    private fun initMap() {
        val map = mBinding.mapView.map
        // The built-in button and zoom controls are hidden; myLocationLayout in initView takes the
        // place of the button.
        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.isZoomControlsEnabled = false
        map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition?) {

            }

            // Runs after every pan or zoom ends, so line-fence widths are recomputed from the new
            // map scale.
            override fun onCameraChangeFinish(pos: CameraPosition?) {
                reDrawPolyLine(map.scalePerPixel)
            }
        })
        // pinLocation is only set by the observer, which delivers once the view is started, so on
        // a first view this is null; it is non-null when a new view is built for the same fragment
        // instance, and then the pin is redrawn at zoom 16.
        pinLocation?.let {
            drawPoi(it)
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    it, 16f
                )
            )
        }
    }

    private fun reDrawPolyLine(
        scalePerPixel: Float
    ) {
        if (fenceLines.isNotEmpty()) {
            val map = mBinding.mapView.map
            // A separate list is filled because fenceLines is being iterated; adding to it inside
            // the loop would throw ConcurrentModificationException.
            val reDrawLines = arrayListOf<Pair<Polyline, FenceAndMatchStatus>>()
            for (line in fenceLines) {
                line.first.remove()
                val range = line.second
                // Entries whose fence has no line geometry have already been removed from the map
                // above and are dropped from the list.
                val lineFence = range.lineFence ?: continue
                val points = lineFence.pointList
                if (points.isNullOrEmpty()) {
                    continue
                }
                val lineOptions = PolylineOptions()
                // Width is distance divided by the pixel scale, e.g. distance 50 with
                // scalePerPixel 2 gives a 25-pixel line; a null distance gives width 0.
                lineOptions.width((range.distance?.toFloat() ?: 0F) / scalePerPixel)
                lineOptions.color(
                    ContextCompat.getColor(
                        AppApplication.instance, R.color.color_2689CFF
                    )
                )
                val pointList = points.map { LatLng(it.latitude, it.longitude) }
                lineOptions.points.addAll(pointList)
                val polyline = map.addPolyline(lineOptions)
                reDrawLines.add(polyline to range)
            }
            fenceLines.clear()
            fenceLines.addAll(reDrawLines)
        }
    }

    /**
     * Requests fence data only when both coordinates are present; otherwise nothing is requested
     * and the view model supplies no pin or fences.
     */
    private fun getPreLocationInfo(
        lat: Double?, lng: Double?
    ) {
        if (lat == null || lng == null) {
            return
        }
        // Needs viewModel, so it must run after initViewModel.
        viewModel.getLocationInfo(preLocationInfo.attendanceGroupId, LatLng(lat, lng))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without the container; the returned root is attached by the fragment manager.
        mBinding = FragmentAttendanceRangeBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // MapView needs its own lifecycle calls; this one gets the saved state that
        // onSaveInstanceState below writes into the bundle.
        mBinding.mapView.onCreate(savedInstanceState)
        initView()
        initViewModel()
        // Order matters: the observer must exist and viewModel be set before this request, and
        // every step reads mBinding from onCreateView.
        getPreLocationInfo(preLocationInfo.latitude, preLocationInfo.longitude)
        initMap()
        // Runs on each fix: the old avatar is removed, then the head image is loaded again and a
        // new marker is added asynchronously in one of the two callbacks.
        startGDLocation { location ->
            avatarMarker?.remove()
            // ivCheatGlide only serves as the load target; both callbacks return true, which in
            // Glide means the listener handled the result and the target is not updated.
            ImageLoader.loadImage(
                LoginManager.headImg,
                mBinding.ivCheatGlide,
                true,
                listener = object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // When the image fails, the default puddle icon marks the fix.
                        avatarMarker = mBinding.mapView.map.addMarker(
                            MarkerOptions()
                                .position(LatLng(location.latitude, location.longitude))
                                .icon(
                                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_puddle)
                                )
                                .period(1001)
                        )
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        avatarMarker = mBinding.mapView.map.addMarker(
                            MarkerOptions()
                                .position(LatLng(location.latitude, location.longitude))
                                .run {
                                    if (resource != null) {
                                        // Anchors the bottom center of the avatar bitmap,
                                        // including its shadow padding, at the fix.
                                        anchor(0.5f, 1.0f)
                                        icon(getAvatar(resource))
                                    } else icon(
                                        BitmapDescriptorFactory.fromResource(
                                            R.mipmap.ic_location_puddle
                                        )
                                    )
                                }
                                .period(1001)
                        )
                        return true
                    }
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The map and the location client are released with the fragment, not with its view.
        mBinding.mapView?.onDestroy()
        locationClient?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded because MapView depends on these lifecycle calls.
        mBinding.mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mBinding.mapView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mBinding.mapView?.onSaveInstanceState(outState)
    }

    /**
     * Builds the avatar marker icon: the map_user_bg bitmap is copied onto a canvas of the same
     * size, the avatar is scaled to a 36 dp square, centered horizontally and placed 2 dp from the
     * top, then a drop shadow is added. Example: on a 150-pixel-wide background where 36 dp is 108
     * pixels, the avatar lands at x = 21.
     */
    private fun getAvatar(resource: Drawable): BitmapDescriptor {
        val bg = BitmapFactory.decodeResource(this.resources, R.mipmap.map_user_bg)
        val result = Bitmap.createBitmap(bg.width, bg.height, bg.config)
        val canvas = Canvas(result)
        canvas.drawBitmap(bg, 0f, 0f, null)
        val avatarBitmap = resource.toBitmap()
        val resizedAvatar = Bitmap.createScaledBitmap(
            avatarBitmap,
            SizeUtils.dp2px(36f),
            SizeUtils.dp2px(36f),
            true
        )
        val avatarX = (bg.width - resizedAvatar.width) / 2f
        val avatarY = SizeUtils.dp2px(2f).toFloat()
        canvas.drawBitmap(resizedAvatar, avatarX, avatarY, null)
        val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
            addShadowToBitmap(result)
        )
        return bitmapDescriptor
    }

    private fun addShadowToBitmap(
        bitmap: Bitmap,
        shadowColor: Int = Color.parseColor("#660b274a"),
        shadowRadius: Float = 14f,
        dx: Float = 0f,  // 水平偏移
        dy: Float = 6f  // 垂直偏移（向下）
    ): Bitmap {
        // One blur radius of padding on each side, so the defaults add 28 pixels to width and
        // height; a 150 by 180 bitmap becomes 178 by 208.
        val padding = (shadowRadius * 2).toInt()
        val resultWidth = bitmap.width + padding
        val resultHeight = bitmap.height + padding
        val result = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        val shadowPaint = Paint().apply {
            isAntiAlias = true
            color = shadowColor
            maskFilter = BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL)
        }

        val alphaBitmap = bitmap.extractAlpha()
        // The blurred alpha mask in shadowColor forms the shadow, offset by the radius so the blur
        // stays inside the padding.
        canvas.drawBitmap(alphaBitmap, shadowRadius, shadowRadius, shadowPaint)
        // The bitmap is drawn dx and dy up and left of the shadow; with the defaults it lands at
        // (14, 8), so the shadow shows 6 pixels below it.
        canvas.drawBitmap(bitmap, shadowRadius - dx, shadowRadius - dy, null)

        return result
    }

    companion object
}
