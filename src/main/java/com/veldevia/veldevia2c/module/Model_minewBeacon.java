/*
 * Connects JS to the MinewBeaconAdminUtil singleton. Three methods register appear, disappear and
 * range listeners, and startBeacon and stopBeacon control scanning. Each listener wraps the beacon
 * list as {"beacons": [...]} in a success response. It reports the power-off and not-supported
 * Bluetooth states as fail responses with errCode 11001 and 11000. startBeacon calls init with the
 * current top Activity on every call before starting.
 */
package com.veldevia.veldevia2c.module;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.veldevia.veldevia2c.entity.JsResponse;
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback;
import com.melrelix.beaconset.BluetoothState;
import com.melrelix.beaconset.MinewBeacon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.veldevia.veldevia2c.utils.MinewBeaconAdminUtil;

/**
 * Bridge to MinewBeaconAdminUtil. The three listener methods keep the JS callback and call it again
 * for every event, so JS must accept many responses to one call.
 */
public class Model_minewBeacon {

    private static final String TAG = "Model_minewBeacon";


    public void onAppearBeaconsListener(String params, final JsCallback callback) {

        MinewBeaconAdminUtil.getInstance().setOnAppearBeaconsListener(new MinewBeaconAdminUtil.OnAppearBeaconsListener() {


            @Override
            public void onAppearBeacons(List<MinewBeacon> list) {
                // The MinewBeacon objects are put into the map as received, with no copying or
                // field selection here.
                Map<String, List<MinewBeacon>> dataMap = new HashMap<>();
                dataMap.put("beacons", list);
                JsResponse jsResponse = new JsResponse("success", dataMap);
                callback.callback(jsResponse);

            }

            @Override
            public void onUpdateBluetoothState(BluetoothState state) {
                // Only these two states produce a response; any other state falls to default and
                // sends nothing. For example, BluetoothStatePowerOff calls back with fail and
                // {'errCode':11001}.
                switch (state) {
                    case BluetoothStatePowerOff:
                        callback.callback(new JsResponse("fail", "{'errCode':11001}"));
                        break;
                    case BluetoothStateNotSupported:
                        callback.callback(new JsResponse("fail", "{'errCode':11000}"));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void onDisappearBeaconsListener(String params, final JsCallback callback) {

        // Same shape as the appear listener and the same "beacons" key, so JS tells appear and
        // disappear events apart only by which registered callback receives them.
        MinewBeaconAdminUtil.getInstance().setOnDisappearBeaconsListener(new MinewBeaconAdminUtil.OnDisappearBeaconsListener() {
            @Override
            public void onDisappearBeacons(List<MinewBeacon> list) {
                Map<String, List<MinewBeacon>> dataMap = new HashMap<>();
                dataMap.put("beacons", list);
                JsResponse jsResponse = new JsResponse("success", dataMap);
                callback.callback(jsResponse);

            }

            @Override
            public void onUpdateBluetoothState(BluetoothState state) {
                switch (state) {
                    case BluetoothStatePowerOff:
                        callback.callback(new JsResponse("fail", "{'errCode':11001}"));
                        break;
                    case BluetoothStateNotSupported:
                        callback.callback(new JsResponse("fail", "{'errCode':11000}"));
                        break;
                    default:
                        break;
                }
            }
        });
    }


    public void onRangeBeaconsListener(String params, final JsCallback callback) {

        // Identical in form to the other two listeners; only the listener type and the list event
        // it handles differ.
        MinewBeaconAdminUtil.getInstance().setOnRangeBeaconsListener(new MinewBeaconAdminUtil.OnRangeBeaconsListener() {
            @Override
            public void onRangeBeacons(List<MinewBeacon> list) {
                Map<String, List<MinewBeacon>> dataMap = new HashMap<>();
                dataMap.put("beacons", list);
                JsResponse jsResponse = new JsResponse("success", dataMap);
                callback.callback(jsResponse);

            }

            @Override
            public void onUpdateBluetoothState(BluetoothState state) {
                switch (state) {
                    case BluetoothStatePowerOff:
                        callback.callback(new JsResponse("fail", "{'errCode':11001}"));
                        break;
                    case BluetoothStateNotSupported:
                        callback.callback(new JsResponse("fail", "{'errCode':11000}"));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void startBeacon(String params, final JsCallback callback) {
        Log.d(TAG, "startBeacon: ");
        // The top Activity is fetched on each call, so init is given whichever screen is in front
        // at that moment.
        Activity topActivity = ActivityUtils.getTopActivity();
        // The code from startBeacon counts as success only when it is 0; any other value goes back
        // to JS as errCode.
        int code = MinewBeaconAdminUtil.getInstance().init(topActivity).startBeacon();
        JsResponse jsResponse;
        if (code == 0) {
            jsResponse = new JsResponse("success", "{'msg':'开始搜索附近的 iBeacon 设备'}");
        } else {
            jsResponse = new JsResponse("fail", "{'errCode':" + code + "}");
        }
        callback.callback(jsResponse);
    }

    public void stopBeacon(String params, final JsCallback callback) {
        Log.d(TAG, "stopBeacon: ");

        // Stopping does not call init and uses the singleton in whatever state it is in.
        int code = MinewBeaconAdminUtil.getInstance().stopBeacon();
        JsResponse jsResponse;
        if (code == 0) {
            jsResponse = new JsResponse("success", "{'msg':'停止搜索附近的 iBeacon 设备'}");
        } else {
            jsResponse = new JsResponse("fail", "{'errCode':" + code + "}");
        }
        callback.callback(jsResponse);
    }

}
