/*
 * Lets the web page log the user out: logout calls LoginManager.logout and then always reports
 * "success".
 */
package com.veldevia.veldevia2c.module

import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import com.veldevia.veldevia2c.utils.LoginManager

class Model_user {

    /**
     * 退出登录
     */
    fun logout(params: String?, callback: WebViewJsBridge.JsCallback?) {
        LoginManager.logout()
        callback?.callback(JsResponse("success"))
    }
}
