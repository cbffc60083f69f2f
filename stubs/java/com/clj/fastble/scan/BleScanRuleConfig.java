// Stand-in for FastBle (com.clj.fastble, not served here): the scan rule (service UUID filter, timeout).
package com.clj.fastble.scan;

import java.util.UUID;

/**
 * This stub keeps only the service UUID filter, auto-connect and timeout, unlike FastBle's rule,
 * which can also filter by device name (fuzzy or exact) and by MAC.
 */
public class BleScanRuleConfig {

    private UUID[] mServiceUuids;
    private boolean mAutoConnect;
    private long mScanTimeOut = 10000;

    public UUID[] getServiceUuids() {
        return mServiceUuids;
    }

    public boolean isAutoConnect() {
        return mAutoConnect;
    }

    /** Milliseconds; 0 or less scans until cancelScan. */
    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    public static class Builder {
        private UUID[] mServiceUuids;
        private boolean mAutoConnect;
        private long mTimeOut = 10000;

        public Builder setServiceUuids(UUID[] uuids) {
            mServiceUuids = uuids;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            mAutoConnect = autoConnect;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            mTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.mServiceUuids = mServiceUuids;
            config.mAutoConnect = mAutoConnect;
            config.mScanTimeOut = mTimeOut;
            return config;
        }
    }
}
