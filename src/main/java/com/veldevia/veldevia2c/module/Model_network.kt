/*
 * Bridges web-view JavaScript calls to native networking: each public method reads a JSON params
 * string, does the work, and replies through a JsCallback with a JsResponse status and a
 * single-quoted JSON-like payload. The work is one of a ping, a server round trip, an HTTP
 * request, a download, an upload or a network-change subscription. HTTP results from request and
 * uploadFile both pass through processResponse, which reports error statuses as fail, logs out on
 * business code 3000 and otherwise wraps the body. Coroutine work runs on AppScope, with the calls
 * in request and uploadFile switching to UI before calling back. Companion fields are process-wide
 * state that request reads and updates, and in debug builds the "sp_offline_switch" preference
 * forces isConnected to false.
 */
package com.veldevia.veldevia2c.module

import android.webkit.MimeTypeMap
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.NetworkUtils.NetworkType
import com.blankj.utilcode.util.NetworkUtils.OnNetworkStatusChangedListener
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.attendance.VeldeviaSimpleCondition
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewIdCallback
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import com.veldevia.veldevia2c.utils.VeldeviaLocationManager
import com.veldevia.veldevia2c.utils.LoginManager
import com.amap.api.maps2d.model.LatLng
import com.google.gson.reflect.TypeToken
import com.tomey.net.exception.ApiException
import java.io.File
import java.io.StringReader
import java.util.Locale
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Response
import unnamed.ApiClient
import unnamed.AppScope
import unnamed.BuildUtils
import unnamed.FileDownloader
import unnamed.FileExtensionUtils
import me.goldze.mvvmhabit.utils.ImageUtils
import unnamed.LocalFileHelper
import unnamed.Logger
import unnamed.JsonParams
import unnamed.SpHelper
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils

class Model_network {

    companion object {
        const val TAG = "Model_network"

        /**
         * Last "data" value from a listUsableFence response, in whatever shape Gson produced; null
         * until such a response arrives.
         */
        var listUsableData: Any? = null
        /**
         * Starts as NO; while it equals NO, request skips all attendance and fence
         * post-processing.
         */
        var serviceOpenStatus = VeldeviaSimpleCondition.NO.value
        /**
         * Set true after the first reportSystemInfoLogs call, so later failed range checks don't
         * report again.
         */
        var hasReportSystemInfo = false

        //文件名没有扩展名时，按图片类型补上扩展名
        fun getFileWithExtension(imgFile: File): String {
            // Names that already contain a dot are returned unchanged; otherwise the sniffed type
            // is mapped to an extension, e.g. a type of image/png turns "photo" into "photo.png".
            if (!imgFile.name.contains(".")) {
                val extension = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(ImageUtils.getImageType(imgFile))
                // An unmapped or null type leaves the bare name, with no dot added.
                return imgFile.name + if (extension != null) ".${extension}" else ""
            }
            return imgFile.name
        }
    }

    /**
     * Both URL fragments are matched with contains(), so any base URL or query string still
     * matches.
     */
    val checkAttendanceRangeUrl = "worker/isInGeoFenceAttendancePosition"
    val listUsableFenceUrl = "sys/listUsableFence"

    /**
     * Builds the fail payload from the escaped HTTP reason phrase, since it sits inside single
     * quotes, plus the status code; a null message falls back to a fixed text.
     */
    private fun getErrResponse(response: Response<String>): String {
        return "{'errMsg':'${JsResponse.escapeQuoted(response.message() ?: "暂无网络")}','statusCode':${response.code()}}"
    }

    internal fun processResponse(
        response: Response<String>,
        callback: WebViewJsBridge.JsCallback,
        onData: ((data: String) -> Unit)? = null
    ) {
        val statusCode = response.code()
        val body = response.body()
        // Status 400 or above, or an empty or null body, is a fail, e.g. 404 gives fail with
        // statusCode 404.
        if (statusCode >= 400 || body.isNullOrEmpty()) {
            callback.callback(JsResponse("fail", getErrResponse(response)))
            return
        }

        // The body must be a JSON object; anything else makes org.json throw here, out of this
        // method.
        val json = JSONObject(body)
        // optInt gives 0 when "code" is absent, which is treated like any non-3000 code.
        val code = json.optInt("code")
        // Code 3000 logs the user out and returns without calling back, so JS gets no reply for
        // this call.
        if (code == 3000) {
            Logger.tag(TAG).d("processResponse: logout")
            LoginManager.logout()
            return
        }

        // onData sees the raw body before the success reply is sent.
        onData?.invoke(body)

        // The body is inserted unquoted, so JS receives it as an object under "data", e.g. with
        // statusCode 200.
        val errReponse = "{'data':${body},'statusCode':$statusCode}"
        callback.callback(JsResponse("success", errReponse))
    }


