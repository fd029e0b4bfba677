/*
 * Writes a recharge onto an NFC card and confirms it with the server. The expected card number,
 * amount and order number come from the launch extras; a tapped card is read into a RechargeData
 * shared with the reader and matched against the expected number, then the card's terminal number
 * is loaded before writeCard sends the card JSON through refundCard. A good reply is parsed and
 * checked against the card, and confirmWrite reports it through cancelCard and opens the status
 * screen. A state-700 failure carries an earlier pending order, which is checked on the card and
 * settled through resetCard before the terminal lookup and write run again. The processing flag,
 * shared by all steps, blocks a new tap until a step clears it.
 */
package com.prisavo.prisavo.activity.card;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.CardRepairData;
import com.prisavo.prisavo.bean.ServSupData;
import com.prisavo.prisavo.bean.YKTWriteStateData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.card.RechargeData;
import com.prisavo.prisavo.nfc.NfcCardReader;
import com.prisavo.prisavo.helper.DialogUtil;
import com.prisavo.prisavo.helper.NfcForegroundHelper;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter;
import com.prisavo.prisavo.network.CardPresenter2;

public class NFCWriteActivity extends BaseActivity {

    @BindView(R.id.cardnumber)
    protected TextView cardno;

    private String cardNo = "";
    /**
     * Amount from the "money" extra, 0 if it is missing; setupNfc converts it to hundredths for
     * the card data.
     */
    private double money = 0;
    /**
     * Order number of this recharge; compared with a pending order's number to tell whether a
     * write already found on the card belongs to this order.
     */
    private String orderNo = "";

    private Tag tag;
    private NfcForegroundHelper nfcHelper;
    private NfcCardReader cardReader;

    private RechargeData cardData;
    private CardPresenter2 cardWriteService;
    private CardPresenter terminalQueryService;
    /**
     * Set only from a state-700 failure reply in writeCard; verifyRepairState and
     * checkRepairResult read it, so they can run only after such a reply.
     */
    private CardRepairData repairData;

    private boolean processing = false;
    private boolean repairRequired = false;



    @Override
    protected void initViews() {
        super.initViews();

        initData();
        setupNfc();
    }


    @OnClick(R.id.rechargecard_one_back)
    protected void OnClickBack() {
        finish();
    }


    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                cardNo = bundle.getString("cardNo");
                money = bundle.getDouble("money");
                orderNo = bundle.getString("orderNo");
                Log.d("123", "initData: "+orderNo);

