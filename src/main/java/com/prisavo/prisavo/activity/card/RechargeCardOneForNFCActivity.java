/*
 * Screen for one-step top-up of a transit card that is read over NFC. A tag that arrives through
 * the launch intent or through foreground dispatch is read with IsoDepReader, and the result fills
 * cardNo, moneyText and cardRecognized. Six price tiles, taken from the application's tier
 * amounts, act as a single-choice selector tracked by selectedIndex and selectedMoney. Pressing OK
 * runs a chain of steps: login check or profile refresh, a card status request, then order
 * creation. On success it opens the payment screen with the order number, amount and card number;
 * server states 700 and 701 open error dialogs.
 */
package com.prisavo.prisavo.activity.card;

import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.card.reader.CardInfo;
import com.card.reader.IsoDepReader;
import com.card.reader.callback.ReadCallback;
import com.google.gson.Gson;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.activity.order.SelectPayTypeActivity;
import com.prisavo.prisavo.activity.user.NewLoginActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.CardOrderEditData;
import com.prisavo.prisavo.bean.CardRepairData;
import com.prisavo.prisavo.bean.UserData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.helper.ImageLoaderUtils;
import com.prisavo.prisavo.helper.CardImageUtils;
import com.prisavo.prisavo.helper.DialogUtil;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.NfcForegroundHelper;
import com.prisavo.prisavo.helper.throttle.RateLimiter;
import com.prisavo.prisavo.widget.ScaleImageView;

/**
 * 一键充值的界面
 */

public class RechargeCardOneForNFCActivity extends BaseActivity {

    /**
     * Tiles one to six map to indexes 0 to 5 in buyLayouts, denominationViews, buymoneyViews and
     * selectedIndex.
     */
    @BindView(R.id.rechargecard_one_buy1)
    protected LinearLayout buy_ll1;
    @BindView(R.id.rechargecard_one_buy2)
    protected LinearLayout buy_ll2;
    @BindView(R.id.rechargecard_one_buy3)
    protected LinearLayout buy_ll3;
    @BindView(R.id.rechargecard_one_buy4)
    protected LinearLayout buy_ll4;
    @BindView(R.id.rechargecard_one_buy5)
    protected LinearLayout buy_ll5;
    @BindView(R.id.rechargecard_one_buy6)
    protected LinearLayout buy_ll6;
    @BindView(R.id.rechargecard_one_buy1_buymoney)
    protected TextView buymoney1;
    @BindView(R.id.rechargecard_one_buy2_buymoney)
    protected TextView buymoney2;
    @BindView(R.id.rechargecard_one_buy3_buymoney)
    protected TextView buymoney3;
    @BindView(R.id.rechargecard_one_buy4_buymoney)
    protected TextView buymoney4;
    @BindView(R.id.rechargecard_one_buy5_buymoney)
    protected TextView buymoney5;
    @BindView(R.id.rechargecard_one_buy6_buymoney)
    protected TextView buymoney6;
    @BindView(R.id.rechargecard_one_card)
    protected TextView card;
    /**
     * Built in refreshViews; index i of all three arrays must refer to the same tier, because
     * setItemSelected restyles all three by one index.
     */
    private LinearLayout[] buyLayouts;
    @BindView(R.id.rechargecard_one_buy1_denomination)
    protected TextView denomination1;
    @BindView(R.id.rechargecard_one_buy2_denomination)
    protected TextView denomination2;
    @BindView(R.id.rechargecard_one_buy3_denomination)
    protected TextView denomination3;
    @BindView(R.id.rechargecard_one_buy4_denomination)
    protected TextView denomination4;
    @BindView(R.id.rechargecard_one_buy5_denomination)
    protected TextView denomination5;
    @BindView(R.id.rechargecard_one_buy6_denomination)
    protected TextView denomination6;
    private TextView[] denominationViews;
    private TextView[] buymoneyViews;
    @BindView(R.id.rechargecard_one_iamge)
    protected ScaleImageView imageView;
    /**
     * Fully qualified because CardPresenter2 is also imported; orderPresenter creates the order,
     * while rechargePresenter handles the card status request sent before it.
     */
    private com.prisavo.prisavo.network.CardPresenter orderPresenter;
    private CardPresenter2 rechargePresenter;

    private NfcForegroundHelper nfcHelper;

    @BindView(R.id.rechargecard_one_money)
    protected TextView moneyTb; //卡内余额
    @BindView(R.id.rechargecard_money_hint)
    protected LinearLayout rechargecard_money_hint;
    @BindView(R.id.rechargecard_money_hint_hint1)
    protected ImageView rechargecard_money_hint_hint1;
    @BindView(R.id.rechargecard_money_hint_hint2)
    protected TextView rechargecard_money_hint_hint2;
    @BindView(R.id.rechargecard_money_hint_hint3)
    protected LinearLayout rechargecard_money_hint_hint3;

