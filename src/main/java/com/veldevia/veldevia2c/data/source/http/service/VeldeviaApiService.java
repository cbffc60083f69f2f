package com.veldevia.veldevia2c.data.source.http.service;

import com.veldevia.veldevia2c.entity.CheckVersion;
import com.veldevia.veldevia2c.entity.HttpBaseResult;
import com.veldevia.veldevia2c.entity.LoginInfo;
import com.veldevia.veldevia2c.entity.UserInfo;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Describe:网络请求接口 (the older Rx layer; the base url is the customer-app api of the chosen
 * environment, see RetrofitClient)
 */
public interface VeldeviaApiService {

    @GET("sys/checkVersion")
    Observable<HttpBaseResult<CheckVersion>> checkVersion();

    @POST("sys/login")
    Observable<HttpBaseResult<LoginInfo>> login(@Body Map<String, String> params);

    @GET("sys/current")
    Observable<HttpBaseResult<UserInfo>> getCurrent(@Header("sessionId") String sessionId);

    @GET("worker/getAuthenticationInfo")
    Observable<HttpBaseResult<Object>> getAuthenticationInfo(@Header("sessionId") String sessionId);

    /** data: {total} (the number of emergency contacts set), read by the personal centre. */
    @GET("worker/getEmergencyContactInfo")
    Observable<HttpBaseResult<Object>> getEmergencyInfo(@Header("sessionId") String sessionId);

    /** data: the points platform's page url (a String). */
    @GET("worker/getMyPointInfo")
    Observable<HttpBaseResult<Object>> getMyPointInfo(@Header("sessionId") String sessionId);

    /**
     * parameters go out as headers (they carry the sessionId), file is the multipart body.
     */
    @POST
    Observable<Response<HttpBaseResult>> clientUploadFile(@Url String url, @HeaderMap Map<String, String> parameters, @Body RequestBody file);

    @GET
    Observable<Response<HttpBaseResult>> clientGetRequest(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params);

    @POST
    Observable<Response<HttpBaseResult>> clientPostRequest(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);
}
