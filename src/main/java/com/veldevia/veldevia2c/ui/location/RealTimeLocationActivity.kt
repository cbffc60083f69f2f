/*
 * Shows one worker's live position against a project's construction fences on an AMap 2D map. The
 * project id from the intent drives RealTimeViewModel. Its refresh flag spins the refresh icon,
 * and its location data reaches initMap. initMap fills the worker card, clears the map, draws
 * every fence, frames the camera on the fence points and adds the worker marker once the avatar
 * loads. Line fences are kept in polylines so that, after each camera move, CameraChangeListener
 * can have reDrawPolyLine rebuild them with a width scaled from meters to pixels. The MapView gets
 * each lifecycle callback forwarded by hand.
 */
package com.veldevia.veldevia2c.ui.location

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.CircleOptions
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.LatLngBounds
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.PolygonOptions
import com.amap.api.maps2d.model.Polyline
import com.amap.api.maps2d.model.PolylineOptions
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.ProjectConstructionRange
import com.veldevia.veldevia2c.entity.WorkerLocationInfo
import com.veldevia.veldevia2c.module.Model_location
import unnamed.Logger
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import unnamed.ClockTimeUtil
import com.blankj.utilcode.util.SizeUtils
import unnamed.ImageLoader
import unnamed.RealTimeLocationBinding
import unnamed.WorkerPoiBinding
import unnamed.clickWithTrigger
import unnamed.makeSystemUiFullyTransparent
import unnamed.setLightStatusBar
import unnamed.setLightTransparentNavigationBar
import kotlin.math.cos
import kotlin.math.sin

class RealTimeLocationActivity : BaseRxAppCompatActivity() {
    companion object {
        private const val TAG = "RealTimeLocationActivity"

        /**
         * A null projectId is stored as is, and onCreate then issues no request.
         */
        fun getIntent(context: Context, projectId: String?): Intent {
            val ofIntent = Intent(context, RealTimeLocationActivity::class.java)
            ofIntent.putExtra("paramProjectId", projectId)
            return ofIntent
        }

        /**
         * @param radius 半径，单位:米
         * @param angle 角度，单位:度
         */
        fun calculateCirclePoint(
            centerPoint: LatLng, radius: Double, angle: Int
        ): LatLng {
            //将degree转换为弧度
            val radian = angle * (2 * Math.PI / 360)
            //该点在东西方向的偏移，单位:米
            val latElement = radius * cos(radian)
            //该点在南北方向的偏移，单位:米
            val lngElement = radius * sin(radian)
            //该点经度
            val lngPoint =
                centerPoint.longitude + latElement / (cos(centerPoint.latitude * Math.PI / 180) * 6371000.79 * Math.PI / 180)
            //该点纬度
            val latPoint =
                centerPoint.latitude + lngElement / (Math.PI * 6371000.79 / 180)
            // Treats the earth as a sphere with a radius of 6371000.79 m. The east offset
            // radius*cos(angle) is divided by the meters per degree of longitude at the center
            // latitude, and the north offset radius*sin(angle) by about 111195 m per degree of
            // latitude. Example: a center at latitude 0 with radius 1000 and angle 0 gives a
            // longitude 0.008993 degrees greater and the same latitude, while angle 90 raises the
            // latitude by that amount instead.
            return LatLng(latPoint, lngPoint)
        }
    }

    private lateinit var binding: RealTimeLocationBinding
    private lateinit var viewModel: RealTimeViewModel
    /**
     * Holds the current spin of the refresh icon; it is null when idle and replaced on each start.
     */
    private var refreshAnimator: ObjectAnimator? = null
    private val locationModel = Model_location()

