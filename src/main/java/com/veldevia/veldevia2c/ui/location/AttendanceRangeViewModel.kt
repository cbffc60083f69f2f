/*
 * Loads pre-location data for an attendance group at a given coordinate and publishes it through
 * LiveData. `getLocationInfo` runs a coroutine in `viewModelScope` that GETs `preLocationOfOne`
 * with the group id and coordinates as query parameters. The response is parsed as
 * `HttpBaseResult<PreLocationInfo>`, and its data part is serialized and parsed again on its own.
 * A non-zero code throws `ApiException` carrying that data, and code 3000 logs out first. On
 * success, non-null data is posted to `locationInfoLiveData`.
 */
package com.veldevia.veldevia2c.ui.location

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.amap.api.maps2d.model.LatLng
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.PreLocationInfo
import com.veldevia.veldevia2c.utils.LoginManager
import com.google.gson.reflect.TypeToken
import com.tomey.net.exception.ApiException
import java.io.StringReader
import unnamed.ApiClient

/**
 * @Description 地图ViewModel
 */
class AttendanceRangeViewModel(application: Application):AndroidViewModel(application) {
    /**
     * Updated only on success with non-null data, so a failed request leaves the previous value in
     * place.
     */
    val locationInfoLiveData = MutableLiveData<PreLocationInfo>()


    fun getLocationInfo(attendanceGroupId:String,latLng: LatLng){
        // Exceptions thrown in this block, including the ApiException below, go to
        // launchWithExceptionCatch; the finally block does nothing.
        viewModelScope.launchWithExceptionCatch(finallyBlock = {}){
            val params = mapOf("attendanceGroupId" to attendanceGroupId,"longitude" to latLng.longitude,"latitude" to latLng.latitude)
            val url = ApiClient.getBaseUrl(false) + "project/location/preLocationOfOne"
            val response = ApiClient.apiService.get(url, emptyMap(), params)
            val resultType = object : TypeToken<HttpBaseResult<PreLocationInfo>>() {}.type
            val dataType = object : TypeToken<PreLocationInfo>() {}.type
            val result = ApiClient.apiGson.fromJson<HttpBaseResult<PreLocationInfo>>(response, resultType)
            // The data part is serialized again and parsed on its own into the target type
            val dataJson: String? = ApiClient.apiGson.toJson(result.data)
            val data: PreLocationInfo? = dataJson?.let {
                ApiClient.apiGson.fromJson<PreLocationInfo>(StringReader(it), dataType)
            }
            // Any non-zero code is a failure: 3000 logs out and then throws, and other codes only
            // throw.
            if (result.code != 0) {
                if (result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, data)
            }
            if (data != null) {
                locationInfoLiveData.value = data
            }
        }
    }
}
