// Stand-in for the BLE beacon SDK (com.melrelix.beaconset, not served here): the phone's Bluetooth state.
package com.melrelix.beaconset;

public enum BluetoothState {
    BluetoothStateNotSupported,
    BluetoothStatePowerOff,
    BluetoothStatePowerOn
}
