/*
 * Gets the device position from the Android system location service and from the Baidu, Amap and
 * Tencent location SDKs, and posts location and system-info logs to the server. startLocation adds
 * a LocationCallback to a shared listener list and requests GPS or network updates through one
 * shared system listener. noticeLocationChanged passes each update to the callbacks. When the
 * timeout ends, startLocation tries a one-shot Amap fix if the callback has no location yet, then
 * removes the callback. init must run before startLocation, because a null locationManager makes
 * the provider checks fail. startLocationOperation starts system, Tencent and Amap one-shot
 * requests at the same time, collects their coordinates and reports them once, when three have
 * arrived or after five seconds.
 */
package com.veldevia.veldevia2c.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import com.amap.api.maps2d.model.LatLng
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.module.Model_network
import com.veldevia.veldevia2c.module.Model_system
import com.google.gson.reflect.TypeToken
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tomey.net.exception.ApiException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.BDLocationHelper
import unnamed.CoordinateUtils
import unnamed.ClockTimeUtil
import unnamed.GDLocationHelper
import com.blankj.utilcode.util.GsonUtils
import unnamed.Logger
import java.io.StringReader
import java.util.ConcurrentModificationException

object VeldeviaLocationManager {
    private val TAG = "VeldeviaLocationManager"
    /**
     * These are the minimum distance (3 metres) and minimum interval (3000 ms) passed to every
     * requestLocationUpdates call in this object.
     */
    val MIN_DISTANCE_CHANGE_FOR_UPDATES: Float = 3f
    val MIN_TIME_BW_UPDATES = (1000 * 3).toLong()
    private var locationManager: LocationManager? = null
    /**
     * Callbacks currently served by startLocation. It is changed without locking, so
     * noticeLocationChanged loops over a copy.
     */
    private var listeners = ArrayList<LocationCallback>()

    /**
     * Source tags passed as the first argument of each location block, so a reported coordinate
     * records which provider produced it.
     */
    val TYPE_TC = "tx"
    val TYPE_BD = "bd"
    val TYPE_GD = "gd"
    val TYPE_SYS = "sys"


    /**
     * lastLocation is set only by the default onLocationChanged. A subclass that overrides it
     * without calling super leaves lastLocation null, and startLocation's timeout then starts the
     * Amap fallback even after fixes have arrived.
     */
    abstract class LocationCallback {
        var lastLocation: Location? = null
        open fun onError(reason: String) {
        }

        open fun onLocationChanged(location: Location?, isLast: Boolean, isBackMock: Boolean) {
            lastLocation = location
        }
    }

    /**
     * One listener object is shared by all startLocation calls. Updates are unregistered only when
     * a timeout leaves the listener list empty.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            Logger.t(TAG)
                .d("onLocationChanged() called with: lat=${location.latitude} lng=${location.longitude} locationTime = [${location.time}")
            VeldeviaLocationManager.noticeLocationChanged(location)
        }

        override fun onProviderDisabled(provider: String) {

        }

        override fun onProviderEnabled(provider: String) {

        }
    }

    /**
     * Every system fix goes to each registered callback with isLast false. The mock flag is true
     * if the provider reports it through isFromMockProvider, or through isMock on Android 12 (S)
     * and later.
     */
    private fun noticeLocationChanged(location: Location?) {
        if (location == null) return
        try {
            for (listener in listeners.toList()) {
                listener.onLocationChanged(
                    location, false, (
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && location.isMock
                                || location.isFromMockProvider)
                )
            }
        } catch (e: ConcurrentModificationException) {
            Logger.t(TAG).e("noticeLocationChanged: " + e.message)
        }

    }

