/*
 * Lets the user pick a location on a map and hands the chosen point of interest back through
 * Model_location.chooseLocationBlock, or null on cancel or back. The list of candidates is filled
 * two ways: when the map stops moving, a reverse-geocode of its centre fills it; when the search
 * box has text, a keyword search fills it instead. Two flags decide whether a finished camera move
 * should reverse-geocode: itemSelected (set when an item is tapped) and searching (set while the
 * box has text). setup calls in onCreate must keep their order, since the map is created and the
 * adapter built before anything uses them.
 */
package com.veldevia.veldevia2c.ui.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.CameraPosition
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.drakeet.multitype.MultiTypeAdapter
import unnamed.clickWithTrigger
import com.veldevia.base.permission.PermissionManager
import unnamed.ToastUtils
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.databinding.ActivityChooseLocationBinding
import com.veldevia.veldevia2c.entity.PoiEntity
import com.veldevia.veldevia2c.module.Model_location
import com.veldevia.veldevia2c.ui.delegate.PoiItemViewBinder
import unnamed.LoadingDialogUtils
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity

/**
 * @Description 选择位置Activity
 */
class ChooseLocationActivity : BaseRxAppCompatActivity() {

    lateinit var mBinding: ActivityChooseLocationBinding

    /**
     * Built over poiList itself, so any change to poiList must be followed by a notify call on
     * this adapter.
     */
    lateinit var multiTypeAdapter: MultiTypeAdapter

    /**
     * Holds the most recent keyword search; a result callback compares its own search against this
     * field to drop stale results.
     */
    private var poiSearch: PoiSearchV2? = null

    /**
     * At most one centre marker exists, because setCenterMarker removes this one before adding the
     * next.
     */
    private var centerMarker: Marker? = null

    /**
     * Last camera target after a move ends; the reverse-geocode result uses it for the first list
     * entry.
     */
    private var centerLatLng: LatLng? = null

    //item是否被选中
    private var itemSelected: Boolean = false

    //是否正在搜索
    private var searching = false

    //逆地理编码对象
    private var geocodeSearch: GeocodeSearch? = null

    /**
     * Checked entries drive what sendLocation returns; getSelectedAddress takes the first one with
     * check set.
     */
    private var poiList: MutableList<PoiEntity> = mutableListOf()

    /**
     * Filled from each reverse-geocode result and used as the city limit of later keyword
     * searches, so it stays empty until one geocode succeeds.
     */
    private var city: String = ""

    /**
     * Updated by the map's my-location listener; resetLocation needs it non-null to move the
     * camera.
     */
    private var selfLocation: Location? = null

    /**
     * setupNormalView runs first so mapView.onCreate gets the saved state before setupMapView
     * reads mapView.map, and setupRecyclerView runs before any result can reach updatePoiList and
     * its lateinit adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityChooseLocationBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        setupNormalView(savedInstanceState)
        setupRecyclerView()
        setupMapView()
        setupReGeo()
        startLocate()
        keyboardObserve()
    }

    /**
     * The map view has its own lifecycle calls, so each activity callback below forwards to it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mBinding.mapView.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        mBinding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mBinding.mapView.onPause()
    }

    /**
     * The map is torn down before super.onDestroy.
     */
    override fun onDestroy() {
        mBinding.mapView.onDestroy()
        super.onDestroy()
    }

    /**
     * 点击取消或者返回的逻辑处理
     */
    private fun cancelLocation() {
        // A null value tells the receiver that no location was chosen, the same as pressing back.
        Model_location.chooseLocationBlock.invoke(null)
        finish()
    }

    override fun onBackPressed() {
        Model_location.chooseLocationBlock.invoke(null)
        super.onBackPressed()
    }

    /**
     * 通过intent获取点
     */
    private fun getMLatLngFromIntent(): LatLng? {
        // Double.MAX_VALUE marks a missing extra, since a real coordinate can never reach it.
        val latitude = intent.getDoubleExtra("latitude", Double.MAX_VALUE)
        val longitude = intent.getDoubleExtra("longitude", Double.MAX_VALUE)
        // If either coordinate is missing the point is null; for example latitude 31.2 with no
        // longitude gives null, and the map keeps its default camera.
        return if (Double.MAX_VALUE == latitude || Double.MAX_VALUE == longitude)
            null
        else
            LatLng(latitude, longitude)
    }

    /**
     * 获取当前选中的地址
     */
    private fun getSelectedAddress(): PoiEntity? = poiList.firstOrNull { it.check }

