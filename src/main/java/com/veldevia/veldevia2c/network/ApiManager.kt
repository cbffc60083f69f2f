/*
 * Sets up one shared OkHttp client and Retrofit ApiService when the object is first used, then
 * sends requests through that service. Most helpers add an environment-specific base URL to a
 * relative path; the client* and clientApiUploadFile methods send the caller's URL unchanged.
 * Responses are parsed with apiGson into an HttpBaseResult envelope. The envelope's data is
 * written back to JSON and read again as the caller's type T. A code other than 0 throws
 * ApiException, and code 3000 calls LoginManager.logout first. envType is read from SPUtils at
 * init, changed by changeBaseUrl, and read by getBaseUrl on every request.
 */
package com.veldevia.veldevia2c.network

import android.os.Build
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.utils.LoginManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.tomey.net.exception.ApiException
import me.goldze.mvvmhabit.http.interceptor.logging.Level
import me.goldze.mvvmhabit.http.interceptor.logging.LoggingInterceptor
import okhttp3.ConnectionPool
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.platform.Platform
import retrofit2.Response
import retrofit2.Retrofit
import unnamed.ApiService
import unnamed.BaseUrlManager
import unnamed.BuildUtils
import unnamed.ConverterFactory
import me.goldze.mvvmhabit.http.cookie.CookieJarImpl
import unnamed.DateTypeAdapter
import com.veldevia.veldevia2c.utils.MapDeserializerDoubleAsIntFix
import me.goldze.mvvmhabit.http.cookie.store.PersistentCookieStore
import unnamed.SslParams
import me.goldze.mvvmhabit.http.interceptor.BaseInterceptor
import unnamed.TokenInterceptor
import java.io.StringReader
import java.util.Date
import java.util.concurrent.TimeUnit

object ApiManager {
    lateinit var apiService: ApiService
    private lateinit var retrofit: Retrofit
    /**
     * Only "1", "2" and "3" pick non-default hosts in getBaseUrl. Any other value, including the
     * stored default "0", falls through to the saas host.
     */
    private var envType: String
    private val okHttpClient: OkHttpClient

    /**
     * This is public because the public inline reified functions use it. Kotlin does not let
     * public inline functions access private members.
     */
    val apiGson: Gson
    val networkStatusChangedListenerMap = mutableMapOf<Int, NetworkUtils.OnNetworkStatusChangedListener>()

    init {
        val gsonBuilder = GsonBuilder()
        val mapTypeAdapter = MapDeserializerDoubleAsIntFix()
        // The adapter is registered for this exact Map type only. Other map types use Gson's
        // default handling.
        gsonBuilder.registerTypeAdapter(object : TypeToken<Map<String, Any?>>() {}.type, mapTypeAdapter)
        gsonBuilder.registerTypeAdapter(Date::class.java, DateTypeAdapter())
        apiGson = gsonBuilder.create()

        val sslParams: SslParams.SSLParams = SslParams.getSslSocketFactory()
        val context = Utils.getApp()
        // The saved environment is read once here. After this, only changeBaseUrl changes it.
        envType = SPUtils.getInstance().getString("enviType", "0")
        // OkHttp runs application interceptors in the order they are added. The default-config
        // headers and the token interceptor act first, and the logging interceptor added later
        // sees the request after their changes.
        val builder = OkHttpClient.Builder()
            .cookieJar(CookieJarImpl(PersistentCookieStore(context)))
            .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
            .addInterceptor(BaseInterceptor(ApiManager.getSystemDefaultConfig()))
            .addInterceptor(TokenInterceptor(context))

        //logging interceptor
        val loggingInterceptor = LoggingInterceptor.Builder()
            .loggable(BuildUtils.isDebugBuild())
            .setLevel(Level.BASIC) // 默认是basic，可以选择更详细的日志级别
            .log(Platform.INFO) // 设置日志级别
            .request("Request")
            .response("Response")
            .addHeader("log-header", "App request header.")
            .build()
        // Logging output is enabled only when BuildUtils reports a debug build.
        builder.addInterceptor(loggingInterceptor)

        // callTimeout limits the whole call, and the other three limit each phase, all to 20
        // seconds. The pool keeps at most 8 idle connections, each for 15 seconds.
        okHttpClient = builder
            .callTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
            .build()
        // This must run after okHttpClient is assigned, because setupRetrofit passes the client to
        // Retrofit.
        setupRetrofit()
    }

    /**
     * 获取系统默认配置
     * */
    private fun getSystemDefaultConfig(): Map<String, String> {
        return mapOf(
            "AppType" to "Android",
            "SystemVersion" to DeviceUtils.getSDKVersionName(),
            "DeviceUUID" to DeviceUtils.getUniqueDeviceId(),
            "AppVersion" to "2.4.1",
            "DeviceModel" to DeviceUtils.getModel(),
            "Brand" to Build.BRAND
        )
    }

