package unnamed

import android.app.Application
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient

/**
 * Holds the one Baidu LocationClient of the app. init starts locating and reports every fix to
 * the listener until onDestroy stops the client.
 */
class BDLocationHelper private constructor() {

    private var client: LocationClient? = null
    private var listener: BDAbstractLocationListener? = null

    /** A client still running from an earlier init is stopped first. */
    fun init(context: Application, listener: BDAbstractLocationListener) {
        onDestroy()
        val locationClient = LocationClient(context)
        locationClient.registerLocationListener(listener)
        client = locationClient
        this.listener = listener
        locationClient.start()
    }

    fun onDestroy() {
        client?.let { locationClient ->
            listener?.let { locationClient.unRegisterLocationListener(it) }
            locationClient.stop()
        }
        client = null
        listener = null
    }

    companion object {
        /** BDLocation.locType of a fix that came from GPS. */
        const val LOC_TYPE_GPS = BDLocation.TypeGpsLocation

        private val INSTANCE = BDLocationHelper()

        @JvmStatic
        fun getInstance(): BDLocationHelper = INSTANCE
    }
}