    /**
     * 选中一个地址
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun handleSelectedItem(poiEntity: PoiEntity) {
        //跟随mapView的操作不要更改地址
        itemSelected = true

        //点击某个地址的时候把地图的中心点移到地址的位置
        val newLatitude = poiEntity.latLonPoint.latitude
        val newLongitude = poiEntity.latLonPoint.longitude
        val latLng = LatLng(newLatitude, newLongitude)
        // The camera move ends in onCameraChangeFinish, which sees itemSelected and skips the
        // reverse-geocode, so the list the user tapped in stays in place.
        mBinding.mapView.map.animateCamera(CameraUpdateFactory.changeLatLng(latLng))

        //地图中心点对应的marker样式更改
        setCenterMarker(latLng)

        //对选中状态重新赋值
        poiList.forEach { it.check = it == poiEntity }
        // Item check states change across the whole list, so a full refresh is used rather than
        // per-item updates.
        multiTypeAdapter.notifyDataSetChanged()
    }

    /**
     * 初始化用户当前位置
     */
    private fun initSelfLocation() {
        // Called only after location permission is granted; until then selfLocation stays null.
        MyLocationStyle().apply {
            // NOTE 定位点定位过程不需要可以设置成透明
            myLocationType(6)
            // Location refresh interval in milliseconds.
            interval(2000)
            // Both colours have alpha 0, so the accuracy circle around the user's position is not
            // drawn.
            strokeColor(Color.argb(0, 0, 0, 0))
            radiusFillColor(Color.argb(0, 255, 255, 255))
            mBinding.mapView.map.setMyLocationStyle(this)
            mBinding.mapView.map.isMyLocationEnabled = true
        }
    }

    /**
     * 监听键盘弹出/收起的高度
     */
    private fun keyboardObserve() {
        // The callback gets the keyboard height in pixels; using it as the bottom margin lifts the
        // bottom panel above the keyboard, and 0 drops it back.
        KeyboardUtils.registerSoftInputChangedListener(this) {
            (mBinding.bottomPanel.layoutParams as? FrameLayout.LayoutParams)?.let { bottomPanelLayoutParam ->
                bottomPanelLayoutParam.bottomMargin = it
                // Layout params are assigned back so the view lays itself out again with the new
                // margin.
                mBinding.bottomPanel.layoutParams = bottomPanelLayoutParam
            }
        }
    }

    /**
     * 拖动地图之后逆地理搜索
     */
    private fun reGeoMapCenter() {
        // Does nothing until a camera move has finished once and set centerLatLng.
        centerLatLng?.let { newCenterLatLng ->
            LoadingDialogUtils.showLoadingDialog(this@ChooseLocationActivity)
            // Searches within 200 metres of the map centre, in the AMap coordinate system.
            val query = RegeocodeQuery(
                LatLonPoint(
                    newCenterLatLng.latitude, newCenterLatLng.longitude
                ), 200f, GeocodeSearch.AMAP
            ).apply {
                // The full extension level is asked for so the result carries nearby POIs, not
                // only the formatted address.
                setExtensions(GeocodeSearch.EXTENSIONS_ALL)
            }
            geocodeSearch?.getFromLocationAsyn(query)
        }
    }

    /**
     * Acts as a two-step reset: the first press clears the search box, and a press with the box
     * empty moves the camera to the user's own position.
     */
    private fun resetLocation() {
        //如果有搜索的内容的话，先清空edittext，如果没有搜索内容的话就把位置放在用户当前的位置上
        if (mBinding.etSearch.text == null || mBinding.etSearch.text!!.isEmpty()) {
            selfLocation?.let {
                val latLng = LatLng(it.latitude, it.longitude)
                // The camera move ends in onCameraChangeFinish, which then reverse-geocodes the
                // new centre, as long as neither flag is set.
                mBinding.mapView.map.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
            }
        } else {
            // Clearing the text fires afterTextChanged, which calls searchAddress, and that clears
            // searching and calls resetLocation again with an empty box.
            mBinding.etSearch.setText("")
        }
    }

