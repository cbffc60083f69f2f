// Stand-in for the BLE beacon SDK (com.melrelix.beaconset, not served here): a beacon connection's state.
package com.melrelix.beaconset;

public enum ConnectionState {
    BeaconStatus_Connecting,
    BeaconStatus_Connected,
    BeaconStatus_ConnectFailed,
    BeaconStatus_Disconnect
}
