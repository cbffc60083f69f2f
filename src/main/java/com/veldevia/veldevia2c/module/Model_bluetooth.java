/*
 * Exposes the Bluetooth adapter and device scanning of the BluetoothUtil singleton to the web view
 * bridge, each method taking a JSON parameter string and answering through a JsCallback. Most
 * methods turn the integer status from BluetoothUtil into a JsResponse: 0 becomes "success" with a
 * fixed message, and anything else becomes "fail" with the code as errCode. All state lives in
 * BluetoothUtil; this class keeps none between calls.
 */
package com.veldevia.veldevia2c.module;

import com.veldevia.veldevia2c.entity.JsResponse;
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.BluetoothUtil;
import unnamed.JsonParams;

public class Model_bluetooth {

    public void getBluetoothAdapterState(String params, final JsCallback callback) {
        // The params string is ignored; the adapter state from BluetoothUtil is passed on as the
        // data, and the call always reports success.
        JsResponse jsResponse = new JsResponse("success", BluetoothUtil.getInstance().getBluetoothAdapterState());
        callback.callback(jsResponse);
    }

    public void openBluetoothAdapter(String params, final JsCallback callback) {
        int code = BluetoothUtil.getInstance().openBluetoothAdapter();
        JsResponse jsResponse;
        // Only a code of 0 counts as success; for example, a code of 3 yields a fail response
        // whose data is {'errCode':3}.
        if (code == 0) {
            jsResponse = new JsResponse("success", "{'msg':'\u521d\u59cb\u5316\u84dd\u7259\u6a21\u5757\u6210\u529f'}");
        } else {
            jsResponse = new JsResponse("fail", "{'errCode':" + code + "}");
        }
        callback.callback(jsResponse);
    }

    public void closeBluetoothAdapter(String params, final JsCallback callback) {
        int code = BluetoothUtil.getInstance().closeBluetoothAdapter();
        JsResponse jsResponse;
        if (code == 0) {
            jsResponse = new JsResponse("success", "{'msg':'\u5173\u95ed\u84dd\u7259\u6a21\u5757\u6210\u529f'}");
        } else {
            jsResponse = new JsResponse("fail", "{'errCode':" + code + "}");
        }
        callback.callback(jsResponse);
    }

    public void startBluetoothDevicesDiscovery(String params, final JsCallback callback) {
        JsonParams jsonParams = new JsonParams(params);
        try {
            JSONArray services = jsonParams.key("services").getJsonArray();
            // null means no service filter. It stays null when "services" is absent or empty, or
            // when any entry cannot be read as a string or parsed as a UUID, because the array is
            // assigned only after the whole loop finishes.
            UUID[] uuids = null;
            try {
                if (services != null && services.length() > 0) {
                    UUID[] parsed = new UUID[services.length()];
                    for (int i = 0; i < services.length(); i++) {
                        parsed[i] = UUID.fromString(services.getString(i));
                    }
                    uuids = parsed;
                }
            } catch (JSONException | IllegalArgumentException ignore) {
            }
            // interval is passed as a long and allowDuplicatesKey as a boolean, both read straight
            // from the same params object.
            int code = BluetoothUtil.getInstance()
                    .startBluetoothDevicesDiscovery(uuids, jsonParams.key("interval").longValue(), jsonParams.key("allowDuplicatesKey").booleanValue());

            JsResponse jsResponse;
            if (code == 0) {
                jsResponse = new JsResponse("success", "{'msg':'\u5f00\u59cb\u641c\u5bfb\u9644\u8fd1\u7684\u84dd\u7259\u5916\u56f4\u8bbe\u5907'}");
            } else {
                jsResponse = new JsResponse("fail", "{'errCode':" + code + "}");
            }
            callback.callback(jsResponse);
        } catch (SecurityException e) {
            callback.callback(new JsResponse("fail"));
        }

    }

    public void onBluetoothDeviceFound(String params, final JsCallback callback) {
        // The listener keeps callback and invokes it for every device list BluetoothUtil reports,
        // wrapping each list as {"devices": [...]}.
        BluetoothUtil.getInstance().onBluetoothDeviceFound(deviceList -> {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("devices", deviceList);
            JsResponse jsResponse = new JsResponse("success", dataMap);
            callback.callback(jsResponse);
        });
    }

    public void stopBluetoothDevicesDiscovery(String params, final JsCallback callback) {
        int code = BluetoothUtil.getInstance().stopBluetoothDevicesDiscovery();
        JsResponse jsResponse;
        if (code == 0) {
            jsResponse = new JsResponse("success", "{'msg':'\u505c\u6b62\u641c\u5bfb\u9644\u8fd1\u7684\u84dd\u7259\u5916\u56f4\u8bbe\u5907'}");
        } else {
            jsResponse = new JsResponse("fail", "{'errCode':" + code + "}");
        }
        callback.callback(jsResponse);
    }

    public void getBluetoothDevices(String params, final JsCallback callback) {
        Map<String, Object> dataMap = new HashMap<>();
        // Returns the whole list BluetoothUtil holds at call time, under the same "devices" key
        // that onBluetoothDeviceFound uses, so JS can read both results the same way.
        List<?> jsBleDevices = BluetoothUtil.getInstance().getAllBleDevices();
        dataMap.put("devices", jsBleDevices);
        JsResponse jsResponse = new JsResponse("success", dataMap);

        callback.callback(jsResponse);
    }

}
