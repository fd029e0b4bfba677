/*
 * Repairs a card whose earlier recharge order is uncertain, working from the CardRepairData passed
 * in the "data" extra. After page 11 it fetches terminal data and prepares the recharge from the
 * record's amount; page 12 calls refreshBalance or readOfflineAfter; page 13 compares the card's
 * online count and balance with the record and reports the result through resetCard. Success shows
 * a toast and finishes, while each failure and the back button hand the record to
 * BluetoothWriteActivity with type 6 and an errType. The session, presenter and event handling
 * follow the same pattern as BluetoothReadInfoActivity.
 */
package com.prisavo.prisavo.activity.card;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.CardRepairData;
import com.prisavo.prisavo.bean.ServSupData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.card.RechargeData;
import com.prisavo.prisavo.ble.BleRechargeTask;
import com.prisavo.prisavo.ble.CardOperator;
import com.prisavo.prisavo.model.PageStart;
import com.prisavo.prisavo.helper.EventBusUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter;
import com.prisavo.prisavo.network.CardPresenter2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BluetoothRepairActivity extends BaseActivity {

    private CardOperator iotSession;
    private BleRechargeTask bluetoothSession;
    private CardPresenter2 httpClient;
    private CardPresenter serverRequest;
    private RechargeData cardData;
    private CardRepairData repairData;

    private BluetoothDevice device;
    /**
     * errType stays 0 unless a failure sets 1 (failed request or page 2), 2 (count or balance
     * mismatch) or 3 (state 701), and it is always passed to BluetoothWriteActivity.
     */
    private int bluetype, errType = 0;
    private String cardNo;

    @Override
    public int getLayoutId() {
        // The layout is shared with BluetoothReadInfoActivity, and the title view bound below must
        // be present in it or binding throws.
        return R.layout.bluetoothreadinfo_activity;
    }

    @BindView(R.id.bluetoothrepair_title)
    protected TextView title;

    /**
     * Every exit except a successful repair passes through here, so the record and errType always
     * reach BluetoothWriteActivity as type 6.
     */
    @OnClick(R.id.bluetoothreadinfo_back)
    public void onClickBack() {
        dismissLoading();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 6);
        bundle.putSerializable("data", repairData);
        bundle.putString("cardNo", cardNo);
        bundle.putInt("errType", errType);
        openActivityWithBundle(BluetoothWriteActivity.class, bundle);
        finish();
    }

    @Override
    protected void initViews() {
        super.initViews();
        title.setText("蓝牙修复");
        cardData = new RechargeData();
        // The terminal transaction number is generated once, before either session receives
        // cardData.
        cardData.generateTerminalTransNo();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                bluetype = b.getInt("bluetype");
                cardNo = b.getString("cardNo");
                repairData = (CardRepairData) b.getSerializable("data");
                device = b.getParcelable("device");
            }
        }
        httpClient = new CardPresenter2(this);
        serverRequest = new CardPresenter(this);

        this.showLoading("修复中，不要移动桂民卡哦……");

        if (bluetype == 1) {
            Log.e("aa", "onCreate:进入物联的界面 ");
            iotSession = new CardOperator(this, device, cardData);
        }
        if (bluetype == 2) {
            bluetoothSession = new BleRechargeTask(this, device, cardData);
            bluetoothSession.start();
        }

    }

    /**
     * Uses the same count test as the read activity. With a record count of "0a" and a card count
     * of "0b" the difference is 1, and a balance rise equal to the record's amount (for example
     * 5000 − 3000 = 2000) counts as written and is reported with buildRechargeJson(0). A
     * difference of 0 is reported with buildRechargeJson(1). There is no order-number check here,
     * and all other outcomes set errType 2.
     */
    private void checkRechargeState() {
        cardData.referenceNo = repairData.getRe_turn().getReferenceNo();
        cardData.rechargeTime = repairData.getRe_turn().getRechargeTime();

        // 比较卡片当前联机交易计数与订单记录的计数
        long HctCount = Long.parseLong(repairData.getPost().getCardOnlineTransCount(), 16);
        long LctCount = Long.parseLong(cardData.onlineTransCount, 16) - HctCount;

        if (LctCount == 0) {
            cardData.buildRechargeJson(1);
            submitRechargeResult();
        } else if (LctCount == 1) {
            long Ha = Long.parseLong(cardData.cardBalance) - Long.parseLong(repairData.getPost().getCardBalance());
            long La = Long.parseLong(repairData.getPost().getRechargeAmount());
            if (Ha == La) {
                cardData.buildRechargeJson(0);
                submitRechargeResult();
            } else {
                errType = 2;
                onClickBack();
            }
        } else {
            errType = 2;
            onClickBack();
        }
    }

    private void prepareWriteData() {
        if (checkLogin()) {
            serverRequest.loadStatus(BaseApplication.getInstance().getToken(),
                    cardData.cardNo);
            serverRequest.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse data) {
                    ServSupData supData = (ServSupData) data.getData();
                    if (supData != null) {
                        // The amount comes from the repair record instead of an intent value; for
                        // example "2000" gives hex "7d0", which is padded to "000007d0".
                        cardData.rechargeAmount = repairData.getPost().getRechargeAmount();
                        String cardHead = Long.toHexString(Long.parseLong(cardData.rechargeAmount));
                        int l = 8 - cardHead.length();
                        for (int i = 0; i < l; i++)
                            cardHead = "0" + cardHead;
                        cardData.cardSerial = supData.getTerminal_no();
                        cardData.cardHeader = cardHead;
                        if (bluetype == 1) {
                            iotSession.initCard();
                        } else {
                            bluetoothSession.readLastTrans();
                        }
                    } else
                        EventBusUtil.postMessageEvent("读卡失败");
                }

                @Override
                public void notifyFailure(ApiResponse data) {
                    EventBusUtil.postMessageEvent("读卡失败");
                }
            });
        }
    }

    /**
     * On success the repair is complete: the activity shows a toast and finishes without going
     * through onClickBack. State 701 sets errType 3 without a toast, and other failures set
     * errType 1.
     */
    private void submitRechargeResult() {
        if (checkLogin()) {
            httpClient.resetCard(BaseApplication.getInstance().getToken(),
                    cardData.rechargeJson.toString(), cardNo, repairData.getOrder_no());
            httpClient.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse data) {
                    dismissLoading();
                    ToastUtils.showLong(BluetoothRepairActivity.this, "修复完成");
                    finish();
                }

                @Override
                public void notifyFailure(ApiResponse data) {
                    dismissLoading();
                    if (data != null) {
                        if (data.getState() == 701) {
                            errType = 3;
                            onClickBack();
                            return;
                        } else
                            ToastUtils.showLong(BluetoothRepairActivity.this, data.getMsg());
                    } else {
                        ToastUtils.showLong(BluetoothRepairActivity.this, "网络异常，请重试");
                    }
                    errType = 1;
                    onClickBack();
                }
            });
        }
    }


    /**
     * Uses the same codes as the read activity, but 11 goes straight to prepareWriteData with no
     * card-number check, 12 calls refreshBalance or readOfflineAfter, and 13 always runs
     * checkRechargeState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSomethingElse(PageStart event) {
        switch (event.page) {
            case 1:  //错误
                ToastUtils.showLong(this, event.text);
                onClickBack();
                break;
            case 2:
                errType = 1;
                onClickBack();
                break;
            case 11:
                prepareWriteData();
                break;
            case 12:
                if (bluetype == 1) {
                    iotSession.refreshBalance();
                } else
                    bluetoothSession.readOfflineAfter();
                break;
            case 13:
                checkRechargeState();
                break;
        }
    }

    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bluetype == 1) {
            iotSession.removeListener();
        }
    }

    @Override
    public void onDestroy() {
        if (bluetype == 1) {
            iotSession.unbind();
        } else {
            bluetoothSession.stopConnection();
        }
        super.onDestroy();
    }
}
