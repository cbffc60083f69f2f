/*
 * Wraps the FastBle BleManager in a process-wide singleton that searches for BLE devices and
 * reports them to one listener. openBluetoothAdapter runs its checks and sets isOpenAdapter;
 * closing, starting and stopping discovery return 10000 until it is set. Starting discovery sets a
 * scan rule and starts a scan that adds each new device to the shared bleDevices list. It also
 * starts a timer that pushes list growth to the listener from onBluetoothDeviceFound. Stopping
 * cancels scan and timer; closing also disconnects, destroys the manager and empties the list.
 */
package com.veldevia.veldevia2c.utils;

import android.Manifest;
import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.PermissionUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.veldevia.veldevia2c.app.AppApplication;
import com.veldevia.veldevia2c.entity.BluetoothAdapterState;
import com.veldevia.veldevia2c.entity.VeldeviaBleDevice;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.utils.ConvertUtils;
import me.goldze.mvvmhabit.utils.KLog;

public class BluetoothUtil {

    private static final String TAG = "BluetoothUtil";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BluetoothUtil instance;
    private boolean isOpenAdapter;
    private boolean isScan ;
    private OnUpdateBleDeviceDataListener updateBleDeviceDataListener;
    private List<VeldeviaBleDevice> bleDevices = new ArrayList<>();
    /**
     * interval is the timer period in milliseconds; it and isAll are set on each start of
     * discovery and read by the update timer.
     */
    private long interval;
    private boolean isAll;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Disposable updateDisposable;

    private BluetoothUtil() {
        BleManager.getInstance().init(AppApplication.getInstance());
        BleManager.getInstance()
                .enableLog(true);
    }

