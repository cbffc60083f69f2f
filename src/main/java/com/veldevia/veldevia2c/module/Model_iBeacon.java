/*
 * Starts and stops iBeacon scanning through the BeaconScanner singleton and forwards beacon
 * updates to JS. startBeaconDiscovery first requests Bluetooth and location permissions. Only
 * after they are granted does it parse the uuids and start scanning, so its callback fires only on
 * that path. onBeaconUpdate registers a listener that answers once for each beacon list
 * BeaconScanner reports.
 */
package com.veldevia.veldevia2c.module;

import android.Manifest;
import android.os.Build;

import com.blankj.utilcode.util.PermissionUtils;
import com.veldevia.base.permission.PermissionManager;
import com.veldevia.veldevia2c.entity.JsResponse;
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.BeaconScanner;
import unnamed.JsonParams;
import unnamed.ToastUtils;

public class Model_iBeacon {

    public void startBeaconDiscovery(String params, final JsCallback callback) {
        List<String> permissions = new ArrayList<>();
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from Android 12 (API
        // 31), so older versions request location alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            permissions.add(Manifest.permission.BLUETOOTH_SCAN);
        }
        permissions.add("LOCATION");
        PermissionManager.INSTANCE.request(permissions.toArray(new String[0]), new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                JsonParams jsonParams = new JsonParams(params);
                JSONArray uuids = jsonParams.key("uuids").getJsonArray();
                // null asks BeaconScanner for no UUID filter. It stays null when "uuids" is
                // missing or empty, or when an entry cannot be read as a string.
                String[] uuidStrs = null;
                try {
                    if (uuids != null && uuids.length() > 0) {
                        String[] parsed = new String[uuids.length()];
                        for (int i = 0; i < uuids.length(); i++) {
                            String uuidStr = uuids.getString(i);
                            // A bad entry does not drop the whole filter: it becomes a null slot
                            // at its own index and the rest still parse. For example, ["abc", a
                            // valid UUID] gives [null, that UUID normalized].
                            String[] segments = uuidStr.split("-");
                            // entries that are not in 5-part UUID form are passed as null
                            if (segments.length != 5) {
                                parsed[i] = null;
                                continue;
                            }
                            try {
                                // UUID.fromString followed by toString rewrites the text in
                                // lowercase canonical form; fromString throws when a part is not
                                // hex.
                                parsed[i] = UUID.fromString(uuidStr).toString();
                            } catch (IllegalArgumentException e) {
                                parsed[i] = null;
                            }
                        }
                        uuidStrs = parsed;
                    }
                } catch (JSONException ignore) {
                }

                int code = BeaconScanner.getInstance().startBeaconDiscovery(uuidStrs);
                JsResponse jsResponse;
                if (code == 0) {
                    jsResponse = new JsResponse("success", "{'msg':'开始搜索附近的 iBeacon 设备'}");
                } else {
                    jsResponse = new JsResponse("fail", "{'errCode':" + code + "}");
                }
                callback.callback(jsResponse);
            }

            @Override
            public void onDenied() {
                ToastUtils.showVeldeviaToast("获取蓝牙、定位权限失败");
            }
        }, null);

    }

    public void onBeaconUpdate(String params, final JsCallback callback) {
        BeaconScanner.getInstance().onBeaconUpdate(beaconList -> {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("beacons", beaconList);
            JsResponse jsResponse = new JsResponse("success", dataMap);
            callback.callback(jsResponse);
        });
    }

    public void stopBeaconDiscovery(String params, final JsCallback callback) {
        int code = BeaconScanner.getInstance().stopBeaconDiscovery();
        JsResponse jsResponse;
        if (code == 0) {
            jsResponse = new JsResponse("success", "{'msg':'停止搜索附近的 iBeacon 设备'}");
        } else {
            jsResponse = new JsResponse("fail", "{'errCode':" + code + "}");
        }
        callback.callback(jsResponse);
    }
}
