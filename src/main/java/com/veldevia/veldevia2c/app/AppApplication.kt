/*
 * Bootstraps the app process through a one-time setupConfig call. It verifies the APK signing
 * certificate, then, in the main process only, loads the front-end page and MIME configuration,
 * starts the network and event-bus listeners, and initialises the push, crash, analytics, X5
 * browser and location SDKs. The singleton is published in onCreate, but setupConfig must be
 * called separately before the data cache is used. Network state is shared through the companion
 * flag networkConnected and the private networkType, which the listener compares to detect coming
 * back online. Bus subscribers turn OCR timeout events into dialogs and URL events into web pages
 * hosted in ContainerActivity.
 */
package com.veldevia.veldevia2c.app

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import cn.jpush.android.api.JPushInterface
import com.baidu.location.LocationClient
import com.baidu.mapapi.CoordType
import com.blankj.utilcode.util.NetworkUtils
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo
import com.veldevia.veldevia2c.event.AttendanceCacheEvent
import com.veldevia.veldevia2c.ui.common.WebAndToolbarFragment
import com.veldevia.veldevia2c.utils.VeldeviaDialogProvider
import com.veldevia.veldevia2c.utils.VeldeviaLocationManager
import com.veldevia.veldevia2c.utils.FrontEndResourceManager
import com.veldevia.veldevia2c.utils.LoginManager
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.tencent.smtt.sdk.WebView
import com.umeng.commonsdk.UMConfigure
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import me.goldze.mvvmhabit.base.BaseApplication
import me.goldze.mvvmhabit.base.ContainerActivity
import me.goldze.mvvmhabit.crash.CustomActivityOnCrash
import org.altbeacon.beacon.powersave.BackgroundPowerSaver
import unnamed.ApiUrls
import com.blankj.utilcode.util.ResourceUtils
import unnamed.BuildUtils
import unnamed.CrashReporter
import me.goldze.mvvmhabit.bus.RxBus
import com.blankj.utilcode.util.FileIOUtils
import unnamed.JsonParams
import unnamed.Logger
import com.baidu.mapapi.SDKInitializer
import unnamed.OcrTimeoutEvent
import com.amap.api.location.AMapLocationClient
import com.amap.api.services.core.ServiceSettings
import com.blankj.utilcode.util.ProcessUtils
import unnamed.SdkManager
import unnamed.UrlEvent
import com.veldevia.veldevia2c.utils.VeldeviaUriManager

class AppApplication : BaseApplication() {