    fun isNetworkAvailable(params: String, callback: WebViewJsBridge.JsCallback?) {
        NetworkUtils.isAvailableByPingAsync("saas.service.example") {
            Logger.tag(TAG).d("isNetworkAvailable: ping success")

            // "it" is the Boolean the ping reports; the debug switch below can override it.
            var isNetWorkActive = it

            NetworkUtils.getNetworkType()
            if (BuildUtils.isDebugBuild() && SpHelper.getInstance().getBoolean("sp_offline_switch")) {
                isNetWorkActive = false
            }

            callback?.callback(
                JsResponse(
                    "success",
                    "{'isConnected':$isNetWorkActive,'networkType':" + getNetworkType(NetworkUtils.getNetworkType()) + "}"
                )
            )
        }
    }

    fun checkNetworkStatus(params: String, callback: WebViewJsBridge.JsCallback?) {
        val reader = JsonParams(params)
        // Timeout is in milliseconds, default 1000.
        val timeout = reader.key("timeout").longValue(1000)
        val startTime = System.currentTimeMillis()
        // Any failure (timeout, HTTP error, parse error or nonzero code) ends here and is still
        // reported as success with isConnected false.
        AppScope.launchWithExceptionCatch(onError = {
            Logger.tag(TAG).d("isNetworkAvailable: costTime:${System.currentTimeMillis() - startTime}")
            callback?.callback(JsResponse("success", "{'isConnected':false,'networkType':" + getNetworkType(NetworkUtils.getNetworkType()) + "}"))
        }) {
            // withTimeout cancels the IO block after timeout ms and throws
            // TimeoutCancellationException, which reaches onError.
            val costTime = withTimeout(timeout) {
                withIO {
                    // 请求 sys/checkOnline，成功后返回耗时
                    val url = ApiClient.getBaseUrl(false) + "sys/checkOnline"
                    val json = ApiClient.apiService.get(url, emptyMap(), emptyMap())
                    // The data field is round-tripped through JSON into a plain Any so it can be
                    // attached to the ApiException.
                    val resultType = object : TypeToken<HttpBaseResult<Any>>() {}.type
                    val dataType = object : TypeToken<Any>() {}.type
                    val result: HttpBaseResult<Any> = ApiClient.apiGson.fromJson(json, resultType)
                    val dataJson = ApiClient.apiGson.toJson(result.data)
                    val data: Any? = dataJson?.let { ApiClient.apiGson.fromJson<Any>(StringReader(it), dataType) }
                    if (result.code != 0) {
                        // Code 3000 logs out before the exception is thrown.
                        if (result.code == 3000) {
                            LoginManager.logout()
                        }
                        throw ApiException(url, result.code, result.msg, data)
                    }
                    // Elapsed ms counted from before launch, so it includes coroutine start-up.
                    System.currentTimeMillis() - startTime
                }
            }
            Logger.tag(TAG).d("isNetworkAvailable: costTime:${costTime}")
            // E.g. timeout 1000 and costTime 320 gives true; exactly 1000 still counts as
            // connected.
            var isConnected = !(costTime > timeout)

            if (BuildUtils.isDebugBuild() && SpHelper.getInstance().getBoolean("sp_offline_switch")) {
                isConnected = false
            }

            withUI {
                callback?.callback(
                    JsResponse(
                        "success",
                        "{'isConnected':$isConnected,'networkType':" + getNetworkType(NetworkUtils.getNetworkType()) + "}"
                    )
                )
            }

        }
    }

    //JS获取到的类型必须是字符串
    internal fun getNetworkType(type: NetworkType?): String {
        // Null or any unlisted enum value becomes "unknown".
        return when (type) {
            NetworkType.NETWORK_2G -> "2g"
            NetworkType.NETWORK_3G -> "3g"
            NetworkType.NETWORK_4G -> "4g"
            NetworkType.NETWORK_5G -> "5g"
            NetworkType.NETWORK_WIFI -> "wifi"
            NetworkType.NETWORK_ETHERNET -> "ethernet"
            NetworkType.NETWORK_NO -> "none"
            else -> "unknown"
        }
    }


