/*
 * Sends webVersion to the sys/checkVersion endpoint and acts on the reply. The raw string is
 * parsed as an HttpBaseResult envelope, then its data is serialized back to JSON and parsed again
 * as CheckVersion. A nonzero code throws ApiException. Otherwise an UpdateVersionEvent is posted
 * on RxBus, and if no new version is reported, the web resource may be downloaded.
 */
package com.veldevia.veldevia2c.ui.main

import android.content.Context
import com.veldevia.veldevia2c.entity.CheckVersion
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.event.UpdateVersionEvent
import com.veldevia.veldevia2c.utils.FrontEndResourceManager
import com.veldevia.veldevia2c.utils.LoginManager
import com.tomey.net.exception.ApiException
import unnamed.ApiClient
import me.goldze.mvvmhabit.bus.RxBus
import unnamed.SpHelper
import java.io.StringReader

internal suspend fun checkUpdateVersionBlock(
    webVersion: String,
    context: Context
) {
    val params = mapOf("webVersion" to webVersion)
    val extraParams = mapOf<String, Any>()
    //网络请求json
    val url = ApiClient.getBaseUrl(false) + "sys/checkVersion"
    val stringData = ApiClient.apiService.get(
        url,
        extraParams,
        params
    ) as String
    //解析base,获得泛型的type
    val baseType = CheckUpdateVersionResultTypeToken().type
    //解析内部data类型的type
    val realType = CheckUpdateVersionTypeToken().type
    // The data is parsed before the code check so that the ApiException can carry it, and a null
    // result ends the call with no event.
    val resultData = ApiClient.apiGson.fromJson<HttpBaseResult<CheckVersion>>(stringData, baseType)
    val objectData = resultData.data
    val json = ApiClient.apiGson.toJson(objectData)
    //创建最终内部的数据模型
    val result: CheckVersion? = json?.let { ApiClient.apiGson.fromJson(StringReader(it), realType) }
    if (resultData.code != 0) {
        // Code 3000 also calls logout before the exception is thrown.
        if (resultData.code == 3000)
            LoginManager.logout()
        throw ApiException(url, resultData.code, resultData.msg, result)
    }
    if (result == null) {
        return
    }
    RxBus.getDefault().post(UpdateVersionEvent(result.isNewVersion, result))

    if (!result.isNewVersion && result.web != null) {
        // Downloads when enviType is stored as "0" or is not set, because "0" is the default.
        if (SpHelper.getInstance().getString("enviType", "0") == "0") {
            FrontEndResourceManager.downloadResource(result.web.sourceUrl, context = context)
        }
    }
}
