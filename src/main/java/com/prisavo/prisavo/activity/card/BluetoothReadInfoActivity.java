/*
 * Runs one card session over Bluetooth for the mode given by the "type" extra: it reads the card
 * and then pays, queries history, opens the recharge screen, or writes a recharge onto the card. A
 * CardOperator (bluetype 1) or a BleRechargeTask (bluetype 2) shares one RechargeData with the
 * activity and reports progress as PageStart events, which handleSomethingElse maps to the next
 * server call on CardPresenter or CardPresenter2. Those server callbacks then start the next card
 * step, so the write path alternates between card steps and server calls until the order is
 * confirmed. Each failure ends in onClickBack, which in write mode passes errType on to
 * BluetoothWriteActivity.
 */
package com.prisavo.prisavo.activity.card;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.CardRepairData;
import com.prisavo.prisavo.bean.ServSupData;
import com.prisavo.prisavo.bean.YKTCardData;
import com.prisavo.prisavo.bean.YKTWriteStateData;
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

public class BluetoothReadInfoActivity extends BaseActivity {

    /**
     * Only the session matching bluetype is created, and each card step branches on bluetype to
     * reach it.
     */
    private CardOperator iotSession;
    private BleRechargeTask bluetoothSession;
    /**
     * One presenter is reused by submitRecharge, queryCardTransaction, submitWrite,
     * submitWriteOrder and submitRechargeResult, and each attaches its own callback right after
     * issuing its request.
     */
    private CardPresenter2 httpClient;
    private CardPresenter serverRequest;
    /**
     * This single RechargeData is handed to whichever session is built, so the fields the activity
     * sets (amount, header, serial) and the fields it reads (card number, balance, online count)
     * all live in this one object.
     */
    private RechargeData cardData;
    /**
     * Set only when the write request fails with state 700; it is read by checkRechargeState and
     * submitRechargeResult.
     */
    private CardRepairData repairData;

    private BluetoothDevice device;
    /**
     * type picks the operation after the read: 1 is submitRecharge, 2 is the card write, 3 and 4
     * are queryCardTransaction, and other values do nothing. errType stays 0 unless a failure sets
     * 1, 2 or 3, and it is forwarded only when type is 2.
     */
    private int type, bluetype, errType = 0;
    /**
     * money comes from the intent and is the value written in type 2; amount is derived from the
     * card balance when page 11 arrives and is sent by submitRecharge and queryCardTransaction.
     */
    private double money;
    private double amount;
    private String cardNo;
    private String orderNo;
    /**
     * When true, the next page-13 event goes to checkRechargeState instead of submitWriteOrder,
     * and the flag is cleared as soon as it is used.
     */
    private boolean repaired = false;

    @Override
    public int getLayoutId() {
        return R.layout.bluetoothreadinfo_activity;
    }

