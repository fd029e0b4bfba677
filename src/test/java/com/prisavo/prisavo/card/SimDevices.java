package com.prisavo.prisavo.card;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.prisavo.sim.ReaderBox;
import com.prisavo.sim.TransitCard;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The OS's part for the simulated devices: NFC tags of simulated cards (use with ShadowSimIsoDep),
 * Bluetooth devices whose GATT link leads to a simulated reader box, bound services built as
 * Android would.
 */
public final class SimDevices {
    private static final int ISO_DEP = 3;
    /** As NfcCardReader.readCard and readBasicInfo read: two selects, issue file, newest record, overdraft file, balance. */
    private static final TransitCard.Read[] NFC_ORDER = {TransitCard.Read.SELECT, TransitCard.Read.SELECT, TransitCard.Read.ISSUE_FILE,
            TransitCard.Read.LAST_RECORD, TransitCard.Read.OVERDRAFT_FILE, TransitCard.Read.BALANCE};

    private SimDevices() {
    }

    /** The tag Android makes when the card enters the field (its session starts); the card stays there. */
    public static Tag tag(TransitCard card) {
        card.startSession(NFC_ORDER);
        ShadowSimIsoDep.FIELD.put(TransitCard.hexOf(card.uid()), card);
        Bundle extras = new Bundle();
        extras.putByteArray(IsoDep.EXTRA_HIST_BYTES, card.historicalBytes());
        return Tag.createMockTag(card.uid(), new int[]{ISO_DEP}, new Bundle[]{extras}, 0);
    }

    public static void remove(TransitCard card) {
        ShadowSimIsoDep.FIELD.remove(TransitCard.hexOf(card.uid()));
    }

    /** Taps the card on the phone: the screen with NFC foreground dispatch gets it in onNewIntent. */
    public static boolean tap(ActivityController<? extends Activity> screen, TransitCard card) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(screen.get());
        if (adapter == null || shadowOf(adapter).getEnabledActivity() != screen.get()) {
            return false;
        }
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag(card));
        screen.newIntent(intent);
        return true;
    }

    /** Makes bindService(intent of this class) reach a service built as Android would build it. */
    public static void serve(Class<? extends Service> serviceClass) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, serviceClass);
        Service service = Robolectric.buildService(serviceClass, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, serviceClass), service.onBind(intent));
    }

    /** The Bluetooth device at this address is the box: connecting to it reaches the box. */
    public static BluetoothDevice box(String address, ReaderBox box) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(gatt -> link(gatt, box, address));
        return device;
    }

    /** The box is in range of the running LE scans: each hears its advertisement. */
    public static void advertise(BluetoothDevice device, ReaderBox box) {
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            scan.onLeScan(device, -50, box.advertisement());
        }
    }

    private static void link(BluetoothGatt gatt, ReaderBox box, String address) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattCallback app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(box.serviceUuid(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(box.writeUuid(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(box.notifyUuid(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        // GATT callbacks come on a binder thread, in order, a radio interval after their cause (as on a phone).
        ScheduledExecutorService binder = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "gatt-binder");
            thread.setDaemon(true);
            return thread;
        });
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                later(binder, () -> app.onDescriptorWrite(g, d, status));
                send(box.onSubscribed());
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                List<byte[]> answer;
                synchronized (box) {
                    answer = box.onWrite(c.getValue().clone());
                }
                later(binder, () -> app.onCharacteristicWrite(g, c, status));
                send(answer);
            }

            private void send(List<byte[]> pieces) {
                for (byte[] piece : pieces) {
                    later(binder, () -> {
                        notify.setValue(piece);
                        app.onCharacteristicChanged(gatt, notify);
                    });
                }
            }
        });
        // The link comes up once the caller of connectGatt has its BluetoothGatt.
        new Handler(Looper.getMainLooper()).post(() -> later(binder, () -> shadow.notifyConnection(address)));
    }

    /** Runs the main looper (GATT callbacks) until the page event is among those the caller collected; the DK reader works on its own threads. */
    public static void await(List<Integer> events, int code) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            synchronized (events) {
                if (events.contains(code)) {
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no event " + code + ", got " + events);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void later(ScheduledExecutorService binder, Runnable callback) {
        binder.schedule(callback, 20, TimeUnit.MILLISECONDS);
    }
}
