/*
 * Ranges iBeacons through the AltBeacon BeaconManager and passes newly found beacons to one UI
 * listener about once a second. startBeaconDiscovery checks support, Bluetooth, location
 * permission, GPS and running state, then binds the service and ranges one region per UUID.
 * onBeaconServiceConnect installs the notifier that appends unseen beacons to a shared list, and a
 * main-thread timer hands the listener only the entries added since its last tick.
 * stopBeaconDiscovery unbinds, stops the timer and drops the listener, so a listener must be
 * registered again for the next scan; the found-beacon list is never cleared.
 */
package com.veldevia.veldevia2c.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.blankj.utilcode.util.PermissionUtils;
import com.veldevia.veldevia2c.app.AppApplication;
import com.veldevia.veldevia2c.entity.IBeaconInfo;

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
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.utils.KLog;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * Description：ibeacon工具类
 */
public class IBeaconUtil implements BeaconConsumer {

    private static final String TAG = "IBeaconUtil";

    /**
     * 自定义iBeacon的格式常量
     **/
    public static final String IBEACON_FORMAT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";

    /**
     * 数据更新到UI间隔时间
     */
    private static final long INTERVAL_TIME = 1000L;

    /**
     * ibeacon是否开始位置
     **/
    private boolean isStart;

    /**
     * beacon的蓝牙通信管理对象单例
     **/
    private BeaconManager beaconManager;

    /**
     * 保存扫描到的设备
     */
    private List<IBeaconInfo> beaconInfos = new ArrayList<>();

    /**
     * RXJava操作管理
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * 更新数据RXJava本地接收引用
     */
    private Disposable updateDisposable;

    /**
     * UI层面来的扫描到IBeaconInfo数据更新到监听包体
     */
    private OnUpdateIBeaconDataListener updateIBeaconDataListener;

    /***
     * 单例
     */
    private volatile static IBeaconUtil instance;

    /**
     * 扫描到的设备数据更新监听器
     */
    public interface OnUpdateIBeaconDataListener {
        void updateIBeacons(List<IBeaconInfo> infos);
    }

    /**
     * Double-checked locking on the volatile field creates one instance per process; the
     * constructor needs AppApplication.getInstance() to already return the application.
     */
    public static IBeaconUtil getInstance() {
        if (instance == null) {
            synchronized (IBeaconUtil.class) {
                if (instance == null) {
                    instance = new IBeaconUtil();
                }
            }
        }
        return instance;
    }

    private IBeaconUtil() {
        beaconManager = BeaconManager.getInstanceForApplication(AppApplication.getInstance());
        // Registering the parser here means it is added once for the singleton; the layout matches
        // bytes 2-3 equal to 0215, reads three identifiers of 16, 2 and 2 bytes, and a power byte
        // at offset 24.
        beaconManager.getBeaconParsers().add(new BeaconParser().
                setBeaconLayout(IBEACON_FORMAT));
    }