    /**
     * 当前页搜索在地图上
     */
    private fun searchAddress(isFromCenter: Boolean = false) {
        // Called on every text change, so each keystroke starts a new search and an empty box
        // leaves search mode.
        if (mBinding.etSearch.text == null || mBinding.etSearch.text!!.isEmpty()) {
            // Lets later camera moves reverse-geocode again.
            searching = false
            // A result still on its way for the cleared query is dropped.
            poiSearch = null
            resetLocation()
        } else {
            LoadingDialogUtils.showLoadingDialog(this@ChooseLocationActivity)
            // While this stays true, panning the map does not replace the search results with
            // geocode results.
            searching = true

            //如果是从enter处触发的搜索，那就要触发一下收起键盘，统一由monitor更改底部菜单高度
            if (isFromCenter) {
                KeyboardUtils.hideSoftInput(this)
            }

            // An empty type string is passed, so only the keyword and the city from the last
            // reverse-geocode narrow the search.
            val query = PoiSearchV2.Query(mBinding.etSearch.text!!.toString(), "", city)
            // Captured locally so the listener below can compare itself with poiSearch when its
            // result comes back.
            val currentSearch = PoiSearchV2(this, query)
            poiSearch = currentSearch
            poiSearch!!.setOnPoiSearchListener(object : PoiSearchV2.OnPoiSearchListener {
                override fun onPoiSearched(poiResult: PoiResultV2?, resultCode: Int) {
                    // The dialog is hidden before the stale check, so even a dropped result closes
                    // it.
                    LoadingDialogUtils.hideLoadingDialog()
                    // Only the most recently started search may update the list.
                    if (poiSearch !== currentSearch) return
                    // Passing true makes updatePoiList select the first hit and move the camera to
                    // it.
                    updatePoiList(poiResult?.pois, true)
                }

                override fun onPoiItemSearched(poiItemV2: PoiItemV2?, resultCode: Int) {
                }
            })
            poiSearch!!.searchPOIAsyn()
        }
    }

    /**
     * 点完成的时候会返回当前选中的位置
     */
    private fun sendLocation() {
        // If no entry is checked the tap does nothing and the screen stays open.
        getSelectedAddress()?.let {
            Model_location.chooseLocationBlock.invoke(it)
            finish()
        }
    }

    /**
     * 地图中心点对应的marker样式
     */
    private fun setCenterMarker(centerLatLng: LatLng) {
        val aMap = mBinding.mapView.map
        centerMarker?.remove()
        val markerOptions = MarkerOptions()
        // Anchoring at the icon's centre places the middle of the view on the coordinate.
        markerOptions.anchor(0.5f, 0.5f)
        // A fresh view is inflated on each call and turned into a bitmap for the marker icon.
        val centerPoiView = layoutInflater.inflate(R.layout.icon_location, null)
        markerOptions.icon(BitmapDescriptorFactory.fromView(centerPoiView))
        markerOptions.position(centerLatLng)
        centerMarker = aMap.addMarker(markerOptions)
    }