    fun onNetworkStatusChange(params: String, callback: WebViewJsBridge.JsCallback) {
        // Only WebViewIdCallback carries wvId, which keys the listener, so other callbacks fail at
        // once.
        if (callback !is WebViewIdCallback) {
            callback.callback(JsResponse("fail", "{'errMsg':'调用失败'}"))
            return
        }

        // A second registration for the same web view fails and keeps the first listener.
        if (ApiClient.networkStatusChangedListenerMap.containsKey(callback.wvId)) {
            callback.callback(JsResponse("fail", "{'msg':'请勿重复注册'}"))
            return
        }

        // The same callback is called again on every change, so JS receives repeated success
        // replies until offNetworkStatusChange.
        object : OnNetworkStatusChangedListener {
            override fun onConnected(networkType: NetworkType?) {
                Logger.tag(TAG).d("onConnected: ")

                var isConnected = true

                if (BuildUtils.isDebugBuild() && SpHelper.getInstance().getBoolean("sp_offline_switch")) {
                    isConnected = false
                }

                callback.callback(
                    JsResponse(
                        "success",
                        "{'isConnected':$isConnected,'networkType':" + getNetworkType(networkType) + "}"
                    )
                )
            }

            /**
             * Disconnects always report false, with the type read from NetworkUtils at that
             * moment.
             */
            override fun onDisconnected() {
                Logger.tag(TAG).d("onDisconnected: ")

                callback.callback(
                    JsResponse(
                        "success",
                        "{'isConnected':false,'networkType':" + getNetworkType(NetworkUtils.getNetworkType()) + "}"
                    )
                )
            }
        }.apply {
            // Kept in ApiClient's shared map by wvId so offNetworkStatusChange can find and
            // unregister this listener.
            NetworkUtils.registerNetworkStatusChangedListener(this)
            ApiClient.networkStatusChangedListenerMap[callback.wvId] = this
        }
    }

    fun offNetworkStatusChange(params: String, callback: WebViewJsBridge.JsCallback) {
        if (callback !is WebViewIdCallback) {
            callback.callback(JsResponse("fail", "{'errMsg':'调用失败'}"))
            return
        }

        // The map lookup is null when nothing was registered for this id; the reply below is
        // success either way.
        NetworkUtils.unregisterNetworkStatusChangedListener(
            ApiClient.networkStatusChangedListenerMap[callback.wvId]
        )

        ApiClient.networkStatusChangedListenerMap.remove(callback.wvId)

        callback.callback(JsResponse("success"))
    }


    fun request(params: String, callback: WebViewJsBridge.JsCallback) {
        val reader = JsonParams(params)
        // Anything other than exactly "GET" goes through clientPost, e.g. "get" or "PUT".
        var isGet = "GET" == reader.key("method").stringValue("GET")
        // Default timeout is 60000 ms.
        val timeout = reader.key("timeout").longValue(60 * 1000)
        val url = reader.key("url").stringValue()
        // The header param is itself a JSON string, parsed into a String map.
        val header = reader.key("header")
            .stringValue()
            .let { GsonUtils.fromJson<Map<String, String>>(it, GsonUtils.getMapType(String::class.java, String::class.java)) }
        val data = reader.key("data").stringValue()

        // A timeout replies "timeout"; other errors reply with the escaped exception message.
        AppScope.launchWithExceptionCatch(onError = {
            Logger.tag(TAG).e("request error: ${it.message}")
            if (it is TimeoutCancellationException) {
                val response = JsResponse("fail", "{'errMsg':'timeout'}")
                callback.callback(response)
            } else {
                val response = JsResponse("fail", "{'errMsg':'${JsResponse.escapeQuoted(it.message.toString())}'}")
                callback.callback(response)
            }
        }) {
            // The timeout covers only the client call; processResponse runs afterwards on UI.
            val response = withTimeout(timeout) {
                if (isGet) {
                    ApiClient.clientGet(url, header, data)
                } else {
                    ApiClient.clientPost(url, header, data)
                }
            }
            Logger.tag(TAG).d("request: result = ${response}")
            withUI {
                // This hook runs only for bodies that passed the status check and did not carry
                // code 3000.
                processResponse(response, callback) { data ->
                    if (serviceOpenStatus == VeldeviaSimpleCondition.NO.value) {
                        return@processResponse
                    }
                    if (url.contains(checkAttendanceRangeUrl)) {
                        // optBoolean defaults to false, so a missing flag continues like a false
                        // one.
                        val res = JsonParams(data).key("data").jsonObject.optBoolean("flag")
                        if (res) {
                            return@processResponse
                        }
                        //只在第一次上报系统信息
                        if (!hasReportSystemInfo) {
                            VeldeviaLocationManager.reportSystemInfoLogs()
                            hasReportSystemInfo = true
                        }
                        // Coordinates and group ids come from the original request data, not the
                        // response; org.json gives NaN or an empty string for missing keys.
                        val jsonData = reader.key("data").jsonObject
                        val latitude = jsonData.optDouble("latitude")
                        val longitude = jsonData.optDouble("longitude")
                        val isGeoGroupId = jsonData.optString("groupId")
                        val attendanceGroupId = jsonData.optString("attendanceGroupId")
                        latitude.let { lat ->
                            longitude.let { lng ->
                                VeldeviaLocationManager
                                    .startLocationOperation(LatLng(lat, lng), isGeoGroupId, attendanceGroupId)
                            }
                        }
                    } else if (url.contains(listUsableFenceUrl)) {
                        // The fence list response is parsed into a map and its data entry replaces
                        // any earlier cached value.
                        val map = GsonUtils.fromJson<HashMap<String, Any>>(
                            data,
                            object : TypeToken<HashMap<String, Any>>() {}.type
                        )
                        listUsableData = map["data"]
                    }
                }
            }
        }
    }


