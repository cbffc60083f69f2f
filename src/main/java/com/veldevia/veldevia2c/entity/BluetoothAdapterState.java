/*
 * Serializable pair of adapter flags, available and discovering, set only by the constructor; the
 * class has no accessors.
 */
package com.veldevia.veldevia2c.entity;

import java.io.Serializable;

public class BluetoothAdapterState implements Serializable {
    private boolean available;
    private boolean discovering;

    public BluetoothAdapterState(boolean available, boolean discovering) {
        this.available = available;
        this.discovering = discovering;
    }
}
