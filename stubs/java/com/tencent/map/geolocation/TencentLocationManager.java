// Stand-in for the Tencent location SDK (com.tencent.map.geolocation, not usable here: the served 7.2.8 loads a
// native library in this class and lacks setUserAgreePrivacy). No Tencent service is reached: a request reports
// the device's newest last-known fix from Android's LocationManager (Robolectric's ShadowLocationManager can feed
// it), then each new fix, on the main thread, until removeUpdates.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import c.t.m.g.t6;

public class TencentLocationManager {

    /** requestLocationUpdates answers: 0 success, 1 no location service / permission. */
    public static final int ERROR_OK = 0;
    public static final int ERROR_UNKNOWN = 1;

    private static volatile TencentLocationManager instance;
    private static boolean userAgreePrivacy;

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    public static TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TencentLocationManager.class) {
                if (instance == null) {
                    Context app = context.getApplicationContext();
                    instance = new TencentLocationManager(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, LocationListener> requests = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        if (listener == null) return ERROR_UNKNOWN;
        removeUpdates(listener);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return ERROR_UNKNOWN;
        // onStatusUpdate is never called and onLocationChanged only ever gets error 0, unlike the
        // SDK, which reports provider status changes and failed fixes through these callbacks.
        LocationListener systemListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(request, listener, location);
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
                lm.requestLocationUpdates(provider, request == null ? 10000 : request.getInterval(), 0f,
                        systemListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            lm.removeUpdates(systemListener);
            return ERROR_UNKNOWN;
        }
        requests.put(listener, systemListener);
        if (newest != null) {
            final Location first = newest;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(request, listener, first);
                }
            });
        }
        return ERROR_OK;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener systemListener = requests.remove(listener);
        if (systemListener == null) return;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) lm.removeUpdates(systemListener);
    }

    private void deliver(TencentLocationRequest request, TencentLocationListener listener, Location location) {
        if (!requests.containsKey(listener) || location == null) return;
        boolean mock = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? location.isMock() : location.isFromMockProvider();
        boolean antiMock = request != null && request.isEnableAntiMock();
        String source = antiMock && mock ? "fake"
                : (LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? "gps" : "network");
        // The fake probability here is only ever 0 or 1, whereas the SDK can give values in
        // between.
        listener.onLocationChanged(new t6(location.getLatitude(), location.getLongitude(), source,
                antiMock && mock ? 1f : 0f, location.getTime()), ERROR_OK, "OK");
    }
}
