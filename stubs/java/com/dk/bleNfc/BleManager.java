// Stand-in for the DK BLE-NFC SDK's BleManager: the GATT link to the box's UART service (6e400001-...).
package com.dk.bleNfc;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dk.bleNfc.a.e;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class BleManager {

    /**
     * Writes a request in 20-byte pieces (each after the last was acknowledged) and collects the
     * notified answer, whose bytes 2-3 give the length of the data after its 4-byte head.
     */
    public static class a_2 extends BluetoothGattCallback {
        private static final String BASE = "-b5a3-f393-e0a9-e50e24dcca9e";
        private final Context context;
        public e listener = new e();
        private BluetoothGatt gatt;
        private BluetoothGattCharacteristic write;
        private final Semaphore written = new Semaphore(0);
        private final LinkedBlockingQueue<byte[]> answers = new LinkedBlockingQueue<>();
        private byte[] partial = new byte[0];

        public a_2(Context context) {
            this.context = context;
        }

        public void connect(String address) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || !adapter.isEnabled()) {
                listener.b(false);
                return;
            }
            gatt = adapter.getRemoteDevice(address).connectGatt(context, false, this);
        }

        public void close() {
            if (gatt != null) {
                gatt.close();
                gatt = null;
            }
        }

        public synchronized byte[] exchange(byte[] request) {
            answers.clear();
            try {
                for (int i = 0; i < request.length; i += 20) {
                    if (gatt == null || write == null) {
                        return null;
                    }
                    write.setValue(Arrays.copyOfRange(request, i, Math.min(request.length, i + 20)));
                    if (!gatt.writeCharacteristic(write) || !written.tryAcquire(3, TimeUnit.SECONDS)) {
                        return null;
                    }
                }
                return answers.poll(3, TimeUnit.SECONDS);
            } catch (InterruptedException ex) {
                return null;
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                write = null;
                listener.b(false);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(UUID.fromString("6e400001" + BASE));
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                gatt.disconnect();
                return;
            }
            BluetoothGattCharacteristic notify = service.getCharacteristic(UUID.fromString("6e400003" + BASE));
            gatt.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor config = notify.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            write = service.getCharacteristic(UUID.fromString("6e400002" + BASE));
            gatt.writeDescriptor(config);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            listener.a(status == BluetoothGatt.GATT_SUCCESS);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            written.release();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            listener.a(value);
            byte[] all = Arrays.copyOf(partial, partial.length + value.length);
            System.arraycopy(value, 0, all, partial.length, value.length);
            if (all.length >= 4 && all.length >= 4 + ((all[2] & 0xFF) << 8 | (all[3] & 0xFF))) {
                answers.offer(all);
                all = new byte[0];
            }
            partial = all;
        }
    }
}
