// Stand-in for the BLE beacon SDK (com.melrelix.beaconset, not served here): one iBeacon heard by the scan.
// Its fields are what the app serialises (Gson) into its answers.
package com.melrelix.beaconset;

public class MinewBeacon {
    private String name;
    private String macAddress;
    private String uuid;
    private int major;
    private int minor;
    private int rssi;
    private int txPower;
    private long updateTime;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMacAddress() { return macAddress; }
    public void setMacAddress(String macAddress) { this.macAddress = macAddress; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public int getMajor() { return major; }
    public void setMajor(int major) { this.major = major; }
    public int getMinor() { return minor; }
    public void setMinor(int minor) { this.minor = minor; }
    public int getRssi() { return rssi; }
    public void setRssi(int rssi) { this.rssi = rssi; }
    /** The calibrated power at 1 m carried in the advertisement. */
    public int getTxPower() { return txPower; }
    public void setTxPower(int txPower) { this.txPower = txPower; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }

    @Override
    public String toString() {
        return "MinewBeacon{name='" + name + "', macAddress='" + macAddress + "', uuid='" + uuid + "', major=" + major
                + ", minor=" + minor + ", rssi=" + rssi + ", txPower=" + txPower + "}";
    }
}
