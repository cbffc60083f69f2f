// Stand-in for the BLE beacon SDK's internal GATT keys (com.melrelix.beaconset.util, not served here): the
// settings service and its characteristics. The UUIDs are this stand-in's own (the SDK's are not known here).
package com.melrelix.beaconset.util;

public final class BeaconWriteKeys {

    private BeaconWriteKeys() {
    }

    public static final String settingService = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String uuidCharacteristic = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String majorCharacteristic = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String minorCharacteristic = "0000fff3-0000-1000-8000-00805f9b34fb";
    public static final String calibratedTxPowerCharacteristic = "0000fff4-0000-1000-8000-00805f9b34fb";
    public static final String txPowerCharacteristic = "0000fff5-0000-1000-8000-00805f9b34fb";
    public static final String passwordCharacteristic = "0000fff6-0000-1000-8000-00805f9b34fb";
    public static final String broadcastIntervalCharacteristic = "0000fff7-0000-1000-8000-00805f9b34fb";
    public static final String deviceIdCharacteristic = "0000fff8-0000-1000-8000-00805f9b34fb";
    public static final String nameCharacteristic = "0000fff9-0000-1000-8000-00805f9b34fb";
    public static final String modeCharacteristic = "0000fffa-0000-1000-8000-00805f9b34fb";
    public static final String restartCharacteristic = "0000fffb-0000-1000-8000-00805f9b34fb";
}
