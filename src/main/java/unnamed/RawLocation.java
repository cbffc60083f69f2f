/*
 * Holds one location fix unpacked from a flat array of doubles, and exposes its public fields
 * through plain getters.
 */
package unnamed;

public class RawLocation {

    /**
     * The tag used when logging a failure to unpack the array.
     */
    public static final String LOG_TAG = "h8";

    // 定位时间
    public long time;

    // 纬度
    public double latitude;

    // 经度
    public double longitude;

    // 精度（水平）
    public double accuracy;

    // 海拔高度
    public double altitude;

    // 速度
    public double speed;

    // 方位角
    public double bearing;

    // gps、fused或unknown
    public String provider;

    // 高度精度（垂直）
    public double verticalAccuracy;

    /**
     * Expects at least 10 entries in this order: time, latitude, longitude, accuracy, altitude,
     * speed, bearing, provider code, index 8, and vertical accuracy.
     */
    public RawLocation(double[] values) {

        // 构造dr定位值
        try {
            // The cast drops the fractional part, so 1.9 becomes 1.
            this.time = (long)values[0];
            this.latitude = values[1];
            this.longitude = values[2];

            this.accuracy = values[3];
            this.altitude = values[4];
            this.speed = values[5];

            this.bearing = values[6];
            // The provider code 1.0 maps to gps and 0.0 maps to fused; any other value, such as
            // 2.0 or NaN, maps to unknown.
            if (values[7] == 1.0) {
                this.provider = "gps";
            } else if (values[7] == 0.0) {
                this.provider = "fused";
            } else {
                this.provider = "unknown";
            }

            double floor = values[8];
            double verticalAccuracy = values[9];
            this.verticalAccuracy = verticalAccuracy;
        } catch (Exception e) {
            // A short or null array lands here. Fields read before the failing index keep their
            // values and the rest keep defaults; for example, an 8-entry array leaves
            // verticalAccuracy at 0.0.
            Logger2.error(LOG_TAG, "build dr loc obj err");
        }
    }

    public double getBearing() {

        return bearing;
    }

    public double getVerticalAccuracy() {

        return verticalAccuracy;
    }

    public double getAccuracy() {

        return accuracy;
    }

    public double getLatitude() {

        return latitude;
    }

    public double getLongitude() {

        return longitude;
    }

    public double getAltitude() {

        return altitude;
    }

    public String getProvider() {

        return provider;
    }

    public double getSpeed() {

        return speed;
    }

    public long getTime() {

        return time;
    }
}
