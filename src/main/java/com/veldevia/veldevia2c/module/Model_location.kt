/*
 * Connects a web page's JS location calls to the device. getLocation asks for location permission,
 * checks GPS, then picks a provider by the "from" parameter and answers the JsCallback with
 * latitude, longitude and a mock flag, or a fail errMsg. openLocation shows a map screen for given
 * coordinates. chooseLocation opens a point-picker screen and stores a block in the companion so
 * that the picker's later result reaches the JS callback. Each chooseLocation call overwrites that
 * shared block, so only the latest caller gets a result.
 */
package com.veldevia.veldevia2c.module

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Build

import com.amap.api.maps2d.model.LatLng
import com.blankj.utilcode.util.PermissionUtils
import com.veldevia.base.permission.PermissionManager
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.entity.PoiEntity
import com.veldevia.veldevia2c.ui.location.ChooseLocationActivity
import com.veldevia.veldevia2c.ui.location.LocationActivity
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback
import com.veldevia.veldevia2c.utils.VeldeviaLocationManager

import org.json.JSONObject

import java.util.Arrays
import unnamed.CoordinateUtils
import unnamed.JsonParams
import unnamed.Logger
import unnamed.roundTo2DecimalPlaces

/**
 * Each public method takes the raw JSON params string from the bridge and a JsCallback that
 * receives the response.
 */
class Model_location {

    companion object {
        private const val TAG = "Model_location"

        //地图选点结果回调，在 chooseLocation 中设置
        var chooseLocationBlock: ((PoiEntity?) -> Unit) = {}
        /**
         * Swaps in a no-op, so a picker result that arrives after this call is dropped and never
         * reaches an earlier JS callback.
         */
        fun resetChooseLocationBlock() {
            chooseLocationBlock = {}
        }
    }