    public static BluetoothUtil getInstance() {

        if (instance == null) {
            synchronized (BluetoothUtil.class) {
                if (instance == null) {
                    instance = new BluetoothUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 开启蓝牙
     *
     * @return
     */
    public int openBluetoothAdapter() {
        // Checks run in order and the first failure's code is returned: 10009 no BLE support,
        // 10001 adapter off, 10010 no fine-location permission, 10011 GPS off on Android 6.0 and
        // later; 0 means ready.
        if (!BleManager.getInstance().isSupportBle()) {
            return 10009;
        }
        if (!BleManager.getInstance().isBlueEnable()) {
            return 10001;
        }
        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return 10010;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkGPSIsOpen()) {
                return 10011;
            }
        }

        // Only a full pass sets the flag; a failed check leaves the earlier state as it was.
        isOpenAdapter = true;
        return 0;
    }

    /**
     * 关闭蓝牙
     *
     * @return
     */
    public int closeBluetoothAdapter() {
        if (!isOpenAdapter) {
            return 10000;
        }
        // Stops the scan and the update timer before disconnecting every device and destroying the
        // manager; the list is cleared so the next search starts empty.
        BleManager.getInstance().cancelScan();
        stopUpdateData();
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
        bleDevices.clear();
        isOpenAdapter = false;
        return 0;
    }

    /**
     * 扫描蓝牙设备
     *
     * @return
     */
    public int startBluetoothDevicesDiscovery( UUID[] ids , long interval, boolean isDuplicated) {
        if (!isOpenAdapter) {
            return 10000;
        }

        // 开始蓝牙搜索指定服务UUID的从设备
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(ids)      // 只扫描指定的服务的设备，可选
                .setAutoConnect(true)      // 连接时的autoConnect参数，可选，默认false
                .setScanTimeOut(0)              // 扫描超时时间，可选，默认10秒
                .build();
        // Each call replaces the scan rule, so only devices advertising one of ids are found, and
        // restarts both the scan and the timer.
        BleManager.getInstance().initScanRule(scanRuleConfig);
        this.interval = interval;
        this.isAll = isDuplicated;

        startScan();
        startUpdateData();
        return 0;
    }


    /**
     *  停止蓝牙设备搜索
     * @return
     */
    public int stopBluetoothDevicesDiscovery(){
        if (!isOpenAdapter) {
            return 10000;
        }
        BleManager.getInstance().cancelScan();

        stopUpdateData();

        return 0 ;
    }


    /**
     * 发现小程序连接的蓝牙设备。
     */
    public void onBluetoothDeviceFound(OnUpdateBleDeviceDataListener updateBleDeviceDataListener) {

        // Only one listener is kept and a later call replaces it; it may be set before or after
        // discovery starts because the timer checks for it on every tick.
        this.updateBleDeviceDataListener = updateBleDeviceDataListener;
    }


    /**
     * 获取搜索到的蓝牙设备
     * @return
     */
    public List<VeldeviaBleDevice> getBleDevices(){
        // Returns the live list itself, which the scan callback keeps adding to.
        return bleDevices ;
    }

    private void startScan() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                Log.d(TAG, "onScanStarted: 开启状态" + success);
                isScan = true ;
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice result) {
                // The platform ScanRecord comes from reflection and may be null; ScanRecordUtil
                // parses the same bytes and supplies the local name in that case.
                ScanRecord scanRecord = getScanRecord(result.getScanRecord());
                ScanRecordUtil scanRecordUtil = ScanRecordUtil.parseFromBytes(result.getScanRecord());
                Log.d(TAG, "onScanning: " + scanRecord);
                String scanData = "scanData: " + Arrays.toString(result.getScanRecord()) + "\r\n" +
                        "scanDataHedStr:" + ConvertUtils.bytes2HexString(result.getScanRecord()) + "\r\n" +
                        "scanDataLen:" + result.getScanRecord().length + "\r\n" +
                        "mac:" + result.getMac() + "\r\n" +
                        "name:" + result.getName() + "\r\n" +
                        "localName:" + scanRecordUtil.getDeviceName() + "\r\n" ;
                Log.i(TAG, "蓝牙设备: "+scanData);
                if (scanRecordUtil.getManufacturerSpecificData() != null) {
                    scanRecordUtil.getManufacturerSpecificData(scanRecordUtil.getManufacturerSpecificData().keyAt(0));
                }

                VeldeviaBleDevice veldeviaBleDevice = new VeldeviaBleDevice(result.getName(),result.getMac(),result.getRssi(),
                        scanRecord != null ? scanRecord.getManufacturerSpecificData() : null,
                        scanRecord != null ? scanRecord.getServiceUuids() : null,
                        scanRecord != null ? scanRecord.getDeviceName() : scanRecordUtil.getDeviceName(),
                        scanRecord != null ? scanRecord.getServiceData() : null, ConvertUtils.bytes2HexString(result.getScanRecord()));
                // contains() relies on VeldeviaBleDevice.equals, so repeated advertisements of an
                // equal device are not added again.
                if (!bleDevices.contains(veldeviaBleDevice)){
                    bleDevices.add(veldeviaBleDevice) ;
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                Log.d(TAG, "onScanFinished:  扫描结束");
                isScan = false ;
            }
        });
    }




    /**
     * Any previous timer is removed first; the new one ticks at once and then every interval
     * milliseconds on an IO thread, with the callback run on the main thread.
     */
    private void startUpdateData() {
        if (updateDisposable != null) {
            compositeDisposable.remove(updateDisposable);
            updateDisposable = null;
        }
        updateDisposable = Observable.interval(0, interval, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    // index counts the list entries already reported; each new timer starts it at
                    // 0.
                    int index ;

                    @Override
                    public void accept(Long aLong) throws Exception {
                        // With no listener the tick does nothing and index stays put, so devices
                        // found earlier are delivered once a listener is registered.
                        if (null != updateBleDeviceDataListener) {
                            int n = bleDevices.size();
                            // A tick where the list has not grown sends nothing, even when isAll
                            // is set.
                            if (index == n) {
                                return;
                            }
                            Log.d(TAG, "accept: " + Arrays.toString(isAll ? bleDevices.toArray() : bleDevices.subList(index, n).toArray()));
                            // isAll sends the whole list, otherwise only entries added since the
                            // last push; e.g. 3 devices on one tick send all 3, then 5 on the next
                            // send entries 3 and 4, or all 5 with isAll.
                            updateBleDeviceDataListener.updateDevices(isAll ? bleDevices : bleDevices.subList(index, n));
                            index = n;
                        }
                    }
                }, e -> KLog.e(e.getMessage()));
        // remove() only disposes what the container holds
        compositeDisposable.add(updateDisposable);
    }

    /**
     * Removing from the composite disposes the timer; the scan itself is left running.
     */
    private void stopUpdateData() {
        if (updateDisposable != null) {
            compositeDisposable.remove(updateDisposable);
            updateDisposable = null;
        }
    }

    public interface OnUpdateBleDeviceDataListener {
        void updateDevices(List<VeldeviaBleDevice> bleDevices);
    }

    /**
     * isScan follows the scan callback's start and finish events.
     */
    public BluetoothAdapterState getBluetoothAdapterState() {
        return new BluetoothAdapterState(isOpenAdapter, isScan);
    }


    /**
     * Calls the hidden static ScanRecord.parseFromBytes through reflection; if the method is
     * missing, inaccessible or throws, the error is printed and null is returned.
     */
    private ScanRecord getScanRecord(byte[] scanRecord){
        ScanRecord record = null ;
        try {
            Method m = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class) ;
            record = (ScanRecord) m.invoke(null, new Object[]{scanRecord}) ;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return record ;
    }

    /**
     * 检查GPS是否打开
     */
    private boolean checkGPSIsOpen() {
        // Only the GPS provider counts, and a missing LocationManager is treated as GPS off.
        LocationManager locationManager = (LocationManager)
                AppApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
