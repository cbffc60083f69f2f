// Stand-in for the BLE beacon SDK (com.melrelix.beaconset, not served here): connection and write results.
package com.melrelix.beaconset;

public interface MinewBeaconConnectionListener {
    void onChangeState(MinewBeaconConnection connection, ConnectionState state);

    void onWriteSettings(MinewBeaconConnection connection, boolean success);
}
