/*
 * Hosts three reading tabs (card number, NFC and Bluetooth) and steers NFC dispatch and Bluetooth
 * scanning by which tab is selected. NFC tags arrive through onNewIntent and reach
 * NFCReadCardFragment only while the NFC tab is selected. For Bluetooth, initViews registers a
 * broadcast receiver and binds BleService. Selecting the Bluetooth tab passes through the location
 * permission request to startScan, whose results fill BluetoothReadCardFragment's device list
 * through the scan listener attached in setBleListeners. The receiver and the binding are released
 * in onDestroy, and the EventBus registration in onStop.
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
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.TabPagerAdapter;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.ble.ScannedDevice;
import com.prisavo.prisavo.model.EmptyHolder;
import com.prisavo.prisavo.helper.BluetoothDataParser;
import com.prisavo.prisavo.helper.EventBusUtil;
import com.prisavo.prisavo.helper.NfcForegroundHelper;
import com.junkchen.blelib.BleService;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReadCardActivity extends BaseActivity {

    /**
     * Passed with true to every scan start call, both the delayed first one and later ones.
     */
    private static long scanTimeoutMillis = 30000; //30s

    @BindView(R.id.readcard_tablayout)
    protected TabLayout mTabLayout;
    @BindView(R.id.readcard_viewpager)
    protected ViewPager mTabViewPager;
    @BindView(R.id.readcard_title_name)
    protected TextView titleName;

    /**
     * The order must match the fragments added in initTabs and the positions 0, 1 and 2 tested in
     * onPageSelected.
     */
    private String[] tabTitles = {"卡号", "NFC读卡", "蓝牙读卡"};
    private CommonReadCardFragment commonFragment;
    private NFCReadCardFragment nfcFragment;
    private BluetoothReadCardFragment bluetoothFragment;
    private NfcForegroundHelper nfcForegroundHelper;
    /**
     * Gate for onNewIntent: tags are handed to the NFC fragment only while this is true.
     */
    private boolean nfcTabSelected = false;

    public int readType = 1; //标识输入类型，3:查询，4:充值，默认1

    public BleService bleService;
    /**
     * Starts true because initViews binds right away; it is set false once unbound or
     * disconnected, so unbindService runs at most once.
     */
    private boolean serviceBound = true; // 判断蓝牙服务是否绑定
    /**
     * Only the first startScan waits 2 seconds before scanning; later calls start at once.
     */
    private boolean firstScan = true;
    Handler handler = new Handler();

    @Override
    protected void initViews() {
        super.initViews();
        // Must run before setTitleByType, which reads readType.
        readIntentType();
        // Runs before initTabs so nfcForegroundHelper exists before any page-change callback uses
        // it.
        initNfc();
        setTitleByType();
        initTabs();
        // The receiver is registered before the service is bound, and onDestroy undoes both.
        registerReceiver(bleReceiver, createScanIntentFilter());
        bindBleService();
    }

    @OnClick(R.id.readcard_title_back)
    public void onClickBack() {
        finish();
    }

    private void readIntentType() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Bundle.getInt returns 0 when the key is absent, so extras without "type" give
                // readType 0, not the default 1; with no extras at all it stays 1.
                readType = extras.getInt("type");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.readcard_activity;
    }

    private void setTitleByType() {
        // Only 3 and 4 change the title; any other value leaves the title set by the layout.
        switch (readType) {
            case 3:
                titleName.setText("查询");
                break;
            case 4:
                titleName.setText("充值");
                break;
            default:
                break;
        }


    }

    private void initTabs() {
        List<BaseFragment> listFragment = new ArrayList<>();
        commonFragment = new CommonReadCardFragment();
        nfcFragment = new NFCReadCardFragment();
        bluetoothFragment = new BluetoothReadCardFragment();
        listFragment.add(commonFragment);
        listFragment.add(nfcFragment);
        //蓝牙读卡
        listFragment.add(bluetoothFragment);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles, listFragment);
        mTabViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mTabViewPager);
        mTabViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Position 1 turns on NFC foreground dispatch for this activity and marks the tab
                // so onNewIntent accepts tags.
                if (position == 1) {//NFC读卡
                    nfcTabSelected = true;
                    nfcForegroundHelper.enable();
                    nfcForegroundHelper.enableFor(getSelf());
                    // bleService is null until the service connects, so the Bluetooth calls are
                    // skipped before that.
                    if (bleService != null && bleService.e()) {
                        bleService.c();
                    }
                    if (bleService != null && bleService.b()) {
                        bleService.b(false);
                    }
                } else if (position == 2) {
                    // Position 2 tries a scan only once the service is connected and turns NFC
                    // dispatch off, so tags are ignored on this tab.
                    if (bleService != null) {
                        tryStartScan();
                    }
                    nfcTabSelected = false;
                    nfcForegroundHelper.disable();
                } else {
                    // Position 0, the card-number tab, turns NFC off and makes the same two
                    // guarded service calls as the NFC tab.
                    nfcTabSelected = false;
                    nfcForegroundHelper.disable();
                    if (bleService != null && bleService.e()) {
                        bleService.c();
                    }
                    if (bleService != null && bleService.b()) {
                        bleService.b(false);
                    }
                }

            }
        });
    }

    private void initNfc() {
        nfcForegroundHelper = new NfcForegroundHelper(this);
        // The launch intent goes through onNewIntent, but nfcTabSelected is still false here, so
        // no tag is read and the not-yet-created nfcFragment is never touched.
        onNewIntent(getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcForegroundHelper != null) {
            nfcForegroundHelper.disable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turned on again at every resume whatever tab is shown; onNewIntent's tab check still
        // keeps tags away from the other tabs.
        if (nfcForegroundHelper != null) {
            nfcForegroundHelper.enable();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through finish, like the title bar's back button.
        onClickBack();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (nfcTabSelected) {
            Tag nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (nfcTag != null) {
                // IsoDep.get returns null for a tag without IsoDep support, and that null is
                // passed to readCard as is.
                IsoDep tech = IsoDep.get(nfcTag);
                nfcFragment.readCard(tech);
            }
        }
    }


    //---------------------------------------------蓝牙读卡--------------------------------------------

    //绑定蓝牙服务
    private ServiceConnection bleConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // bleService becomes usable here; handleSomethingElse dereferences it when attaching
            // listeners, so it relies on this having run.
            bleService = ((BleService.a_2) iBinder).a();
            EventBusUtil.postRefreshEvent();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing serviceBound makes onDestroy skip unbindService after the service is lost.
            bleService = null;
            serviceBound = false;
        }
    };

    /**
     * 绑定蓝牙服务
     */
    private void bindBleService() {
        Intent intent = new Intent(ReadCardActivity.this, BleService.class);
        bindService(intent, bleConnection, Context.BIND_AUTO_CREATE);
    }

    //解绑服务
    private void unbindBleService() {
        // The flag is cleared after unbinding, so a second call does nothing.
        if (serviceBound) {
            unbindService(bleConnection);
            bleService = null;
            serviceBound = false;
        }
    }


    public void tryStartScan() {
        // The only caller shown, onPageSelected, checks bleService for null first; the permission
        // request happens only when the first two checks return true and b() returns false.
        if (bleService.a()) {
            if (bleService.a(true)) {
                if (!bleService.b()) {
                    requestLocationPermission();
                }
            }
        }
    }


    //请求定位权限，以便扫描蓝牙设备
    private void requestLocationPermission() {
        // Below API 23 permissions are granted at install time, so the scan starts right away;
        // from 23 on, both location permissions are requested with code 2 whatever their current
        // state, and the result returns through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(ReadCardActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                MPermissions.requestPermissions(ReadCardActivity.this, 2,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION);

            } else {
                MPermissions.requestPermissions(ReadCardActivity.this, 2,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION);

            }
        } else {
            startScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches code 2 through ReadCardActivity$$PermissionProxy to
        // onLocationPermissionGranted or onLocationPermissionDenied.
        MPermissions.onRequestPermissionsResult(ReadCardActivity.this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @PermissionGrant(2)
    public void onLocationPermissionGranted() {
        if (bleService.a(true)) {
            startScan();
        }
    }

    /**
     * Denial ends the flow: no scan starts, and the device list keeps its previous entries.
     */
    @PermissionDenied(2)
    public void onLocationPermissionDenied() {
    }

    private void startScan() {
        // The list is cleared and redrawn first, so results from a previous scan vanish before new
        // ones arrive.
        bluetoothFragment.deviceList.clear();
        bluetoothFragment.refreshList();

        if (firstScan) { // 首次扫描延时2秒
            // firstScan flips at once, so a second startScan within the 2 seconds calls bleService
            // directly while the delayed task is still pending.
            handler.postDelayed(scanTimeoutTask, 2000);
            firstScan = false;
        } else {
            bleService.a(true, scanTimeoutMillis);
        }

    }

    // 延时后开始扫描
    Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Runs 2 seconds later, when the service may already be gone, hence the null check;
            // the hint changes only when the scan call is made.
            if (bleService != null) {
                bleService.a(true, scanTimeoutMillis);
                bluetoothFragment.findHint.setText(getResources().getText(R.string.readcard_bluetooth_hint2));
            }
        }
    };

    private static IntentFilter createScanIntentFilter() {
        IntentFilter filter = new IntentFilter();
        // All four actions are delivered, but onReceive acts only on the scan-finished one.
        filter.addAction("com.junkchen.blelib.ACTION_BLUETOOTH_DEVICE");
        filter.addAction("com.junkchen.blelib.ACTION_GATT_CONNECTED");
        filter.addAction("com.junkchen.blelib.ACTION_GATT_DISCONNECTED");
        filter.addAction("com.junkchen.blelib.ACTION_SCAN_FINISHED");
        return filter;
    }

    /**
     * 扫描回调
     */
    private BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception, such as a NullPointerException from a null action, is printed and
            // does not propagate out of the receiver.
            try {
                String action = intent.getAction();
                if (!action.equals("com.junkchen.blelib.ACTION_BLUETOOTH_DEVICE")
                        && !action.equals("com.junkchen.blelib.ACTION_GATT_CONNECTED")
                        && !action.equals("com.junkchen.blelib.ACTION_GATT_DISCONNECTED")) {
                    // Scan finished switches the hint to hint3; the three device and connection
                    // actions fall through with no effect.
                    if (action.equals("com.junkchen.blelib.ACTION_SCAN_FINISHED")) {
                        bluetoothFragment.findHint.setText(getResources().getText(R.string.readcard_bluetooth_hint3));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Subscribe
    public void handleSomethingElse(EmptyHolder event) {
        // bleService must be non-null when this event arrives; the subscriber receives events only
        // between onStart and onStop.
        setBleListeners();
    }

    /**
     * The services-discovered and RSSI listeners are empty; only the scan listener feeds the
     * device list.
     */
    private void setBleListeners() {
        //连接 成功/失败
        bleService.setOnServicesDiscoveredListener(new com.junkchen.blelib.a_2.f() {
            @Override
            public void a(BluetoothGatt bluetoothGatt, int i) {

            }
        });
        //扫描
        bleService.setOnLeScanListener(new com.junkchen.blelib.a_2.c_2() {
            @Override
            public void a(BluetoothDevice device, int rssi, byte[] bytes) {
                // Matching the first UUID returns; addScannedDevice lists each device only once, so
                // the first matching UUID decides its type.
                for (UUID u : BluetoothDataParser.parseAdvertisement(bytes).getUuids()) {
                    // Each UUID parsed from the advertisement is compared in its lowercase,
                    // hyphenated string form.
                    String str = u.toString();
                    if (str.equals("6e400001-b5a3-f393-e0a9-e50e24dcca9e")) {
                        addScannedDevice(device, 1);
                        return;
                    } else if (str.equals("0000fee7-0000-1000-8000-00805f9b34fb")) {
                        // No return here, so a type-1 UUID later in the same packet reaches
                        // addScannedDevice as well, where the device is already listed and
                        // skipped.
                        addScannedDevice(device, 2);
                    }
                }
            }
        });
        //读rssi
        bleService.setOnReadRemoteRssiListener(new com.junkchen.blelib.a_2.e() {
            @Override
            public void a(BluetoothGatt bluetoothGatt, int i, int i1) {

            }
        });
    }

    private void addScannedDevice(BluetoothDevice device, int type) {
        if (ScannedDevice.isListed(bluetoothFragment.deviceList, device)) {
            return;
        }
        ScannedDevice scannedDeviceBean = new ScannedDevice();
        scannedDeviceBean.setType(type);
        scannedDeviceBean.setDevice(device);
        // A device seen in several scan results is listed only the first time.
        bluetoothFragment.deviceList.add(scannedDeviceBean);
        // A redraw happens only when a sighting adds a new entry.
        bluetoothFragment.refreshList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and dropped in onStop, so events posted while the activity is stopped do
        // not reach handleSomethingElse.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    // 处理输入框焦点
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when the touch falls outside the focused EditText,
        // and then normal dispatch follows.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isEventOutsideView(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached only for non-down actions that the window's views did not consume.
        return onTouchEvent(ev);
    }

    public boolean isEventOutsideView(View view, MotionEvent event) {
        // A null focus, or a focused view that is not an EditText, counts as inside, so the
        // keyboard stays.
        if (view != null && view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], right = left + view.getWidth(), bottom = top
                    + view.getHeight();
            // The bounds are strict: for an EditText at left 100 with width 200, a touch at x 300
            // or x 100 is outside and hides the keyboard, while x 299 is inside.
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                // 点击位置如果是EditText的区域，忽略它，不收起键盘。
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Releases the binding and the receiver set up in initViews before the activity is torn
        // down.
        unbindBleService();
        unregisterReceiver(bleReceiver);
        super.onDestroy();
    }
}
