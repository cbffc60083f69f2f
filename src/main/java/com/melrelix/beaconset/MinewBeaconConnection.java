/*
 * Manages a Bluetooth session with one beacon and pushes edited configuration to it. connect()
 * asks the manager's connect service to open a link and records this object in a shared map keyed
 * by the beacon's MAC address; disconnect() closes the link and removes that entry. The caller
 * edits the setting object, then calls writeSetting(): each field flagged as changed is encoded
 * and written to its own characteristic, and a restart command carrying the password follows. If
 * no flag is set, the listener is told the write succeeded and the connection is closed at once.
 */
package com.melrelix.beaconset;

import android.content.Context;
import android.util.Log;

import com.melrelix.beaconset.util.BeaconStringCodec;
import com.melrelix.beaconset.util.BeaconWriteKeys;
import com.melrelix.beaconset.util.HexByteConverter;
import com.melrelix.device.baseblelibaray.BaseBleManager;

import java.util.HashMap;

public class MinewBeaconConnection {

    /**
     * Shared by every instance. A second connect() for the same MAC replaces the earlier entry,
     * and the entry is removed only through disconnect() after connect() has run.
     */
    public static HashMap<String, MinewBeaconConnection> minewBeaconConnections = new HashMap<>();
    public MinewBeacon mBeacon;
    /**
     * Holds the values to write together with one change flag per field; writeSetting() takes the
     * target MAC address from here, not from mBeacon, and never clears the flags.
     */
    public MinewBeaconSetting setting = new MinewBeaconSetting();

    /**
     * 连接状态
     */
    public ConnectionState state;
    private ConnectService mConnectService;
    private MinewBeaconConnectionListener mMinewBeaconConnectionListener;
    private Context mContext;

    private MinewBeaconConnection() {
    }

    /**
     * @param context    Context：上下文
     * @param mMinewBeacon MinewBeacon
     */
    public MinewBeaconConnection(Context context, MinewBeacon mMinewBeacon) {
        mContext = context;
        mBeacon = mMinewBeacon;
    }

    /**
     * 连接beacon
     */
    public void connect() {
        // The service is fetched from the manager singleton on each call. The state becomes
        // connecting once the request is issued, and nothing in this class moves it further.
        mConnectService = MinewBeaconManager.getInstance(mContext).getConnectService();
        mConnectService.connect(mBeacon);
        minewBeaconConnections.put(mBeacon.getMacAddress(), this);
        state = ConnectionState.BeaconStatus_Connecting;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Before connect() the service is null, so this call does nothing and leaves the map and
        // the state unchanged.
        if (mConnectService != null) {
            mConnectService.disConnect(mBeacon);
            minewBeaconConnections.remove(mBeacon.getMacAddress());
        }
    }

    public MinewBeaconConnectionListener getMinewBeaconConnectionListener() {
        return mMinewBeaconConnectionListener;
    }

    public void setMinewBeaconConnectionListener(MinewBeaconConnectionListener minewBeaconConnectionListener) {
        this.mMinewBeaconConnectionListener = minewBeaconConnectionListener;
    }