    /**
     * getLocation
     * 获取定位
     */
    fun getLocation(params: String?, callback: JsCallback) {
        // Denial and a later failed check both send the same "permission not granted" errMsg, so
        // JS cannot tell them apart.
        PermissionManager.request(arrayOf("LOCATION"), object : PermissionUtils.SimpleCallback {
            override fun onDenied() {
                callback.callback(JsResponse("fail", "{'errMsg':'定位权限未授权'}"))
            }

            @SuppressLint("MissingPermission")
            override fun onGranted() {
                // Checks fine location again after the group grant; if only that permission is
                // missing, JS gets the same denial as onDenied.
                if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    callback.callback(JsResponse("fail", "{'errMsg':'定位权限未授权'}"))
                } else {
                    // The GPS check runs only on API 23 and above; on older devices the request
                    // goes on with GPS off.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!checkGPSIsOpen()) {
                            callback.callback(JsResponse("fail", "{'errMsg':'Gps未开启'}"))
                            return
                        }
                    }
                    val param = JsonParams(params)
                    // "from" is read with 0 passed as the default to intValue and then compared
                    // with the LocateType values.
                    val from = param.key("from").intValue(0)
                    // A value equal to LocateType.GD.value takes the Amap path and TC takes the
                    // Tencent path. SYS, and any value matching none of them, uses the system
                    // location.
                    if (from == LocateType.SYS.value) {
                        useDefaultLocation(callback)
                    } else if (from == LocateType.GD.value) {
                        //高德定位
                        VeldeviaLocationManager.startGDLocation(block = {
                            _, latLng, isMock ->
                            handleLatLng(latLng, isMock, callback)
                        }, errorBlock = {reason ->
                            handleLocationError(reason, callback)
                        })
                    } else if (from == LocateType.TC.value) {
                        //腾讯定位
                        VeldeviaLocationManager.startTCLocation(block = {
                            _, latLng, isMock ->
                            handleLatLng(latLng, isMock, callback)
                        }, errorBlock = { reason ->
                            handleLocationError(reason, callback)
                        })

                    } else { //默认为系统定位
                        useDefaultLocation(callback)
                    }
                }
            }
        })
    }

    /**
     * 处理定位结果
     */
    private fun handleLatLng(latLng: LatLng, isMock: Boolean, callback: JsCallback) {
        // Used by the GD and TC paths, which pass coordinates through unchanged. Unlike the system
        // path, there is no rounding or coordinate conversion.
        val res = mapOf<String, Any>(
            "latitude" to latLng.latitude,
            "longitude" to latLng.longitude,
            "mock" to isMock
        )
        callback.callback(JsResponse.getSucceedResponse(res))
    }

    /**
     * 处理定位出错
     */
    private fun handleLocationError(reason: String, callback: JsCallback) {
        // The reason string goes into the single-quoted errMsg text exactly as given.
        callback.callback(JsResponse("fail", "{'errMsg':'$reason'}"))
    }

    /**
     * 检查GPS是否打开
     * @return true 打开 , false 关闭
     */
    private fun checkGPSIsOpen(): Boolean {
        // Only GPS_PROVIDER is checked, so a device with network location on but GPS off still
        // fails in getLocation.
        val manager = AppApplication.instance.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * 使用默认
     */
    private fun useDefaultLocation(callback: JsCallback) {
        // Set by the first result or error. onLocationChanged returns early once it is true, so
        // repeated location updates send the JS callback only once.
        var containCallback = false
        val res = HashMap<String, Any>()
        //没有网络时使用Gps
        val isGps = !AppApplication.networkConnected
        // isGps is true only when AppApplication.networkConnected is false.
        VeldeviaLocationManager.startLocation(isGps, listener = object : VeldeviaLocationManager.LocationCallback() {
            override fun onError(reason: String) {
                super.onError(reason)
                containCallback = true
                handleLocationError(reason, callback)
            }

            override fun onLocationChanged(location: Location?, isLocalLatLng: Boolean, isMock: Boolean) {
                super.onLocationChanged(location, isLocalLatLng, isMock)
                if (containCallback) return

                containCallback = true
                // A null fix counts as handled: containCallback is already set, so later updates
                // are ignored.
                if (location == null) {
                    callback.callback(JsResponse("fail", "{'errMsg':'定位失败'}"))
                    return
                }
                //超过一天的定位失败
                if (System.currentTimeMillis() - location.time > 24 * 60 * 60 * 1000) {
                    // For example, a fix 25 hours old is 90,000,000 ms old, which is more than
                    // 86,400,000 ms, so this fail is sent.
                    callback.callback(JsResponse("fail", "{'errMsg':'定位失败'}"))
                    return
                }
                Logger.t(TAG).d("useDefualtLocation: location time:${location.time}")
                // When isLocalLatLng is true the coordinates are used as they are. Otherwise they
                // go through wgs84ToGcj02, whose array is read as [0] longitude and [1] latitude.
                // Both branches pass the values through roundTo2DecimalPlaces(6).
                if (isLocalLatLng) {
                    res["latitude"] = location.latitude.roundTo2DecimalPlaces(6)
                    res["longitude"] = location.longitude.roundTo2DecimalPlaces(6)
                    res["mock"] = isMock
                } else {
                    Logger.t(TAG).d("Model_location", "oldgetLocation: (longitude,latitude):${location.longitude},${location.latitude}")
                    // The conversion runs once here for the log and again on the next line for the
                    // result.
                    Logger.t(TAG).d("Model_location", "newgetLocation: (longitude,latitude):${Arrays.toString(CoordinateUtils.wgs84ToGcj02(location.longitude, location.latitude))}")
                    val newLatLng = CoordinateUtils.wgs84ToGcj02(location.longitude, location.latitude)
                    res["latitude"] = newLatLng[1].roundTo2DecimalPlaces(6)
                    res["longitude"] = newLatLng[0].roundTo2DecimalPlaces(6)
                    res["mock"] = isMock
                }
                callback.callback(JsResponse("success", res))
            }
        })
    }

    /**
     * openLocation
     * 打开位置
     */
    fun openLocation(params: String?, callback: JsCallback) {
        val param = JsonParams(params)
        // If doubleValue() returns null for either key, the !! below throws before any activity
        // starts.
        val coordinate = param.key("latitude").doubleValue()
        val coordinate1 = param.key("longitude").doubleValue()
        // The zoom scale defaults to 18 when the key is absent.
        val scale = param.key("scale").intValue(18)
        val intent = LocationActivity.getIntent(AppApplication.instance, coordinate!!, coordinate1!!, scale)
        // NEW_TASK is needed because the activity is started from the application context, not an
        // Activity. CLEAR_TOP reuses an existing LocationActivity in the task.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        AppApplication.instance.startActivity(intent)
    }


    /**
     * chooseLocation
     * 地图选点
     */
    fun chooseLocation(params: String, callback: JsCallback) {

        // Opens the picker centred on latlng, then installs chooseLocationBlock with this call's
        // callback. A later call from the picker with a PoiEntity, or null, answers JS.
        val block = {latlng: LatLng ->
            val intent = ChooseLocationActivity.getIntent(AppApplication.instance, latlng.latitude, latlng.longitude)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            AppApplication.instance.startActivity(intent)
            chooseLocationBlock = {poi ->
                if (poi == null) {
                    // A null poi means nothing was picked, so JS gets the generic failed response.
                    callback.callback(JsResponse.getFailedResponse())
                } else {
                    val res = mapOf<String, Any?>(
                        "name" to poi.title,
                        "address" to poi.address,
                        "latitude" to poi.latLonPoint.latitude,
                        "longitude" to poi.latLonPoint.longitude
                    )
                    callback.callback(JsResponse.getSucceedResponse(res))
                }
            }
        }

        //直接启动ChooseLocationActivity
        val jsonData = JSONObject(params)
        // getDouble throws if a key is missing or not numeric. For example, {"latitude":31.2} has
        // no longitude, so control goes to the catch and the picker centres on an Amap fix.
        try {
            val latitude = jsonData.getDouble("latitude")
            val longitude = jsonData.getDouble("longitude")
            block.invoke(LatLng(latitude, longitude))
        } catch (e: Exception) {
            //高德定位
            VeldeviaLocationManager.startGDLocation(block = {
                _, latLng, isMock ->
                block.invoke(latLng)
            }, errorBlock = {reason ->
                handleLocationError(reason, callback)
            })
        }

    }
}