    private fun setupRetrofit() {
        // The fixed base URL does not depend on envType. The environment reaches requests only
        // through the prefixes that the helpers take from getBaseUrl.
        retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(ConverterFactory.create())
            .baseUrl("https://www.service.example")
            .build()
        // apiService is replaced each time this runs. Callers should read ApiManager.apiService
        // for each call instead of caching it.
        apiService = retrofit.create(ApiService::class.java)
    }

    /**
     * 切换BASE_URL
     * */
    fun changeBaseUrl(envType: String) {
        // The field is set before the rebuild, so any later getBaseUrl call picks the new hosts.
        // The same okHttpClient is reused, which keeps cookies and pooled connections.
        this.envType = envType
        setupRetrofit()
        BaseUrlManager.getInstance().changeBaseUrl(envType)
    }

    /**
     * 通用上传文件
     * */
    suspend fun apiUploadFile(url: String, headers: Map<String, String>? = emptyMap(), body: RequestBody): Response<String> {
        // Uploads always use the older customer-app prefix, because newApi is fixed to false here.
        val baseUrl = getBaseUrl(newApi = false)
        val realUrl = baseUrl + url
        return apiService.apiUploadFile(realUrl, headers ?: emptyMap(), body)
    }

    /**
     * 通过请求参数上传文件
     * */
    suspend fun clientApiUploadFile(url: String, headers: Map<String, String>? = emptyMap(), body: RequestBody): Response<String> {
        // The URL is passed as given, with no base prefix, so callers must supply a full address.
        return apiService.apiUploadFile(url, headers ?: emptyMap(), body)
    }

    /**
     * 通过请求参数获取调用API
     * */
    suspend fun clientGet(url: String, headers: Map<String, String>? = emptyMap(), json: String?): Response<String> {
        val type = object : TypeToken<Map<String, Any>>() {}.type
        // Gson returns null for null JSON input, and the elvis turns that into an empty query map.
        val inputMap:Map<String, Any> = apiGson.fromJson(json, type)?: emptyMap()
        // Gson can still place JSON nulls such as {"a":null} into this map even though the
        // declared type is non-null. This filter keeps them out of the query.
        val filteredMap = inputMap.filterValues { it != null }
        return apiService.clientGet(url, headers ?: emptyMap(), filteredMap)
    }

    /**
     * 通过JSON字符串调用POST请求API
     * */
    suspend fun clientPost(url: String, headers: Map<String, String>? = emptyMap(), json: String?): Response<String>{
        // A null json sends the literal body {}, so the server always receives a JSON object.
        var requestBody = json?.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            ?: "{}".toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return apiService.clientPost(url, headers ?: emptyMap(), requestBody)
    }

    /**
     * 封装get请求重复代码
     * @param url 请求地址
     * @param newApi 是否使用新版 API 接口地址
     * @param headers 请求头
     * @param params 请求参数,需要是Map类型
     * */
    suspend inline fun <reified T> get(url: String, newApi: Boolean = false, headers: Map<String, String>? = emptyMap(), params: Map<String, Any> = emptyMap()): T? {
        val baseUrl = getBaseUrl(newApi)
        val realUrl = baseUrl + url
        val response = apiService.get(realUrl, headers ?: emptyMap(), params)
        // The cast assumes the ApiService converter returns the raw body as a String. Any other
        // type throws ClassCastException.
        val data = response as String
        //自定义解析方法。继续泛型解析
        val baseResultType = BaseResultTypeToken().type
        val getResultType = object : TypeToken<T>() {}.type
        val result: HttpBaseResult<Any?> = apiGson.fromJson(data, baseResultType)
        // toJson never returns null, so the let below always runs. A missing data field becomes
        // "null", and T then comes out as null. For data "abc", the string becomes "\"abc\"" and
        // reads back as abc when T is String.
        val dataString = apiGson.toJson(result.data)
        val resultData = dataString?.let {
            apiGson.fromJson<T>(StringReader(dataString), getResultType)
        }
        if (result.code != 0) {
            //认证过期，对数据进行清理
            if (result.code == 3000) {
                LoginManager.logout()
            }
            // The parsed data is still passed to the exception, so callers can inspect it after a
            // failure.
            throw ApiException(realUrl, result.code, result.msg, resultData)
        }

        return resultData
    }


