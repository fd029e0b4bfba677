/*
 * Lets the user pick a Bluetooth card-recharge box found by a BLE scan, then hands it, with the
 * card data from the launching intent, to a repair screen or a read-info screen. During setup the
 * activity reads its extras, registers a broadcast receiver for scan events and binds BleService;
 * on connect it posts a refresh event through EventBusUtil. handleSomethingElse, subscribed to
 * EmptyHolder events between onStart and onStop, installs the scan listeners and calls tryScan. A
 * scan goes from tryScan through the location permission request (code 2) to scanDevices, and the
 * first scan starts two seconds late. Advertisements carrying one of two service UUIDs add a
 * device row, and tapping a row's button opens the next screen and finishes this one.
 */
package com.prisavo.prisavo.activity.card;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.bean.CardRepairData;
import com.prisavo.prisavo.ble.ScannedDevice;
import com.prisavo.prisavo.model.EmptyHolder;
import com.prisavo.prisavo.helper.BluetoothDataParser;
import com.prisavo.prisavo.helper.DensityUtil;
import com.prisavo.prisavo.helper.DialogUtil;
import com.prisavo.prisavo.helper.EventBusUtil;
import com.junkchen.blelib.BleService;
import com.junkchen.blelib.a_2;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BluetoothWriteActivity extends BaseActivity {

    @BindView(R.id.bluetoothwirte_device_ll)
    protected LinearLayout device_ll_;
    @BindView(R.id.bluetoothwirte_title)
    protected TextView title;
    @BindView(R.id.bluetoothwirte_hint)
    protected TextView findHint;
    @BindView(R.id.cardnumber)
    protected TextView cardno;

    public BleService bleService;
    /**
     * Starts true because readExtras always binds the service; unbindBleService checks it so
     * unbind runs at most once, and a service disconnect sets it false so onDestroy skips the
     * unbind.
     */
    private boolean bound = true;
    /**
     * Scan length in milliseconds, 30000 ms (30 s), passed to the service as a(true, scanTimeout)
     * on every scan start.
     */
    private static long scanTimeout = 30000;
    /**
     * Makes only the first scanDevices call delay its start by 2000 ms; every later call starts at
     * once.
     */
    private boolean firstScan = true;


    /**
     * Taken from the "type" extra: 6 selects repair (title and BluetoothRepairActivity); any other
     * value leads to BluetoothReadInfoActivity. It defaults to 2 when the extra is missing and
     * stays 0 when there are no extras at all.
     */
    private int type;
    private CardRepairData repairData;
    private String cardNo;
    private double money;
    private String orderNo;

    @Override
    protected void initViews() {
        super.initViews();
        readExtras();

    }

    private void readExtras() {
        Intent intent = getIntent();
        Bundle bundle;
        // When the intent or its extras are null every field keeps its default, so cardNo stays
        // null and the card label keeps its layout text.
        if (intent != null) {
            bundle = intent.getExtras();
            if (bundle != null) {
                type = bundle.getInt("type", 2);
                repairData = (CardRepairData) bundle.getSerializable("data");
                cardNo = bundle.getString("cardNo");
                // getDouble gives 0.0 when "money" is absent.
                money = bundle.getDouble("money");
                orderNo = bundle.getString("orderNo");
                // Shows the placeholder for both a null and an empty card number.
                cardno.setText(TextUtils.isEmpty(cardNo) ? "未获取到卡号" : "卡号:" + cardNo);
                errType = bundle.getInt("errType", 0);
            }
        }
        if (type == 6) {
            title.setText("蓝牙修复");
        }
        // The list has to exist before the receiver and the service are set up, because scan
        // callbacks call addDevice, which reads it.
        devices = new ArrayList<>();
        // Registered here and unregistered in onDestroy, so the two calls stay paired for the
        // activity's lifetime.
        registerReceiver(scanReceiver, createScanFilter());
        bindBleService();

        // errType picks one of three error dialogs (1, 2 or 3); 0, the default, and any other
        // value show none.
        if (errType == 1) {
            DialogUtil.showCardErrorDialog(this);
        } else if (errType == 2) {
            DialogUtil.showCardErrorDialog2(this);
        } else if (errType == 3) {
            DialogUtil.showCardErrorDialog3(this);
        }
    }

    @OnClick(R.id.bluetoothwirte_button)
    public void onClickSync() {
        tryScan();
    }

    private List<ScannedDevice> devices;

    /**
     * A device is added once per address; later matching advertisements from an address already
     * in the list are ignored.
     */
    private void addDevice(BluetoothDevice bluetoothDevice, int type) {
        if (ScannedDevice.isListed(devices, bluetoothDevice)) {
            return;
        }
        ScannedDevice device = new ScannedDevice();
        device.setType(type);
        device.setDevice(bluetoothDevice);
        devices.add(device);
        refreshDeviceList();
    }

    /**
     * Rebuilds every row from devices on each change rather than appending, so the view always
     * matches the list; an empty list leaves the container blank.
     */
    private void refreshDeviceList() {
        device_ll_.removeAllViews();
        for (ScannedDevice device : devices) {

            // A 10 dp spacer goes above each row.
            View divider = new View(this);

            divider.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this, 10)
            ));


            BluetoothDevice bluetoothDevice = device.getDevice();
            // Type 1 rows get the first label and all other types the second, each with the
            // device's MAC address appended.
            String name = device.getType() == 1 ? "桂民卡充值设备-德科物联蓝牙盒子" + bluetoothDevice.getAddress() : "桂民卡充值设备-埃特斯蓝牙盒子" + bluetoothDevice.getAddress();
            View view = getSelf().getLayoutInflater().inflate(R.layout.base_bluetooth_item, null);
            ((TextView) view.findViewById(R.id.base_bluetooth_item_name)).setText(name);
            Button button = (Button) view.findViewById(R.id.base_bluetooth_item_button);
            // The device rides on the button's tag so the shared click listener can tell which row
            // was tapped.
            button.setTag(device);
            device_ll_.addView(divider);
            device_ll_.addView(view);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScannedDevice device1 = (ScannedDevice) v.getTag();

                    Bundle bundle = new Bundle();
                    bundle.putInt("bluetype", device1.getType());
                    bundle.putString("cardNo", cardNo);
                    bundle.putParcelable("device", device1.getDevice());
                    // Repair (type 6) forwards the repair data; every other type forwards type 2
                    // with the money and order number it received.
                    if (type == 6) {//蓝牙修复
                        bundle.putSerializable("data", repairData);
                        openActivityWithBundle(BluetoothRepairActivity.class, bundle);
                    } else {
                        bundle.putInt("type", 2);
                        bundle.putDouble("money", money);
                        bundle.putString("orderNo", orderNo);
                        openActivityWithBundle(BluetoothReadInfoActivity.class, bundle);
                    }
                    // Finishing here means going back from the next screen skips this list.
                    finish();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bluetoothwrite_activity;
    }

    @OnClick(R.id.bluetoothwirte_back)
    public void onClickBack() {
        finish();
    }

    private void bindBleService() {
        Intent serviceIntent = new Intent(this, BleService.class);
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindBleService() {
        if (bound) {
            unbindService(serviceConnection);
            bleService = null;
            bound = false;
        }
    }

    /**
     * Returns quietly when the service is not connected yet or when either of the service's a() or
     * a(true) checks fails; the location permission is requested only when b() returns false.
     */
    public void tryScan() {
        if (bleService == null) {
            return;
        }
        if (!bleService.a()) {
            return;
        }
        if (!bleService.a(true)) {
            return;
        }
        if (!bleService.b()) {
            requestLocationPermission();
        }
    }

    private void requestLocationPermission() {
        // From Android 6.0 (M) on, both location permissions are requested under code 2 whether or
        // not coarse location is already granted, and the result returns through
        // onRequestPermissionsResult and the proxy to onPermissionGranted. Older versions have no
        // runtime permissions, so the scan starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                MPermissions.requestPermissions(this, 2, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                MPermissions.requestPermissions(this, 2, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION);
            }
        } else {
            scanDevices();
        }
    }

    private void scanDevices() {
        // Clearing and redrawing first means each scan starts from an empty list and duplicates
        // are checked only against the current scan.
        devices.clear(); // Clear before scan
        refreshDeviceList();
        if (firstScan) {
            //首次扫描延迟两秒后开始
            handler.postDelayed(scanTimeoutTask, 2000);
            firstScan = false;
        } else {
            // On later calls a new scan starts only when b() returns false; otherwise the call
            // only empties the list.
            if (!bleService.b()) {
                findHint.setText(getResources().getText(R.string.readcard_bluetooth_hint2));
                bleService.a(true, scanTimeout);
            }
        }
    }

    Handler handler = new Handler();
    /**
     * Runs once, as the delayed first scan posted by scanDevices; if the service has disconnected
     * by then, it returns and no scan starts.
     */
    Runnable scanTimeoutTask = new Runnable() {

        @Override
        public void run() {
            if (bleService == null) {
                return;
            }
            bleService.a(true, scanTimeout);
            findHint.setText(getResources().getText(R.string.readcard_bluetooth_hint2));
            return;
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Casts the binder to BleService.a_2 and keeps the BleService its a() returns; every
            // other method checks or uses this field.
            bleService = ((BleService.a_2) service).a();

            // The posted event is the cue for handleSomethingElse to install listeners, so
            // scanning never begins before the service exists.
            EventBusUtil.postRefreshEvent();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            bleService = null;
            bound = false;
        }
    };

    private static IntentFilter createScanFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.junkchen.blelib.ACTION_BLUETOOTH_DEVICE");
        intentFilter.addAction("com.junkchen.blelib.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.junkchen.blelib.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.junkchen.blelib.ACTION_SCAN_FINISHED");
        return intentFilter;
    }

    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Of the four registered actions only scan-finished changes the UI, switching the hint
            // to readcard_bluetooth_hint3.
            if (intent.getAction().equals("com.junkchen.blelib.ACTION_BLUETOOTH_DEVICE")) {
            } else if (intent.getAction().equals("com.junkchen.blelib.ACTION_GATT_CONNECTED")) {
            } else if (intent.getAction().equals("com.junkchen.blelib.ACTION_GATT_DISCONNECTED")) {
            } else if (intent.getAction().equals("com.junkchen.blelib.ACTION_SCAN_FINISHED")) {
                findHint.setText(getResources().getText(R.string.readcard_bluetooth_hint3));
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // MPermissions dispatches the result through the generated proxy to the methods annotated
        // with code 2.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(2)
    public void onPermissionGranted() {
        // Scans only when a(true) holds at the moment the permission is granted.
        if (bleService.a(true)) {
            scanDevices();
        }
    }

    private int errType;

    @Override
    public void onStart() {
        // Registration lasts from onStart to onStop, so EmptyHolder events posted while the
        // activity is stopped don't reach handleSomethingElse.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the service binding and the receiver that readExtras set up.
        unbindBleService();
        unregisterReceiver(scanReceiver);
        super.onDestroy();
    }

    @Subscribe
    public void handleSomethingElse(EmptyHolder holder) {
        setScanListeners();

    }

    private void setScanListeners() {
        bleService.setOnServicesDiscoveredListener(new a_2.f() {
            @Override
            public void a(BluetoothGatt gatt, int status) {

            }
        });
        bleService.setOnLeScanListener(new a_2.c_2() {
            @Override
            public void a(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // A device whose advertisement lists neither UUID is never added. Example: with
                // the type-2 UUID listed before the type-1 UUID, the device is added as type 2,
                // the later type-1 match calls addDevice again (which ignores the listed address),
                // and the loop stops.
                for (UUID u : BluetoothDataParser.parseAdvertisement(scanRecord).getUuids()) {
                    String uu = u.toString();
                    // Type 1 matches stop the loop; type 2 matches do not, but addDevice ignores
                    // an address that is already listed.
                    if (uu.equals("6e400001-b5a3-f393-e0a9-e50e24dcca9e")) {
                        addDevice(device, 1);
                        break;
                    } else if (uu.equals("0000fee7-0000-1000-8000-00805f9b34fb")) {
                        addDevice(device, 2);
                    }
                }
            }
        });
        bleService.setOnReadRemoteRssiListener(new a_2.e() {
            @Override
            public void a(BluetoothGatt gatt, int rssi, int status) {

            }
        });
        // The scan is tried only after the listeners are installed, so no advertisement arrives
        // before the callback exists.
        tryScan();
    }

    @PermissionDenied(2)
    public void onPermissionDenied() {
    }
}
