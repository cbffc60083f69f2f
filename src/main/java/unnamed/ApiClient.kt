/*
 * Builds one shared OkHttp client and Retrofit service the first time the object is used, and
 * sends HTTP calls through them. The environment type comes from stored preferences at startup or
 * from changeBaseUrl, and it picks the base address that the typed helpers and apiUploadFile put
 * in front of a relative path; the client* helpers use the URL exactly as given. The typed get and
 * postJson helpers, and handleResponse, decode the reply as HttpBaseResult and then decode its
 * data again as the caller's type. Any nonzero code becomes an ApiException, and code 3000 logs
 * the user out first.
 */
package unnamed

import android.os.Build

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.utils.LoginManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.tomey.net.exception.ApiException

import java.io.StringReader
import java.lang.reflect.Type
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.collections.mapOf
import kotlin.collections.mutableMapOf

import me.goldze.mvvmhabit.http.interceptor.BaseInterceptor
import me.goldze.mvvmhabit.http.interceptor.logging.Level
import me.goldze.mvvmhabit.http.interceptor.logging.LoggingInterceptor

import okhttp3.ConnectionPool
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Response
import retrofit2.Retrofit
import me.goldze.mvvmhabit.http.cookie.CookieJarImpl
import me.goldze.mvvmhabit.http.cookie.store.PersistentCookieStore
import com.veldevia.veldevia2c.utils.MapDeserializerDoubleAsIntFix

/**
 * 网络请求管理类
 */

object ApiClient {
    val networkStatusChangedListenerMap = mutableMapOf<Int, NetworkUtils.OnNetworkStatusChangedListener>()
    lateinit var retrofit: Retrofit
    lateinit var apiService: ApiService

    /**
     * One Gson is shared by all encoding and decoding here, so the Map and Date adapters
     * registered on it apply to request bodies, query maps and replies alike.
     */
    val apiGson: Gson = GsonBuilder().apply {
        registerTypeAdapter(
            (object : TypeToken<Map<String, Any>>() {}).type,
            MapDeserializerDoubleAsIntFix()
        )
        registerTypeAdapter(Date::class.java, DateTypeAdapter())
    }.create()

    /**
     * Holds the stored "enviType" value, for example "0", "1", "2" or "3"; getBaseUrl reads it on
     * every call, so a change takes effect on the next request.
     */
    var environmentType: String

    val client: OkHttpClient

    /**
     * The client must be built before setupRetrofit runs, because setupRetrofit reads it.
     * Interceptors run in the order added: default headers, then the token interceptor, then
     * logging, which writes only in debug builds. Each timeout is 20 s, and the pool keeps up to 8
     * idle connections for 15 s.
     */
    init {
        val application = Utils.getApp()
        environmentType = SpHelper.getInstance().getString("enviType", "0")
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        builder.cookieJar(CookieJarImpl(PersistentCookieStore(application)))
            .addInterceptor(BaseInterceptor(getSystemDefaultConfig()))
            .addInterceptor(TokenInterceptor(application))
            .addInterceptor(
                LoggingInterceptor.Builder().loggable(BuildUtils.isDebugBuild())
                    .setLevel(Level.BASIC)
                    .log(4)
                    .request("Request")
                    .response("Response")
                    .addHeader("log-header", "App request header.")
                    .build()
            )
            .callTimeout(20L, TimeUnit.SECONDS)
            .connectTimeout(20L, TimeUnit.SECONDS)
            .readTimeout(20L, TimeUnit.SECONDS)
            .writeTimeout(20L, TimeUnit.SECONDS)
            .connectionPool(
                ConnectionPool(
                    8,
                    15,
                    TimeUnit.SECONDS
                )
            )
        client = builder.build()
        setupRetrofit()
    }

    /**
     * Prefixes the path with the base address for newApi = false, so uploads always go to that
     * path family. A null headers map is sent as an empty map.
     */
    suspend fun apiUploadFile(
        url: String,
        headers: Map<String, String>? = mapOf(),
        body: RequestBody
    ): Response<String> {
        val baseUrl: String = getBaseUrl(false)
        val fullUrl: String = baseUrl + url
        return apiService.apiUploadFile(fullUrl, headers ?: mapOf(), body)
    }

