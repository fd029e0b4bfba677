/*
 * Pre-Lollipop scanner built on BluetoothAdapter.LeScanCallback. Like BleScanner, it keeps each
 * address once in foundDevices and reports new devices to scanListener, on the UI thread when
 * context is an Activity. It has no error path, and its static fields must be set before results
 * arrive.
 */
package com.b.a.a.b;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.b.a.a.listener.ScanListener;

import java.util.ArrayList;

/**
 * 搜索蓝牙设备,兼容Android4.3 和4.4版本
 */
public class LegacyScanner {
    private static Context context;
    private static long scanTimeoutMillis = 12000;
    private static ArrayList<BluetoothDevice> foundDevices;
    private static ScanListener scanListener;
    private static BluetoothAdapter adapter;
    private static Handler timeoutHandler;
    private static Runnable timeoutRunnable;

    private static BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // 合并设备列表
            try {
                boolean found = false;
                // The loop checks every stored address; a match suppresses both the add and the
                // notification.
                for (int i = 0; i < foundDevices.size(); i++) {
                    if (foundDevices.get(i).getAddress().equals(device.getAddress())) {
                        found = true;
                    }
                }
                if (!found) {
                    foundDevices.add(device);
                    notifyDeviceFound(device);
                }
            } catch (Exception ex) {
                // If the check throws, the device is added and reported without deduplication.
                foundDevices.add(device);
                notifyDeviceFound(device);
            }
        }
    };

    /**
     * 停止搜索
     */
    public static void stopScan() {
        try {
            // Skips when adapter is null and swallows exceptions; on older API levels connect
            // calls this before connecting.
            if (adapter != null) {
                adapter.stopLeScan(leScanCallback);
                if (timeoutHandler != null && timeoutRunnable != null) {
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                }
            }
        } catch (Exception ex) {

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
            // Reached when context is not an Activity; the listener then runs on the scan
            // callback's thread.
            scanListener.onDeviceFound(device);
        }
    }
}
