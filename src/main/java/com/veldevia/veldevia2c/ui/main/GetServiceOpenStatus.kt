/*
 * Asks sys/getServiceOpenStatus for type "00" and stores the returned openStatus in
 * Model_network.serviceOpenStatus. The response string is parsed as an HttpBaseResult envelope,
 * then its data goes through a JSON round trip into ServiceOpenStatusEntity. A nonzero code throws
 * ApiException, and code 3000 calls logout first.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.ServiceOpenStatusEntity
import com.veldevia.veldevia2c.module.Model_network
import com.veldevia.veldevia2c.utils.LoginManager
import com.tomey.net.exception.ApiException
import unnamed.ApiClient
import java.io.StringReader
import com.veldevia.veldevia2c.entity.HttpBaseResult

internal suspend fun getServiceOpenStatus() {
    val params = mapOf("type" to "00")
    val extraParams = mapOf<String, Any>()

    //网络请求json
    val url = ApiClient.getBaseUrl(false) + "sys/getServiceOpenStatus"
    val stringData = ApiClient.apiService.get(
        url,
        extraParams,
        params
    ) as String
    //解析base,获得泛型的type
    val baseType = ServiceOpenStatusResultTypeToken().type
    //解析内部data类型的type
    val realType = ServiceOpenStatusTypeToken().type
    val resultData = ApiClient.apiGson.fromJson<HttpBaseResult<ServiceOpenStatusEntity>>(stringData, baseType)
    val objectData = resultData.data
    val json = ApiClient.apiGson.toJson(objectData)
    //创建最终内部的数据模型
    val result: ServiceOpenStatusEntity? = json?.let { ApiClient.apiGson.fromJson(StringReader(it), realType) }
    if (resultData.code != 0) {
        if (resultData.code == 3000)
            LoginManager.logout()
        throw ApiException(url, resultData.code, resultData.msg, result)
    }
    // Null data returns here, so the value already stored in Model_network.serviceOpenStatus is
    // left as it was.
    if (result == null) {
        return
    }
    Model_network.serviceOpenStatus = result.openStatus
}
