// Stand-in for the BLE beacon SDK (com.melrelix.beaconset, not served here): scan callbacks, on the main thread.
package com.melrelix.beaconset;

import java.util.List;

public interface MinewBeaconManagerListener {
    void onUpdateBluetoothState(BluetoothState state);

    /** Every beacon in range, about once a second while scanning. */
    void onRangeBeacons(List<MinewBeacon> beacons);

    /** Beacons seen for the first time. */
    void onAppearBeacons(List<MinewBeacon> beacons);

    /** Beacons not heard from for MinewBeaconManager.DISAPPEAR_MILLIS. */
    void onDisappearBeacons(List<MinewBeacon> beacons);
}
