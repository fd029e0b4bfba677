package com.prisavo.prisavo.ble;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * A card-reader box found by a Bluetooth scan, with its kind (1 = DK box, 2 = ATS box).
 */
public class ScannedDevice {

    private BluetoothDevice device;
    private int type;

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Whether the list already holds a box with this device's address. */
    public static boolean isListed(List<ScannedDevice> devices, BluetoothDevice device) {
        for (ScannedDevice listed : devices) {
            if (listed.getDevice().getAddress().equals(device.getAddress())) {
                return true;
            }
        }
        return false;
    }
}
