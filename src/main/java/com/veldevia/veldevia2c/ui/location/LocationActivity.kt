/*
 * Shows one coordinate from intent extras on a 2D map with a custom marker. It reverse-geocodes
 * that point into two address text fields and offers a bottom sheet of map apps to navigate there.
 * getIntent writes the extras. onCreate inflates the binding, forwards the saved state to the map
 * view, then runs initView and initMap, which read those extras. Each lifecycle override forwards
 * its event to the same MapView.
 */
package com.veldevia.veldevia2c.ui.location

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.databinding.ActivityLocationBinding
import com.veldevia.veldevia2c.entity.ActionSheet
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import unnamed.MapAppUtil
import unnamed.MaterialDialogUtil
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import unnamed.clickWithTrigger

class LocationActivity : BaseRxAppCompatActivity() {

    /**
     * Assigned in onCreate before initView runs; every other method reads it, so none may be
     * called earlier.
     */
    private lateinit var mBinding: ActivityLocationBinding

    /**
     * Creates a new GeocodeSearch on each call and returns at once; the address text is written
     * later, from the listener callback.
     */
    private fun getLocationInfo(lng: LatLng) {
        val geocodeSearch = GeocodeSearch(this)
        // 逆地理编码的返回参数，需要实现对应接口GeocodeSearch.OnGeocodeSearchListener，
        // 在实现接口的onRegeocodeSearched()回调方法中处理返回后的逻辑。
        geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {
                Log.d("LocationActivity", "onGeocodeSearched() called with: p0 = $p0, p1 = $p1")
            }

            override fun onRegeocodeSearched(p0: RegeocodeResult?, code: Int) {
                Log.d("LocationActivity", "onRegeocodeSearched() called with: p0 = $p0, code = $code")
                // Only code 1000 updates the views; any other code, a null result or a null
                // address returns silently and leaves both text fields as they were.
                if (code == 1000) {
                    val result = p0 ?: return
                    val address = result.regeocodeAddress ?: return
                    mBinding.apply {
                        // replace removes every occurrence, not just a prefix: a formatted address
                        // "XProvYCityZ Rd 5" with province "XProv" and city "YCity" becomes "Z Rd
                        // 5".
                        addressText.text =
                            address.formatAddress.replace(address.province, "").replace(address.city, "")
                        // Concatenated with no separators, so the parts run together in the
                        // displayed text.
                        fullAddressText.text =
                            address.province + address.city + address.district + address.streetNumber.street
                    }

                }
            }
        })

        // LatLonPoint takes latitude first, matching LatLng's order.
        val latLonPoint = LatLonPoint(lng.latitude, lng.longitude)
        val query = RegeocodeQuery(latLonPoint, 200f, "autonavi")
        // "all" asks the search to return extended result fields on top of the basic address.
        query.extensions = "all"
        // 逆地理编码查询的异步方法
        geocodeSearch.getFromLocationAsyn(query)
    }

    private fun initMap() {

        val aMap = mBinding.mapView.map

        // Missing extras fall back to 0.0, 0.0 and zoom 18, so starting this activity without
        // getIntent centers the map on (0, 0).
        val lat = intent.getDoubleExtra("latitude", 0.0)
        val lng = intent.getDoubleExtra("longitude", 0.0)
        val scale = intent.getIntExtra("scale", 18)
        val target = LatLng(lat, lng)

        //以传入位置为中心点
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(target))
        //设置缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(scale.toFloat()))

        aMap.uiSettings.isMyLocationButtonEnabled = false //设置默认定位按钮是显示隐藏

        //构造标记点参数
        val markerOptions = MarkerOptions()
        markerOptions.position(target)
        markerOptions.draggable(false)
        markerOptions.period(1000)
        // The marker layout is inflated with no parent and handed to fromView, which renders it
        // into the icon bitmap.
        val marker = LayoutInflater.from(this).inflate(R.layout.layout_location_point, null, false)
        markerOptions.icon(BitmapDescriptorFactory.fromView(marker))
        aMap.addMarker(markerOptions)

        // Runs after the marker is added, so the map shows the point before the address arrives.
        getLocationInfo(target)

        // The click handler captures the same target, so navigation always goes to the point the
        // map was centered on.
        mBinding.mapButton.clickWithTrigger {
            showMapListDialog(target)
        }

    }

    private fun showMapListDialog(target: LatLng) {

        // Each installed map app entry becomes an ActionSheet with id -1, using the pair's first
        // and second values. The same list goes to both the dialog and the listener, so a clicked
        // position indexes the right entry.
        val mapList = ArrayList<ActionSheet>()
        val data = MapAppUtil.getMapAppList(this).iterator()
        while (data.hasNext()) {
            val sheet = data.next()
            mapList.add(ActionSheet(-1, sheet.first, sheet.second))
        }

        MaterialDialogUtil.showBottomDialog(
            this,
            "导航",
            mapList,
            null,
            NavigationSheetListener(mapList, this, target)
        ).show()

    }

    /**
     * Holds a reference to the activity, so it lives only as long as the dialog that uses it.
     */
    private class NavigationSheetListener(
        private val list: List<ActionSheet>,
        private val activity: LocationActivity,
        private val target: LatLng,
    ) : MaterialDialogUtil.BottomDialogListener {
        override fun onCancelClick() {

        }

        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Relies on the dialog showing exactly this list in the same order; a position outside
            // it would throw.
            val action = list[position]
            MapAppUtil.startNavigation(
                activity,
                target.latitude,
                target.longitude,
                "",
                action.actionValue
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityLocationBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // The map view must get its onCreate call before initMap reads mBinding.mapView.map.
        mBinding.mapView.onCreate(savedInstanceState)

        initView()
    }

    private fun initView() {
        mBinding.backButton.clickWithTrigger { finish() }
        initMap()
    }

    override fun onDestroy() {
        super.onDestroy()
        //在activity执行onDestroy时必须调用mapView.onDestroy()
        mBinding.mapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        //在activity执行onResume时必须调用mapView.onResume()
        mBinding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        //在activity执行onPause时必须调用mapView.onPause()
        mBinding.mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState(outState)
        mBinding.mapView.onSaveInstanceState(outState)
    }

    companion object {

        /**
         *  View转Bitmap
         */
        fun createBitmap(v: View?, width: Int, height: Int): Bitmap? {
            // A null view short-circuits to null without measuring or allocating.
            if (null == v) {
                return null
            }

            // EXACTLY forces the measured size to width by height. Laying out at the origin then
            // makes v.width and v.height equal those values. Zero for either makes
            // Bitmap.createBitmap throw.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)

            v.measure(widthSpec, heightSpec)
            v.layout(0, 0, v.measuredWidth, v.measuredHeight)

            val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            val c = Canvas(bmp)
            // Clears the canvas to transparent, so areas the view does not paint stay see-through.
            c.drawColor(Color.TRANSPARENT)
            v.draw(c)

            return bmp
        }

        /**
         * The extra keys must match the ones initMap reads. The scale value becomes the initial
         * camera zoom level.
         */
        fun getIntent(context: Context, latitude: Double, longitude: Double, scale: Int): Intent {
            val intent = Intent(context, LocationActivity::class.java)
            intent.putExtra("latitude", latitude)
            intent.putExtra("longitude", longitude)
            intent.putExtra("scale", scale)
            return intent
        }
    }
}