    /**
     * The field is set before Retrofit is rebuilt, and BaseUrlManager is told last. Because each
     * request builds its full URL from environmentType, the new environment applies to later
     * calls.
     */
    fun changeBaseUrl(envType: String) {
        environmentType = envType
        setupRetrofit()
        BaseUrlManager.getInstance().changeBaseUrl(envType)
    }

    /**
     * The URL is passed through unchanged, so the caller must supply a complete address.
     */
    suspend fun clientApiUploadFile(
        url: String, headers: Map<String, String>? = mapOf(), body: RequestBody
    ): Response<String> {
        return apiService.apiUploadFile(url, headers ?: mapOf(), body)
    }

    suspend fun clientGet(
        url: String, headers: Map<String, String>? = mapOf(), json: String?
    ): Response<String> {
        // Gson returns null for a null json string, which becomes an empty map. Entries whose
        // value is null are then dropped, so {"a":1,"b":null} sends only a.
        var params: MutableMap<String, Any?>? =
            apiGson.fromJson(json, object : TypeToken<Map<String, Any>>() {}.type)
        if (params == null) {
            params = mutableMapOf()
        }
        val filteredParams = mutableMapOf<String, Any?>()
        for (entry in params.entries) {
            val key = entry.key
            val value = entry.value
            if (value != null) {
                filteredParams[key] = value
            }
        }
        return apiService.clientGet(url, headers ?: mapOf(), filteredParams)
    }

