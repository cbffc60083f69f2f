/*
 * Sends a group's fence list to the bridge callback as a success; a null group gives an empty list
 * rather than a failure.
 */
package com.veldevia.veldevia2c.network

import com.veldevia.veldevia2c.entity.GroupInfo
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback

fun respondUsableFences(callback:JsCallback,entity:GroupInfo?){
    val list=entity?.fenceInfos ?: ArrayList()
    callback.callback(JsResponse.getSucceedListResponse(list))
}