    /**
     * -1 means no tile is selected; selectedMoney keeps its last value after a deselect, so
     * onClickOK checks selectedIndex rather than the amount.
     */
    protected int selectedIndex = -1;
    protected double selectedMoney = -1;
    /**
     * Both stay empty until a card read succeeds; cardNo may contain spaces, which createOrder
     * strips before sending.
     */
    private String cardNo = "";
    private String moneyText = "";

    /**
     * Set only by nfcCallback; onClickOK refuses to submit while it is false.
     */
    private boolean cardRecognized = false;

    @Override
    protected void initViews() {
        // Presenters are created before any card read begins, and refreshViews runs after the
        // launch intent has been checked. It redraws from cardNo, moneyText and cardRecognized, so
        // a read result that is already stored is shown again rather than overwritten.
        super.initViews();
        orderPresenter = new com.prisavo.prisavo.network.CardPresenter(this);
        rechargePresenter = new CardPresenter2(this);
        initNfcHelper();
        refreshViews();
    }

    private void initNfcHelper() {
        nfcHelper = new NfcForegroundHelper(this);
        // Handing the launch intent to onNewIntent means a tag that started this activity is read
        // the same way as a tag delivered later by foreground dispatch.
        onNewIntent(getIntent());
    }

    private void refreshViews() {

        buyLayouts = new LinearLayout[]{buy_ll1, buy_ll2, buy_ll3, buy_ll4, buy_ll5, buy_ll6};
        denominationViews = new TextView[]{denomination1, denomination2, denomination3, denomination4, denomination5, denomination6};
        buymoneyViews = new TextView[]{buymoney1, buymoney2, buymoney3, buymoney4, buymoney5, buymoney6};

        // getTierAmounts must hold a Double for each of the six indexes or the cast fails. For
        // example, 50.0 shows as denomination "50" and price "售价：50.00元"; the int cast truncates,
        // so 49.9 would show "49".
        for (int i = 0; i < buymoneyViews.length; i++) {
            int recharge = (int) ((Double) BaseApplication.getInstance().getTierAmounts().get(i)).doubleValue();
            denominationViews[i].setText(String.valueOf(recharge));
            buymoneyViews[i].setText("售价：" + String.format("%.2f", BaseApplication.getInstance().getTierAmounts().get(i)) + "元");
        }

        card.setText(cardNo);
        moneyTb.setText(moneyText);
        if (cardRecognized) {
            ImageLoaderUtils.loadImage(imageView, CardImageUtils.getCardImage(cardNo));
        }

        // Preselects the second tier: selectedIndex starts at -1, so the else branch runs, the
        // deselect call returns early, and index 1 becomes selected with the tier-2 amount.
        onClickRecharge2();
        moneyTb.setText(moneyText);
    }

    @OnClick(R.id.rechargecard_one_buy1)
    public void onClickRecharge1() {
        if (selectedIndex == 0) {
            setItemSelected(selectedIndex, false);
            selectedIndex = -1;
        } else {
            setItemSelected(selectedIndex, false);
            selectedIndex = 0;
            selectedMoney = (BaseApplication.getInstance().getTier1Amount());
            setItemSelected(selectedIndex, true);
        }
    }

    @OnClick(R.id.rechargecard_one_buy2)
    public void onClickRecharge2() {
        if (selectedIndex == 1) {
            setItemSelected(selectedIndex, false);
            selectedIndex = -1;
        } else {
            setItemSelected(selectedIndex, false);
            selectedIndex = 1;
            selectedMoney = (BaseApplication.getInstance().getTier2Amount());
            setItemSelected(selectedIndex, true);
        }
    }

    @OnClick(R.id.rechargecard_one_buy3)
    public void onClickRecharge3() {
        if (selectedIndex == 2) {
            setItemSelected(selectedIndex, false);
            selectedIndex = -1;
        } else {
            setItemSelected(selectedIndex, false);
            selectedIndex = 2;
            selectedMoney = (BaseApplication.getInstance().getTier3Amount());
            setItemSelected(selectedIndex, true);
        }
    }

    @OnClick(R.id.rechargecard_one_buy4)
    public void onClickRecharge4() {
        if (selectedIndex == 3) {
            setItemSelected(selectedIndex, false);
            selectedIndex = -1;
        } else {
            setItemSelected(selectedIndex, false);
            selectedIndex = 3;
            selectedMoney = BaseApplication.getInstance().getTier4Amount();
            setItemSelected(selectedIndex, true);
        }
    }