    /**
     * 开始扫描ibeacon设备
     *
     * @param uuids
     * @return
     */
    public int startBeaconDiscovery(String[] uuids) {
        // Checks run in this order and the first failure returns its code, so a phone with
        // Bluetooth off and no location permission gets 11001, not 11010.
        if (!isBleAvailableOrSimulated()) {
            //该设备不支持蓝牙
            return 11000;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return 11001;
        }
        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return 11010;
        }
        // The GPS requirement is only checked from API 23 upward; older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
            //GPS未开启
            return 11002;
        }
        // A second start while scanning returns 11003 before bind, so the service is never bound
        // twice.
        if (isStart) {
            return 11003;
        }
        //绑定服务
        beaconManager.bind(this);
        try {
            // Each uuid becomes the unique id and first identifier of a region; the null second and
            // third identifiers match any value. An empty array starts no ranging but still returns
            // 0 and marks the scan as started.
            for (String uuid : uuids) {
                beaconManager.startRangingBeaconsInRegion(new Region(uuid, Identifier.parse(uuid), null, null));
            }
        } catch (RemoteException e) {
            // Undoing the bind keeps isStart false, so a later call can retry from scratch.
            beaconManager.unbind(this);
            return 11005;
        }
        // The flag is set only after every region was requested without a RemoteException.
        isStart = true;
        //开始更新数据到UI界面
        startUpdateData();
        return 0;
    }

    /**
     * 停止扫描设备
     *
     * @return
     */
    public int stopBeaconDiscovery() {
        // Stopping when not started returns 11004 and leaves the listener registered.
        if (!isStart) {
            return 11004;
        }
        //解绑服务
        beaconManager.unbind(this);
        //停止更新数据到UI界面
        stopUpdateData();
        isStart = false;
        //释放引用防止内存泄露
        updateIBeaconDataListener = null;
        return 0;
    }

    /**
     * UI层面来的数据更新到此处,以供给更新到包体
     *
     * @param updateIBeaconDataListener
     */
    public void onBeaconUpdate(OnUpdateIBeaconDataListener updateIBeaconDataListener) {
        //注册数据更新监听
        this.updateIBeaconDataListener = updateIBeaconDataListener;
    }

    /**
     * 检查蓝牙接口的可用性
     *
     * @return
     */
    private boolean isBleAvailableOrSimulated() {
        Method isBleAvailableOrSimulatedMethod = null;
        try {
            // Reflection reaches a non-public BeaconManager method; any reflection failure,
            // including an exception thrown inside that method, is printed and reported as false,
            // which makes start return 11000.
            isBleAvailableOrSimulatedMethod = BeaconManager.class.getDeclaredMethod("isBleAvailableOrSimulated");
            isBleAvailableOrSimulatedMethod.setAccessible(true);
            boolean isBleAvailable = (boolean) isBleAvailableOrSimulatedMethod.invoke(beaconManager);
            return isBleAvailable;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onBeaconServiceConnect() {
        // Clearing earlier notifiers keeps exactly one registered when the service connects again
        // after a new bind.
        beaconManager.removeAllRangeNotifiers();
        beaconManager.addRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
                Log.i(TAG, "获取设备的请求配置：" + region.getUniqueId().toString());
                // Every beacon of each ranging callback is recorded.
                for (Beacon beacon : beacons) {
                    String des = "uuid: " + beacon.getId1()
                            + "\r\ndis: " + beacon.getDistance() + "m\r\n"
                            + "BluetoothName: " + beacon.getBluetoothName() + "\r\n"
                            + "BluetoothAddress: " + beacon.getBluetoothAddress() + "\r\n"
                            + "ParserIdentifier(分析器标识符): " + beacon.getParserIdentifier() + "\r\n"
                            + "BeaconTypeCode: " + beacon.getBeaconTypeCode() + "\r\n"
                            + "Rssi: " + beacon.getRssi() + "\r\n"
                            + "RunningAverageRssi:" + beacon.getRunningAverageRssi() + "\r\n"
                            + "TxPower: " + beacon.getTxPower() + "\r\n"
                            + "ExtraDataFields:" + beacon.getExtraDataFields() + "\r\n"
                            + "DataFields:" + beacon.getDataFields() + "\r\n"
                            + "BeaconToString:" + beacon.toString();
                    Log.i(TAG, "获取到设备:" + des);
                    // Whether a re-sighted beacon counts as already stored depends on
                    // IBeaconInfo.equals, since contains compares with it while distance and RSSI
                    // change between sightings.
                    IBeaconInfo iBeaconInfo = new IBeaconInfo(beacon.getId1().toString(), beacon.getId2().toString(),
                            beacon.getId3().toString(), 0, beacon.getDistance(), beacon.getRssi());
                    if (!beaconInfos.contains(iBeaconInfo)) {
                        beaconInfos.add(iBeaconInfo);
                    }
                }
            }
        });
        // start asks for its regions right after bind, which without scan jobs (before Android 8)
        // is before the service connects, so they are sent again now.
        try {
            // Iterates over a copy so the loop does not walk the collection that
            // startRangingBeaconsInRegion may change.
            for (Region region : new ArrayList<>(beaconManager.getRangedRegions())) {
                beaconManager.startRangingBeaconsInRegion(region);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "onBeaconServiceConnect: ", e);
        }
    }

    @Override
    public Context getApplicationContext() {
        // The BeaconConsumer callbacks use the application context, so the ranging service binding
        // is not tied to any activity's lifetime.
        return AppApplication.getInstance();
    }

    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        AppApplication.getInstance().unbindService(serviceConnection);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        return AppApplication.getInstance().bindService(intent, serviceConnection, i);
    }

    /**
     * 开始更新数据到UI界面
     */
    private void startUpdateData() {
        // Removing from the CompositeDisposable also disposes the old timer, so two timers never
        // deliver at once.
        if (updateDisposable != null) {
            compositeDisposable.remove(updateDisposable);
            updateDisposable = null;
        }
        // The first tick fires at once and then every second; observeOn makes the listener run on
        // the main thread.
        updateDisposable = Observable.interval(0, INTERVAL_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    /**
                     * 记录上一次已经更新的数据下标
                     */
                    int index = 0;

                    @Override
                    public void accept(Long aLong) throws Exception {
                        // With no listener the index does not move, so sightings pile up and the
                        // first registered listener receives all of them in one call.
                        if (updateIBeaconDataListener != null) {
                            int size = beaconInfos.size();
                            if (index == size) return;
                            Log.d(TAG, "accept: " + Arrays.toString(beaconInfos.subList(index, size).toArray()));
                            // With index 3 and five stored beacons, the listener gets entries 3
                            // and 4 and index becomes 5; with no new beacons the tick returns
                            // early. Each start builds a new consumer with index 0, so beacons
                            // kept from earlier scans are delivered again.
                            updateIBeaconDataListener.updateIBeacons(beaconInfos.subList(index, size));
                            index = size;
                        }
                    }
                }, e -> {
                    KLog.e(e.getMessage());
                });
        //加入管理,以便remove时能被释放
        compositeDisposable.add(updateDisposable);
    }

    /**
     * 结束数据到UI界面更新
     */
    private void stopUpdateData() {
        // Nulling the field keeps the next startUpdateData from trying to remove an already
        // disposed timer.
        compositeDisposable.remove(updateDisposable);
        updateDisposable = null;
    }

    /**
     * 检查GPS是否已经打开
     *
     * @return
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = ((LocationManager) AppApplication.getInstance().getSystemService(Context.LOCATION_SERVICE));
        if (locationManager == null) {
            // A missing location service is treated the same as GPS being off, making start return
            // 11002.
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

}
