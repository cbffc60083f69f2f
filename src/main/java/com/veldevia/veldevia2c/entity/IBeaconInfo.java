/*
 * Serializable record of one iBeacon sighting: uuid, major and minor strings plus a signal
 * strength, with equality based on the beacon's identity only.
 */
package com.veldevia.veldevia2c.entity;

import java.io.Serializable;

public class IBeaconInfo implements Serializable {
    private String uuid;
    private String major;
    private String minor;
    private int rssi;

    public IBeaconInfo(String uuid, String major, String minor, int rssi) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
    }

    /**
     * Equality compares uuid, major and minor and ignores rssi, so two sightings of the same
     * beacon at -60 and -80 are equal and a set keeps only one of them.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof IBeaconInfo){
            IBeaconInfo beacon = (IBeaconInfo)o;
            return uuid.equals(beacon.uuid) && major.equals(beacon.major) && minor.equals(beacon.minor);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = uuid != null ? uuid.hashCode() : 0;
        result = 31 * result + (major != null ? major.hashCode() : 0);
        result = 31 * result + (minor != null ? minor.hashCode() : 0);
        return result;
    }


    @Override
    public String toString() {
        return "IBeaconInfo{" +
                "uuid='" + uuid + '\'' +
                ", major='" + major + '\'' +
                ", minor='" + minor + '\'' +
                ", rssi=" + rssi +
                '}';
    }
}
