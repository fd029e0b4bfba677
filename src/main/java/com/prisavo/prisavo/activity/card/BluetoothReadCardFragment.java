package com.prisavo.prisavo.activity.card;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.ble.ScannedDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙读卡, ReadCardActivity's third tab. The host scans and fills deviceList with DK (type 1) and
 * ATS (type 2) boxes; picking one opens BluetoothReadInfoActivity with the host's readType, which
 * reads the card number and balance through the box and binds (1) or looks the card up (3, 4) as
 * the other tabs do.
 */
public class BluetoothReadCardFragment extends BaseFragment {

    public List<ScannedDevice> deviceList = new ArrayList<>();
    public TextView findHint;
    private LinearLayout deviceLayout;

    @Override
    public int getLayoutId() {
        return R.layout.bluetoothreadcard_fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        findHint = (TextView) getView().findViewById(R.id.bluetoothreadcard_hint);
        deviceLayout = (LinearLayout) getView().findViewById(R.id.bluetoothreadcard_device_ll);
        getView().findViewById(R.id.bluetoothreadcard_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadCardActivity host = (ReadCardActivity) getActivity();
                // The service is bound asynchronously; before it connects there is nothing to scan with.
                if (host.bleService != null) {
                    host.tryStartScan();
                }
            }
        });
        refreshList();
    }

    /**
     * Rebuilds one row per scanned box; before the tab's view exists there is nothing to draw.
     */
    public void refreshList() {
        if (deviceLayout == null) {
            return;
        }
        deviceLayout.removeAllViews();
        for (ScannedDevice device : deviceList) {
            BluetoothDevice bluetoothDevice = device.getDevice();
            String name = (device.getType() == 1 ? "德科物联蓝牙盒子" : "埃特斯蓝牙盒子") + bluetoothDevice.getAddress();
            View view = getLayoutInflater().inflate(R.layout.base_bluetooth_item, deviceLayout, false);
            ((TextView) view.findViewById(R.id.base_bluetooth_item_name)).setText(name);
            View button = view.findViewById(R.id.base_bluetooth_item_button);
            button.setTag(device);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openReader((ScannedDevice) v.getTag());
                }
            });
            deviceLayout.addView(view);
        }
    }

    private void openReader(ScannedDevice device) {
        ReadCardActivity host = (ReadCardActivity) getActivity();
        Bundle bundle = new Bundle();
        bundle.putInt("type", host.readType);
        bundle.putInt("bluetype", device.getType());
        bundle.putParcelable("device", device.getDevice());
        host.openActivityWithBundle(BluetoothReadInfoActivity.class, bundle);
        // Closes the host (and so unbinds its BLE service), as BluetoothWriteActivity does after a choice.
        host.finish();
    }
}