    @OnClick(R.id.bluetoothreadinfo_back)
    public void onClickBack() {
        // In write mode the screen is replaced by BluetoothWriteActivity, which receives the card
        // number, amount, order number and errType; every other mode only finishes.
        dismissLoading();
        if (type == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("cardNo", cardNo);
            bundle.putDouble("money", money);
            bundle.putString("orderNo", orderNo);
            bundle.putInt("errType", errType);
            bundle.putString("name", "桂民卡充值");
            openActivityWithBundle(BluetoothWriteActivity.class, bundle);
        }
        finish();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Created before the sessions because both receive this instance and fill it while reading
        // the card.
        cardData = new RechargeData();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                // Missing extras leave type and bluetype at 0, and with bluetype 0 no session is
                // created.
                type = b.getInt("type");
                bluetype = b.getInt("bluetype");
                device = b.getParcelable("device");
                cardNo = b.getString("cardNo");
                money = b.getDouble("money");
                orderNo = b.getString("orderNo");
            }
        }
        httpClient = new CardPresenter2(this);
        serverRequest = new CardPresenter(this);
        if (type == 2)
            this.showLoading("写卡中，不要移动桂民卡哦……");
        else
            this.showLoading("读卡中，不要移动桂民卡哦……");

        if (bluetype == 1) {
            Log.e("aa", "onCreate:进入物联的界面 ");
            iotSession = new CardOperator(this, device, cardData);
        }
        if (bluetype == 2) {
            bluetoothSession = new BleRechargeTask(this, device, cardData);
            // Only the BleRechargeTask is started here; the CardOperator is just constructed.
            bluetoothSession.start();
        }

    }

    /**
     * Runs once page 11 has arrived and dispatches on type, using the number read from the card
     * (cardData.cardNo) rather than the one passed in.
     */
    public void checkCardNo() {
        switch (type) {
            case 1:
                submitRecharge(cardData.cardNo);
                break;
            case 2:
                // Spaces are ignored on both sides, so "6228 1234" matches "62281234"; a mismatch
                // leaves through onClickBack, which in this mode still opens
                // BluetoothWriteActivity.
                if (cardData.cardNo.replace(" ", "").equals(cardNo.replace(" ", "")))
                    prepareWriteData();
                else {
                    ToastUtils.showLong(this, "卡号不对，请检查桂民卡");
                    onClickBack();
                }
                break;
            case 3:
                queryCardTransaction(cardData.cardNo);
                break;
            case 4:
                queryCardTransaction(cardData.cardNo);
                break;
            default:
                break;
        }
    }

    /**
     * Decides after a 700 write failure whether the recharge reached the card. Example: a record
     * count of "0a" (10) and a card count of "0b" (11) give a difference of 1; if the card balance
     * 5000 minus the record balance 3000 equals the record's recharge amount 2000, the recharge
     * counts as written. A difference of 0 is reported with buildRechargeJson(1), and a negative
     * difference or one above 1 sets errType 2.
     */
    private void checkRechargeState() {
        cardData.referenceNo = repairData.getRe_turn().getReferenceNo();
        cardData.rechargeTime = repairData.getRe_turn().getRechargeTime();

        // 比较卡片当前联机交易计数与订单记录的计数
        long HctCount = Long.parseLong(repairData.getPost().getCardOnlineTransCount(), 16);
        // The counts are parsed as hexadecimal, while the balances and amount below are parsed as
        // decimal; a string that does not parse throws NumberFormatException.
        long LctCount = Long.parseLong(cardData.onlineTransCount, 16) - HctCount;

        if (LctCount == 0) {
            cardData.buildRechargeJson(1);
            submitRechargeResult();
        } else if (LctCount == 1) {
            long Ha = Long.parseLong(cardData.cardBalance) - Long.parseLong(repairData.getPost().getCardBalance());
            long La = Long.parseLong(repairData.getPost().getRechargeAmount());
            if (Ha == La) {
                // If the repaired order is this activity's own order, the normal confirmation
                // finishes it; otherwise that other order's result is reported through resetCard
                // with buildRechargeJson(0).
                if (orderNo.equals(repairData.getOrder_no()))
                    submitWriteOrder();
                else {
                    cardData.buildRechargeJson(0);
                    submitRechargeResult();
                }
            } else {
                errType = 2;
                onClickBack();
            }
        } else {
            errType = 2;
            onClickBack();
        }
    }

    /**
     * Asks the server for terminal data for the card, fills rechargeAmount, cardHeader and
     * cardSerial in cardData, then starts the first card step of the write. A null payload or a
     * failed request posts a message event instead of going back directly.
     */
    private void prepareWriteData() {
        if (checkLogin()) {
            serverRequest.loadStatus(BaseApplication.getInstance().getToken(),
                    cardData.cardNo);
            serverRequest.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse data) {
                    ServSupData supData = (ServSupData) data.getData();
                    if (supData != null) {
                        // money is in yuan and the card works in fen. For example, 12.5 gives
                        // 1250, which is "4e2" in hex and is left-padded to the 8-digit header
                        // "000004e2". The product is rounded, so a value such as 0.29*100 = 28.999…
                        // becomes 29.
                        cardData.rechargeAmount = String.valueOf(Math.round(money * 100));
                        String cardHead = Long.toHexString(Math.round(money * 100));
                        // If the hex form already has 8 or more digits, l is zero or negative and
                        // the loop adds nothing; nothing is cut off.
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
     * For type 1, sends the balance read from the card for this card number; both outcomes finish
     * the activity, and success first opens BindingCardStatusActivity. Example: a balance of
     * "1250" gives amount 12.5, which is sent as "12.5".
     */
    private void submitRecharge(String cardNo) {
        if (checkLogin()) {
            httpClient.payCard(BaseApplication.getInstance().getToken(),
                    cardNo, String.valueOf(amount));
            httpClient.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse data) {
                    dismissLoading();
                    openActivity(BindingCardStatusActivity.class);
                    finish();
                }

                @Override
                public void notifyFailure(ApiResponse data) {
                    dismissLoading();
                    if (data != null)
                        ToastUtils.showLong(BluetoothReadInfoActivity.this, data.getMsg());
                    else
                        ToastUtils.showLong(getSelf(), "无此卡记录！");
                    finish();
                }
            });
        }
    }

    /**
     * Types 3 and 4 share this request: the response supplies the card number put into the bundle,
     * and type decides which screen opens.
     */
    private void queryCardTransaction(String cardNo) {
        if (checkLogin()) {
            httpClient.updateStatus(BaseApplication.getInstance().getToken(),
                    cardNo, String.valueOf(amount));
            httpClient.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse data) {
                    dismissLoading();
                    // This local cardData is the server's YKTCardData and hides the RechargeData
                    // field of the same name.
                    YKTCardData cardData = (YKTCardData) data.getData();
                    Bundle bundle = new Bundle();
                    bundle.putString("cardNo", cardData.getCardNo());
                    bundle.putDouble("money", amount);
                    switch (type) {
                        case 3:
                            openActivityWithBundle(CradTransactionHistoryOneActivity.class, bundle);
                            break;
                        case 4:
                            openActivityWithBundle(RechargeCardOneActivity.class, bundle);
                            break;
                        default:
                            break;
                    }
                    finish();
                }

                @Override
                public void notifyFailure(ApiResponse data) {
                    dismissLoading();
                    if (data != null)
                        ToastUtils.showLong(BluetoothReadInfoActivity.this, data.getMsg());
                    else
                        ToastUtils.showLong(BluetoothReadInfoActivity.this, "无此卡记录！");
                    finish();
                }
            });
        }
    }

    /**
     * Asks the server to authorize the write, sending card JSON built after a new terminal
     * transaction number is generated, together with cardNo and orderNo. On success the response
     * is turned back into JSON with fastjson and given to parseRechargeResponse, and the session
     * writes the card only if that returns true. A failure with state 700 carries a repair record,
     * which switches the flow to checking whether an earlier recharge already reached the card.
     */
    private void submitWrite() {
        if (checkLogin()) {
            cardData.generateTerminalTransNo();
            cardData.buildCardJson();
            httpClient.refundCard(BaseApplication.getInstance().getToken(),
                    cardData.cardJson.toString(), cardNo, orderNo);
            httpClient.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse data) {
                    YKTWriteStateData stateData = (YKTWriteStateData) data.getData();
                    if (stateData != null) {
                        String jsonString = com.alibaba.fastjson.JSON.toJSONString(stateData);
                        if (cardData.parseRechargeResponse(jsonString)) {
                            if (bluetype == 1) {
                                iotSession.prepareWrite();
                            } else
                                bluetoothSession.recharge();
                            return;
                        }
                    }
                    ToastUtils.showLong(BluetoothReadInfoActivity.this, "写卡失败，请重试");
                    onClickBack();
                }

                @Override
                public void notifyFailure(ApiResponse data) {
                    if (data != null) {
                        if (data.getState() == 700) {
                            // The repair record is parsed from the failure payload; once it is
                            // stored, repaired sends the next page-13 event to checkRechargeState.
                            // The loading dialog stays up on this path because it returns before
                            // dismissLoading.
                            CardRepairData repair = new Gson().fromJson(data.getFailData(), CardRepairData.class);
                            if (repair != null) {
                                repaired = true;
                                repairData = repair;
                                if (bluetype == 1) {
                                    iotSession.refreshBalance();
                                } else
                                    bluetoothSession.readOfflineAfter();
                                return;
                            }
                        }
                        ToastUtils.showLong(BluetoothReadInfoActivity.this, data.getMsg());
                    } else {
                        ToastUtils.showLong(BluetoothReadInfoActivity.this, "网络异常，请重试");
                    }
                    dismissLoading();
                    onClickBack();
                }
            });
        }
    }

    /**
     * Confirms the finished write for orderNo with buildRechargeJson(0). Only a response code of
     * "00000" counts as success and opens WriteCardStatusActivity; any other reply goes back with
     * a toast, and a failed request also sets errType 1.
     */
    private void submitWriteOrder() {
        if (checkLogin()) {
            cardData.buildRechargeJson(0);
            httpClient.cancelCard(BaseApplication.getInstance().getToken(),
                    cardData.rechargeJson.toString(), cardNo, orderNo);
            httpClient.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse data) {
                    dismissLoading();
                    YKTWriteStateData result = (YKTWriteStateData) data.getData();
                    if (result != null && result.getResponseCode().equals("00000")) {
                        Bundle b = new Bundle();
                        b.putString("orderNo", orderNo);
                        openActivityWithBundle(WriteCardStatusActivity.class, b);
                        finish();
                    } else {
                        ToastUtils.showLong(BluetoothReadInfoActivity.this, "写卡失败，请重试");
                        onClickBack();
                    }
                }

                @Override
                public void notifyFailure(ApiResponse data) {
                    dismissLoading();
                    if (data != null)
                        ToastUtils.showLong(BluetoothReadInfoActivity.this, data.getMsg());
                    else
                        ToastUtils.showLong(BluetoothReadInfoActivity.this, "网络异常，请重试");
                    errType = 1;
                    onClickBack();
                }
            });
        }
    }

    /**
     * Reports the repaired order's outcome under the record's own order number, not orderNo. On
     * success the card is read again through the session; state 701 sets errType 3 and leaves
     * without a toast, and other failures show a message and set errType 1.
     */
    private void submitRechargeResult() {
        if (checkLogin()) {
            httpClient.resetCard(BaseApplication.getInstance().getToken(),
                    cardData.rechargeJson.toString(), cardNo, repairData.getOrder_no());
            httpClient.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse data) {
                    if (bluetype == 1) {
                        iotSession.readCard();
                    } else {
                        if (bluetype == 2) {
                            bluetoothSession.readOnlineCount();
                        }
                    }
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
                            ToastUtils.showLong(BluetoothReadInfoActivity.this, data.getMsg());
                    } else {
                        ToastUtils.showLong(BluetoothReadInfoActivity.this, "网络异常，请重试");
                    }
                    errType = 1;
                    onClickBack();
                }
            });
        }
    }


    /**
     * Runs on the main thread and maps page codes to steps: 1 shows the given text and leaves, 2
     * leaves with errType 1, 11 converts the balance and dispatches on type, 12 sends the write
     * request, and 13 confirms the order or, after a 700 failure, checks the recharge state. Other
     * codes are ignored.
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
                // The balance is in fen, so "1250" becomes 12.5; amount has to be set here because
                // the requests started by checkCardNo send it.
                amount = Double.valueOf(cardData.cardBalance) / 100;
                checkCardNo();
                break;
            case 12:
                submitWrite();
                break;
            case 13:
                if (repaired) {
                    repaired = false;
                    checkRechargeState();
                } else
                    submitWriteOrder();
                break;
        }
    }

    @Override
    public void onStart() {
        // Events reach this activity only between onStart and onStop; anything posted while it is
        // stopped is not received.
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
        // Back goes through onClickBack so that write mode still hands over to
        // BluetoothWriteActivity.
        onClickBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the CardOperator path has a listener to remove, and it is removed on every resume.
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
