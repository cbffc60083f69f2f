/*
 * Singleton wrapper around BleManager that gates BLE scanning behind an adapterOpen flag, scans
 * for devices, turns each advertisement into a VeldeviaBleDevice and hands newly found devices to
 * a listener in batches. Callers must succeed with openBluetoothAdapter first, because closing,
 * starting discovery and stopping discovery return 10000 while the flag is false. Starting
 * discovery sets the scan rule, starts the scan and starts a repeating timer. Each scan hit is
 * parsed on a background thread and then posted to the main thread into allDevices and
 * pendingDevices. The timer also runs on the main thread and passes pendingDevices to the
 * listener, then empties it.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.veldevia.base.permission.PermissionManager;
import com.veldevia.veldevia2c.app.AppApplication;
import com.veldevia.veldevia2c.entity.BluetoothAdapterState;
import com.veldevia.veldevia2c.entity.VeldeviaBleDevice;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class BluetoothUtil {

    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    public volatile static BluetoothUtil instance;

    public boolean adapterOpen; // 适配器（手机蓝牙模块）是否开启
    /**
     * Set to true by onScanStarted whatever its success flag, and to false by onScanFinished;
     * getBluetoothAdapterState reports it.
     */
    public boolean scanning;
    public boolean allowDuplicates; // 是否允许蓝牙设备重复上报
    /**
     * Timer period in milliseconds; startBluetoothDevicesDiscovery turns any value of zero or less
     * into 1000.
     */
    public long updateInterval;
    public List<VeldeviaBleDevice> pendingDevices = new ArrayList<>(); // 新发现的外设，每隔updateInterval通过listener更新一次
    /**
     * Holds at most one entry per equal device, because both branches of handleScanResult keep
     * that rule; within this class only stopBluetoothDevicesDiscovery clears it.
     */
    public List<VeldeviaBleDevice> allDevices = new ArrayList<>();
    /**
     * Handle of the running interval timer, or null when no timer runs.
     */
    public Disposable updateSubscription;
    /**
     * May be null; timer ticks then deliver nothing and pendingDevices keeps growing until a
     * listener is set.
     */
    public DevicesUpdateListener listener;

    public interface DevicesUpdateListener {

        /**
         * Called on the main thread with the live pendingDevices list, which is cleared right
         * after this returns, so copy any entries you need to keep.
         */
        void updateDevices(List<VeldeviaBleDevice> pendingDevices);
    }

    private BluetoothUtil() {

        // Runs once per process, since only getInstance calls this constructor, and it prepares
        // BleManager before any other method here uses it.
        BleManager.getInstance().init(AppApplication.getInstance());
        BleManager.getInstance().enableLog(true);
    }

    @SuppressLint("WrongConstant")
    public static BluetoothUtil getInstance() {

        // The first check skips the lock once the instance exists, and the second check inside the
        // lock stops two racing threads from both creating one.
        if (instance == null) {
            synchronized (BluetoothUtil.class) {
                if (instance == null) {
                    // On API level S and above, the first creation also asks PermissionManager for
                    // the two Bluetooth runtime permissions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // 权限申请
                        PermissionManager
                                .INSTANCE
                                .request(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {

                                    }

                                    @Override
                                    public void onDenied() {

                                    }
                                }, null);
                    }

                    // The instance is created right after the request is issued, inside the same
                    // block, not from its callbacks.
                    instance = new BluetoothUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 关闭蓝牙模块，调用该方法将断开所有 已连接的外围设备并使本机蓝牙服务不可用。
     */
    public int closeBluetoothAdapter() {

        // Returns 0 on success, or 10000 when the adapter was never opened or is already closed.
        if (!adapterOpen) {
            return 10000;
        }

        // 断开所有连接
        BleManager.getInstance().disconnectAllDevice();

        // 停止搜索及定时更新
        BleManager.getInstance().cancelScan();
        stopUpdateData();

        BleManager.getInstance().destroy();

        // Once this is false, openBluetoothAdapter must succeed again before discovery can
        // restart.
        adapterOpen = false;
        return 0;
    }

    /**
     * 返回目前为止发现的所有已经被 startBluetoothDevicesDiscovery 扫描到的设备
     */
    public List<VeldeviaBleDevice> getAllBleDevices() {

        // Returns the live list, so the caller sees later additions and the clear done by
        // stopBluetoothDevicesDiscovery.
        return allDevices;
    }

    /**
     * 获取本机蓝牙模块状态
     */
    public BluetoothAdapterState getBluetoothAdapterState() {

        // Builds a new snapshot of the two flags on each call.
        return new BluetoothAdapterState(adapterOpen, scanning);
    }

    /**
     * 监听寻找到新设备
     */
    public void onBluetoothDeviceFound(DevicesUpdateListener listener) {

        // Replaces any earlier listener; passing null stops deliveries while pendingDevices keeps
        // collecting.
        this.listener = listener;
    }

    /**
     * 初始化本机蓝牙适配器
     * 1. 设备不支持蓝牙
     * 2. 蓝牙未开启
     * 3. 用户未允许位置权限
     * 4. 位置未打开
     */
    public int openBluetoothAdapter() {

        // The checks run in order and the first failure decides the code. For example, BLE
        // supported, Bluetooth off and location permission missing returns 10001.
        if (!BleManager.getInstance().isSupportBle()) {
            return 10009;
        }

        if (!BleManager.getInstance().isBlueEnable()) {
            return 10001;
        }

        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return 10010;
        }

        // The GPS check only runs on API M and above; on older versions the permission check alone
        // decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isGPSEnable = checkGPSIsOpen();
            if (!isGPSEnable) {
                return 10011;
            }
        }

        // Reached only when every check above has passed.
        adapterOpen = true;
        return 0;
    }

    /**
     * 每隔updateInterval更新一次新发现的设备
     */
    public int startBluetoothDevicesDiscovery(UUID[] services, long updateInterval, boolean allowDuplicates) {

        if (!adapterOpen) {
            return 10000;
        }

        // 指定连接蓝牙设备的条件、扫描时长，及是否自动连接
        BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder()
                .setServiceUuids(services)
                .setAutoConnect(true) // 连接时的autoConnect参数
                .setScanTimeOut(0) // 设置扫描时长
                .build();

        // The rule is set before startScan so that the new scan filters on these service UUIDs.
        BleManager.getInstance().initScanRule(scanRule);

        // For example, 0 or -5 becomes 1000, while 250 stays 250.
        this.updateInterval = updateInterval > 0 ? updateInterval : 1000;
        this.allowDuplicates = allowDuplicates;

        // The scan starts before the timer, and the timer's first tick fires with no delay.
        startScan();
        startUpdateData();
        return 0;
    }

    /**
     * 终止扫描
     */
    public int stopBluetoothDevicesDiscovery() {

        if (!adapterOpen) {
            return 10000;
        }

        // 停止搜索
        BleManager.getInstance().cancelScan();

        stopUpdateData();

        // Pending devices that were never delivered are dropped too, so the next discovery reports
        // every device afresh.
        allDevices.clear();
        pendingDevices.clear();
        return 0;
    }

    /**
     * 检查GPS是否开启
     */
    private boolean checkGPSIsOpen() {

        LocationManager lm = (LocationManager) AppApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off, which makes openBluetoothAdapter return
        // 10011.
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * ScanRecord.parseFromBytes 是隐藏方法，没有对外公布
     */
    private ScanRecord getScanRecord(byte[] scanRecord) {

        try {
            //通过反射机制调用ScanRecord.parseFromBytes
            Class<?> clz = ScanRecord.class;
            // The method is looked up by reflection on every call; any reflection failure returns
            // null, and the caller then drops the device.
            Method method = clz.getDeclaredMethod("parseFromBytes", byte[].class);
            return (ScanRecord) method.invoke(null, (Object) scanRecord);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 处理扫描结果
     */
    private void handleScanResult(BleDevice bleDevice) {

        // The Handler is bound to the main looper, so list updates run on the same thread as the
        // timer callback that reads and clears pendingDevices.
        Handler handler = new Handler(Looper.getMainLooper());

        // Each scan result gets its own thread. Results are therefore posted in the order parsing
        // finishes, not the order they were found.
        new Thread(() -> {

            ScanRecord scanRecord = getScanRecord(bleDevice.getScanRecord());
            if (scanRecord == null) {
                // A record that cannot be parsed skips the device completely, so it is added to
                // neither list.
                return;
            }

            // 解析服务数据
            Map<String, String> advertisementServiceData = new HashMap<>();
            // 服务UUID
            List<String> advertisementServiceUUIDs = new ArrayList<>();

            if (scanRecord.getServiceData() != null && !scanRecord.getServiceData().isEmpty()) {
                for (Map.Entry<ParcelUuid, byte[]> entry : scanRecord.getServiceData().entrySet()) {
                    ParcelUuid parcelUuid = entry.getKey();
                    byte[] bytes = entry.getValue();
                    // The key is the service UUID string in upper case, and the value is the
                    // service data bytes as a hex string.
                    advertisementServiceData.put(parcelUuid.toString().toUpperCase(), ConvertUtils.bytes2HexString(bytes));
                }
            }

            if (scanRecord.getServiceUuids() != null && !scanRecord.getServiceUuids().isEmpty()) {
                for (ParcelUuid parcelUuid : scanRecord.getServiceUuids()) {
                    advertisementServiceUUIDs.add(parcelUuid.toString());
                }
            }

            // Carries the raw advertisement as hex alongside the parsed service UUIDs, advertised
            // name and service data.
            VeldeviaBleDevice device = new VeldeviaBleDevice(
                    bleDevice.getName(),
                    bleDevice.getMac(),
                    bleDevice.getRssi(),
                    ConvertUtils.bytes2HexString(bleDevice.getScanRecord()),
                    advertisementServiceUUIDs,
                    scanRecord.getDeviceName(),
                    advertisementServiceData
            );

            Log.i("BluetoothUtil", "搜索到蓝牙设备: " + device);

            // 收集搜索到的设备
            handler.post(() -> {

                // An earlier equal entry is removed from each list, and the new one is appended to
                // both. For example, if device A is reported twice in one interval, pendingDevices
                // holds only the newer A and the listener gets it again.
                if (allowDuplicates) {
                    if (allDevices.contains(device)) {
                        for (VeldeviaBleDevice dup : allDevices) {

                            if (dup.equals(device)) {

                                allDevices.remove(dup);
                                break;
                            }
                        }

                        for (VeldeviaBleDevice dup : pendingDevices) {

                            if (dup.equals(device)) {

                                pendingDevices.remove(dup);
                                break;
                            }
                        }
                    }

                    allDevices.add(device);
                    pendingDevices.add(device);
                } else {
                    // Only the first sighting is kept and queued; later equal reports are ignored
                    // until the lists are cleared.
                    if (!allDevices.contains(device)) {
                        allDevices.add(device);
                        pendingDevices.add(device);
                    }
                }
            });
        }).start();
    }

    /**
     * 开始扫描
     */
    private void startScan() {

        BleManager.getInstance().scan(new BleScanCallback() {

            @Override
            public void onScanStarted(boolean success) {

                Log.d("BluetoothUtil", "onScanStarted: 开启状态" + success);
                scanning = true;
            }

            @Override
            public void onScanning(BleDevice bleDevice) {

            }

            @Override
            public void onLeScan(BleDevice bleDevice) {

                super.onLeScan(bleDevice);
                // Parsing and list updates happen asynchronously, so this callback returns before
                // the device reaches allDevices.
                handleScanResult(bleDevice);
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

                Log.d("BluetoothUtil", "onScanFinished:  扫描结束");
                scanning = false;
            }
        });
    }

    /**
     * 定时更新新搜索到的设备数据
     */
    private void startUpdateData() {

        // Cancels any earlier timer so that restarting discovery never leaves two timers
        // delivering.
        stopUpdateData();

        updateSubscription = Observable
                .interval(0, updateInterval, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {

                    // When there is no listener or nothing is pending, the tick does nothing and
                    // pending devices stay queued.
                    if (listener != null && !pendingDevices.isEmpty()) {

                        listener.updateDevices(pendingDevices);

                        // Clears the same list object that was just passed to the listener.
                        pendingDevices.clear();
                    }

                }, throwable -> {

                    Log.e("BluetoothUtil", "startUpdateData: ", throwable);
                });
    }

    private void stopUpdateData() {

        // A second call finds the handle null and does nothing.
        if (updateSubscription != null) {

            updateSubscription.dispose();
            updateSubscription = null;
        }
    }
}