    @OnClick(R.id.rechargecard_one_buy5)
    public void onClickRecharge5() {
        if (selectedIndex == 4) {
            setItemSelected(selectedIndex, false);
            selectedIndex = -1;
        } else {
            setItemSelected(selectedIndex, false);
            selectedIndex = 4;
            selectedMoney = BaseApplication.getInstance().getTier5Amount();
            setItemSelected(selectedIndex, true);
        }
    }

    @OnClick(R.id.rechargecard_one_buy6)
    public void onClickRecharge6() {
        if (selectedIndex == 5) {
            setItemSelected(selectedIndex, false);
            selectedIndex = -1;
        } else {
            setItemSelected(selectedIndex, false);
            selectedIndex = 5;
            selectedMoney = BaseApplication.getInstance().getTier6Amount();
            setItemSelected(selectedIndex, true);
        }
    }

    @OnClick(R.id.rechargecard_one_ok)
    public void onClickOK() {
        // The rate check comes first, so a repeated tap returns before the selection or card
        // checks, with no toast.
        if (RateLimiter.isRepeatedCall(R.id.rechargecard_one_ok)) {
            return;
        }
        // Both guards must pass before submitting: a tier must be selected and the last card read
        // must have succeeded.
        if (selectedIndex == -1) {
            ToastUtils.showLong(this, "请先选择充值的金额");
            return;
        }
        if (cardRecognized) {
            checkLoginAndSubmit();
        } else {
            ToastUtils.showLong(this, "未识别卡号，请重新读卡。");
        }
    }

