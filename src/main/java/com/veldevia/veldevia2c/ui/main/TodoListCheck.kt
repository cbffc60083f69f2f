/*
 * Fetches the floating system message list and passes it to showTodoNotice when it has items. The
 * response is read with two TypeTokens; a non-zero code raises ApiException, and code 3000 logs
 * the user out first.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.TodoMessageInfo
import com.veldevia.veldevia2c.utils.LoginManager
import com.tomey.net.exception.ApiException
import java.io.StringReader
import unnamed.ApiClient

internal suspend fun HomeViewModel.checkTodoList() {
    val method = "sys/getAppSysFloatMessage"
    val url = ApiClient.getBaseUrl(false) + method
    val response: String = ApiClient.apiService.get(url, emptyMap(), emptyMap())
    val baseType = TodoListBaseResultType().type
    val dataType = TodoListResultType().type
    val baseResult: HttpBaseResult<HttpListResult<TodoMessageInfo>> = ApiClient.apiGson.fromJson(response, baseType)
    // 把 data 部分重新解析成列表结果
    val dataJson: String? = ApiClient.apiGson.toJson(baseResult.data)
    // Gson writes a null data as "null" and reads that back as null, so result is null when data
    // is absent.
    val result: HttpListResult<TodoMessageInfo>? = dataJson?.let {
        ApiClient.apiGson.fromJson(StringReader(it), dataType)
    }
    if (baseResult.code != 0) {
        if (baseResult.code == 3000) {
            // 3000 时退出登录
            LoginManager.logout()
        }
        throw ApiException(url, baseResult.code, baseResult.msg, result)
    }
    // An empty or missing list ends quietly, with no notice and no error.
    if (result == null || result.list.isNullOrEmpty()) {
        return
    }
    withUI {
        showTodoNotice(result)
    }
}
