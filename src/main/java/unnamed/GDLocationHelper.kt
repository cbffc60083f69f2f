package unnamed

import android.content.Context

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption

/**
 * Holds the one AMap (Gaode) location client of the app. init asks for one high-accuracy fix and
 * hands every result to the listener until onDestroy stops the client.
 */
class GDLocationHelper private constructor() {

    private var client: AMapLocationClient? = null

    /** A client still running from an earlier init is stopped first. */
    fun init(context: Context, listener: (AMapLocation) -> Unit) {
        onDestroy()
        val locationClient = try {
            AMapLocationClient(context.applicationContext)
        } catch (e: Exception) {
            Logger.t(TAG).e("init: ${e.message}")
            return
        }
        val option = AMapLocationClientOption().apply {
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            isOnceLocation = true
        }
        locationClient.setLocationOption(option)
        locationClient.setLocationListener { location -> location?.let(listener) }
        client = locationClient
        locationClient.startLocation()
    }

    fun onDestroy() {
        client?.let {
            it.stopLocation()
            it.onDestroy()
        }
        client = null
    }

    companion object {
        private const val TAG = "GDLocationHelper"

        private val INSTANCE = GDLocationHelper()

        @JvmStatic
        fun getInstance(): GDLocationHelper = INSTANCE
    }
}
