// Stand-in for the Tencent location SDK (com.tencent.map.geolocation, not usable here): request settings.
package com.tencent.map.geolocation;

public final class TencentLocationRequest {

    private long interval = 10000;
    private boolean enableAntiMock;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    /** With anti-mock on, a fix from a mock provider is reported with sourceProvider "fake". */
    public TencentLocationRequest setEnableAntiMock(boolean enableAntiMock) {
        this.enableAntiMock = enableAntiMock;
        return this;
    }

    public boolean isEnableAntiMock() {
        return enableAntiMock;
    }
}
