/*
 * Describes one scanned BLE device: name, device id, signal strength, advertisement string,
 * advertised service UUIDs, local name and per-service data strings. All fields are final and set
 * once by the constructor, with the list and map stored as passed. Equality and hashing rest on
 * deviceId alone, while toString prints every field.
 */
package com.veldevia.veldevia2c.entity;

import java.util.List;
import java.util.Map;

public class VeldeviaBleDevice {
    private final String name;
    private final String deviceId;
    private final int RSSI;
    private final String advertisDataStr;
    private final List<String> advertisServiceUUIDs;
    private final String localName;
    private final Map<String,String> serviceStrData;

    public VeldeviaBleDevice(String name, String deviceId, int RSSI, String advertisDataStr, List<String> advertisServiceUUIDs, String localName, Map<String, String> serviceStrData) {
        this.name = name;
        this.deviceId = deviceId;
        this.RSSI = RSSI;
        this.advertisDataStr = advertisDataStr;
        this.advertisServiceUUIDs = advertisServiceUUIDs;
        this.localName = localName;
        this.serviceStrData = serviceStrData;
    }

    /**
     * Two devices are equal when their deviceId strings match, whatever their RSSI or
     * advertisement data, so repeated scan results for one device count as the same entry in a set
     * or a list lookup.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof VeldeviaBleDevice){
            VeldeviaBleDevice d = (VeldeviaBleDevice) o;
            return deviceId.equals(d.deviceId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return deviceId != null ? deviceId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "VeldeviaBleDevice{" +
                "name='" + name + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", RSSI=" + RSSI +
                ", advertisDataStr='" + advertisDataStr + '\'' +
                ", advertisServiceUUIDs=" + advertisServiceUUIDs +
                ", localName='" + localName + '\'' +
                ", serviceStrData=" + serviceStrData +
                '}';
    }
}
