// Stand-in for an obfuscated internal class of the Tencent location SDK (c.t.m.g.t6, not served here): the
// concrete fix behind TencentLocation.
package c.t.m.g;

import com.tencent.map.geolocation.TencentLocation;

/**
 * Holds a location fix's latitude, longitude, source provider, fake probability and time exactly
 * as passed to the constructor.
 */
public class t6 implements TencentLocation {

    private final double latitude;
    private final double longitude;
    private final String sourceProvider;
    private final float fakeProbability;
    private final long time;

    public t6(double latitude, double longitude, String sourceProvider, float fakeProbability, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.sourceProvider = sourceProvider;
        this.fakeProbability = fakeProbability;
        this.time = time;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getSourceProvider() {
        return sourceProvider;
    }

    @Override
    public float getFakeProbability() {
        return fakeProbability;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "TencentLocation{latitude=" + latitude + ", longitude=" + longitude + ", sourceProvider=" + sourceProvider
                + ", fakeProbability=" + fakeProbability + ", time=" + time + "}";
    }
}
