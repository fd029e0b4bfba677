/*
 * Scans for BLE devices on Lollipop and later through a static ScanCallback that reports each
 * device address once. It relies on context, scanner, foundDevices and scanListener being set
 * before results arrive. New devices are added to foundDevices and passed to the listener, on the
 * UI thread when context is an Activity. A scan failure stops the scan and reports error 0.
 */
package com.b.a.a.b;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;

import com.b.a.a.listener.ScanListener;

import java.util.ArrayList;

/**
 * 搜索BLE设备，兼容Android L以上版本
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class BleScanner {
    private static Context context;
    private static long scanTimeoutMillis = 12000;
    private static ArrayList<BluetoothDevice> foundDevices;
    private static BluetoothLeScanner scanner;
    // 搜索监听及分发
    private static ScanListener scanListener;
    private static Handler timeoutHandler;
    private static Runnable timeoutRunnable;

    private static ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            // The platform errorCode is not forwarded; listeners always receive 0.
            stopScan();
            notifyScanError(0);
            super.onScanFailed(errorCode);
        }
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // 合并设备列表
            try {
                BluetoothDevice newDevice = result.getDevice();
                boolean found = false;
                // Compares the address with every stored device, so repeat advertisements from the
                // same address are dropped.
                for (int i = 0; i < foundDevices.size(); i++) {
                    if (foundDevices.get(i).getAddress().equals(newDevice.getAddress())) {
                        found = true;
                    }
                }
                if (!found) {
                    foundDevices.add(newDevice);
                    notifyDeviceFound(newDevice);
                }
            } catch (Exception ex) {
                // If the comparison throws, the device is added and reported without the duplicate
                // test.
                foundDevices.add(result.getDevice());
                notifyDeviceFound(result.getDevice());
            }
            // 下发更新
            super.onScanResult(callbackType, result);
        }
    };

    /**
     * 停止搜索
     */
    public static void stopScan() {
        // Does nothing when scanner is null and drops any exception, so it can be called whether
        // or not a scan is running; BleDeviceConnector.connect calls it first.
        try {
            if (scanner != null) {
                scanner.stopScan(scanCallback);
                if (timeoutHandler != null && timeoutRunnable != null) {
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                }
            }
        } catch (Exception ex) {
            // 过滤异常
        }
    }

    /**
     * 错误通知
     * @param errCode
     */
    public static void notifyScanError(final int errCode) {
        // Posts to the UI thread when context is an Activity; otherwise the cast fails and the
        // listener runs on the calling thread.
        try {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scanListener.onScanError(errCode);
                }
            });
        } catch (Exception ex) {
            scanListener.onScanError(errCode);
        }
    }

    /**
     * 发现设备通知
     * @param device
     */
    public static void notifyDeviceFound(final BluetoothDevice device) {
        // 线程切换与分发
        try {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scanListener.onDeviceFound(device);
                }
            });
        } catch (Exception ex) {
            scanListener.onDeviceFound(device);
        }
    }
}