    companion object {

        /**
         * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
         * The Java getter is renamed to instanceValue so it does not clash with the explicit
         * static getInstance below.
         */
        @JvmStatic
        @get:JvmName("instanceValue")
        lateinit var instance: AppApplication
            private set

        @JvmStatic
        fun getInstance(): AppApplication = instance

        /**
         * Set at the start of setupConfig, before the signature check and the main-process test. A
         * second call therefore returns at once, even when the first call threw or ran in a
         * secondary process.
         */
        var DID_SETUP_CONFIG = false

        var networkConnected = true// 假定开始有网
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /**
     * Stays null until setupConfig reaches the main-process branch. setDataCache and getDataCache
     * dereference it with !!, so they throw NullPointerException before that point and in other
     * processes.
     */
    private var dataCache: MutableMap<String, Any?>? = null

    var pagesConfigJson: String? = null

    var mimeJson: JsonParams? = null

    /**
     * Last known connection type, compared in onConnected to tell a move from offline to online.
     */
    private var networkType = NetworkUtils.NetworkType.NETWORK_NO

    fun setupConfig() {
        if (DID_SETUP_CONFIG) return

        DID_SETUP_CONFIG = true

        checkIllegalSign()

        // In any process other than the main one, only the signature check runs. Everything below,
        // including creation of the data cache, is skipped.
        if (!ProcessUtils.isMainProcess()) return

        BackgroundPowerSaver(this)

        dataCache = hashMapOf()

        FrontEndResourceManager.init()

        // Prefers the copy under the front-end resource directory. If that file is missing or
        // empty, the bundled copy at dist/pages.config.json in assets is used instead.
        pagesConfigJson =
            FileIOUtils.readFile2String(FrontEndResourceManager.RESOURCE_DIST_PATH + File.separator + "pages.config.json")
        if (pagesConfigJson.isNullOrEmpty()) {
            pagesConfigJson = ResourceUtils.readAssets2String("dist/pages.config.json")
        }

        // mime.json is read from assets only, with no external override.
        mimeJson = JsonParams(ResourceUtils.readAssets2String("mime.json"))

        registerNetworkListener()
        registerBusEvent()
        VeldeviaLocationManager.init(this)

        // 初始化极光推送
        JPushInterface.setDebugMode(unnamed.BuildUtils.isDebugBuild())
        JPushInterface.init(this)
        SdkManager.init(this, unnamed.BuildUtils.isDebugBuild())
        // 初始化防Crash工具
        CustomActivityOnCrash.install(this)
        // 初始化腾讯云浏览器
        initX5Browser()
        // 崩溃上报
        if (!BuildUtils.isDebugBuild()) {
            // Crash reporting is installed only in non-debug builds, so debug builds rely on
            // CustomActivityOnCrash installed above.
            initCrashReport()
        }
        // 统计sdk
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", null, UMConfigure.DEVICE_TYPE_PHONE, null)
        // 隐私处理
        AMapLocationClient.updatePrivacyShow(
            this,
            true,
            true
        )
        // For the AMap location client, both the privacy-shown and privacy-agreed flags are set to
        // true. The search service settings below keep a separate copy of the same flags.
        AMapLocationClient.updatePrivacyAgree(this, true)
        // The search SDK (geocoding) keeps its own privacy state.
        ServiceSettings.updatePrivacyShow(this, true, true)
        ServiceSettings.updatePrivacyAgree(this, true)
        // 百度定位隐私处理
        SDKInitializer.setAgreePrivacy(this, true)
        // Baidu's privacy agreement is recorded before initialize is called, and the coordinate
        // type is set right after, so Baidu map calls use GCJ-02 coordinates.
        SDKInitializer.initialize(this)
        SDKInitializer.setCoordType(CoordType.GCJ02)
        LocationClient.setAgreePrivacy(true)
        // 腾讯定位隐私处理
        TencentLocationManager.setUserAgreePrivacy(true)

    }

    /**
     * Runs before the main-process check, so every process enforces it. The current signature is
     * compared as text with the constant. A null result from getCurrentSHA1Signature also fails
     * the comparison, so a failed package lookup or digest creation aborts startup with the thrown
     * Exception.
     */
    private fun checkIllegalSign() {
        val sha1 = "44:B9:DE:9D:4C:FF:70:0D:00:7A:14:29:3E:55:99:85:4B:30:E9:4C"
        var currentSign: String? = null
        currentSign = getCurrentSHA1Signature()
        if (sha1 != currentSign) {
            throw Exception("The sign must to be legal")
        }
    }

    /**
     * Hashes only the first entry of signatures with SHA-1 and formats it as uppercase,
     * colon-separated hex. Returns null if the package lookup or the digest creation fails.
     */
    private fun getCurrentSHA1Signature(): String? {
        var signBytes = ""
        try {
            val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            val sign = info.signatures[0]
            val md = MessageDigest.getInstance("SHA1")
            val publicKey = md.digest(sign.toByteArray())
            for (i in publicKey.indices) {
                // Masking with 0xFF turns a signed byte into 0–255 before hex conversion. For byte
                // -1 this gives 255 and "FF"; byte 10 gives "a", which is upper-cased to "A" and
                // padded below to "0A".
                var appendString = Integer.toHexString(0xFF and publicKey[i].toInt()).uppercase(Locale.US)
                if (appendString.length == 1) signBytes += "0"
                signBytes += appendString
                // The colon is added after every byte except the last, so a 20-byte digest yields
                // 20 pairs joined by 19 colons.
                if (i != publicKey.size - 1) signBytes += ":"
            }
            return signBytes
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Stores any value under a key, replacing an existing entry; null values are allowed.
     */
    fun setDataCache(key: String, obj: Any?) {
        dataCache!![key] = obj
    }

    /**
     * Returns null both for an absent key and for a key stored with null.
     */
    fun getDataCache(key: String?): Any? {
        return dataCache!![key]
    }

    /**
     * Uses a safe call, so unlike the getter and setter it does nothing when the cache was never
     * created.
     */
    fun clearDataCache() {
        dataCache?.clear()
    }

    private fun initCrashReport() {
        val userStrategy = CrashReporter.Strategy(this)
        // Each report gets the X5 WebView crash message under x5crashInfo, plus a fixed UTF-8 byte
        // payload as extra data.
        userStrategy.setCrashHandleCallback(object : CrashReporter.CrashCallback() {
            @Synchronized
            override fun onCrashHandleStart(crashType: Int, errorType: String, errorMessage: String, errorStack: String): Map<String, String> {
                var extraInfos: MutableMap<String, String> = LinkedHashMap()
                var x5CrashInfo = WebView.getCrashExtraMessage(instance)!!
                extraInfos["x5crashInfo"] = x5CrashInfo
                return extraInfos
            }

            @Synchronized
            override fun onCrashHandleStart2GetExtraDatas(crashType: Int, errorType: String, errorMessage: String, errorStack: String): ByteArray? {
                return try {
                    "Extra data.".toByteArray(charset("UTF-8"));
                } catch (e: Exception) {
                    null;
                }
            }
        })
        CrashReporter.initCrashReport(this, "YOUR_CRASH_REPORT_APP_ID", true, userStrategy)
    }

    /**
     * Both subscriptions listen on the default RxBus for the rest of the process lifetime.
     */
    private fun registerBusEvent() {
        RxBus.getDefault()
            .toObservable(OcrTimeoutEvent::class.java)
            .subscribe {
                // Back presses and outside taps cannot dismiss the dialog. Only the positive
                // button runs the event's confirmBlock; the negative button keeps the provider's
                // default behaviour.
                VeldeviaDialogProvider.getCommonDialog(
                    it.context,
                    it.title,
                    it.desc,
                    cancelable = false,
                    callback = object : VeldeviaDialogProvider.Callback {
                        override fun onNegativeClick() {
                            super.onNegativeClick()
                        }

                        override fun onPositiveClick() {
                            super.onPositiveClick()
                            it.confirmBlock.invoke()
                        }
                    }
                ).show()
            }

        RxBus.getDefault()
            .toObservable(UrlEvent::class.java)
            .subscribe {
                // Type 0 opens the static help page built by VeldeviaUriManager. Type 1 opens the
                // help introduction, formatting it.id and the decrypted session id into
                // ApiUrls.NORMA_HELP_INTRODUCTION. Any other type is ignored. Both branches build
                // the same ContainerActivity intent and differ only in the URL and the third
                // VeldeviaRouterInfo flag.
                when (it.type) {
                    0 -> {
                        val url = VeldeviaUriManager.getBaseUrl("/help/p3", null)
                        val bundle = Bundle()
                        bundle.putParcelable("bundle_veldevia_router", VeldeviaRouterInfo(url, true, false))
                        val intent = Intent(applicationContext, ContainerActivity::class.java)
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context rather than from an Activity. CLEAR_TOP closes
                        // any activities above an existing ContainerActivity in the task.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("fragment", WebAndToolbarFragment::class.java.canonicalName)
                        intent.putExtra("bundle", bundle)
                        applicationContext.startActivity(intent)
                    }
                    1 -> {
                        val url = String.format(ApiUrls.NORMA_HELP_INTRODUCTION, it.id, LoginManager.getDecryptSessionId())
                        val bundle = Bundle()
                        bundle.putParcelable("bundle_veldevia_router", VeldeviaRouterInfo(url, true, true))
                        val intent = Intent(applicationContext, ContainerActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("fragment", WebAndToolbarFragment::class.java.canonicalName)
                        intent.putExtra("bundle", bundle)
                        applicationContext.startActivity(intent)
                    }
                }
            }
    }

    private fun registerNetworkListener() {
        // The first availability check is asynchronous, so networkConnected keeps its initial true
        // until the callback arrives. Its result may land after a listener callback below has
        // already changed the flag.
        NetworkUtils.isAvailableAsync {
            Logger.t("AppApplication").d("registerNetworkListener: $it")
            networkConnected = it
        }
        // Seeds networkType synchronously, so the first onConnected has a previous type to compare
        // against.
        networkType = NetworkUtils.getNetworkType()
        NetworkUtils.registerNetworkStatusChangedListener(object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onConnected(networkType: NetworkUtils.NetworkType?) {
                // The old type is captured before it is overwritten, because the comparison below
                // needs both values.
                val originNetworkType = this@AppApplication.networkType

                networkConnected = true
                this@AppApplication.networkType = networkType ?: NetworkUtils.NetworkType.NETWORK_NO
                // AttendanceCacheEvent is posted only on a move from NETWORK_NO or NETWORK_UNKNOWN
                // to a known type. NO to WIFI posts it, WIFI to 4G does not, and a null type is
                // stored as NETWORK_NO and never posts.
                if ((originNetworkType == NetworkUtils.NetworkType.NETWORK_NO || originNetworkType == NetworkUtils.NetworkType.NETWORK_UNKNOWN)
                    && this@AppApplication.networkType != NetworkUtils.NetworkType.NETWORK_UNKNOWN
                    && this@AppApplication.networkType != NetworkUtils.NetworkType.NETWORK_NO
                ) {
                    Logger.t("AppApplication").d("onConnected: ")
                    RxBus.getDefault().post(AttendanceCacheEvent())
                }
            }

            override fun onDisconnected() {
                Logger.t("AppApplication").d("onDisconnected: ")
                networkConnected = false
                // Resetting to NETWORK_NO lets the next onConnected count as a reconnection.
                this@AppApplication.networkType = NetworkUtils.NetworkType.NETWORK_NO
            }
        })
    }

    /**
     * Settings are passed before initX5Environment so they apply to that initialisation, and the
     * core may download over mobile data. The listener and callback attached here only log.
     */
    fun initX5Browser() {
        val map: HashMap<String?, Any?> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)

        QbSdk.setDownloadWithoutWifi(true)

        val cb: QbSdk.PreInitCallback = X5InitCallback()
        QbSdk.setTbsListener(TbsDownloadListener())
        QbSdk.initX5Environment(this, cb)
    }

    /**
     * Only logs; no other code in this class reacts to X5 initialisation finishing.
     */
    class X5InitCallback: QbSdk.PreInitCallback {
        override fun onCoreInitFinished() {
            Logger.t("AppApplication").d("onCoreInitFinished: ")
        }

        override fun onViewInitFinished(p0: Boolean) {
            Logger.t("AppApplication").d("onViewInitFinished: ")
        }
    }

    /**
     * Logs download progress and the finish codes of the X5 core download and install; the codes
     * are not otherwise acted on.
     */
    class TbsDownloadListener: TbsListener {
        override fun onDownloadFinish(p0: Int) {
            Logger.t("AppApplication").d("onDownloadFinish() called with: p0 = [$p0]")
        }

        override fun onDownloadProgress(progress: Int) {
            Logger
                .t("AppApplication")
                .d("onDownloadProgress() called with: progress = [$progress]")
        }

        override fun onInstallFinish(p0: Int) {
            Logger.t("AppApplication").d("onInstallFinish() called with: p0 = [$p0]")
        }
    }
}