    /**
     * Stores the LocationManager that startLocation uses. If this was never called, startLocation
     * reports that the provider is unavailable and returns.
     */
    fun init(context: Context) {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * 开始本地定位
     */
    @SuppressLint("MissingPermission")
    private fun startLocalLocation(
        block: (type: String, coordinate: LatLng, isBackMock: Boolean) -> Unit
    ) {
        // Fetches its own LocationManager from the application, so this path does not depend on
        // init.
        val locationManager =
            AppApplication.instance.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The listener removes itself on its first fix, so this is a one-shot network request. It
        // has no timeout of its own, so block may never be called.
        locationManager.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            MIN_TIME_BW_UPDATES,
            MIN_DISTANCE_CHANGE_FOR_UPDATES,
            object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    locationManager.removeUpdates(this)
                    // The converted array is read as [longitude, latitude]: index 1 becomes the
                    // LatLng latitude and index 0 the longitude.
                    val gcj02 = CoordinateUtils.wgs84ToGcj02(location.longitude, location.latitude)
                    //WGS84坐标系到高德GCJ02坐标系的转换。
                    Logger.t(TAG).d("startLocalLocation: location=$gcj02")
                    block.invoke(
                        TYPE_SYS,
                        LatLng(gcj02[1], gcj02[0]), (
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && location.isMock
                                        || location.isFromMockProvider)
                    )
                }
            }
        )
    }

    /**
     * 开始百度地图定位操作
     */
    fun startBDLocation(
        block: (type: String, coordinate: LatLng, isBackMock: Boolean) -> Unit,
        errorBlock: ((String) -> Unit)? = null
    ) {
        // If no fix cancels this job within 5000 ms, errorBlock receives the timeout message on
        // the UI thread. The Baidu helper keeps running, so a fix can still reach block after that
        // error.
        val job = GlobalScope.launchWithExceptionCatch {
            delay(5 * 1000)
            withUI {
                errorBlock?.invoke("定位超时")
            }
        }

        // A GPS fix is reported at once. Only the first non-GPS fix is kept, and it is reported
        // after 10 s only if no GPS fix came in the meantime. Example: network fix at 1 s and GPS
        // fix at 4 s give a report at 4 s; the check at 11 s finds gotGPSLocation true and does
        // nothing.
        var gotGPSLocation = false
        var gotLocationFallback = false
        // Treats any mockGnssProbability above zero as a mock position. The helper is destroyed
        // after each report.
        fun onCallBack(location: BDLocation) {
            block.invoke(
                TYPE_BD, LatLng(
                    location.latitude, location.longitude,
                ), (location.mockGnssProbability > 0)
            )
            BDLocationHelper.getInstance().onDestroy()
        }

        BDLocationHelper.getInstance().init(AppApplication.instance, object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation?) {
                if (location == null) {
                    return
                }
                //调用BDLocation类mockGnssProbability值，进行是否GPS模拟位置的可能性判断。
                Logger.t(TAG).d(
                    TAG,
                    "startBDLocation onReceiveLocation() called with: location = [$location]"
                )
                if (job.isActive) {
                    job.cancel()
                }
                if (location.locType == BDLocationHelper.LOC_TYPE_GPS) {
                    gotGPSLocation = true
                    onCallBack(location)
                } else {
                    // Later non-GPS fixes are ignored once a fallback is pending, so at most one
                    // delayed report is scheduled.
                    if (gotLocationFallback) {
                        return
                    }
                    gotLocationFallback = true
                    GlobalScope.launch {
                        delay(10 * 1000)
                        withUI {
                            if (!gotGPSLocation) {
                                onCallBack(location)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * 开始高德地图定位操作
     */
    fun startGDLocation(
        block: (type: String, coordinate: LatLng, isBackMock: Boolean) -> Unit,
        errorBlock: ((String) -> Unit)? = null
    ) {
        // Same 5000 ms timeout as the Baidu path. It is cancelled by the first helper callback,
        // whether that callback succeeds or fails.
        val job = GlobalScope.launchWithExceptionCatch {
            delay(5 * 1000)
            withUI {
                errorBlock?.invoke("定位超时")
            }
        }
        // A result with errorCode 0 goes to block with the mock flag always false. Any other
        // result goes to errorBlock with the SDK's error text. The helper is destroyed after
        // either outcome, so each call gives one result.
        GDLocationHelper.getInstance().init(AppApplication.instance) {
            if (job.isActive) {
                job.cancel()
            }
            if (it.errorCode == 0) {
                Logger.t(TAG).d("startGDLocation: 定位成功:$it time:${it.time}")
                block.invoke(
                    TYPE_GD, LatLng(
                        it.latitude, it.longitude,
                    ), false
                )
            } else {
                errorBlock?.invoke(it.errorInfo)
                Logger.t(TAG).d("startGDLocation: 定位失败")
            }
            GDLocationHelper.getInstance().onDestroy()
        }
    }

    /**
     * 获取当前定位操作
     *
     * @param useGps 是否是GSP端定位操作 耗电
     * @param timeout 定位超时时间
     * @param listener 监听定位变化
     */
    fun startLocation(useGps: Boolean = false, timeout: Long = 10 * 1000, listener: LocationCallback) {
        Logger.t(TAG)
            .d("startLocation() called with: useGps = [$useGps], timeout = [$timeout], listener = [$listener]")
        // The listener is registered before the provider checks and is removed again when
        // startLocation returns early with onError.
        listeners.add(listener)
        if (useGps) {
            // The `!= true` comparison treats a null locationManager the same as a disabled
            // provider.
            if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) != true) {
                listener.onError("GSP定位模块不可用")
                listeners.remove(listener)
                return
            }
            // All callers share locationListener, so one registration feeds every listener in the
            // list.
            locationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                MIN_TIME_BW_UPDATES,
                MIN_DISTANCE_CHANGE_FOR_UPDATES,
                locationListener
            )
            Logger.t(TAG).d("startLocation: GPS enabled")
        } else {
            if (locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) != true) {
                listener.onError("网络定位模块不可用")
                listeners.remove(listener)
                return
            }
            locationManager?.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                MIN_TIME_BW_UPDATES,
                MIN_DISTANCE_CHANGE_FOR_UPDATES,
                locationListener
            )
            Logger.t(TAG).d("startLocation: Network enabled")
        }
        // Runs once the timeout ends (default 10000 ms). If this callback has no fix yet, an Amap
        // fix is tried. A fix older than 24 h (86400000 ms) is reported as a timeout; otherwise it
        // arrives with isLast true.
        GlobalScope.launchWithExceptionCatch {
            delay(timeout)
            withUI {
                if (listener.lastLocation == null) {
                    //启用备用的定位
                    Logger.t(TAG).d("startLocation: 定位超时")
                    GDLocationHelper.getInstance().init(AppApplication.instance) {
                        if (it.errorCode == 0) {
                            Logger.t(TAG).d("useGaoDeLocation: 定位成功:$it time:${it.time}")
                            if (System.currentTimeMillis() - it.time > 24 * 3600 * 1000) {
                                listener.onError("定位超时")
                                return@init
                            }
                            // The fallback result is passed straight to this callback, not through
                            // noticeLocationChanged. It can arrive after the callback has been
                            // removed from the list.
                            listener.onLocationChanged(it, true, false)
                        } else {
                            listener.onError("定位失败")
                        }
                        GDLocationHelper.getInstance().onDestroy()
                    }
                }
                // The callback is removed when the timeout ends whether or not a fix came, so
                // startLocation only delivers updates during the timeout window. System updates
                // stop once no callback remains.
                listeners.remove(listener)
                if (listeners.isEmpty()) {
                    locationManager?.removeUpdates(locationListener)
                }
            }
        }
    }

    /**
     * 同时发起系统、腾讯、高德定位，并上报定位日志
     */
    fun startLocationOperation(outCoordinate: LatLng, groupId: String, attendanceGroupId: String) {
        GlobalScope.launchWithExceptionCatch {
            // Shared by the three location requests and the delayed check. hasReport makes sure
            // only one report is sent.
            var hasReport = false
            val locationList = ArrayList<Any>()
            // The block ignores the mock flag and stores one map per fix. The third entry triggers
            // the report at once; toList sends a copy, so later entries do not change it.
            val block: (type: String, coordinate: LatLng, isBackMock: Boolean) -> Unit = { type, latLng, _ ->
                locationList.add(
                    mapOf(
                        "locationType" to type,
                        "latitude" to latLng.latitude,
                        "longitude" to latLng.longitude
                    )
                )
                if (locationList.size == 3 && !hasReport) {
                    hasReport = true
                    reportLocationLogs(locationList.toList(), outCoordinate, groupId, attendanceGroupId)
                }
            }
            // The system, Tencent and Amap requests are all started inside withUI.
            withUI {
                startLocalLocation(block)
                startTCLocation(block)
                startGDLocation(block)
            }
            // After 5000 ms, whatever has arrived is reported, which can be fewer than three
            // entries or none.
            delay(5 * 1000)
            // hasReport lets only the first of the two reports go out.
            withUI {
                if (!hasReport) {
                    hasReport = true
                    reportLocationLogs(locationList.toList(), outCoordinate, groupId, attendanceGroupId)
                }
            }
        }
    }

    /**
     * 上报定位日志
     */
    private fun reportLocationLogs(
        locationList: List<Any>,
        outCoordinate: LatLng,
        groupId: String,
        attendanceGroupId: String
    ) {
        // logs is serialized to a string first and then placed as a string value under "logs", so
        // the body is JSON that holds an encoded JSON string.
        GlobalScope.launchWithExceptionCatch {

            val logs = GsonUtils.toJson(
                mapOf(
                    "timestamp" to ClockTimeUtil.getDateTime(),
                    "type" to "outOfRange",
                    "workerCode" to LoginManager.workerCode,
                    "outCoordinate" to mapOf(
                        "longitude" to outCoordinate.longitude,
                        "latitude" to outCoordinate.latitude
                    ),
                    "groupId" to groupId,
                    "attendanceGroupId" to attendanceGroupId,
                    "fence" to Model_network.listUsableData,
                    "result" to locationList
                )
            )

            // The post carries no query parameters; all content is in the JSON body.
            val params = emptyMap<String, Any>()
            val json = GsonUtils.toJson(mapOf("logs" to logs))
            val url = ApiClient.getBaseUrl(false) + "sys/reportLogs"
            val requestBody = RequestBody.create(
                "application/json;charset=UTF-8".toMediaTypeOrNull(),
                json ?: "{}"
            )
            val response: String = ApiClient.apiService.postJson(url, params, requestBody)
            // The response is parsed into HttpBaseResult, then data is serialized and parsed again
            // as Any, so the exception and the log get generic maps or lists.
            val resultType = object : TypeToken<HttpBaseResult<Any>>() {}.type
            val dataType = object : TypeToken<Any>() {}.type
            val result = ApiClient.apiGson.fromJson<HttpBaseResult<Any>>(response, resultType)
            val dataJson = ApiClient.apiGson.toJson(result.data)
            val data: Any? = if (dataJson == null) {
                null
            } else {
                ApiClient.apiGson.fromJson<Any>(StringReader(dataJson), dataType)
            }
            // A non-zero code ends the coroutine with ApiException. In that case the fence data in
            // listUsableData is not cleared and will be sent again with the next report.
            if (result.code != 0) {
                // 3000 表示登录失效
                if (result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, data)
            }
            Logger.t(TAG).d("reportLocationLogs: result=$data")
            // The fence snapshot is cleared only after the server accepts the upload.
            Model_network.listUsableData = null
        }
    }


    /**
     * 上报手机系统信息日志
     */
    fun reportSystemInfoLogs(){
        // Uses the same request and response handling as reportLocationLogs, sending a systemInfo
        // entry and leaving listUsableData untouched.
        GlobalScope.launchWithExceptionCatch {

            val logs = GsonUtils.toJson(
                mapOf("timestamp" to ClockTimeUtil.getDateTime(),
                    "type" to "systemInfo",
                    "result" to Model_system().getSystemInfoSync(null))
            )

            val params = emptyMap<String, Any>()
            val json = GsonUtils.toJson(mapOf("logs" to logs))
            val url = ApiClient.getBaseUrl(false) + "sys/reportLogs"
            val requestBody = RequestBody.create(
                "application/json;charset=UTF-8".toMediaTypeOrNull(),
                json ?: "{}"
            )
            val response: String = ApiClient.apiService.postJson(url, params, requestBody)
            val resultType = object : TypeToken<HttpBaseResult<Any>>() {}.type
            val dataType = object : TypeToken<Any>() {}.type
            val result = ApiClient.apiGson.fromJson<HttpBaseResult<Any>>(response, resultType)
            val dataJson = ApiClient.apiGson.toJson(result.data)
            val data: Any? = if (dataJson == null) {
                null
            } else {
                ApiClient.apiGson.fromJson<Any>(StringReader(dataJson), dataType)
            }
            if (result.code != 0) {
                // 3000 表示登录失效
                if (result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, data)
            }
            Logger.t(TAG).d("reportLocationLogs: result=$data")
        }
    }


    /**
     * Each callback cancels the timeout job, reports a TYPE_TC coordinate and then unregisters
     * itself, so a request gives at most one fix. The position counts as mock only when the source
     * provider is "fake" and fakeProbability is above zero.
     */
    class TencentLocationCallback(
        val job: Job, val block: (type: String, coordinate: LatLng, isBackMock: Boolean) -> Unit,
        val manager: TencentLocationManager
    ) : TencentLocationListener {
        override fun onLocationChanged(
            location: TencentLocation,
            p1: Int,
            p2: String?
        ) {
            Logger.t(
                TAG
            ).d(
                "startTCLocation onLocationChanged() called with: location = [$location], p1 = [$p1], p2 = [$p2]"
            )
            if (job.isActive) {
                job.cancel()
            }
            block.invoke(
                TYPE_TC, LatLng(
                    location.latitude, location.longitude,
                ), (("fake" == location.sourceProvider)
                    && location.fakeProbability > 0.0F)
            )
            manager.removeUpdates(this)
        }

        /**
         * Status changes are only logged; they never call block or the timeout.
         */
        override fun onStatusUpdate(p0: String?, p1: Int, p2: String?) {
            Logger.t(TAG).d("startTCLocation onStatusUpdate() called with: p0 = [$p0], p1 = [$p1], p2 = [$p2]")
        }
    }

    /**
     * 开始腾讯地图定位操作
     */
    fun startTCLocation(
        block: (type: String, coordinate: LatLng, isBackMock: Boolean) -> Unit,
        errorBlock: ((String) -> Unit)? = null
    ) {
        /****************
         * 发起腾讯定位来获取当前位置
         ****************/
        val locationManager = TencentLocationManager.getInstance(AppApplication.instance)
        // Same 5000 ms timeout as the other SDK paths. TencentLocationCallback cancels it on the
        // first fix.
        val job = GlobalScope.launchWithExceptionCatch {
            delay(5 * 1000)
            withUI {
                errorBlock?.invoke("定位超时")
            }
        }

        // The request turns on anti-mock, and the callback reads sourceProvider and
        // fakeProbability to decide the mock flag.
        val request = TencentLocationRequest.create()
        request.setEnableAntiMock(true)
        locationManager.requestLocationUpdates(
            request, TencentLocationCallback(
                job, block, locationManager
            )
        )
    }

    /**
     * Only removes the callback from the list. System updates keep running until a startLocation
     * timeout finds the list empty.
     */
    fun stopLocation(listener: LocationCallback) {
        listeners.remove(listener)
    }
}
