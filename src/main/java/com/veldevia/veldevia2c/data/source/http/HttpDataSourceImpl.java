/*
 * Implements the network calls by delegating to a Retrofit service and attaching the logged-in
 * session id where the endpoint needs it. The id is read from SPUtils under SP_SESSION_ID and
 * passed through VeldeviaEncryptUtils.stringDecryptBase64AES each time a method is called. A newly
 * saved session therefore applies to the next call without rebuilding anything. Version check and
 * login send no session id. The other calls pass it either as an argument or as a map entry named
 * sessionId.
 */
package com.veldevia.veldevia2c.data.source.http;

import android.util.Log;

import com.veldevia.veldevia2c.constant.VeldeviaConstant;
import com.veldevia.veldevia2c.data.source.HttpDataSource;
import com.veldevia.veldevia2c.data.source.http.service.VeldeviaApiService;
import com.veldevia.veldevia2c.entity.CheckVersion;
import com.veldevia.veldevia2c.entity.LoginInfo;
import com.veldevia.veldevia2c.entity.UserInfo;
import com.veldevia.veldevia2c.entity.HttpBaseResult;
import com.veldevia.veldevia2c.utils.VeldeviaEncryptUtils;
import com.veldevia.veldevia2c.utils.MapDeserializerDoubleAsIntFix;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.SPUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Describe:数据接口实现类
 */

public class HttpDataSourceImpl implements HttpDataSource {
    /**
     * There is one shared instance, and the service passed on the first getInstance call is kept
     * for its lifetime.
     */
    private static volatile HttpDataSourceImpl INSTANCE;
    private VeldeviaApiService apiService;


    public static HttpDataSourceImpl getInstance(VeldeviaApiService apiService) {
        if (INSTANCE == null) {
            synchronized (HttpDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpDataSourceImpl(apiService);
                }
            }
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    private HttpDataSourceImpl(VeldeviaApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<HttpBaseResult<CheckVersion>> checkVersion() {
        return apiService.checkVersion();
    }

    @Override
    public Observable<HttpBaseResult<LoginInfo>> LoginInfo(Map<String, String> map) {
        return apiService.login(map);
    }

    @Override
    public Observable<HttpBaseResult<UserInfo>> getCurrent() {
        Log.i("登录测试", "getCurrent");
        // The session value is computed now, when the Observable is built, not when it is
        // subscribed. A stored id changed in between is not picked up.
        return apiService.getCurrent(VeldeviaEncryptUtils.stringDecryptBase64AES(SPUtils.getInstance().getString(VeldeviaConstant.SP_SESSION_ID)));
    }

    @Override
    public Observable<HttpBaseResult<Object>> getAuthenticationInfo() {
        Log.i("登录测试", "getAuthenticationInfo");
        return apiService.getAuthenticationInfo(VeldeviaEncryptUtils.stringDecryptBase64AES(SPUtils.getInstance().getString(VeldeviaConstant.SP_SESSION_ID)));
    }

    @Override
    public Observable<HttpBaseResult<Object>> getEmergencyInfo() {
        return apiService.getEmergencyInfo(VeldeviaEncryptUtils.stringDecryptBase64AES(SPUtils.getInstance().getString(VeldeviaConstant.SP_SESSION_ID)));
    }

    @Override
    public Observable<HttpBaseResult<Object>> getMyPointInfo() {
        return apiService.getMyPointInfo(VeldeviaEncryptUtils.stringDecryptBase64AES(SPUtils.getInstance().getString(VeldeviaConstant.SP_SESSION_ID)));
    }

    @Override
    public Observable<Response<HttpBaseResult>> clientUploadFile(String url, Map<String, String> parameters, RequestBody file) {
        // A null map is replaced with a new one. A non-null map is written into, so the caller's
        // own map gains the sessionId entry.
        if (parameters == null) {
            parameters = new HashMap<>();
        }
        parameters.put("sessionId", VeldeviaEncryptUtils.stringDecryptBase64AES(SPUtils.getInstance().getString(VeldeviaConstant.SP_SESSION_ID)));
        return apiService.clientUploadFile(url, parameters, file);
    }

    @Override
    public Observable<Response<HttpBaseResult>> clientGetRequest(String url, Map<String, String> headerParams, String body) {
        Log.i("登录测试", "clientGetRequest");
        // A new Gson is built on every call, with the custom Map adapter registered for this
        // parse.
        GsonBuilder gsonBuilder = new GsonBuilder();
        //region 注册Map解析器，避免整数被解析为Double
        gsonBuilder.registerTypeAdapter(new TypeToken<Map<String, Object>>() {
        }.getType(), new MapDeserializerDoubleAsIntFix());
        //endregion
        Gson customGson = gsonBuilder.create();
        // Gson returns null for a null body and throws on malformed JSON, which happens here,
        // before any Observable exists. By default, numbers in an untyped map become Double, so
        // {"page":2} would yield 2.0.
        Map<String, Object> bodyMap = customGson.fromJson(body, new TypeToken<Map<String, Object>>() {
        }.getType());
        if (bodyMap == null) {
            bodyMap = new HashMap<>();
        }
        if (headerParams == null) {
            headerParams = new HashMap<>();
        }
        // The header map is mutated the same way as in clientUploadFile. A sessionId key that is
        // already present is overwritten.
        headerParams.put("sessionId", VeldeviaEncryptUtils.stringDecryptBase64AES(SPUtils.getInstance().getString(VeldeviaConstant.SP_SESSION_ID)));
        return apiService.clientGetRequest(url, headerParams, bodyMap);
    }

    @Override
    public Observable<Response<HttpBaseResult>> clientPostRequest(String url, Map<String, String> headerParams, String body) {
        Log.i("登录测试", "clientPostRequest");
        if (headerParams == null) {
            headerParams = new HashMap<>();
        }
        headerParams.put("sessionId", VeldeviaEncryptUtils.stringDecryptBase64AES(SPUtils.getInstance().getString(VeldeviaConstant.SP_SESSION_ID)));
        // The body string is sent as-is with a JSON media type. Unlike the GET path it is never
        // parsed, so invalid JSON reaches the server.
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        return apiService.clientPostRequest(url, headerParams, requestBody);
    }


}