    /**
     * 基础的mapView的设置
     */
    private fun setupMapView() {
        mBinding.mapView.map.apply {
            isMyLocationEnabled = true
            setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
                override fun onCameraChange(cameraPosition: CameraPosition?) {}

                // Fires once per finished move, whether the user dragged the map or the code moved
                // the camera.
                override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                    cameraPosition?.let {
                        // Stored before the flag check, so the centre is kept up to date even when
                        // no geocode follows.
                        centerLatLng = LatLng(
                            it.target.latitude, it.target.longitude
                        )

                        //如果有新的点击就把地图中心点修改为点击的位置，如果没有的话就展示地图中心点的marker
                        if (!itemSelected && !searching) {
                            centerLatLng?.let { center -> setCenterMarker(center) }
                            reGeoMapCenter()
                        }
                        // Cleared after every move, so one tap suppresses only the camera move
                        // that it caused.
                        itemSelected = false
                    }
                }
            })
            val initLatlng: LatLng? = getMLatLngFromIntent()
            //判断initLatlng是否为null
            if (null != initLatlng) {
                // A starting point from the intent opens the map at zoom level 18 with no tilt or
                // rotation.
                moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition(initLatlng, 18F, 0F, 0F)
                    )
                )
            }
            // Keeps the latest fix for the reset button.
            setOnMyLocationChangeListener {
                selfLocation = it
            }
        }
    }

    /**
     * 普通的几个View设置
     */
    private fun setupNormalView(savedInstanceState: Bundle?) {
        // Forwards the saved state to the map view; this must happen before the map is used in
        // setupMapView.
        mBinding.mapView.onCreate(savedInstanceState)
        mBinding.tvCancel.clickWithTrigger {
            cancelLocation()
        }

        mBinding.tvSend.clickWithTrigger {
            sendLocation()
        }

        mBinding.resetView.clickWithTrigger {
            resetLocation()
        }
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit, including clearing the box in code, re-runs the search.
                searchAddress()
            }
        })

        // Enter starts a search that also hides the keyboard; the bottom panel margin then follows
        // through keyboardObserve.
        mBinding.etSearch.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                searchAddress(true)
            }
            // Returning false leaves the key event unconsumed, so the text field still handles it.
            false
        }
    }

    /**
     * 配置逆地理搜索
     */
    private fun setupReGeo() {
        geocodeSearch = GeocodeSearch(this).apply {
            setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {}

                override fun onRegeocodeSearched(geocodeResult: RegeocodeResult?, rCode: Int) {
                    // The dialog shown in reGeoMapCenter is closed for every result, including
                    // failures.
                    LoadingDialogUtils.hideLoadingDialog()
                    if (geocodeResult == null) {
                        ToastUtils.showShort("逆地理编码出现问题")
                    } else if (geocodeResult.regeocodeAddress != null) {
                        city = geocodeResult.regeocodeAddress.city
                        // The first entry always stands for the map centre itself, built from the
                        // formatted address, with fallback text when that address is null.
                        val poiItems: MutableList<PoiItemV2> = mutableListOf(
                            PoiItemV2(
                                "",
                                LatLonPoint(centerLatLng!!.latitude, centerLatLng!!.longitude),
                                geocodeResult.regeocodeAddress.formatAddress ?: "未知描述",
                                geocodeResult.regeocodeAddress.formatAddress ?: "未知地址"
                            )
                        )
                        // Nearby POIs follow the centre entry, so the list is never empty after a
                        // successful geocode.
                        geocodeResult.regeocodeAddress.pois?.let { pois ->
                            poiItems.addAll(pois.map {
                                PoiItemV2(
                                    it.poiId, it.latLonPoint, it.title
                                    , it.snippet
                                )
                            })
                        }
                        // Not a search result, so updatePoiList checks the first entry without
                        // moving the camera.
                        updatePoiList(poiItems)
                    }
                }
            })
        }
    }

    private fun setupRecyclerView() {
        multiTypeAdapter = MultiTypeAdapter(poiList)
        // Tapping a row calls handleSelectedItem with that row's entity.
        multiTypeAdapter.register(PoiEntity::class.java, PoiItemViewBinder {
            handleSelectedItem(it)
        })
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = multiTypeAdapter
    }

    /**
     * 请求开始定位
     */
    private fun startLocate() {
        // Both fine and coarse location are requested; on denial nothing happens and the map stays
        // without the user's location layer.
        PermissionManager.request(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            ), object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    initSelfLocation()
                }

                override fun onDenied() {}
            })
    }

    /**
     * 刷新poiList的地方，包括搜索的结果和逆地理的结果
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updatePoiList(poiItemList: List<PoiItemV2>?, isSearch: Boolean = false) {
        // The list is always cleared first, so a null result leaves it empty.
        poiList.clear()
        poiItemList?.let {
            poiList.addAll(it.map { poiItemV2 ->
                PoiEntity(
                    poiItemV2.title,
                    poiItemV2.snippet,
                    LatLng(
                        poiItemV2.latLonPoint.latitude, poiItemV2.latLonPoint.longitude
                    )
                )
            })
        }

        // For geocode results the centre entry is checked at once; search results leave every
        // entry unchecked here.
        if (!isSearch && poiList.isNotEmpty()) {
            poiList[0].check = true
        }
        // Refreshes before the search branch, because handleSelectedItem below changes check
        // states and refreshes again.
        multiTypeAdapter.notifyDataSetChanged()
        if (isSearch) {
            //如果是搜索结果的话就让第一个默认是选中状态
            if (poiItemList?.isNotEmpty() == true) {
                // The first hit is rebuilt as a new entity and passed to handleSelectedItem, which
                // moves the camera, sets the marker and re-marks the list against it.
                poiItemList[0].let { poiItem ->
                    handleSelectedItem(
                        PoiEntity(
                            poiItem.title,
                            poiItem.snippet,
                            LatLng(
                                poiItem.latLonPoint.latitude, poiItem.latLonPoint.longitude
                            )
                        )
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Nullable coordinates are passed straight to putExtra.
         */
        fun getIntent(context: Context, latitude: Double?, longitude: Double?): Intent {
            return Intent(context, ChooseLocationActivity::class.java).apply {
                this.putExtra("latitude", latitude)
                this.putExtra("longitude", longitude)
            }
        }
    }
}