    /**
     * 设置beacon参数
     *
     * @param password 密码
     */
    public void writeSetting(String password) {
        // Field writes go out in a fixed order (UUID, major, minor, calibrated power, transmit
        // power, interval, device id, name, mode, password), and the restart write is issued only
        // after all of them.
        if (setting.uuidChange) {
            String string = BeaconStringCodec.formatHex(setting.getUuid());
            BaseBleManager.getInstance().writeCharacteristic(setting.getMacAddress(), BeaconWriteKeys.settingService, BeaconWriteKeys.uuidCharacteristic, HexByteConverter.hexToBytes(string));
            Log.e("tag", "uuidchange");
        }
        if (setting.majorChange) {
            String c = BeaconStringCodec.decimalToHex("" + setting.getMajor());
            String md = BeaconStringCodec.formatHex(c);
            BaseBleManager.getInstance().writeCharacteristic(setting.getMacAddress(), BeaconWriteKeys.settingService, BeaconWriteKeys.majorCharacteristic, HexByteConverter.hexToBytes(md));
            Log.e("tag", "majorchange");
        }
        if (setting.minorChange) {
            String c = BeaconStringCodec.decimalToHex("" + setting.getMinor());
            String md = BeaconStringCodec.formatHex(c);
            BaseBleManager.getInstance().writeCharacteristic(setting.getMacAddress(), BeaconWriteKeys.settingService, BeaconWriteKeys.minorCharacteristic, HexByteConverter.hexToBytes(md));
            Log.e("tag", "minorchange");
        }
        if (setting.calibratChange) {
            int power = setting.getCalibratedTxPower();
            // The int is cast straight to one byte and keeps only its low 8 bits, so -59 is sent
            // as 0xC5.
            BaseBleManager.getInstance().writeCharacteristic(setting.getMacAddress(), BeaconWriteKeys.settingService, BeaconWriteKeys.calibratedTxPowerCharacteristic, new byte[]{(byte) power});
            Log.e("tag", "calibratchange");
        }
        if (setting.txpowerChange) {
            // The transmit power, the broadcast interval and the mode all go through the padded
            // conversion with width 2, unlike major and minor.
            String c = BeaconStringCodec.decimalToPaddedHex("" + setting.getTxPower(), 2);
            String md = BeaconStringCodec.formatHex(c);
            BaseBleManager.getInstance().writeCharacteristic(setting.getMacAddress(), BeaconWriteKeys.settingService, BeaconWriteKeys.txPowerCharacteristic, HexByteConverter.hexToBytes(md));
            Log.e("tag", "broadcastpowerchange");
        }
        if (setting.broadcasetintervalChange) {
            String c = BeaconStringCodec.decimalToPaddedHex("" + setting.getBroadcastInterval(), 2);
            String md = BeaconStringCodec.formatHex(c);
            BaseBleManager.getInstance().writeCharacteristic(setting.getMacAddress(), BeaconWriteKeys.settingService, BeaconWriteKeys.broadcastIntervalCharacteristic, HexByteConverter.hexToBytes(md));
            Log.e("tag", "broadcaseintervalchange");
        }
        if (setting.deviceIdChange) {
            String c = BeaconStringCodec.deviceIdToHex("" + setting.getDeviceId());
            // Both branches below read from this array; the firmware branch reads indexes 0 to 3,
            // so it needs at least four bytes.
            byte[] bytes = HexByteConverter.hexToBytes(BeaconStringCodec.formatHex(c));
            // "Complet" firmware expects the 4 id bytes at offset 2 of a 6-byte value
            if (setting.getFirmware().contains("Complet")) {
                // Java zero-fills the new array, so indexes 0 and 1 stay 0 and the id bytes fill
                // indexes 2 to 5.
                byte[] bytes1 = new byte[6];
                bytes1[2] = bytes[0];
                bytes1[3] = bytes[1];
                bytes1[4] = bytes[2];
                bytes1[5] = bytes[3];
                BaseBleManager.getInstance().writeCharacteristic(setting.getMacAddress(), BeaconWriteKeys.settingService, BeaconWriteKeys.deviceIdCharacteristic, bytes1);
            } else {
                BaseBleManager.getInstance().writeCharacteristic(setting.getMacAddress(), BeaconWriteKeys.settingService, BeaconWriteKeys.deviceIdCharacteristic, bytes);
            }
            Log.e("tag", "deviceidchange");
        }
        if (setting.nameChange) {
            String string = BeaconStringCodec.textToHex(setting.getName());
            BaseBleManager.getInstance().writeCharacteristic(setting.getMacAddress(), BeaconWriteKeys.settingService, BeaconWriteKeys.nameCharacteristic, HexByteConverter.hexToBytes(string));
            Log.e("tag", "nameChange");

        }
        if (setting.modeChange) {
            String c = BeaconStringCodec.decimalToPaddedHex("" + setting.getMode(), 2);
            String md = BeaconStringCodec.formatHex(c);
            BaseBleManager.getInstance().writeCharacteristic(setting.getMacAddress(), BeaconWriteKeys.settingService, BeaconWriteKeys.modeCharacteristic, HexByteConverter.hexToBytes(md));
            Log.e("tag", "modeChange");

        }
        if (setting.passwordChange) {
            String string = BeaconStringCodec.textToHex(setting.getPassword());
            BaseBleManager.getInstance().writeCharacteristic(setting.getMacAddress(), BeaconWriteKeys.settingService, BeaconWriteKeys.passwordCharacteristic, HexByteConverter.hexToBytes(string));
            Log.e("tag", "passwordChange");
        }
        // This condition is the OR of every change flag, so the restart is sent only when at least
        // one field write was issued above.
        if (setting.broadcasetintervalChange ||
                setting.calibratChange ||
                setting.deviceIdChange ||
                setting.majorChange ||
                setting.minorChange ||
                setting.modeChange ||
                setting.nameChange ||
                setting.passwordChange ||
                setting.txpowerChange ||
                setting.uuidChange
                ) {
            Log.e("tag", "restart");
            // Unlike the stored settings, the password passed in here is encoded as text and sent
            // with the restart command.
            String string = BeaconStringCodec.textToHex(password);
            BaseBleManager.getInstance().writeCharacteristic(setting.getMacAddress(), BeaconWriteKeys.settingService, BeaconWriteKeys.restartCharacteristic, HexByteConverter.hexToBytes(string));
        } else {
            // The listener is called without a null check, so it must be set before writeSetting()
            // is called with no change flag set.
            mMinewBeaconConnectionListener.onWriteSettings(this, true);
            this.disconnect();
        }
    }

}
