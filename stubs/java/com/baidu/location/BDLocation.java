// Stand-in for the Baidu location SDK (com.baidu.location, not served here; the real SDK ships native code).
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private double latitude;
    private double longitude;
    private int locType = TypeServerError;
    private int mockGnssProbability;
    private long time;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    /** 0 when the fix is not thought to be mocked, higher when it likely is. */
    public int getMockGnssProbability() { return mockGnssProbability; }
    public void setMockGnssProbability(int mockGnssProbability) { this.mockGnssProbability = mockGnssProbability; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }

    @Override
    public String toString() {
        return "BDLocation{latitude=" + latitude + ", longitude=" + longitude + ", locType=" + locType
                + ", mockGnssProbability=" + mockGnssProbability + ", time=" + time + "}";
    }
}
