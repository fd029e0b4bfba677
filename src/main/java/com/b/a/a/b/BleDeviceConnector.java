/*
 * Manages one BLE connection through static state. connect stops any scan, checks the adapter,
 * opens GATT into BleConnector.gatt and arms a timeout. The callback then discovers services,
 * stores the write and notify characteristics and enables indications. After that, finished writes
 * advance FrameSender and incoming bytes go to PacketParser. Errors and disconnects reach the one
 * stored DeviceCallback through reportError and reportDisconnected, which also cancel the timeout.
 * Because every field is static, a second connect replaces the listener, device and GATT of the
 * first.
 */
package com.b.a.a.b;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Handler;

import com.b.a.a.c.BleConnector;
import com.b.a.a.listener.DeviceCallback;

import java.util.UUID;

/**
 * BLE 连接
 * **/
public class BleDeviceConnector {
    /**
     * Overwritten by each connect; the delay actually posted comes from connect's parameter.
     */
    private static long timeoutMillis = 12000;
    /**
     * Kept so that a later connect, reportError or reportDisconnected can cancel the pending
     * timeout.
     */
    private static Handler timeoutHandler;
    private static Runnable timeoutRunnable;
    private static DeviceCallback listener;
    private static BluetoothDevice device;

    private static BluetoothGattService gattService;
    /**
     * Both stay null until onServicesDiscovered finds them, and both are readable from other
     * classes.
     */
    public static BluetoothGattCharacteristic writeCharacteristic;
    public static BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * Android invokes these methods on a Binder thread rather than the main thread, which is why
     * the report methods post to the UI thread.
     */
    private static BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // The three checks are independent: a failed status that also reports
            // STATE_DISCONNECTED disconnects, then closes and reports the disconnect within the
            // same call.
            super.onConnectionStateChange(gatt, status, newState);
            // 连接状态改变
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Logger.log("连接状态改变:" + Integer.toString(newState));
                BleConnector.gatt.disconnect();
            }
            // 连接成功
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                Logger.log("GATT连接成功");
                Logger.log("开始搜索服务...");
                BleConnector.gatt.discoverServices();
            }
            // 连接失败或断开连接
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Logger.log("GATT断开连接");
                // Closes the stored GATT before telling the listener, so reconnecting needs a
                // fresh connect.
                BleConnector.gatt.close();
                reportDisconnected();
            }
        }
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // 获取到服务列表
            Logger.log("搜索服务结果:" + Integer.toString(status));
            // 搜索失败
            if (status != BluetoothGatt.GATT_SUCCESS) {
                reportError(302);
                BleConnector.gatt.close();
                // 搜索成功，进入初始化流程
            } else {
                // If the service, either characteristic or the descriptor is absent, the next
                // dereference throws and the catch reports 303 and closes the GATT.
                try {
                    // 搜索服务和特征值
                    gattService = gatt.getService(UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb"));
                    writeCharacteristic = gattService.getCharacteristic(UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb"));
                    notifyCharacteristic = gattService.getCharacteristic(UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb"));
                    // 设置notify
                    BleConnector.gatt.setCharacteristicNotification(notifyCharacteristic, true);
                    BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                    // setCharacteristicNotification only enables local delivery on Android; this
                    // descriptor write is what asks the device to send indications.
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                } catch (Exception ex) {
                    reportError(303);
                    BleConnector.gatt.close();
                }
            }
        }
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Runs after every write completion, whatever the status value.
            super.onCharacteristicWrite(gatt, characteristic, status);
            // 上一个分段发送完毕，发送下一个（如果有）
            FrameSender.writeNextFrame();
        }
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // 接收数据
            Logger.log("收到数据：" + ByteUtils.bytesToHex(characteristic.getValue()));
            // One packet may span several notifications; PacketParser buffers the bytes until its
            // declared length is reached.
            PacketParser.feed(characteristic.getValue());
        }
    };

    /**
     * 连接设备
     * @param device
     * @param timeoutMillis
     * @param listener
     */
    public static void connect(BluetoothDevice device, final long timeoutMillis, DeviceCallback listener) {
        // Stored before any check, so even the errors reported below go to this listener.
        BleDeviceConnector.listener = listener;
        BleDeviceConnector.device = device;
        BleDeviceConnector.timeoutMillis = timeoutMillis;

        // 停止搜索
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Picks the scanner that matches the API level, since BleScanner needs Lollipop or
            // later.
            BleScanner.stopScan();
        } else {
            LegacyScanner.stopScan();
        }

        // 检查蓝牙状态
        int bluetoothState = BluetoothChecker.checkBluetoothState();
        // Any result other than 1 (100, 101 or 102) goes to the listener as the error code, and no
        // connection is attempted.
        if (bluetoothState != 1) {
            reportError(bluetoothState);
        } else {
            // 设置包解析参数
            BleConnector.gatt = BleDeviceConnector.device.connectGatt(BleConnector.context, false, gattCallback);
            // Makes PacketParser drop the link and report 304 when a packet overruns its declared
            // length.
            PacketParser.disconnectOnError = true;
            // 设置超时
            if (timeoutHandler != null && timeoutRunnable != null) {
                timeoutHandler.removeCallbacks(timeoutRunnable);
            }
            // new Handler() binds to the calling thread's Looper, so connect must run on a thread
            // that has one, such as the main thread.
            timeoutHandler = new Handler();
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    reportError(301);
                    try {
                        BleConnector.gatt.close();
                    } catch (Exception ex) {
                    }
                }
            };
            timeoutHandler.removeCallbacks(timeoutRunnable);
            // Success does not cancel this timeout; only reportError or reportDisconnected does,
            // including the reportError(1) that PacketParser issues when configuration completes.
            timeoutHandler.postDelayed(timeoutRunnable, timeoutMillis);
        }
    }

    /**
     * 错误通知
     * @param errorCode
     */
    public static void reportError(final int errorCode) {
        // Codes sent here are 100 to 102 from BluetoothChecker, 301 for timeout, 302 for failed
        // discovery, 303 when setup throws, 304 for a malformed packet, and 1 when initialization
        // finishes. When BleConnector.context is not an Activity, the cast throws and the listener
        // runs on the current thread.
        try {
            ((Activity)BleConnector.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onError(errorCode);
                }
            });
        } catch (Exception ex) {
            listener.onError(errorCode);
        }
        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * 设备断开连接
     */
    public static void reportDisconnected() {
        // Same thread handling as reportError, and it also cancels the pending timeout.
        try {
            ((Activity)BleConnector.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onDisconnected();
                }
            });
        } catch (Exception ex) {
            listener.onDisconnected();
        }
        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
    }
}
