/*
 * Receives BleDeviceConnector's error codes, including 1 after initialization, and disconnect
 * events.
 */
package com.b.a.a.listener;

public interface DeviceCallback {
    void onError(int errorCode);
    void onDisconnected();
}