    private void setItemSelected(int index, boolean selected) {

        if (index == -1) {
            return;
        }

        if (selected) {

            buyLayouts[index].setBackgroundResource(R.drawable.bg_square_solid_white_stroke_red);
            denominationViews[index].setTextColor(getResources().getColor(R.color.text_red));
            buymoneyViews[index].setTextColor(getResources().getColor(R.color.text_red));
        } else {
            buyLayouts[index].setBackgroundResource(R.drawable.bg_square_solid_white_stroke_gray);
            denominationViews[index].setTextColor(getResources().getColor(R.color.text_gray));
            buymoneyViews[index].setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * The reader reports through nfcCallback, which also dismisses the loading dialog that
     * onNewIntent showed before this call.
     */
    public void readCard(IsoDep isoDep) {
        IsoDepReader reader = new IsoDepReader();
        reader.read(isoDep, nfcCallback);
    }

    ReadCallback nfcCallback = new ReadCallback<CardInfo>() {
        @Override
        public void onSuccess(CardInfo cardInfo) { //读取成功的回调
            dismissLoading();
            LogUtil.logError(simpleName, cardInfo.getCardNo()); //卡号；
            LogUtil.logError(simpleName, cardInfo.getBalance()); //余额，单位为分

            cardRecognized = true;
            // The balance is in cents and is divided by 100 as a double; 1250 becomes "12.5" and
            // 1234 becomes "12.34", with no fixed two decimals.
            moneyText = String.valueOf(Double.valueOf(cardInfo.getBalance()) / 100);
            cardNo = cardInfo.getCardNo(); //卡号
            card.setText(cardNo);
            moneyTb.setText(moneyText);
            // The card image is looked up from the card number, so it reflects only the card that
            // was just read.
            ImageLoaderUtils.loadImage(imageView, CardImageUtils.getCardImage(cardNo)); //加载卡片图片
        }

        @Override
        public void onFailure(int i) { //读取失败的回调
            dismissLoading();
            ToastUtils.showLong(RechargeCardOneForNFCActivity.this, "未识别到卡");
            card.setText("未识别到卡，请刷卡重试。");

            cardRecognized = false;
        }
    };

    @OnClick(R.id.rechargecard_one_back)
    public void onClickBack() {
        // Back always opens MainActivity with page "main_page" and finishes this screen, and
        // onBackPressed routes here as well.
        Bundle bundle = new Bundle();
        bundle.putString("page", "main_page");
        openActivityWithBundle(MainActivity.class, bundle);
        finish();
    }

    private void checkLoginAndSubmit() {
        // There are three paths: already logged in goes straight to submit, a stored token tries a
        // profile refresh first, and no token opens the login screen.
        if (!BaseApplication.getInstance().isLogin()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getSelf());
            String token = prefs.getString("token", "");
            if (token.equals("")) {
                openActivity(NewLoginActivity.class);
            } else {
                refreshLoginAndSubmit(token);
            }
        } else {
            submitCardRecharge();
        }
    }

    private void refreshLoginAndSubmit(String token) {

        // This loading dialog is dismissed in either callback; on success, submitCardRecharge
        // shows its own dialog right after.
        showLoading("提交订单中……");
        CardPresenter2 presenter = new CardPresenter2(this);
        presenter.fetchProfile(token);
        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                dismissLoading();
                // User data from the profile response is stored before submitting, so later login
                // checks see the refreshed session.
                BaseApplication.getInstance().setUserData((UserData) response.getData());
                submitCardRecharge();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                dismissLoading();
                if (response != null) {
                    LogUtil.logError(simpleName, response.getMsg());
                } else {
                    LogUtil.logError(simpleName, "网络异常，请重新登录");
                }
                // Any failure, including a null response, ends at the login screen; the message is
                // only logged, not shown.
                openActivity(NewLoginActivity.class);
            }
        });
    }

    /**
     * The loading dialog shown here is not dismissed on success, so it stays up through
     * createOrder until that request's callback closes it.
     */
    private void submitCardRecharge() {
        if (checkLogin()) {
            showLoading("提交订单中……");
            rechargePresenter.updateStatus(BaseApplication.getInstance().getToken(), cardNo, null);
            rechargePresenter.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    // Order creation starts only after the card status request succeeds; a null
                    // failure response is reported as no record for this card.
                    createOrder();
                    ImageLoaderUtils.loadImage(imageView, CardImageUtils.getCardImage(cardNo));
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    dismissLoading();
                    if (response != null) {
                        ToastUtils.showLong(getSelf(), response.getMsg());
                    } else {
                        ToastUtils.showLong(getSelf(), "无此卡记录！");
                    }
                }
            });
        }
    }

    private void createOrder() {
        if (checkLogin()) {
            // The amount is sent as String.valueOf of a double, so a tier of 50 goes out as
            // "50.0".
            orderPresenter.loadCards(BaseApplication.getInstance().getToken(), cardNo.replace(" ", ""), String.valueOf(selectedMoney));
            orderPresenter.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    dismissLoading();
                    CardOrderEditData data = (CardOrderEditData) response.getData();
                    Intent intent = new Intent(RechargeCardOneForNFCActivity.this, SelectPayTypeActivity.class);
                    // The payment screen receives the order number, amount, space-free card number
                    // and type 2, and this screen finishes so back does not return to it.
                    intent.putExtra("orderNo", data.getOrder_no());
                    intent.putExtra("money", selectedMoney);
                    intent.putExtra("cardNo", cardNo.replace(" ", ""));
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    // When handleKickedOut handles the response, this returns before
                    // dismissLoading, leaving the dialog to that handling.
                    if (handleKickedOut(response)) return;
                    dismissLoading();
                    if (response != null) {

                        if (response.getState() == 700) {
                            // State 700 carries repair details in getFailData as JSON. If they
                            // parse, a dialog offers an NFC repair or a Bluetooth write with type
                            // 6, and both receive the same bundle.
                            final CardRepairData data = new Gson().fromJson(response.getFailData(), CardRepairData.class);
                            final Bundle bundle = new Bundle();
                            bundle.putSerializable("data", data);
                            bundle.putString("cardNo", cardNo);
                            // If the parse gives null, control falls through to the plain message
                            // toast below.
                            if (data != null) {
                                DialogUtil.showCardErrorDialog4(RechargeCardOneForNFCActivity.this,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DialogUtil.dialog.dismiss();
                                                openActivityWithBundle(NFCRepairActivity.class, bundle);
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DialogUtil.dialog.dismiss();
                                                bundle.putInt("type", 6);
                                                openActivityWithBundle(BluetoothWriteActivity.class, bundle);
                                            }
                                        });
                                return;
                            }
                        } else if (response.getState() == 701) {
                            // State 701 shows its dialog and skips the toast.
                            DialogUtil.showCardErrorDialog3(RechargeCardOneForNFCActivity.this);
                            return;
                        }

                        ToastUtils.showLong(getSelf(), response.getMsg());
                    } else {
                        ToastUtils.showLong(getSelf(), "网络异常，请重试");
                    }
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents without an NFC tag, such as an ordinary launch, are ignored; a tag shows the
        // loading dialog and starts the read.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            showLoading("读卡中……");
            readCard(IsoDep.get(tag));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcHelper != null) {
            // Foreground dispatch is on only while the screen is resumed, so tags tapped while it
            // is visible are delivered here through onNewIntent.
            nfcHelper.disableForegroundDispatch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcHelper != null) {
            nfcHelper.enableForegroundDispatch();
        }
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rechargecard_one_activity;
    }
}
