/*
 * Declares the network calls the app makes, each returning an RxJava Observable of the server's
 * result wrapper.
 */
package com.veldevia.veldevia2c.data.source;

import com.veldevia.veldevia2c.entity.CheckVersion;
import com.veldevia.veldevia2c.entity.LoginInfo;
import com.veldevia.veldevia2c.entity.UserInfo;
import com.veldevia.veldevia2c.entity.HttpBaseResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Describe:数据接口
 */

public interface HttpDataSource {


    Observable<HttpBaseResult<CheckVersion>> checkVersion();

    /**
     * Login takes its request fields as a map of strings.
     */
    Observable<HttpBaseResult<LoginInfo>> LoginInfo(Map<String, String> params);

    Observable<HttpBaseResult<UserInfo>> getCurrent();

    Observable<HttpBaseResult<Object>> getAuthenticationInfo();

    Observable<HttpBaseResult<Object>> getEmergencyInfo();

    Observable<HttpBaseResult<Object>> getMyPointInfo();

    /**
     * These generic calls take a caller-supplied URL, so any endpoint can reuse the session
     * handling in the implementation.
     */
    Observable<Response<HttpBaseResult>> clientUploadFile(String url, Map<String, String> parameters, RequestBody file);

    Observable<Response<HttpBaseResult>> clientGetRequest(String url, Map<String, String> headerParams, String body);

    /**
     * Here body is a raw JSON string. The GET variant parses it into a map, while POST sends it
     * unchanged.
     */
    Observable<Response<HttpBaseResult>> clientPostRequest(String url, Map<String, String> headerParams, String body);


}
