/*
 * Fetches the current user from the sys/current endpoint and unwraps the result envelope. On
 * success it caches the user and hands it, with both callbacks, to SwitchOpenUiAction through
 * withUI. A nonzero code throws ApiException, and code 3000 also logs out first.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.UserInfo
import com.veldevia.veldevia2c.utils.LoginManager
import com.google.gson.reflect.TypeToken
import com.tomey.net.exception.ApiException
import unnamed.ApiClient
import java.io.StringReader

suspend fun fetchUserInfoAndSwitch(resetLogin: () -> Unit,
                                   normalAction: () -> Unit) {
    val params: Map<String, Any>? = emptyMap()
    val headers: Map<String, Any> = emptyMap()
    val url = ApiClient.getBaseUrl(false) + "sys/current"
    val content: String = ApiClient.apiService.get(url, params ?: emptyMap(), headers)
    val resultType = object : TypeToken<HttpBaseResult<UserInfo>>() {}.type
    val dataType = object : TypeToken<UserInfo>() {}.type
    val result: HttpBaseResult<UserInfo> = ApiClient.apiGson.fromJson(content, resultType)
    // the payload is re-serialized and parsed again with its own type
    val dataJson: String? = ApiClient.apiGson.toJson(result.data)
    val apiGson = ApiClient.apiGson
    val data: UserInfo? = if (dataJson == null) {
        null
    } else {
        apiGson.fromJson(StringReader(dataJson), dataType)
    }
    if (result.code != 0) {
        if (result.code == 3000) {
            LoginManager.logout()
        }
        // data is attached to the exception so callers still get any payload sent with an error
        // code.
        throw ApiException(url, result.code, result.msg, data)
    }
    // A success code with null data still fails, so caching and the UI switch run only with a real
    // user.
    val userInfo = data ?: throw Exception()
    LoginManager.cacheCurrentUserInfo(userInfo)
    // do switch
    withUI(SwitchOpenUiAction(userInfo, resetLogin, normalAction))
}
