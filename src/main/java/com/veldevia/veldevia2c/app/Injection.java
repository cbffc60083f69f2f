/*
 * Assembles the repository from two parts: the HTTP source, built on a Retrofit service, and the
 * local source.
 */
package com.veldevia.veldevia2c.app;

import com.veldevia.veldevia2c.data.VeldeviaRepository;
import com.veldevia.veldevia2c.data.source.http.HttpDataSourceImpl;
import com.veldevia.veldevia2c.data.source.http.service.VeldeviaApiService;
import com.veldevia.veldevia2c.data.source.local.LocalDataSourceImpl;
import com.veldevia.veldevia2c.utils.RetrofitClient;

/**
 * Describe:注入全局的数据仓库（使用简单的单例）
 */

public class Injection {
    public static VeldeviaRepository provideVeldeviaRepository() {
        HttpDataSourceImpl httpDataSource = HttpDataSourceImpl
            .getInstance(RetrofitClient.getInstance().create(VeldeviaApiService.class));
        LocalDataSourceImpl localDataSource = LocalDataSourceImpl.getInstance();
        // The sources and the repository are each their own singleton, so repeated calls return
        // the same instances and only the first arguments take effect.
        return VeldeviaRepository.getInstance(httpDataSource, localDataSource);
    }


}