                if (TextUtils.isEmpty(cardNo)) {
                    cardno.setText("未获取到卡号");
                } else {
                    cardno.setText("卡号:" + cardNo);
                }
            }
        }

        cardWriteService = new CardPresenter2(BaseApplication.getAppContext());
        terminalQueryService = new CardPresenter(this);
    }


    private void setupNfc() {
        nfcHelper = new NfcForegroundHelper(this);
        cardData = new RechargeData();
        // Rounded to the nearest hundredth, so float error such as 0.29 * 100 being
        // 28.999999999999996 still gives "29".
        cardData.rechargeAmount = String.valueOf(Math.round(money * 100));
        // The reader gets this same cardData object, so what it reads from the tag lands in fields
        // this class then checks and serialises.
        cardReader = new NfcCardReader(cardData);

        // Handles a tag carried by the launching intent, if any, before nfcHelper is initialised;
        // later taps come through onNewIntent.
        onNewIntent(getIntent());
        nfcHelper.init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcHelper != null) {
            nfcHelper.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (nfcHelper != null) {
            nfcHelper.resume();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent with no tag leaves tag null and nothing happens.
        tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        // Stops overlapping write flows. The flag stays set until the flow, including its async
        // server replies, has ended.
        if (tag != null && !processing) {
            processing = true;
            showLoading("写卡中，请等待……");
            // Only a status of 0 continues; any other value ends with the retry message.
            int status = cardReader.readCard(tag);
            if (status == 0) {
                // Spaces are stripped on both sides before comparing, so "1234 5678" matches
                // "12345678".
                if (cardNo.replace(" ", "").equals(cardData.cardNo.replace(" ", ""))) {
                    loadTerminalInfo();
                } else {
                    dismissLoading();
                    processing = false;
                    ToastUtils.showLong(NFCWriteActivity.this, "该卡号不是原充值的卡号，请检查桂民卡……");
                }
            } else {
                dismissLoading();
                processing = false;
                ToastUtils.showLong(NFCWriteActivity.this, "读卡失败，请重试");
            }
        }
    }


    /**
     * Works out whether the pending order from the 700 reply reached the card, using its hex
     * online counter and the one just read: "1F" and "20" are 31 and 32, a difference of 1. With
     * no difference the not-written JSON (argument 1) goes through checkRepairResult. With a
     * difference of 1 and a balance rise equal to that order's amount, the card already holds a
     * write: if the pending order is this screen's order it goes straight to confirmWrite,
     * otherwise the written JSON (argument 0) is sent as a repair. Anything else shows the card
     * error dialog.
     */
    private void verifyRepairState() {
        cardData.referenceNo = repairData.getRe_turn().getReferenceNo();
        cardData.rechargeTime = repairData.getRe_turn().getRechargeTime();

        long preCardTradeNo = Long.parseLong(repairData.getPost().getCardOnlineTransCount(), 16);
        long curCardTradeNo = Long.parseLong(cardData.onlineTransCount, 16);
        long tradeDiff = curCardTradeNo - preCardTradeNo;

        if (tradeDiff == 0) {
            // 未写卡
            cardData.buildRechargeJson(1);
            checkRepairResult();
        } else if (tradeDiff == 1) {
            // 已写卡
            long preCardBalance = Long.parseLong(repairData.getPost().getCardBalance());
            // Balances and amount are decimal, unlike the counters: saved 2000, current 3000 and
            // amount 1000 pass the check below.
            long curCardBalance = Long.parseLong(cardData.cardBalance);
            long rechargeAmount = Long.parseLong(repairData.getPost().getRechargeAmount());

            if ((curCardBalance - preCardBalance) == rechargeAmount) {
                // 写卡成功
                if(orderNo.equals(repairData.getOrder_no())){
                    // 确认
                    confirmWrite();
                }else {
                    cardData.buildRechargeJson(0);
                    checkRepairResult();
                }

            } else {
                // 卡片交易状态异常
                DialogUtil.showCardErrorDialog2(this);
                dismissLoading();
                processing = false;
            }
        } else {
            // 卡片交易状态异常
            DialogUtil.showCardErrorDialog2(this);
            dismissLoading();
            processing = false;
        }
    }

    /**
     * Stores the server's terminal number in cardSerial and runs writeCard if checkCardNo passes.
     * checkCardStatus is not called here; the 700 path in writeCard and confirmWrite call it
     * instead. Runs after a fresh tap and again after a repair succeeds.
     */
    private void loadTerminalInfo() {
        if (checkLogin()) {
            terminalQueryService.loadStatus(BaseApplication.getInstance().getToken(), cardData.cardNo);
            terminalQueryService.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    ServSupData cardResponse = (ServSupData) response.getData();
                    if (cardResponse != null) {
                        cardData.cardSerial = cardResponse.getTerminal_no();

                        if (cardReader.checkCardNo()) {
                            writeCard();
                        } else {
                            dismissLoading();
                            processing = false;
                            ToastUtils.showLong(NFCWriteActivity.this, "读卡失败，请重试");
                        }
                    } else {
                        dismissLoading();
                        processing = false;
                        ToastUtils.showLong(NFCWriteActivity.this, "读卡失败，请重试");
                    }
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    dismissLoading();
                    processing = false;
                    ToastUtils.showLong(NFCWriteActivity.this, "读卡失败，请重试");
                }
            });
        } else {
            processing = false;
        }
    }


    /**
     * Sends the card JSON with this screen's order number through refundCard. confirmWrite runs
     * only when the reply parses and checkWriteResult passes; a failed write check shows the card
     * error dialog, and an empty or unparsable reply ends with the write-failed message.
     */
    private void writeCard() {
        if (checkLogin()) {
            // A new terminal transaction number is generated before the card JSON on every call,
            // so the write repeated after a repair carries a fresh one.
            cardData.generateTerminalTransNo();
            cardData.buildCardJson();
            cardWriteService.refundCard(BaseApplication.getInstance().getToken(), cardData.cardJson.toString(), cardNo, orderNo);
            cardWriteService.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    YKTWriteStateData cardResponse = (YKTWriteStateData) response.getData();
                    if (cardResponse != null) {
                        // The typed reply is turned back into JSON text because
                        // parseRechargeResponse takes a string.
                        String jsonStr = JSON.toJSONString(cardResponse);
                        if (cardData.parseRechargeResponse(jsonStr)) {
                            if (cardReader.checkWriteResult()) {
                                // 充值成功，确认交易
                                confirmWrite();
                            } else {
                                // 卡片交易状态异常
                                DialogUtil.showCardErrorDialog(NFCWriteActivity.this);
                                dismissLoading();
                                processing = false;
                            }
                            return;
                        }
                    }

                    dismissLoading();
                    processing = false;
                    ToastUtils.showLong(NFCWriteActivity.this, "写卡失败，请重试");
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    if (response != null) {
                        int state = response.getState();
                        // For state 700 the fail data is parsed as a CardRepairData; if that works
                        // and checkCardStatus passes, verifyRepairState takes over with processing
                        // still set. Otherwise, and for every other state, loading is dismissed
                        // and processing cleared at the end of this method.
                        if (state == 700) {
                            // 失败数据中带有待修复的订单信息
                            Gson gson = new Gson();
                            CardRepairData data = gson.fromJson(response.getFailData(), CardRepairData.class);
                            if (data != null) {
                                repairRequired = true;
                                repairData = data;
                                if (cardReader.checkCardStatus()) {
                                    verifyRepairState();
                                    return;
                                } else {
                                    // 卡片交易状态异常
                                    DialogUtil.showCardErrorDialog(NFCWriteActivity.this);
                                }
                            }
                        } else {
                            ToastUtils.showLong(NFCWriteActivity.this, response.getMsg());
                        }
                    } else {
                        ToastUtils.showLong(NFCWriteActivity.this, "网络异常，请重试");
                    }

                    dismissLoading();
                    processing = false;
                }
            });
        } else {
            processing = false;
        }
    }

    /**
     * Rechecks the card status, builds the written JSON (argument 0) and reports it through
     * cancelCard with this screen's order number. Only the response code "00000" counts as success
     * and opens WriteCardStatusActivity with the order number; any other code or an empty reply
     * shows the write-failed message. Reached from writeCard after a checked write, or from
     * verifyRepairState when the pending order is this one.
     */
    private void confirmWrite() {
        if (checkLogin()) {
            if (cardReader.checkCardStatus()) {
                cardData.buildRechargeJson(0);
                cardWriteService.cancelCard(BaseApplication.getInstance().getToken(), cardData.rechargeJson.toString(), cardNo, orderNo);
                cardWriteService.setCallback(new ResultCallback() {
                    @Override
                    public void notifySuccess(ApiResponse response) {
                        YKTWriteStateData cardResponse = (YKTWriteStateData) response.getData();
                        if (cardResponse != null) {
                            if ((cardResponse.getResponseCode()).equals("00000")) {
                                dismissLoading();
                                processing = false;
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNo", orderNo);
                                openActivityWithBundle(WriteCardStatusActivity.class, bundle);
                                return;
                            } else {
                                dismissLoading();
                                processing = false;
                                ToastUtils.showLong(NFCWriteActivity.this, "写卡失败，请重试");
                                return;
                            }
                        }
                        dismissLoading();
                        processing = false;
                        ToastUtils.showLong(NFCWriteActivity.this, "写卡失败，请重试");
                    }

                    @Override
                    public void notifyFailure(ApiResponse response) {
                        dismissLoading();
                        processing = false;
                        if (response != null) {
                            ToastUtils.showLong(NFCWriteActivity.this, response.getMsg());
                        } else {
                            ToastUtils.showLong(NFCWriteActivity.this, "网络异常，请重试");
                        }
                    }
                });

            } else {
                // 卡片交易状态异常
                DialogUtil.showCardErrorDialog(this);
                dismissLoading();
                processing = false;
            }
        } else {
            processing = false;
        }

    }

    /**
     * Sends the JSON from verifyRepairState to resetCard under the pending order's number, not
     * this screen's. On success checkCardBalance must pass and the card number must still match
     * before loadTerminalInfo starts a fresh write for this order with processing still set. State
     * 701 shows only the third dialog; other failures show a message, then the general error
     * dialog.
     */
    private void checkRepairResult() {
        if (checkLogin()) {
            cardWriteService.resetCard(BaseApplication.getInstance().getToken(), cardData.rechargeJson.toString(), cardNo, repairData.getOrder_no());
            cardWriteService.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    if (cardReader.checkCardBalance()) {
                        if (cardNo.replace(" ", "").equals(cardData.cardNo.replace(" ", ""))) {
                            loadTerminalInfo();
                        } else {
                            dismissLoading();
                            processing = false;
                            ToastUtils.showLong(NFCWriteActivity.this, "该卡号不是原充值的卡号，请检查桂民卡……");
                        }
                    } else {
                        dismissLoading();
                        processing = false;
                        ToastUtils.showLong(NFCWriteActivity.this, "读卡失败，请重试");
                    }
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    dismissLoading();
                    processing = false;
                    if (response != null) {
                        int state = response.getState();
                        if (state == 701) {
                            // 卡片交易状态异常
                            DialogUtil.showCardErrorDialog3(NFCWriteActivity.this);
                            return;
                        } else {
                            ToastUtils.showLong(NFCWriteActivity.this, response.getMsg());
                        }
                    } else {
                        ToastUtils.showLong(NFCWriteActivity.this, "网络异常，请重试");
                    }

                    DialogUtil.showCardErrorDialog(NFCWriteActivity.this);
                }
            });
        } else {
            processing = false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.nfcwrite_activity;
    }
}
