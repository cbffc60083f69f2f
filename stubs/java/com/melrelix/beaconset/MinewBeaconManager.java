// Stand-in for the BLE beacon SDK (com.melrelix.beaconset, not served here): scans for iBeacons over Android's
// BluetoothLeScanner (Robolectric's Bluetooth shadows can feed it) and reports them on the main thread: new ones
// at once (onAppearBeacons), all in range every RANGE_MILLIS (onRangeBeacons), and those not heard for
// DISAPPEAR_MILLIS (onDisappearBeacons). Bluetooth on/off goes to onUpdateBluetoothState while the service runs.
package com.melrelix.beaconset;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MinewBeaconManager {

    public static final long RANGE_MILLIS = 1000;
    public static final long DISAPPEAR_MILLIS = 10000;
    private static final int APPLE_COMPANY_ID = 0x004C;

    private static volatile MinewBeaconManager instance;

    public static MinewBeaconManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new application (a new process, or a new test) gets a new manager.
        if (instance == null || instance.context != app) {
            synchronized (MinewBeaconManager.class) {
                if (instance == null || instance.context != app) {
                    instance = new MinewBeaconManager(app);
                }
            }
        }
        return instance;
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, MinewBeacon> inRange = new LinkedHashMap<>();
    /** When each beacon was last heard, on SystemClock.elapsedRealtime (which Robolectric's clock drives). */
    private final Map<String, Long> lastHeard = new HashMap<>();
    private MinewBeaconManagerListener listener;
    private ConnectService connectService;
    private ScanCallback scanCallback;
    private BroadcastReceiver stateReceiver;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.elapsedRealtime();
            List<MinewBeacon> gone = new ArrayList<>();
            for (Iterator<MinewBeacon> it = inRange.values().iterator(); it.hasNext(); ) {
                MinewBeacon b = it.next();
                Long heard = lastHeard.get(b.getMacAddress());
                if (heard == null || now - heard > DISAPPEAR_MILLIS) {
                    gone.add(b);
                    lastHeard.remove(b.getMacAddress());
                    it.remove();
                }
            }
            if (listener != null) {
                if (!gone.isEmpty()) listener.onDisappearBeacons(gone);
                listener.onRangeBeacons(new ArrayList<>(inRange.values()));
            }
            handler.postDelayed(this, RANGE_MILLIS);
        }
    };

    private MinewBeaconManager(Context context) {
        this.context = context;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return bm != null ? bm.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public BluetoothState checkBluetoothState() {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return BluetoothState.BluetoothStateNotSupported;
        }
        return adapter.isEnabled() ? BluetoothState.BluetoothStatePowerOn : BluetoothState.BluetoothStatePowerOff;
    }

    public void setMinewbeaconManagerListener(MinewBeaconManagerListener listener) {
        this.listener = listener;
    }

    public ConnectService getConnectService() {
        if (connectService == null) connectService = new ConnectService(context);
        return connectService;
    }

    /** Starts following Bluetooth on/off. */
    public void startService() {
        if (stateReceiver != null) return;
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_OFF && scanCallback != null) {
                    scanCallback = null;
                    handler.removeCallbacks(tick);
                }
                if (listener == null) return;
                if (state == BluetoothAdapter.STATE_ON) listener.onUpdateBluetoothState(BluetoothState.BluetoothStatePowerOn);
                else if (state == BluetoothAdapter.STATE_OFF) listener.onUpdateBluetoothState(BluetoothState.BluetoothStatePowerOff);
            }
        };
        context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void stopService() {
        stopScan();
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

    public void startScan() {
        if (scanCallback != null) return;
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) return;
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                onResult(result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult r : results) onResult(r);
            }
        };
        // Set first: results the scanner already holds may arrive inside startScan.
        scanCallback = callback;
        try {
            scanner.startScan(callback);
        } catch (SecurityException e) {
            scanCallback = null;
            return;
        }
        handler.postDelayed(tick, RANGE_MILLIS);
    }

    public void stopScan() {
        handler.removeCallbacks(tick);
        ScanCallback callback = scanCallback;
        scanCallback = null;
        inRange.clear();
        lastHeard.clear();
        if (callback == null) return;
        BluetoothAdapter adapter = adapter();
        try {
            BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
            if (scanner != null) scanner.stopScan(callback);
        } catch (SecurityException | IllegalStateException ignored) {
        }
    }

    private void onResult(final ScanResult result) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onResult(result);
                }
            });
            return;
        }
        if (scanCallback == null || result == null || result.getDevice() == null) return;
        MinewBeacon beacon = parse(result);
        if (beacon == null) return;
        boolean isNew = !inRange.containsKey(beacon.getMacAddress());
        inRange.put(beacon.getMacAddress(), beacon);
        lastHeard.put(beacon.getMacAddress(), SystemClock.elapsedRealtime());
        if (isNew && listener != null) listener.onAppearBeacons(Collections.singletonList(beacon));
    }

    /** An iBeacon advertisement: Apple data 0x02 0x15, 16-byte UUID, major, minor, power at 1 m. */
    private static MinewBeacon parse(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        byte[] d = record == null ? null : record.getManufacturerSpecificData(APPLE_COMPANY_ID);
        if (d == null || d.length < 23 || d[0] != 0x02 || d[1] != 0x15) return null;
        StringBuilder hex = new StringBuilder();
        for (int i = 2; i < 18; i++) hex.append(String.format(Locale.US, "%02X", d[i] & 0xff));
        String u = hex.toString();
        MinewBeacon beacon = new MinewBeacon();
        beacon.setUuid(u.substring(0, 8) + "-" + u.substring(8, 12) + "-" + u.substring(12, 16) + "-"
                + u.substring(16, 20) + "-" + u.substring(20));
        beacon.setMajor(((d[18] & 0xff) << 8) | (d[19] & 0xff));
        beacon.setMinor(((d[20] & 0xff) << 8) | (d[21] & 0xff));
        beacon.setTxPower(d[22]);
        beacon.setMacAddress(result.getDevice().getAddress());
        beacon.setName(record.getDeviceName());
        beacon.setRssi(result.getRssi());
        beacon.setUpdateTime(System.currentTimeMillis());
        return beacon;
    }
}
