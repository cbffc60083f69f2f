// Stand-in for the Baidu location SDK (com.baidu.location, not served here; the real SDK ships native code).
// No Baidu service is reached: start() reports the device's newest last-known fix from Android's
// LocationManager (Robolectric's ShadowLocationManager can feed it) and then each new fix until stop().
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static boolean agreePrivacy;

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationListener systemListener;

    /** The privacy flag is only kept: this stand-in sends nothing anywhere. */
    public LocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return systemListener != null;
    }

    public void start() {
        if (systemListener != null) return;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return;
        systemListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        Location newest = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location last = lm.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) newest = last;
                lm.requestLocationUpdates(provider, 1000L, 0f, systemListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            BDLocation error = new BDLocation();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(error);
            return;
        }
        if (newest != null) deliver(newest);
    }

    public void stop() {
        if (systemListener == null) return;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) lm.removeUpdates(systemListener);
        systemListener = null;
    }

    private void deliver(Location location) {
        if (systemListener == null || location == null) return;
        BDLocation bd = new BDLocation();
        // Latitude and longitude are copied as Android reports them, in WGS84, where the Baidu SDK
        // gives coordinates converted to GCJ02 or BD09.
        bd.setLatitude(location.getLatitude());
        bd.setLongitude(location.getLongitude());
        bd.setTime(location.getTime());
        bd.setLocType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        boolean mock = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? location.isMock() : location.isFromMockProvider();
        bd.setMockGnssProbability(mock ? 100 : 0);
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(bd);
    }
}
