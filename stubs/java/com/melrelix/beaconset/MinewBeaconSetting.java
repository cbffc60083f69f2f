// Stand-in for the BLE beacon SDK (com.melrelix.beaconset, not served here): the settings to write to a beacon.
// Each setter marks its field changed, so MinewBeaconConnection.writeSetting writes only what was set.
package com.melrelix.beaconset;

public class MinewBeaconSetting {

    public boolean uuidChange;
    public boolean majorChange;
    public boolean minorChange;
    public boolean calibratChange;
    public boolean txpowerChange;
    public boolean broadcasetintervalChange;
    public boolean deviceIdChange;
    public boolean nameChange;
    public boolean modeChange;
    public boolean passwordChange;

    private String macAddress;
    private String firmware = "";
    private String uuid;
    private int major;
    private int minor;
    private int calibratedTxPower;
    private int txPower;
    private int broadcastInterval;
    private int deviceId;
    private String name;
    private int mode;
    private String password;

    public String getMacAddress() { return macAddress; }
    public void setMacAddress(String macAddress) { this.macAddress = macAddress; }
    public String getFirmware() { return firmware; }
    public void setFirmware(String firmware) { this.firmware = firmware == null ? "" : firmware; }

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; uuidChange = true; }
    public int getMajor() { return major; }
    public void setMajor(int major) { this.major = major; majorChange = true; }
    public int getMinor() { return minor; }
    public void setMinor(int minor) { this.minor = minor; minorChange = true; }
    public int getCalibratedTxPower() { return calibratedTxPower; }
    public void setCalibratedTxPower(int calibratedTxPower) { this.calibratedTxPower = calibratedTxPower; calibratChange = true; }
    public int getTxPower() { return txPower; }
    public void setTxPower(int txPower) { this.txPower = txPower; txpowerChange = true; }
    public int getBroadcastInterval() { return broadcastInterval; }
    public void setBroadcastInterval(int broadcastInterval) { this.broadcastInterval = broadcastInterval; broadcasetintervalChange = true; }
    public int getDeviceId() { return deviceId; }
    public void setDeviceId(int deviceId) { this.deviceId = deviceId; deviceIdChange = true; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; nameChange = true; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; modeChange = true; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; passwordChange = true; }
}