    /**
     * Pairs every line fence drawn on the map with its range, so reDrawPolyLine can remove and
     * rebuild it at a new scale. It is emptied whenever initMap clears the map.
     */
    private val polylines = arrayListOf<Pair<Polyline, ProjectConstructionRange>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.makeSystemUiFullyTransparent()
        window.setLightStatusBar(false)
        window.setLightTransparentNavigationBar(true)
        // The binding must exist before initViewModel and initView, whose observers and click
        // handlers reach into it.
        binding = RealTimeLocationBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // The MapView needs onCreate with the saved state before its map is used; the other
        // lifecycle overrides forward the matching calls.
        binding.mvContent.onCreate(savedInstanceState)
        initViewModel()
        initView()
        // Requested only after the observers are registered; without a project id nothing loads.
        intent.getStringExtra("paramProjectId")?.let { viewModel.getLocationInfo(it) }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(RealTimeViewModel::class.java)
        viewModel.refreshLiveData.observe(this) { refresh ->
            if (refresh) {
                startRefreshAnim()
            } else {
                stopRefreshAnim()
            }
        }
        // Each delivered pair of worker and fence list redraws the whole map.
        viewModel.locationInfoLiveData.observe(this) { locationInfo -> initMap(locationInfo) }
    }

    private fun initView() {
        binding.ivBack.clickWithTrigger { finish() }
        binding.slRefresh.clickWithTrigger {
            // With no project id in the intent the tap does nothing.
            val paramProjectId = intent.getStringExtra("paramProjectId") ?: return@clickWithTrigger
            viewModel.getLocationInfo(paramProjectId)
        }
    }

    private fun setWorkerInfo(worker: WorkerLocationInfo) {
        ImageLoader.loadImage(worker.headImg ?: "", binding.ivAvatar, true)
        binding.tvNickname.text = worker.name
        binding.tvProjectName.text = worker.groupName
        // A missing time is shown as zero seconds.
        binding.tvOnlineTime.text = ClockTimeUtil.getTimeBySecond(worker.onlineTime ?: 0L)
        binding.tvOfflineTime.text = ClockTimeUtil.getTimeBySecond(worker.crossingTime ?: 0L)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mvContent.onDestroy()
        // Cancels a spin that may still be running.
        stopRefreshAnim()
    }

    override fun onResume() {
        super.onResume()
        binding.mvContent.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mvContent.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mvContent.onSaveInstanceState(outState)
    }

    private fun startRefreshAnim() {
        // Cancelling first keeps two animators from driving the icon at once.
        refreshAnimator?.cancel()
        val animator = ObjectAnimator.ofFloat(binding.ivRefresh, "rotation", 0f, 359f)
        // 100 repeats means 101 turns of 800 ms each, so the icon stops by itself after about 81
        // seconds if the refresh flag never turns false.
        animator.setRepeatCount(100)
        animator.interpolator = LinearInterpolator()
        animator.repeatMode = ObjectAnimator.RESTART
        animator.duration = 800
        animator.start()
        refreshAnimator = animator
    }

    private fun stopRefreshAnim() {
        refreshAnimator?.cancel()
        refreshAnimator = null
        // Resets the icon upright, since cancel leaves it at whatever angle it had reached.
        binding.ivRefresh.rotation = 0f
    }

    /**
     * Draws every range and collects the points each one contributed, which initMap uses to frame
     * the camera.
     */
    private fun drawRange(rangeList: List<ProjectConstructionRange>): List<LatLng> {
        val latLngList = arrayListOf<LatLng>()
        rangeList.forEach { range -> internalDrawRange(range, latLngList) }
        return latLngList
    }

    private fun internalDrawRange(
        range: ProjectConstructionRange, latLngList: ArrayList<LatLng>
    ) {
        Logger.t(TAG).d("internalDrawRange() called with: range = [$range]")
        val amap = binding.mvContent.map
        // Ranges of any other type, or with a missing fence or an empty point list, draw nothing
        // and add no points.
        when (range.type) {
            "00" -> {
                val circleFence = range.circleFence ?: return
                val circleOptions = CircleOptions()
                val latLng = LatLng(circleFence.center.latitude, circleFence.center.longitude)
                // Only the center is collected; initMap adds rim points when this is the sole
                // point.
                latLngList.add(latLng)
                circleOptions.center(latLng)
                // A null distance gives a zero-radius circle.
                circleOptions.radius(range.distance?.toDouble() ?: 0.0)
                circleOptions.strokeColor(ContextCompat.getColor(this, R.color.colorPrimary))
                circleOptions.strokeWidth(1.5f)
                circleOptions.fillColor(ContextCompat.getColor(this, R.color.color_2689CFF))
                amap.addCircle(circleOptions)
            }
            "01" -> {
                val lineFence = range.lineFence ?: return
                val pointList = lineFence.pointList
                if (pointList.isNullOrEmpty()) {
                    return
                }
                val options = PolylineOptions()
                // Here distance is used raw as the pixel width; reDrawPolyLine later rescales it
                // from meters after the camera settles.
                options.width(range.distance?.toFloat() ?: 0f)
                options.color(ContextCompat.getColor(this, R.color.color_2689CFF))
                val points = arrayListOf<LatLng>()
                pointList.forEach { point ->
                    points.add(LatLng(point.latitude, point.longitude))
                }
                latLngList.addAll(points)
                options.points.addAll(points)
                val polyline = amap.addPolyline(options)
                // Recorded so the line can be rebuilt at a new scale.
                polylines.add(Pair(polyline, range))
            }
            "02" -> {
                val polygonFence = range.polygonFence ?: return
                val pointList = polygonFence.pointList
                if (pointList.isNullOrEmpty()) {
                    return
                }
                val options = PolygonOptions()
                options.strokeColor(ContextCompat.getColor(this, R.color.colorPrimary))
                options.strokeWidth(1.5f)
                options.fillColor(ContextCompat.getColor(this, R.color.color_2689CFF))
                val points = arrayListOf<LatLng>()
                pointList.forEach { point ->
                    points.add(LatLng(point.latitude, point.longitude))
                }
                latLngList.addAll(points)
                options.points.addAll(points)
                // Polygons are not added to polylines, so camera moves leave them unchanged.
                amap.addPolygon(options)
            }
        }
    }

    private fun drawWorkerPoi(worker: WorkerLocationInfo) {
        // Serves as the layout that is drawn into the marker icon.
        val poiBinding = WorkerPoiBinding.inflate(LayoutInflater.from(this))
        // A status of "00" picks the blue pin; any other value, including null, picks the orange
        // one.
        poiBinding.ivPoiIcon.setImageResource(
            if (worker.status == "00") R.mipmap.icon_worker_location_blue else R.mipmap.icon_worker_location_orange
        )
        // The marker is added only once the avatar loads, so a failed load leaves the worker off
        // the map.
        ImageLoader.loadImage(worker.headImg ?: "", poiBinding.ivPoiAvatar, true, listener = object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    Logger.t(TAG).d("onLoadFailed() called with: e = [$e], model = [$model], target = [$target], isFirstResource = [$isFirstResource]")
                    // Returning true tells Glide the failure is handled, so the target gets no
                    // error callback.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    Logger.t(TAG).d("onResourceReady() called with: resource = [$resource], model = [$model], target = [$target], dataSource = [$dataSource], isFirstResource = [$isFirstResource]")

                    val amap = binding.mvContent.map
                    val options = MarkerOptions()
                    options.position(LatLng(worker.latitude, worker.longitude))
                    options.draggable(false)
                    options.period(1001)

                    // The loaded avatar becomes the view's background before the view is turned
                    // into a bitmap.
                    poiBinding.ivPoiAvatar.background = resource

                    // The view and a 42 by 66.4 dp size, converted to pixels, go to
                    // LocationActivity.createBitmap, and its bitmap becomes the marker icon.
                    options.icon(
                        BitmapDescriptorFactory.fromBitmap(
                            LocationActivity.createBitmap(
                                poiBinding.root, SizeUtils.dp2px(42f), SizeUtils.dp2px(66.4f)
                            )
                        )
                    )
                    amap.addMarker(options)
                    // Returning true keeps Glide from also delivering the drawable to the target.
                    return true
                }

            }
        )
    }

    /**
     * Receives the worker paired with the project's fence list.
     */
    private fun initMap(markData: Pair<WorkerLocationInfo, HttpListResult<ProjectConstructionRange>>) {
        val worker = markData.first
        setWorkerInfo(worker)
        val rangeList = markData.second.list
        // With no fences, the worker card is updated but the map keeps its earlier drawing and no
        // marker is added.
        if (rangeList.isNullOrEmpty()) return

        val amap = binding.mvContent.map
        // Clearing both the map and polylines keeps a refresh from stacking duplicate shapes or
        // rebuilding lines that are already gone.
        amap.clear()
        polylines.clear()
        amap.uiSettings.isMyLocationButtonEnabled = false
        amap.uiSettings.isZoomControlsEnabled = false
        val points = drawRange(rangeList).toMutableList()

        // 只有一个圆心点时，补充圆周上的四个点以便镜头包含整个圆
        if (points.size == 1) {
            // Uses the first range's circle fence; if it has none, no point is added and the
            // bounds hold a single point. Example: a 1000 m radius adds points 1000 m east, north,
            // west and south of the center.
            rangeList[0].circleFence?.let {
                val latLng = LatLng(it.center.latitude, it.center.longitude)
                // A null distance makes all four rim points equal the center.
                val distance = (rangeList[0].distance ?: 0.0).toDouble()
                points.add(calculateCirclePoint(latLng, distance, 0))
                points.add(calculateCirclePoint(latLng, distance, 90))
                points.add(calculateCirclePoint(latLng, distance, 180))
                points.add(calculateCirclePoint(latLng, distance, 270))
            }
        }

        val builder = LatLngBounds.builder()
        for (latlng in points) {
            builder.include(latlng)
        }

        // Keeps 50 pixels between the fence bounds and the map edge.
        val padding = 50
        amap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding))
        // Set on every load, and each new listener replaces the one before.
        amap.setOnCameraChangeListener(CameraChangeListener(amap, this))
        // Called after amap.clear() so the marker is not wiped; it still appears only after the
        // avatar loads.
        drawWorkerPoi(worker)
    }

    // 按当前比例尺重绘线型围栏，线宽由米换算为像素
    internal fun reDrawPolyLine(scalePerPixel: Float) {
        if (polylines.isNotEmpty()) {
            val amap = binding.mvContent.map
            val newList = arrayListOf<Pair<Polyline, ProjectConstructionRange>>()
            polylines.forEach {
                // Every old line is removed even if its range can no longer be redrawn, and such
                // ranges drop out of polylines.
                it.first.remove()
                val lineFence = it.second.lineFence ?: return@forEach
                val pointList = lineFence.pointList
                if (pointList.isNullOrEmpty()) {
                    return@forEach
                }
                val options = PolylineOptions()
                // scalePerPixel is meters per pixel, so the width in pixels is the meters divided
                // by it. For example, a 20 m fence at 0.5 m per pixel draws 40 px wide.
                options.width((it.second.distance?.toFloat() ?: 0f) / scalePerPixel)
                options.color(ContextCompat.getColor(this, R.color.color_2689CFF))
                val points = arrayListOf<LatLng>()
                pointList.forEach { point ->
                    points.add(LatLng(point.latitude, point.longitude))
                }
                options.points.addAll(points)
                val line = amap.addPolyline(options)
                newList.add(Pair(line, it.second))
            }
            // The list is replaced after the loop because modifying an ArrayList while forEach
            // walks it would throw.
            polylines.clear()
            polylines.addAll(newList)
        }
    }

}
