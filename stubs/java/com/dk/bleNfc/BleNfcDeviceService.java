// Stand-in for the DK BLE-NFC SDK's BleNfcDeviceService: a bound service holding the box link and its device manager.
package com.dk.bleNfc;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dk.bleNfc.a.e;

public class BleNfcDeviceService extends Service {
    /** The device manager (card search, APDUs). */
    public com.dk.bleNfc.a.a_2 a;
    /** The Bluetooth link to the box. */
    public BleManager.a_2 c;

    @Override
    public void onCreate() {
        super.onCreate();
        c = new BleManager.a_2(this);
        a = new com.dk.bleNfc.a.a_2(c);
    }

    /** Sets the listener for the box's events. */
    public void a(e listener) {
        c.listener = listener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new a_2();
    }

    @Override
    public void onDestroy() {
        c.close();
        super.onDestroy();
    }

    public class a_2 extends Binder {
        public BleNfcDeviceService a() {
            return BleNfcDeviceService.this;
        }
    }
}
