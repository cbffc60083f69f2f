// Stand-in for the BLE beacon SDK (com.melrelix.beaconset, not served here): connects beacons over GATT
// (BaseBleManager) and reports to the MinewBeaconConnection registered for the beacon's MAC: its state, and
// onWriteSettings once the restart write that ends MinewBeaconConnection.writeSetting is done.
package com.melrelix.beaconset;

import android.content.Context;

import com.melrelix.beaconset.util.BeaconWriteKeys;
import com.melrelix.device.baseblelibaray.BaseBleManager;

import java.util.HashMap;
import java.util.Map;

public class ConnectService {

    private final Context context;
    /** Whether every write since the last restart write went through, by MAC. */
    private final Map<String, Boolean> writesOk = new HashMap<>();

    ConnectService(Context context) {
        this.context = context;
        BaseBleManager.getInstance().setLinkListener(new BaseBleManager.LinkListener() {
            @Override
            public void onConnected(String mac) {
                changeState(mac, ConnectionState.BeaconStatus_Connected);
            }

            @Override
            public void onConnectFailed(String mac) {
                changeState(mac, ConnectionState.BeaconStatus_ConnectFailed);
            }

            @Override
            public void onDisconnected(String mac) {
                changeState(mac, ConnectionState.BeaconStatus_Disconnect);
            }

            @Override
            public void onWritten(String mac, String characteristic, boolean success) {
                boolean ok = success && !Boolean.FALSE.equals(writesOk.get(mac));
                if (!BeaconWriteKeys.restartCharacteristic.equals(characteristic)) {
                    writesOk.put(mac, ok);
                    return;
                }
                writesOk.remove(mac);
                MinewBeaconConnection connection = MinewBeaconConnection.minewBeaconConnections.get(mac);
                if (connection != null && connection.getMinewBeaconConnectionListener() != null) {
                    connection.getMinewBeaconConnectionListener().onWriteSettings(connection, ok);
                }
            }
        });
    }

    private void changeState(String mac, ConnectionState state) {
        MinewBeaconConnection connection = MinewBeaconConnection.minewBeaconConnections.get(mac);
        if (connection == null) return;
        connection.state = state;
        if (connection.getMinewBeaconConnectionListener() != null) {
            connection.getMinewBeaconConnectionListener().onChangeState(connection, state);
        }
    }

    public void connect(MinewBeacon beacon) {
        BaseBleManager.getInstance().connect(context, beacon.getMacAddress());
    }

    public void disConnect(MinewBeacon beacon) {
        BaseBleManager.getInstance().disconnect(beacon.getMacAddress());
        writesOk.remove(beacon.getMacAddress());
    }
}
