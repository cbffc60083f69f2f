/*
 * Stores values from JS either in an in-memory cache on AppApplication (the Memory methods) or
 * persistently in the "sp_cache_data" SpHelper store (the Storage methods). Sync methods return
 * the JsResponse as a JSON string. The async setStorage and getStorage call their Sync twins,
 * parse that string back into a JsResponse and pass it to the callback. Set methods expect params
 * shaped like CacheBean, with a key and data.
 */
package com.veldevia.veldevia2c.module;

import android.util.Log;

import com.veldevia.veldevia2c.app.AppApplication;
import com.veldevia.veldevia2c.entity.CacheBean;
import com.veldevia.veldevia2c.entity.JsResponse;
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback;

import java.util.HashMap;
import java.util.Map;

import com.blankj.utilcode.util.GsonUtils;
import unnamed.JsonParams;
import unnamed.SpHelper;

/**
 * 数据缓存对象
 */
public class Model_dataCache {

    private final static String TAG = "Model_dataCache";

    public String setMemorySync(String params) {
        // The data object is kept as parsed, not serialized, so getMemorySync returns it under
        // "data" in the same structure.
        CacheBean cacheBean = GsonUtils.fromJson(params, CacheBean.class);
        AppApplication.getInstance().setDataCache(cacheBean.getKey(), cacheBean.getData());
        Log.d(TAG, "setMemorySync: " + params);
        return GsonUtils.toJson(new JsResponse("success"));
    }

    public String getMemorySync(String params) {
        JsonParams jsonParams = new JsonParams(params);
        String key = jsonParams.key("key").stringValue();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("data", AppApplication.getInstance().getDataCache(key));
        JsResponse jsResponse = new JsResponse("success", dataMap);
        Log.d(TAG, "getMemorySync: " + GsonUtils.toJson(jsResponse));
        return GsonUtils.toJson(jsResponse);
    }

    public void setStorage(String params, final JsCallback callback) {
        // Going through setStorageSync and parsing its JSON back means the async and sync forms
        // share one code path and give identical responses.
        JsResponse jsResponse =
                GsonUtils.fromJson(setStorageSync(params), JsResponse.class);
        callback.callback(jsResponse);
    }

    public void getStorage(String params, final JsCallback callback) {
        JsResponse jsResponse =
                GsonUtils.fromJson(getStorageSync(params), JsResponse.class);
        callback.callback(jsResponse);
    }

    public String setStorageSync(String params) {
        CacheBean cacheBean = GsonUtils.fromJson(params, CacheBean.class);
        // Data is serialized to JSON text before saving because the store holds strings;
        // getStorageSync later splices that text back into its response without quoting it.
        SpHelper.getInstance("sp_cache_data").put(cacheBean.getKey(), GsonUtils.toJson(cacheBean.getData()));
        Log.d(TAG, "setStorageSync: " + params);

        return GsonUtils.toJson(new JsResponse("success"));
    }

    public String getStorageSync(String params) {
        JsonParams jsonParams = new JsonParams(params);
        String key = jsonParams.key("key").stringValue();
        String data = SpHelper.getInstance("sp_cache_data").getString(key, "");
        JsResponse jsResponse = new JsResponse("success", "{'data':" + data + "}");
        Log.d(TAG, "getStorageSync: " + GsonUtils.toJson(jsResponse));
        return GsonUtils.toJson(jsResponse);
    }

}
