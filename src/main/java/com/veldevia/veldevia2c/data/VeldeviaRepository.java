/*
 * Serves as the single data entry point for view models. It forwards every network call to an
 * HttpDataSource and every stored-credential call to a LocalDataSource, without changing arguments
 * or results. Both sources are fixed when the one shared instance is first built. Beyond those two
 * references, the repository keeps no state of its own, so all behaviour comes from whichever
 * sources were passed first.
 */
package com.veldevia.veldevia2c.data;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.veldevia.veldevia2c.data.source.HttpDataSource;
import com.veldevia.veldevia2c.data.source.LocalDataSource;
import com.veldevia.veldevia2c.entity.CheckVersion;
import com.veldevia.veldevia2c.entity.LoginInfo;
import com.veldevia.veldevia2c.entity.UserInfo;
import com.veldevia.veldevia2c.entity.HttpBaseResult;

import io.reactivex.Observable;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;

import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Describe:数据仓库
 */

public class VeldeviaRepository extends BaseModel implements HttpDataSource, LocalDataSource {
    /**
     * The lint warning is silenced for the static reference. The instance lives until
     * destroyInstance clears it.
     */
    @SuppressLint("StaticFieldLeak")
    private volatile static VeldeviaRepository INSTANCE = null;
    private final HttpDataSource mHttpDataSource;
    private final LocalDataSource mLocalDataSource;


    private VeldeviaRepository(@NonNull HttpDataSource httpDataSource,
                             @NonNull LocalDataSource localDataSource) {
        this.mHttpDataSource = httpDataSource;
        this.mLocalDataSource = localDataSource;
    }

    /**
     * Arguments matter only on the first call. After that the existing instance is returned, even
     * if different sources are passed.
     */
    public static VeldeviaRepository getInstance(HttpDataSource httpDataSource, LocalDataSource localDataSource) {
        if (INSTANCE == null) {
            synchronized (VeldeviaRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VeldeviaRepository(httpDataSource, localDataSource);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Clears only this singleton. The sources it wrapped keep their own instances, so a rebuild
     * through Injection gets the same ones back.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    public Observable<HttpBaseResult<CheckVersion>> checkVersion() {
        return mHttpDataSource.checkVersion();
    }


    @Override
    public Observable<HttpBaseResult<LoginInfo>> LoginInfo(Map<String, String> map) {
        return mHttpDataSource.LoginInfo(map);
    }

    @Override
    public Observable<HttpBaseResult<UserInfo>> getCurrent() {
        return mHttpDataSource.getCurrent();
    }

    @Override
    public Observable<HttpBaseResult<Object>> getAuthenticationInfo() {
        return mHttpDataSource.getAuthenticationInfo();
    }

    @Override
    public Observable<HttpBaseResult<Object>> getEmergencyInfo() {
        return mHttpDataSource.getEmergencyInfo();
    }

    @Override
    public Observable<HttpBaseResult<Object>> getMyPointInfo() {
        return mHttpDataSource.getMyPointInfo();
    }

    /**
     * The three client* methods return the full Retrofit Response, so callers can read the status
     * and headers, not just the parsed HttpBaseResult body.
     */
    @Override
    public Observable<Response<HttpBaseResult>> clientUploadFile(String url, Map<String, String> parameters, RequestBody file) {
        return mHttpDataSource.clientUploadFile(url, parameters, file);
    }

    @Override
    public Observable<Response<HttpBaseResult>> clientGetRequest(String url, Map<String, String> headerParams, String body) {
        return mHttpDataSource.clientGetRequest(url, headerParams, body);
    }

    @Override
    public Observable<Response<HttpBaseResult>> clientPostRequest(String url, Map<String, String> headerParams, String body) {
        return mHttpDataSource.clientPostRequest(url, headerParams, body);
    }

    /**
     * Local
     **/
    @Override
    public void saveUserName(String name) {
        // Credential storage is delegated entirely. How and where the values persist is up to the
        // local source.
        mLocalDataSource.saveUserName(name);
    }

    @Override
    public void savePassword(String password) {
        mLocalDataSource.savePassword(password);
    }

    @Override
    public String getUserName() {
        return mLocalDataSource.getUserName();
    }

    @Override
    public String getPassword() {
        return mLocalDataSource.getPassword();
    }
}