    fun downloadFile(params: String?, callback: WebViewJsBridge.JsCallback) {
        // Stays true until the downloader reports progress once; if it never does, one 100% update
        // is sent from the file length before success.
        var progressBug = true
        // Progress is integer percent, e.g. 512 of 2048 bytes gives 25; a total of 0 or less
        // reports 0.
        val progressBlock: (total: Long, downloaded: Long) -> Unit = { total, downloaded ->
            callback.callback(
                JsResponse(
                    "update",
                    "{'totalBytesWritten':'$downloaded', 'totalBytesExpectedToWrite':'$total', 'progress':'${if (total > 0) downloaded * 100 / total else 0}'}"
                )
            )
        }
        val url = JsonParams(params).key("url").stringValue()

        FileDownloader.downloadFile(url, false, { total, downloaded ->
            progressBug = false
            progressBlock(total, downloaded)
        }) {
            // "it" is the downloaded path; if no file exists there, the download fails.
            if (!FileUtils.isFileExists(it)) {
                callback.callback(JsResponse("fail", "{'msg':'下载失败'}"))
            } else {
                if (progressBug) {
                    val fileLength = FileUtils.getLength(it)
                    progressBlock(fileLength, fileLength)
                }
                // The reply carries a custom-scheme URL built from the file name only.
                val tempFilePath = "emodorfile://app-mp.service.example/cdn/" + FileUtils.getFileName(it)
                callback.callback(JsResponse("success", "{'tempFilePath':'$tempFilePath'}"))
            }
        }
    }

    fun uploadFile(params: String, callback: WebViewJsBridge.JsCallback) {
        val reader = JsonParams(params)
        val filePath = reader.key("filePath").stringValue()
        val file = LocalFileHelper.getLocalFile(filePath)

        // A file that can't be resolved fails at once, before any request.
        if (file == null) {
            callback.callback(JsResponse("fail", "{'msg':'文件不存在'}"))
            return
        }

        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // The MIME type is sniffed from the content, falling back to an extension lookup; if both
        // fail, no file part is added and only the text fields are sent.
        ImageUtils.getImageType(file).let { type ->
            var imageType = type
            if (imageType == null) {
                imageType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileExtensionUtils.getExtension(file)
                    .lowercase(Locale.getDefault())) ?: ""
            }
            if (!imageType.isNullOrEmpty()) {
                val fileBody: RequestBody = RequestBody.create(imageType.toMediaType(), file)
                // The file part is always named "header" and uses the extension-completed file
                // name.
                builder.addFormDataPart("header", Companion.getFileWithExtension(file), fileBody)
            }
        }

        val name = reader.key("name").stringValue()
        builder.addFormDataPart("name", name)

        // formData is a JSON string map; each entry becomes a text part, with null values sent as
        // empty strings.
        reader.key("formData").stringValue()
            .let { GsonUtils.fromJson<Map<String, String>>(it, object : TypeToken<Map<String, String>>() {}.type) }
            ?.let { header ->
                header.keys.forEach {
                    builder.addFormDataPart(it, header[it] ?: "")
                }
            }

        val url = reader.key("url").stringValue()

        val header = reader.key("header")
            .stringValue()
            .let { GsonUtils.fromJson<Map<String, String>>(it, object : TypeToken<Map<String, String>>() {}.type) }

        AppScope.launchWithExceptionCatch(onError = {
            Logger.tag(TAG).e("request error: ${it.message}")
            val response = JsResponse("fail", "{'errMsg':'${JsResponse.escapeQuoted(it.message.toString())}'}")
            callback.callback(response)
        }) {
            // No timeout wraps the upload, and the response passes through processResponse without
            // an onData hook.
            val response = ApiClient.clientApiUploadFile(url, header, builder.build())
            Logger.tag(TAG).d("request: result = ${response}")
            withUI {
                processResponse(response, callback)
            }
        }
    }

}
