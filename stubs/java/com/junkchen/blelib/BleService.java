// Stand-in for junkchen BleLib's BleService: a bound service that scans for LE devices with the Bluetooth adapter.
package com.junkchen.blelib;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

/**
 * a() initialise, a(enable) switch Bluetooth on, a(true, ms) scan for a time (then broadcasts
 * ACTION_SCAN_FINISHED), b(false) stop, b() scanning?, c() disconnect, e() connected?. This app
 * never connects through the service (the readers' SDKs make their own GATT links).
 */
public class BleService extends Service {
    public static final String ACTION_SCAN_FINISHED = "com.junkchen.blelib.ACTION_SCAN_FINISHED";

    private BluetoothAdapter adapter;
    private boolean scanning;
    private final Handler handler = new Handler();
    private com.junkchen.blelib.a_2.c_2 scanListener;
    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (scanListener != null) {
                scanListener.a(device, rssi, scanRecord);
            }
        }
    };
    private final Runnable stopScan = new Runnable() {
        @Override
        public void run() {
            b(false);
        }
    };

    public boolean a() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        return adapter != null;
    }

    public boolean a(boolean enable) {
        if (adapter == null) {
            return false;
        }
        if (enable && !adapter.isEnabled()) {
            adapter.enable();
        }
        return adapter.isEnabled() == enable;
    }

    public boolean b() {
        return scanning;
    }

    public void a(boolean enable, long periodMillis) {
        b(enable);
        if (enable) {
            handler.postDelayed(stopScan, periodMillis);
        }
    }

    public void b(boolean enable) {
        handler.removeCallbacks(stopScan);
        if (enable && !scanning && adapter != null) {
            scanning = adapter.startLeScan(scanCallback);
        } else if (!enable && scanning) {
            adapter.stopLeScan(scanCallback);
            scanning = false;
            sendBroadcast(new Intent(ACTION_SCAN_FINISHED));
        }
    }

    public void c() {
    }

    public boolean e() {
        return false;
    }

    /**
     * The listener is dropped, so no services-discovered callback ever fires; BleLib's service
     * keeps it and calls it once GATT services are discovered.
     */
    public void setOnServicesDiscoveredListener(com.junkchen.blelib.a_2.f listener) {
    }

    public void setOnLeScanListener(com.junkchen.blelib.a_2.c_2 listener) {
        scanListener = listener;
    }

    /**
     * The listener is dropped, so no RSSI callback ever fires; BleLib's service calls it when a
     * remote RSSI read completes.
     */
    public void setOnReadRemoteRssiListener(com.junkchen.blelib.a_2.e listener) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new a_2();
    }

    @Override
    public void onDestroy() {
        b(false);
        super.onDestroy();
    }

    public class a_2 extends Binder {
        public BleService a() {
            return BleService.this;
        }
    }
}
