/*
 * Repairs an earlier card recharge whose outcome is unknown. A tapped NFC card is read into a
 * RechargeData shared with the reader and matched against the card number from the launch extras;
 * the card's terminal number is then loaded from the server and the reader's card checks run. The
 * card's online transaction counter and balance are compared with the saved repair record to tell
 * whether the earlier write reached the card, and the result is sent through resetCard; the screen
 * closes when that succeeds. One processing flag, shared by every step and callback, blocks a
 * second tap while a flow runs.
 */
package com.prisavo.prisavo.activity.card;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.prisavo.prisavo.nfc.NfcCardReader;
import com.prisavo.prisavo.helper.DialogUtil;
import com.prisavo.prisavo.helper.NfcForegroundHelper;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter;
import com.prisavo.prisavo.network.CardPresenter2;

public class NFCRepairActivity extends BaseActivity {

    @BindView(R.id.nfcrepair_title)
    protected TextView title;

    @BindView(R.id.cardnumber)
    protected TextView cardno;

    /**
     * Expected card number from the "cardNo" extra; left as the empty string when the launch
     * intent has no extras.
     */
    private String cardNo = "";

    private Tag tag;
    private NfcForegroundHelper nfcHelper;
    private NfcCardReader cardReader;

    /**
     * Passed to the reader, which fills it from the tag; this class then reads its cardNo,
     * onlineTransCount and cardBalance, and builds the request JSON from it.
     */
    private RechargeData cardData;
    private CardPresenter terminalQueryService;
    private CardPresenter2 repairService;
    /**
     * Saved record of the earlier attempt from the "data" extra: getPost() gives the counter,
     * balance and amount from before that write, getRe_turn() the server's reference number and
     * time.
     */
    private CardRepairData repairData;

    private boolean processing = false;


    @Override
    protected void initViews() {
        super.initViews();

        title.setText("NFC修复");

        // initData must run first, because setupNfc reads repairData for the recharge amount.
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
                repairData = (CardRepairData) bundle.getSerializable("data");

                if (TextUtils.isEmpty(cardNo)) {
                    cardno.setText("未获取到卡号");
                } else {
                    cardno.setText("卡号:" + cardNo);
                }
            }
        }

        repairService = new CardPresenter2(this);
        terminalQueryService = new CardPresenter(this);
    }


    private void setupNfc() {
        nfcHelper = new NfcForegroundHelper(this);
        cardData = new RechargeData();
        // The amount is taken from the saved record, so the repair request carries the same amount
        // as the earlier attempt.
        cardData.rechargeAmount = repairData.getPost().getRechargeAmount();
        cardData.generateTerminalTransNo();
        cardReader = new NfcCardReader(cardData);

        // Handles a tag carried by the launching intent, if any, before nfcHelper is initialised;
        // later taps arrive through onNewIntent.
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
        tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        // The processing flag drops a second tap while a read or its network requests are still
        // running. It is cleared once that work ends without closing the screen.
        if (tag != null && !processing) {
            processing = true;
            showLoading("写卡中，请等待……");
            // A status of 0 is treated as a good read; any other value ends the flow with a retry
            // message.
            int status = cardReader.readCard(tag);
            if (status == 0) {
                // Spaces are stripped from both sides, so "1234 5678" and "12345678" count as the
                // same number.
                if (cardNo.replace(" ", "").equals(cardData.cardNo.replace(" ", ""))) {
                    queryTerminalAndVerify();
                } else {
                    processing = false;
                    dismissLoading();
                    ToastUtils.showLong(NFCRepairActivity.this, "该卡号不是原充值的卡号，请检查桂民卡……");
                }
            } else {
                processing = false;
                dismissLoading();
                ToastUtils.showLong(NFCRepairActivity.this, "读卡失败，请重试");
            }
        }
    }


    /**
     * Online counters are hex strings: saved "0A" and current "0B" parse to 10 and 11, a
     * difference of 1, which also needs the balance to have risen by exactly the saved amount
     * before the written JSON (argument 0) is sent. A difference of 0 sends the not-written JSON
     * (argument 1); any other value, negative included, shows the card error dialog.
     */
    private void verifyRepairState() {
        // The reference number and time from the server's reply to the earlier attempt must be in
        // cardData before either JSON is built.
        cardData.referenceNo = repairData.getRe_turn().getReferenceNo();
        cardData.rechargeTime = repairData.getRe_turn().getRechargeTime();

        long preCardTradeNo = Long.parseLong(repairData.getPost().getCardOnlineTransCount(), 16);
        long curCardTradeNo = Long.parseLong(cardData.onlineTransCount, 16);
        long tradeDiff = curCardTradeNo - preCardTradeNo;

        if (tradeDiff == 0) {
            // 未写卡
            cardData.buildRechargeJson(1);
            submitRepair();
        } else if (tradeDiff == 1) {
            // 已写卡
            long preCardBalance = Long.parseLong(repairData.getPost().getCardBalance());
            long curCardBalance = Long.parseLong(cardData.cardBalance);
            long rechargeAmount = Long.parseLong(repairData.getPost().getRechargeAmount());

            if ((curCardBalance - preCardBalance) == rechargeAmount) {
                // 写卡成功
                cardData.buildRechargeJson(0);
                submitRepair();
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
     * The terminal number from the server goes into cardSerial before the card checks run. Loading
     * is dismissed on these failure paths.
     */
    private void queryTerminalAndVerify() {
        if (checkLogin()) {
            terminalQueryService.loadStatus(BaseApplication.getInstance().getToken(), cardData.cardNo);
            terminalQueryService.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    ServSupData cardResponse = (ServSupData) response.getData();
                    if (cardResponse != null) {
                        cardData.cardSerial = cardResponse.getTerminal_no();

                        if (cardReader.checkCardNo() && cardReader.checkCardStatus()) {
                            verifyRepairState();
                        } else {
                            dismissLoading();
                            processing = false;
                            ToastUtils.showLong(NFCRepairActivity.this, "读卡失败，请重试");
                        }
                    } else {
                        dismissLoading();
                        processing = false;
                        ToastUtils.showLong(NFCRepairActivity.this, "读卡失败，请重试");
                    }
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    dismissLoading();
                    processing = false;
                    ToastUtils.showLong(NFCRepairActivity.this, "读卡失败，请重试");
                }
            });
        } else {
            processing = false;
        }
    }


    /**
     * Posts the JSON from verifyRepairState to resetCard under the saved order number. Success
     * finishes the screen with processing still set. State 701 shows only the third error dialog;
     * other failures show the server or network message, then the general error dialog.
     */
    private void submitRepair() {
        if (checkLogin()) {
            repairService.resetCard(BaseApplication.getInstance().getToken(), cardData.rechargeJson.toString(), cardNo, repairData.getOrder_no());
            repairService.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    ToastUtils.showLong(NFCRepairActivity.this, "修复完成");
                    finish();
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    dismissLoading();
                    processing = false;
                    if (response != null) {
                        int state = response.getState();
                        if (state == 701) {
                            // 卡片交易状态异常
                            DialogUtil.showCardErrorDialog3(NFCRepairActivity.this);
                            return;
                        } else {
                            ToastUtils.showLong(NFCRepairActivity.this, response.getMsg());
                        }
                    } else {
                        ToastUtils.showLong(NFCRepairActivity.this, "网络异常，请重试");
                    }

                    DialogUtil.showCardErrorDialog(NFCRepairActivity.this);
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