    /**
     * 封装 post 请求重复代码
     * @param url 请求地址
     * @param newApi 是否使用新版 API 接口地址
     * @param headers 请求头
     * @param json 请求体JSON字符串,为空时发送"{}"
     * */
    suspend inline fun <reified T> postJson(url: String,
                             newApi: Boolean = false,
                             headers: Map<String, String>? = emptyMap(),
                             json: String?): T? {
        val baseUrl = getBaseUrl(newApi)
        val realUrl = baseUrl + url
        // This overload has no default for json. It is chosen only when json is passed.
        val requestBody = json?.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            ?: "{}".toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        val response = apiService.postJson(realUrl, headers ?: emptyMap(), requestBody)
        val data = response as String
        //自定义解析方法。继续泛型解析
        val baseResultType = BaseResultTypeToken().type
        val postJsonResultType = object : TypeToken<T>() {}.type
        val result: HttpBaseResult<Any?> = apiGson.fromJson(data, baseResultType)
        val dataString = apiGson.toJson(result.data)
        val resultData = dataString?.let {
            apiGson.fromJson<T>(StringReader(dataString), postJsonResultType)
        }
        if (result.code != 0) {
            //认证过期，对数据进行清理
            if (result.code == 3000) {
                LoginManager.logout()
            }
            throw ApiException(realUrl, result.code, result.msg, resultData)
        }
        return resultData
    }

    /**
     * 封装 post 请求重复代码
     * @param url 请求地址
     * @param newApi 是否使用新版 API 接口地址
     * @param headers 请求头
     * @param params 请求体,需要是Map类型
     * */
    suspend inline fun <reified T> postJson(url: String,
                             newApi: Boolean = false,
                             headers: Map<String, String>? = emptyMap(),
                             params: Map<String, Any?>? = null): T? {
        val baseUrl = getBaseUrl(newApi)
        val realUrl = baseUrl + url
        // A null params map serializes to the text null, so the body is null rather than the {}
        // sent by the other overload. A call such as postJson<T>(url) with no body argument
        // resolves to this overload.
        val json = apiGson.toJson(params)
        val requestBody = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        val response = apiService.postJson(realUrl, headers ?: emptyMap(), requestBody)
        val data = response as String
        //自定义解析方法。继续泛型解析
        val baseResultType = BaseResultTypeToken().type
        val postJsonParamsResultType = object : TypeToken<T>() {}.type
        val result: HttpBaseResult<Any?> = apiGson.fromJson(data, baseResultType)
        val dataString = apiGson.toJson(result.data)
        val resultData =  dataString?.let {
            apiGson.fromJson<T>(StringReader(dataString), postJsonParamsResultType)
        }
        if (result.code != 0) {
            //认证过期，对数据进行清理
            if (result.code == 3000) {
                LoginManager.logout()
            }
            throw ApiException(realUrl, result.code, result.msg, resultData)
        }
        return resultData
    }


    /**
     * For example, envType "2" with newApi true gives the pre host with the artisan-mobile-api
     * path. The returned prefix ends in a slash, so url should not start with one.
     */
    fun getBaseUrl(newApi: Boolean = false): String {
        var baseUrl: String
        // 根据环境类型选择接口地址,默认为正式环境
        when (envType) {
            "1" -> {
                baseUrl = if (!newApi) "https://dev.service.example/customer-app/api/" else "https://dev.service.example/artisan-mobile-api/api/"
            }
            "2" -> {
                baseUrl = if (!newApi) "https://pre.service.example/customer-app/api/" else "https://pre.service.example/artisan-mobile-api/api/"
            }
            "3" -> {
                baseUrl = if (!newApi) "https://mockpre.service.example/customer-app/api/" else "https://mockpre.service.example/artisan-mobile-api/api/"
            }
            else -> {
                baseUrl = if (!newApi) "https://saas.service.example/customer-app/api/" else "https://saas.service.example/artisan-mobile-api/api/"
            }
        }
        return baseUrl
    }

    /**
     * 解析通用返回结果
     * */
    inline fun <reified T> handleResponse(url: String, result: String): T? {
        val baseResultType = BaseResultTypeToken().type
        val handleResponseResultType = object : TypeToken<T>() {}.type
        val baseResult: HttpBaseResult<Any?> = apiGson.fromJson(result, baseResultType)
        val dataString = apiGson.toJson(baseResult.data)
        val resultData = dataString?.let {
            apiGson.fromJson<T>(StringReader(dataString), handleResponseResultType)
        }
        if (baseResult.code != 0) {
            //认证过期，对数据进行清理
            if (baseResult.code == 3000) {
                LoginManager.logout()
            }
            throw ApiException(url, baseResult.code, baseResult.msg, resultData)
        }
        return resultData
    }

    /**
     * The named subclass keeps the generic type HttpBaseResult<Any?> available at runtime for
     * Gson. It is public so the inline functions can create it.
     */
    class BaseResultTypeToken : TypeToken<HttpBaseResult<Any?>>()
}