    suspend fun clientPost(
        url: String, headers: Map<String, String>? = mapOf(), json: String?
    ): Response<String> {
        // A null json string becomes the body "{}", so a body is always sent with the JSON media
        // type.
        val body: RequestBody = json?.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull()) ?: "{}".toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return apiService.clientPost(url, headers ?: mapOf(), body)
    }

    suspend inline fun <reified T> get(
        url: String, newApi: Boolean = false, headers: Map<String, String>? = mapOf(), params: Map<String, Any> = mapOf()
    ): T? {
        val baseUrl: String = getBaseUrl(newApi)
        val fullUrl: String = baseUrl + url
        val result = apiService.get(fullUrl, headers ?: mapOf(), params)
        // The reply is decoded once as the wrapper, and its data is then written back to JSON and
        // parsed as T. The value t is worked out before the code check, so ApiException carries
        // the decoded data even on failure. Code 0 returns t, code 3000 logs out and throws, and
        // any other nonzero code only throws.
        val type: Type = object : TypeToken<HttpBaseResult<T>>() {}.type
        val dataType: Type = object : TypeToken<T>() {}.type
        val httpResult: HttpBaseResult<T> = apiGson.fromJson(result, type)
        val data = apiGson.toJson(httpResult.data)
        val t = apiGson.fromJson<T>(StringReader(data), dataType)
        if (httpResult.code != 0) {
            if (httpResult.code == 3000) {
                LoginManager.logout()
            }
            throw ApiException(
                fullUrl, httpResult.code, httpResult.msg, t
            )
        } else {
            return t
        }
    }

    /**
     * Values "1", "2" and "3" each pick their own host, and any other value, including the default
     * "0", falls to the last branch. Within each environment, newApi picks the first of the two
     * API paths.
     */
    fun getBaseUrl(newApi: Boolean = false): String {
        when (environmentType) {
            "1" -> if (newApi) {
                return "https://dev.service.example/artisan-mobile-api/api/"
            } else {
                return "https://dev.service.example/customer-app/api/"
            }
            "2" -> if (newApi) {
                return "https://pre.service.example/artisan-mobile-api/api/"
            } else {
                return "https://pre.service.example/customer-app/api/"
            }
            "3" -> if (newApi) {
                return "https://mockpre.service.example/artisan-mobile-api/api/"
            } else {
                return "https://mockpre.service.example/customer-app/api/"
            }
            else -> if (newApi) {
                return "https://saas.service.example/artisan-mobile-api/api/"
            } else {
                return "https://saas.service.example/customer-app/api/"
            }
        }
    }

    /**
     * Built once in init and handed to BaseInterceptor, so these header values stay fixed for as
     * long as the object lives.
     */
    private fun getSystemDefaultConfig(): Map<String, String> {
        val headers: MutableMap<String, String> = mutableMapOf()
        headers["AppType"] = "Android"
        headers["SystemVersion"] = DeviceUtils.getSDKVersionName()
        headers["DeviceUUID"] = DeviceUtils.getUniqueDeviceId()
        headers["AppVersion"] = "2.4.11"
        headers["DeviceModel"] = DeviceUtils.getModel()
        headers["Brand"] = Build.BRAND
        return headers
    }

    suspend inline fun <reified T> postJson(
        url: String, newApi: Boolean = false, headers: Map<String, String>? = mapOf(), json: String?
    ): T? {
        val baseUrl: String = getBaseUrl(newApi)
        val fullUrl: String = baseUrl + url
        // Same null handling as clientPost: a missing json string is sent as "{}".
        val body: RequestBody = json?.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull()) ?: "{}".toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        val result = apiService.postJson(fullUrl, headers ?: mapOf(), body)
        val type: Type = object : TypeToken<HttpBaseResult<T?>?>() {}.type
        val dataType: Type = object : TypeToken<T?>() {}.type
        val httpResult: HttpBaseResult<T> = apiGson.fromJson(result, type)
        val data = apiGson.toJson(httpResult.data)
        val t = apiGson.fromJson<T>(StringReader(data), dataType)
        if (httpResult.code != 0) {
            if (httpResult.code == 3000) {
                LoginManager.logout()
            }
            throw ApiException(
                fullUrl, httpResult.code, httpResult.msg, t
            )
        } else {
            return t
        }
    }

    /**
     * The base address given to the builder is fixed, and the environment is chosen only through
     * the full URLs the helpers build. Both lateinit fields are reassigned on every call.
     */
    private fun setupRetrofit() {
        retrofit = Retrofit.Builder().client(client)
            .addConverterFactory(ConverterFactory.create())
            .baseUrl("https://www.service.example").build()
        apiService = retrofit.create(ApiService::class.java)
    }


    /**
     * Applies the same decoding and error rules as get and postJson to a reply string the caller
     * already holds. The url is used only to fill in ApiException.
     */
    inline fun <reified T> handleResponse(url: String, result: String): T {
        val type: Type = object : TypeToken<HttpBaseResult<T?>?>() {}.type
        val dataType: Type = object : TypeToken<T?>() {}.type
        val httpResult: HttpBaseResult<T> = apiGson.fromJson(result, type)
        val data = apiGson.toJson(httpResult.data)
        val t = apiGson.fromJson<T>(StringReader(data), dataType)
        if (httpResult.code != 0) {
            if (httpResult.code == 3000) {
                LoginManager.logout()
            }
            throw ApiException(
                url, httpResult.code, httpResult.msg, t
            )
        }
        return t
    }

    suspend inline fun <reified T> postJson(
        url: String, newApi: Boolean = false, headers: Map<String, String>? = mapOf(), params: Map<String, Any>? = null
    ): T? {
        val baseUrl: String = getBaseUrl(newApi)
        val fullUrl: String = baseUrl + url
        // Gson writes a null params map as the text null rather than "{}", so this overload sends
        // a different body for missing input than the string overload does.
        val json = apiGson.toJson(params)
        val body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        val result = apiService.postJson(fullUrl, headers ?: mapOf(), body)
        val type: Type = object : TypeToken<HttpBaseResult<T?>?>() {}.type
        val dataType: Type = object : TypeToken<T?>() {}.type
        val httpResult: HttpBaseResult<T> = apiGson.fromJson(result, type)
        val data = apiGson.toJson(httpResult.data)
        val t = apiGson.fromJson<T>(StringReader(data), dataType)
        if (httpResult.code != 0) {
            if (httpResult.code == 3000) {
                LoginManager.logout()
            }
            throw ApiException(
                fullUrl, httpResult.code, httpResult.msg, t
            )
        } else {
            return t
        }
    }
}
