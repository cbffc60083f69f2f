/*
 * Wraps a beacon-scanning manager in a process-wide singleton that checks preconditions, starts
 * and stops scanning, and forwards scan callbacks to up to three caller-set listeners. init must
 * run before startBeacon or stopBeacon, because both use the manager it stores. startBeacon
 * checks, in order, the started flag, fine-location permission, GPS on Android M and later, and
 * Bluetooth state. It returns a distinct number for each failure and 0 once scanning starts. The
 * manager listener installed on start reads the three listener fields at each callback, so setters
 * take effect even during a scan; stopBeacon detaches it and resets the flag.
 */
package com.veldevia.veldevia2c.utils;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.blankj.utilcode.util.PermissionUtils;
import com.veldevia.veldevia2c.app.AppApplication;
import com.melrelix.beaconset.BluetoothState;
import com.melrelix.beaconset.MinewBeacon;
import com.melrelix.beaconset.MinewBeaconManager;
import com.melrelix.beaconset.MinewBeaconManagerListener;

import java.util.List;

public class MinewBeaconAdminUtil {

    /**
     * Volatile together with the double-checked lock in getInstance means a thread never sees a
     * half-built object, and two threads racing on the first call still create only one instance.
     */
    private static volatile MinewBeaconAdminUtil instance;
    private MinewBeaconManager mMinewBeaconManager;
    /**
     * Set only after a successful start and cleared only by stopBeacon. A second start returns
     * 11003, and a stop with no start returns 11004.
     */
    private boolean isStart;
    private OnRangeBeaconsListener onRangeBeaconsListener;//当前周围的所有信标
    private OnAppearBeaconsListener onAppearBeaconsListener;//当前出现在周围视野里的信标
    private OnDisappearBeaconsListener onDisappearBeaconsListener;//当前不在周围视野里的信标

    private MinewBeaconAdminUtil() {
    }

    public static MinewBeaconAdminUtil getInstance() {
        if (instance == null) {
            synchronized (MinewBeaconAdminUtil.class) {
                if (instance == null) {
                    instance = new MinewBeaconAdminUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the singleton so calls can be chained, as in getInstance().init(ctx).startBeacon().
     * Calling it again replaces the stored manager without stopping a scan already running on the
     * old one.
     */
    public MinewBeaconAdminUtil init(Context context) {
        mMinewBeaconManager = MinewBeaconManager.getInstance(context);
        return instance;
    }

    /**
     * Returns 0 on success, or the code of the first failed check: 11003 if already started, 11010
     * without fine-location permission, 11002 if GPS is off, 11000 if Bluetooth is unsupported,
     * and 11001 if it is powered off. Nothing is started on any non-zero return, so the caller can
     * retry after fixing the cause.
     */
    public int startBeacon() {
        //是否已经开启
        if (isStart) return 11003;

        //检测权限
        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return 11010;
        } else {
            //检测GPS是否开启
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The GPS check runs only on Android M and later; on older versions a granted
                // permission is enough.
                if (!checkGPSIsOpen()) {
                    return 11002;
                }
            }
        }

        //检测设备支持情况以及蓝牙是否开启
        BluetoothState bluetoothState = mMinewBeaconManager.checkBluetoothState();
        // Any state other than not-supported or powered-off reaches default, which starts the
        // service before the scan.
        switch (bluetoothState) {
            case BluetoothStateNotSupported:
                return 11000;
            case BluetoothStatePowerOff:
                return 11001;
            default:
                mMinewBeaconManager.startService();
                mMinewBeaconManager.startScan();
                //初始化监听
                initListener();
                isStart = true;
                return 0;
        }
    }

    public void setOnRangeBeaconsListener(OnRangeBeaconsListener listener) {
        onRangeBeaconsListener = listener;
    }

    public void setOnAppearBeaconsListener(OnAppearBeaconsListener listener) {
        onAppearBeaconsListener = listener;
    }

    public void setOnDisappearBeaconsListener(OnDisappearBeaconsListener onDisappearBeaconsListener) {
        this.onDisappearBeaconsListener = onDisappearBeaconsListener;
    }

    /**
     * Bluetooth state changes go to every listener that is not null. Each beacon list goes only to
     * its matching listener, and a null field simply drops that event.
     */
    private void initListener() {
        mMinewBeaconManager.setMinewbeaconManagerListener(new MinewBeaconManagerListener() {
            @Override
            public void onUpdateBluetoothState(BluetoothState bluetoothState) {
                //蓝牙扫描状态回调
                if (onRangeBeaconsListener != null) {
                    onRangeBeaconsListener.onUpdateBluetoothState(bluetoothState);
                }
                if (onAppearBeaconsListener != null) {
                    onAppearBeaconsListener.onUpdateBluetoothState(bluetoothState);
                }
                if (onDisappearBeaconsListener != null) {
                    onDisappearBeaconsListener.onUpdateBluetoothState(bluetoothState);
                }
            }

            @Override
            public void onRangeBeacons(List<MinewBeacon> beacons) {
                //当前周围所有的信标
                if (onRangeBeaconsListener != null) {
                    onRangeBeaconsListener.onRangeBeacons(beacons);
                }
            }

            @Override
            public void onAppearBeacons(List<MinewBeacon> beacons) {
                //当前出现在周围视野的信标
                if (onAppearBeaconsListener != null) {
                    onAppearBeaconsListener.onAppearBeacons(beacons);
                }
            }

            @Override
            public void onDisappearBeacons(List<MinewBeacon> beacons) {
                //当前不在周围视野的信标
                if (onDisappearBeaconsListener != null) {
                    onDisappearBeaconsListener.onDisappearBeacons(beacons);
                }
            }
        });
    }

    /**
     * Stops the scan before the service, then detaches the manager listener so no further
     * callbacks arrive. The three listener fields stay set, so the next start delivers to them
     * again without calling the setters.
     */
    public int stopBeacon() {
        //是否未开启
        if (!isStart) return 11004;

        mMinewBeaconManager.stopScan();
        mMinewBeaconManager.stopService();
        mMinewBeaconManager.setMinewbeaconManagerListener(null);
        isStart = false;
        return 0;
    }

    /**
     * 检查GPS是否打开
     */
    private boolean checkGPSIsOpen() {
        // Uses the application instance rather than the context passed to init. A null
        // LocationManager counts as GPS off, so startBeacon then returns 11002.
        LocationManager locationManager = (LocationManager) AppApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /**
     * Private base interface, so each public listener type must also handle Bluetooth state
     * updates.
     */
    private interface OnUpdateBluetoothStateListener {
        void onUpdateBluetoothState(BluetoothState bluetoothState);
    }

    public interface OnRangeBeaconsListener extends OnUpdateBluetoothStateListener {
        void onRangeBeacons(List<MinewBeacon> beacons);
    }

    public interface OnAppearBeaconsListener extends OnUpdateBluetoothStateListener {
        void onAppearBeacons(List<MinewBeacon> beacons);
    }

    public interface OnDisappearBeaconsListener extends OnUpdateBluetoothStateListener {
        void onDisappearBeacons(List<MinewBeacon> beacons);
    }

}
