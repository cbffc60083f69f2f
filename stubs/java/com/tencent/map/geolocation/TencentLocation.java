// Stand-in for the Tencent location SDK (com.tencent.map.geolocation, not usable here: the served 7.2.8 loads a
// native library and lacks these members): one fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    /** "gps", "network", or "fake" when the fix came from a mock provider. */
    String getSourceProvider();

    /** 0 when the fix is not thought to be mocked, up to 1 when it surely is. */
    float getFakeProbability();

    long getTime();
}
