// Stand-in for the Tencent location SDK (com.tencent.map.geolocation, not usable here): fix and status callbacks.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /** error is 0 on success; reason is "OK" then. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
