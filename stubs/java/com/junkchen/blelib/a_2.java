// Stand-in for junkchen BleLib's listener interfaces (services discovered, LE scan result, remote RSSI).
package com.junkchen.blelib;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

public class a_2 {
    public interface f {
        void a(BluetoothGatt gatt, int status);
    }

    public interface c_2 {
        void a(BluetoothDevice device, int rssi, byte[] scanRecord);
    }

    public interface e {
        void a(BluetoothGatt gatt, int rssi, int status);
    }
}
