// Stand-in for FastBle (com.clj.fastble, not served here): only the members the app calls, over Android's own
// BluetoothAdapter / BluetoothLeScanner (so Robolectric's Bluetooth shadows can feed it devices).
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {

    private static final String TAG = "FastBle";
    private static final BleManager instance = new BleManager();

    private Application context;
    private BluetoothAdapter bluetoothAdapter;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private boolean logEnabled;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BleScanCallback userCallback;
    private ScanCallback systemCallback;
    private final Map<String, BleDevice> found = new LinkedHashMap<>();
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            cancelScan();
        }
    };

    public static BleManager getInstance() {
        return instance;
    }

    public void init(Application app) {
        if (app != null && app != context) {
            context = app;
            BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        }
    }

    public BleManager enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    public boolean isSupportBle() {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public void scan(BleScanCallback callback) {
        if (callback == null) throw new IllegalArgumentException("BleScanCallback can not be Null!");
        if (!isBlueEnable()) {
            log("Bluetooth not enable!");
            callback.onScanStarted(false);
            return;
        }
        if (systemCallback != null) {
            callback.onScanStarted(false);
            return;
        }
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            callback.onScanStarted(false);
            return;
        }
        List<ScanFilter> filters = new ArrayList<>();
        // Only the rule's service UUIDs become scan filters; the library also filters results by
        // the rule's device names and MAC address when those are set.
        UUID[] uuids = scanRule.getServiceUuids();
        if (uuids != null) {
            for (UUID uuid : uuids) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        found.clear();
        userCallback = callback;
        systemCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                onResult(result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult r : results) onResult(r);
            }

            @Override
            public void onScanFailed(int errorCode) {
                log("onScanFailed: " + errorCode);
            }
        };
        try {
            scanner.startScan(filters, new ScanSettings.Builder().build(), systemCallback);
        } catch (SecurityException e) {
            log("scan: " + e.getMessage());
            systemCallback = null;
            userCallback = null;
            callback.onScanStarted(false);
            return;
        }
        callback.onScanStarted(true);
        if (scanRule.getScanTimeOut() > 0) {
            handler.postDelayed(timeout, scanRule.getScanTimeOut());
        }
    }

    private void onResult(final ScanResult result) {
        final BleScanCallback callback = userCallback;
        if (callback == null || result == null || result.getDevice() == null) return;
        byte[] record = result.getScanRecord() != null ? result.getScanRecord().getBytes() : new byte[0];
        // The timestamp passed here is the ScanResult's elapsed-since-boot nanoseconds, while the
        // library builds each BleDevice with System.currentTimeMillis() in that place, so the two
        // values differ in unit and origin.
        final BleDevice device = new BleDevice(result.getDevice(), result.getRssi(), record, result.getTimestampNanos());
        final boolean isNew = !found.containsKey(device.getMac());
        found.put(device.getMac(), device);
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                callback.onLeScan(device);
                if (isNew) callback.onScanning(device);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) deliver.run(); else handler.post(deliver);
    }

    public void cancelScan() {
        handler.removeCallbacks(timeout);
        ScanCallback cb = systemCallback;
        BleScanCallback callback = userCallback;
        systemCallback = null;
        userCallback = null;
        if (cb == null) return;
        try {
            BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
            if (scanner != null) scanner.stopScan(cb);
        } catch (SecurityException | IllegalStateException e) {
            log("cancelScan: " + e.getMessage());
        }
        if (callback != null) callback.onScanFinished(new ArrayList<>(found.values()));
    }

    /** The app connects no device through FastBle, so there is nothing to disconnect. */
    public void disconnectAllDevice() {
    }

    public void destroy() {
        cancelScan();
    }

    private void log(String msg) {
        if (logEnabled) Log.i(TAG, msg);
    }
}
