/*
 * Gets newly found devices from both scanners, and BleScanner's scan errors.
 */
package com.b.a.a.listener;

import android.bluetooth.BluetoothDevice;

/**
 * 搜索蓝牙设备监听
 * **/
public interface ScanListener {
    public void onDeviceFound(BluetoothDevice device);
    public void onScanError(int errCode);
}
