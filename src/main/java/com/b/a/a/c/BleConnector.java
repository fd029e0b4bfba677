/*
 * Serves as the entry point that apps call for the Bluetooth LE link. init stores the context,
 * gets the adapter, asks the user to turn on Bluetooth and checks location access. Connecting is
 * passed to BleDeviceConnector, and commands are passed to FrameSender. FrameSender's result is
 * posted to the UI thread, and on success a reply header is stripped before it reaches the caller.
 * The static context, adapter and gatt are shared with the other classes: FrameSender writes
 * through gatt, and init must run first because the result wrappers cast context to an Activity.
 */
package com.b.a.a.c;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.b.a.a.listener.CommandCallback;
import com.b.a.a.listener.DeviceCallback;
import com.b.a.a.listener.ResultCallback;
import com.b.a.a.b.ByteUtils;
import com.b.a.a.b.FrameSender;
import com.b.a.a.b.BleDeviceConnector;

import java.util.ArrayList;

public class BleConnector {

    /**
     * Must be an AppCompatActivity: the permission code and the result wrappers cast it.
     */
    public static Context context;
    public static BluetoothAdapter adapter;
    /**
     * FrameSender.writeNextFrame writes every piece through this; disconnect checks it for null.
     */
    public static BluetoothGatt gatt;

    // 单例
    private static class InstanceHolder {
        /**
         * Created on the first getInstance call, through class initialization, which the JVM runs
         * only once even across threads.
         */
        static final BleConnector INSTANCE = new BleConnector();
    }

    private BleConnector() {
    }

    public static BleConnector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        BleConnector.context = context;
        BluetoothManager manager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager.getAdapter();
        // The enable request is only launched; init does not wait for the answer before checking
        // permissions.
        if (!adapter.isEnabled()) {
            Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            context.startActivity(bluetoothIntent);
        }
        checkPermissions();
    }

    private void checkPermissions() {
        try {
            // Location checks run only on API 23 and above.
            if(Build.VERSION.SDK_INT >= 23) {
                LocationManager locationManager = (LocationManager) context.getSystemService(
                        Context.LOCATION_SERVICE);
                // With GPS off, a dialog that cannot be dismissed by tapping outside is shown;
                // confirming opens location settings with request code 100.
                if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("GPS定位开启");
                    builder.setMessage("为了正常使用蓝牙功能，需要开启GPS定位服务");
                    builder.setCancelable(false);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            ((AppCompatActivity)context).startActivityForResult(intent, 100);
                        }
                    });
                    builder.setNegativeButton("关闭", null);
                    builder.show();
                }
                // Fine and coarse location are requested separately, both with request code 100.
                if(ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(((AppCompatActivity)context), new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION
                    }, 100);
                }
                if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(((AppCompatActivity) context),
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            100);
                }
            }
        } catch (Exception e) {
            // Any failure here is printed and init still returns normally.
            e.printStackTrace();
        }
    }

    /**
     * 连接设备
     *
     * @param timeout  超时时间
     * @param device   设备
     * @param callback 回调
     */
    public void connectDevice(long timeout, BluetoothDevice device, DeviceCallback callback) {
        BleDeviceConnector.connect(device, timeout, callback);
    }

    /**
     * 发送指令
     *
     * @param command  指令
     * @param params 指令参数
     * @param callback 回调
     */
    public void sendCommand(String command, String params, final CommandCallback callback) {
        // Wraps the caller's callback so that the reply is trimmed and delivered on the UI thread.
        FrameSender.sendCommand(command, params, new ResultCallback() {
            @Override
            public void onResult(final int code, final byte[] data) {
                // Clearing it first means a timeout firing later finds no callback, so the caller
                // hears once.
                FrameSender.resultCallback = null;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 1 means a reply arrived: byte 0 is the reply code and byte 1 the
                        // mode, where 0 means success.
                        if (code == 1) {
                            try {
                                int commandCode = ByteUtils.bytesToIntBE(data, 0, 1);
                                int mode = ByteUtils.bytesToIntBE(data, 1, 1);
                                if (mode == 0) {
                                    if (commandCode == 0xB3 || commandCode == 0xB4
                                            || commandCode == 0xB8) {
                                        // Here B3, B4 and B8 answers lose a 9-byte prefix and B5
                                        // and B2 lose 3 bytes; a shorter reply throws and the raw
                                        // data is returned with code 403 instead.
                                        byte[] re = new byte[data.length - 9];
                                        System.arraycopy(data, 9, re, 0, data.length - 9);
                                        callback.onResult(code, re);
                                    } else if (commandCode == 0xB5 || commandCode == 0xB2) {
                                        byte[] re = new byte[data.length - 3];
                                        System.arraycopy(data, 3, re, 0, data.length - 3);
                                        callback.onResult(code, re);
                                    } else {
                                        callback.onResult(code, data);
                                    }
                                } else {
                                    // A nonzero mode passes the reply's last 4 bytes on as code
                                    // 403.
                                    byte[] error = new byte[4];
                                    System.arraycopy(data, data.length - 4, error, 0, 4);
                                    callback.onResult(403, error);
                                }
                            } catch (Exception e) {
                                callback.onResult(403, data);
                            }
                        } else {
                            // Codes other than 1, such as 401 or 402, reach the caller unchanged.
                            callback.onResult(code, data);
                        }
                    }
                });
            }
        });
    }

    /**
     * 发送指令
     *
     * @param command  指令
     * @param params   指令参数
     * @param callback 回调
     */
    public void sendCommandWithParams(String command, ArrayList<String> params, final CommandCallback callback) {
        // Same wrapper as sendCommand, but B3, B4 and B8 replies lose only 5 bytes and B5 and B2
        // are not trimmed.
        FrameSender.sendCommandWithParams(command, params, new ResultCallback() {
            @Override
            public void onResult(final int code, final byte[] data) {
                FrameSender.resultCallback = null;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 1) {
                            try {
                                int commandCode = ByteUtils.bytesToIntBE(data, 0, 1);
                                int mode = ByteUtils.bytesToIntBE(data, 1, 1);
                                if (mode == 0) {
                                    if (commandCode == 0xB3 || commandCode == 0xB4
                                            || commandCode == 0xB8) {
                                        // A reply shorter than 5 bytes throws and is returned raw
                                        // as 403.
                                        byte[] re = new byte[data.length - 5];
                                        System.arraycopy(data, 5, re, 0, data.length - 5);
                                        callback.onResult(code, re);
                                    } else {
                                        callback.onResult(code, data);
                                    }
                                } else {
                                    byte[] error = new byte[4];
                                    System.arraycopy(data, data.length - 4, error, 0, 4);
                                    callback.onResult(403, error);
                                }
                            } catch (Exception e) {
                                callback.onResult(403, data);
                            }
                        } else {
                            callback.onResult(code, data);
                        }
                    }
                });
            }
        });
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        try {
            // Calls disconnect only when a GATT exists; any exception is ignored.
            if (gatt != null) {
                gatt.disconnect();
            }
        } catch (Exception e) {

        }
    }
}
