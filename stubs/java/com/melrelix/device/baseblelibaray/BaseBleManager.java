// Stand-in for the BLE beacon SDK's GATT layer (com.melrelix.device.baseblelibaray, not served here), over
// Android's BluetoothDevice.connectGatt (Robolectric's Bluetooth shadows can answer it). One GATT link per MAC;
// characteristic writes on a link go out one at a time, in order.
package com.melrelix.device.baseblelibaray;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BaseBleManager {

    /** Link and write events, on the main thread. */
    public interface LinkListener {
        void onConnected(String mac);

        void onConnectFailed(String mac);

        void onDisconnected(String mac);

        void onWritten(String mac, String characteristic, boolean success);
    }

    private static final BaseBleManager instance = new BaseBleManager();

    public static BaseBleManager getInstance() {
        return instance;
    }

    private static final class Write {
        final String service;
        final String characteristic;
        final byte[] value;

        Write(String service, String characteristic, byte[] value) {
            this.service = service;
            this.characteristic = characteristic;
            this.value = value;
        }
    }

    private static final class Link {
        BluetoothGatt gatt;
        boolean ready;
        Write inFlight;
        final ArrayDeque<Write> queue = new ArrayDeque<>();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new HashMap<>();
    private LinkListener listener;

    public void setLinkListener(LinkListener listener) {
        this.listener = listener;
    }

    public boolean isConnected(String mac) {
        Link link = links.get(mac);
        return link != null && link.ready;
    }

    public void connect(Context context, final String mac) {
        if (links.containsKey(mac)) return;
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bm != null ? bm.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onConnectFailed(mac);
                }
            });
            return;
        }
        Link link = new Link();
        links.put(mac, link);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        try {
            link.gatt = device.connectGatt(context.getApplicationContext(), false, new Callback(mac));
        } catch (SecurityException e) {
            link.gatt = null;
        }
        if (link.gatt == null) {
            links.remove(mac);
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onConnectFailed(mac);
                }
            });
        }
    }

    public void disconnect(String mac) {
        Link link = links.remove(mac);
        if (link == null || link.gatt == null) return;
        try {
            link.gatt.disconnect();
            link.gatt.close();
        } catch (SecurityException ignored) {
        }
    }

    /** Queues a write of value to the characteristic; the result goes to the LinkListener's onWritten. */
    public void writeCharacteristic(final String mac, String service, final String characteristic, byte[] value) {
        Link link = links.get(mac);
        if (link == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onWritten(mac, characteristic, false);
                }
            });
            return;
        }
        link.queue.add(new Write(service, characteristic, value));
        next(mac, link);
    }

    @SuppressWarnings("deprecation")
    private void next(final String mac, Link link) {
        if (!link.ready || link.inFlight != null || link.queue.isEmpty()) return;
        final Write w = link.queue.poll();
        boolean started = false;
        try {
            BluetoothGattService service = link.gatt.getService(UUID.fromString(w.service));
            BluetoothGattCharacteristic c = service == null ? null : service.getCharacteristic(UUID.fromString(w.characteristic));
            if (c != null) {
                c.setValue(w.value);
                link.inFlight = w;
                started = link.gatt.writeCharacteristic(c);
            }
        } catch (SecurityException | IllegalArgumentException ignored) {
        }
        if (!started) {
            link.inFlight = null;
            if (listener != null) listener.onWritten(mac, w.characteristic, false);
            next(mac, link);
        }
    }

    private void post(Runnable r) {
        handler.post(r);
    }

    private final class Callback extends BluetoothGattCallback {
        private final String mac;

        Callback(String mac) {
            this.mac = mac;
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            post(new Runnable() {
                @Override
                public void run() {
                    Link link = links.get(mac);
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS && link != null) {
                        try {
                            if (gatt.discoverServices()) return;
                        } catch (SecurityException ignored) {
                        }
                        links.remove(mac);
                        if (listener != null) listener.onConnectFailed(mac);
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        boolean wasReady = link != null && link.ready;
                        links.remove(mac);
                        if (listener != null) {
                            if (wasReady) listener.onDisconnected(mac); else listener.onConnectFailed(mac);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    Link link = links.get(mac);
                    if (link == null) return;
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        disconnect(mac);
                        if (listener != null) listener.onConnectFailed(mac);
                        return;
                    }
                    link.ready = true;
                    if (listener != null) listener.onConnected(mac);
                    next(mac, link);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    Link link = links.get(mac);
                    if (link == null) return;
                    Write done = link.inFlight;
                    link.inFlight = null;
                    if (listener != null) {
                        listener.onWritten(mac, done != null ? done.characteristic : characteristic.getUuid().toString(),
                                status == BluetoothGatt.GATT_SUCCESS);
                    }
                    next(mac, link);
                }
            });
        }
    }
}
