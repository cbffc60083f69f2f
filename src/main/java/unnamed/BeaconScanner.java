/*
 * Ranges beacons for a list of UUIDs through one shared AltBeacon BeaconManager and hands the
 * results to a single listener in batches. startBeaconDiscovery checks Bluetooth, location
 * permission and GPS, binds this consumer and starts ranging one region per UUID. Once the service
 * connects, the range notifier appends each sighting to pendingBeacons. A one-second Rx timer on
 * the main thread passes that buffer to the listener and then empties it. stopBeaconDiscovery
 * unbinds, removes the notifiers, stops the timer and clears the listener, so onBeaconUpdate has
 * to be called again before the next start.
 */
package unnamed;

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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BeaconScanner implements BeaconConsumer {

    public BeaconUpdateListener listener;
    public BeaconManager beaconManager;
    public static volatile BeaconScanner instance;
    /**
     * Filled by the range notifier and drained by the one-second timer; stopBeaconDiscovery does
     * not clear it, so entries left over may reach the listener after the next start.
     */
    public List<IBeaconInfo> pendingBeacons = new ArrayList<>();
    /**
     * Set only after ranging starts without a RemoteException, and cleared by stopBeaconDiscovery;
     * it makes a second start return 11003 and a stop without a start return 11004.
     */
    public boolean discovering;
    public Disposable updateSubscription;

    private BeaconScanner(){
        this.beaconManager=BeaconManager.getInstanceForApplication(AppApplication.getInstance());
        // Adds a parser whose layout defines the three identifiers that the range notifier reads
        // with getId1, getId2 and getId3.
        this.beaconManager.getBeaconParsers().add(new BeaconParser()
                .setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
    }

    /**
     * Double-checked locking: instance is volatile, so a thread that sees it non-null also sees
     * the constructor's parser setup.
     */
    public static BeaconScanner getInstance() {
        if (instance == null) {
            synchronized (BeaconScanner.class) {
                if (instance == null) {
                    instance = new BeaconScanner();
                }
            }
        }
        return instance;
    }
    /**
     * Calls BeaconManager's non-public isBleAvailableOrSimulated by reflection; any reflection
     * failure is logged and counts as unavailable, which makes startBeaconDiscovery return 11000.
     */
    private boolean isBleAvailableOrSimulated(){
        Log.d("IBeaconUtil","isBleAvailableOrSimulated: ");
        try {
            Method method = BeaconManager.class.getDeclaredMethod("isBleAvailableOrSimulated");
            // 允许调用非公开方法
            method.setAccessible(true);
            // 调用方法并获取结果
            return (Boolean) method.invoke(beaconManager);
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
        // Runs on every service connect; stopBeaconDiscovery removes all notifiers, so each bind
        // cycle adds exactly one.
        beaconManager.addRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {
                for (Beacon beacon : collection) {
                    IBeaconInfo beaconInfo=new IBeaconInfo(beacon.getId1().toString(),beacon.getId2().toString(),beacon.getId3().toString(),beacon.getRssi());
                    Log.i("IBeaconUtil","搜索到iBeacon设备:"+beaconInfo);
                    pendingBeacons.add(beaconInfo);
                }
            }
        });
        // startBeaconDiscovery asks for its regions right after bind, which without scan jobs
        // (before Android 8) is before the service connects, so they are sent again now.
        try {
            for (Region region : new ArrayList<>(beaconManager.getRangedRegions())) {
                beaconManager.startRangingBeaconsInRegion(region);
            }
        } catch (RemoteException e) {
            Log.e("IBeaconUtil", "onBeaconServiceConnect: ", e);
        }
    }


    /**
     * Binding goes through the application context rather than an Activity, so the connection is
     * not tied to any screen's lifetime.
     */
    @Override
    public Context getApplicationContext() {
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
    private void startUpdateData() {
        stopUpdateData();
        // The first tick fires at once, then every 1000 ms; stopUpdateData runs first so that
        // repeated starts never leave two timers running.
        this.updateSubscription = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (BeaconScanner.this.listener != null && !BeaconScanner.this.pendingBeacons.isEmpty()) {
                            // The listener receives the live list, which is cleared as soon as it
                            // returns, so it must copy anything it wants to keep.
                            BeaconScanner.this.listener.updateIBeacons(pendingBeacons);
                            pendingBeacons.clear();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.e("IBeaconUtil", "startUpdateData: ", e);
                    }
                });

    }
    private void stopUpdateData() {
        if (this.updateSubscription != null) {
            this.updateSubscription.dispose();
            this.updateSubscription = null;
        }

    }
    /**
     * The checks run in a fixed order and the first failure wins. For example, with Bluetooth off
     * and location permission missing, the result is 11001, not 11010. The method returns 0 once
     * ranging has started.
     */
    public int startBeaconDiscovery(String[] uuids) {
        if(!isBleAvailableOrSimulated())return 11000;
        BluetoothAdapter bluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return 11001;
        }
        if(!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION))return 11010;
        // GPS is only checked on API 23 and later; on older versions a disabled GPS does not block
        // discovery.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&&!checkGPSIsOpen())return 11002;
        if(discovering)return 11003;
        beaconManager.bind(this);
        try {
            for(String uuid:uuids){
                // Entries that Model_iBeacon could not read arrive as null and are skipped.
                if (uuid == null) continue;
                // Each UUID string is both the region's unique id and its first identifier, and
                // the other two identifiers are left open. Repeating a UUID therefore reuses the
                // same region id.
                this.beaconManager.startRangingBeaconsInRegion(new Region(uuid,Identifier.parse(uuid),null,null));
            }
            this.discovering=true;
            this.startUpdateData();
        } catch (RemoteException e) {
            // On failure, binding and notifiers are undone and discovering stays false, so a later
            // start can try again.
            this.beaconManager.unbind(this);
            this.beaconManager.removeAllRangeNotifiers();
            return 11005;
        }
        return 0;
    }
    public boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) AppApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }


    public int stopBeaconDiscovery() {
        if(!discovering)return 11004;
        this.beaconManager.unbind(this);
        this.beaconManager.removeAllRangeNotifiers();
        this.stopUpdateData();
        this.discovering=false;
        // The listener is dropped on every stop, so pending updates from the next start go nowhere
        // until onBeaconUpdate is called again.
        listener=null;
        return 0;
    }

    public void onBeaconUpdate(BeaconUpdateListener listener) {
        this.listener = listener;

    }


    public interface BeaconUpdateListener {
        void updateIBeacons(List<IBeaconInfo> beacons);
    }
}
