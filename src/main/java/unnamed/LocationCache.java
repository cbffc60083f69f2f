/*
 * Holds one cached t6 entry under a key, with its timestamps and a pending flag that isValid,
 * isExpired and reset work from.
 */
package unnamed;

import c.t.m.g.t6;

public class LocationCache {
    public String key;
    public t6 location;
    public long locationTime;
    public boolean pending;
    public long lastUpdateTime;

    public boolean isValid() {
        // Valid while under 10 s old; set at 1,000 ms, it is still valid at 10,999 ms but not at
        // 11,000.
        return location != null && System.currentTimeMillis() - locationTime < 10 * 1000;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - lastUpdateTime > 30 * 1000;
    }

    public void reset() {
        pending = false;
        lastUpdateTime = 0;
        location = null;
        locationTime = 0;
    }
}
