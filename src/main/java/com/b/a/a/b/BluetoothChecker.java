package com.b.a.a.b;

import android.os.Build;

import com.b.a.a.c.BleConnector;

/**
 * BLE状态检查器
 */
public class BluetoothChecker {
    /**
     * 检查蓝牙状态
     * @return 检查结果：1 可用，102 系统版本过低，101 无蓝牙适配器，100 蓝牙未开启
     */
    public static int checkBluetoothState() {
        // 检查Android版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Checked in this order, so only the first problem is returned.
            return 102;
        }
        // 检查硬件可用性
        if (BleConnector.adapter == null) {
            return 101;
        }
        // 检查功能使能状态
        if (!BleConnector.adapter.isEnabled()) {
            return 100;
        }
        // 返回成功
        return 1;
    }
}
