/*
 * Lets JS open the phone dialer with the number from the "phoneNumber" parameter.
 */
package com.veldevia.veldevia2c.module;

import com.veldevia.veldevia2c.entity.JsResponse;
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback;

import unnamed.JsonParams;
import com.blankj.utilcode.util.PhoneUtils;

public class Model_phone {
    /**
     * 拨打电话
     *
     * @param params   json 对象
     * @param callback 回调
     */
    public void makePhoneCall(String params, final JsCallback callback) {
        JsonParams jsonParams = new JsonParams(params);
        String phoneNumber = jsonParams.key("phoneNumber").stringValue();
        // PhoneUtils.dial opens the dialer with the number filled in rather than placing the call,
        // so success here means only that the dialer was asked to open.
        PhoneUtils.dial(phoneNumber);
        JsResponse jsResponse = new JsResponse("success", "{'msg':'调用成功'}");
        callback.callback(jsResponse);
    }
}
