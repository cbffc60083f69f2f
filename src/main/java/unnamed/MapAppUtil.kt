package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.blankj.utilcode.util.AppUtils

/**
 * The map apps on the phone that can navigate to a point, and the hand-over to one of them.
 * Coordinates are GCJ-02, as the app's maps use.
 */
object MapAppUtil {

    private const val AMAP = "com.autonavi.minimap"
    private const val BAIDU = "com.baidu.BaiduMap"
    private const val TENCENT = "com.tencent.map"

    private val MAP_APPS = listOf(
        "高德地图" to AMAP,
        "百度地图" to BAIDU,
        "腾讯地图" to TENCENT
    )

    /** (title, package) of every installed map app. */
    @JvmStatic
    fun getMapAppList(context: Context): List<Pair<String, String>> {
        return MAP_APPS.filter { AppUtils.isAppInstalled(it.second) }
    }

    /** Starts navigation to ([lat], [lng]) named [name] in the map app [appValue] (a package name). */
    @JvmStatic
    fun startNavigation(activity: Activity, lat: Double, lng: Double, name: String, appValue: String?) {
        val dname = Uri.encode(name)
        val uri = when (appValue) {
            AMAP -> "amapuri://route/plan/?dlat=$lat&dlon=$lng&dname=$dname&dev=0&t=0"
            BAIDU -> "baidumap://map/direction?destination=latlng:$lat,$lng|name:$dname&coord_type=gcj02&mode=driving"
            TENCENT -> "qqmap://map/routeplan?type=drive&tocoord=$lat,$lng&to=$dname"
            else -> return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(appValue)
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            ToastUtils.showVeldeviaToast("未安装该地图应用")
        }
    }
}
