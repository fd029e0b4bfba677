/*
 * Pays an order from the wallet balance; SelectPayTypeActivity opens it once the wallet key and the
 * payment password are set, with the extras orderNo, orderPrice, productName, balance, remark and
 * type (2 card recharge, 5 mall, 7 bus ticket). On start walletInitPay opens the payment: paykey is
 * the user's wallet index, paySecret the signature of the init fields. Its answer carries this
 * payment's 3DES key RSA-encrypted. The 6-digit password is 3DES-encrypted with that key and sent
 * as Base64 in walletPay's paySecret, the request signed with the wallet private key (SignUtil), as
 * the password screens send a password. After a successful payment the order is updated and the
 * screen for the type opens, as SelectPayTypeActivity does after any payment.
 */
package com.prisavo.prisavo.activity.order;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.carticket.CarticketStatusActivity;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.AppSetData;
import com.prisavo.prisavo.bean.BalancePayData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.KeyHelper;
import com.prisavo.prisavo.helper.SignUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.helper.TripleDesUtils;
import com.prisavo.prisavo.network.OrderPresenter;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.util.HashMap;
import java.util.Map;

/**
 * The steps must keep this order: initViews loads the private key, initPay fetches payData, and
 * only then can pay send the password. updateOrderStatus and navigateAfterPay then close the
 * screen.
 */
public class BalancePaymentActivity extends BaseActivity {

    private GridPasswordView passwordView;

    private OrderPresenter orderApi;

    /**
     * Loaded once from the stored wallet key; it signs both requests and decrypts the per-payment
     * key.
     */
    private PrivateKey privateKey;

    private String orderNo;
    /**
     * Kept as the string received; it must parse as a double, since the amount view and a card
     * recharge's money extra both call Double.parseDouble on it.
     */
    private String orderPrice;
    private String productName;
    private String remark;
    /**
     * Chooses the status query and the screen opened after paying; a missing extra means 0, which
     * takes the default branch.
     */
    private int type;

    /**
     * Set by walletInitPay; paying waits for it.
     */
    private BalancePayData payData;

    /**
     * True while walletPay runs, so a full password and a tap on the button pay only once.
     */
    private boolean paying;

    @Override
    public int getLayoutId() {
        return R.layout.balancepayment_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        orderApi = new OrderPresenter(this);
        Bundle extras = getIntent().getExtras();
        // Without extras there is no order to pay, so the screen closes before touching any view.
        if (extras == null) {
            finish();
            return;
        }
        orderNo = extras.getString("orderNo");
        orderPrice = extras.getString("orderPrice");
        productName = extras.getString("productName");
        remark = extras.getString("remark");
        type = extras.getInt("type", 0);
        String balance = extras.getString("balance");
        // An empty or missing balance extra falls back to the account balance, shown with two
        // decimals, so 12.5 becomes "12.50".
        if (TextUtils.isEmpty(balance)) {
            balance = String.format("%.2f", BaseApplication.getInstance().getUserData().getAccount_balance());
        }
        ((TextView) findViewById(R.id.balancepayment_name)).setText(productName);
        ((TextView) findViewById(R.id.balancepayment_money)).setText("￥" + String.format("%.2f", Double.parseDouble(orderPrice)));
        ((TextView) findViewById(R.id.balancepayment_balance)).setText("钱包余额：￥" + balance);
        findViewById(R.id.balancepayment_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The button reads passwordView only when tapped, by which time it has been assigned
        // below.
        findViewById(R.id.balancepayment_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(passwordView.getPassWord());
            }
        });
        passwordView = (GridPasswordView) findViewById(R.id.balancepayment_password);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.a_2() {
            @Override
            public boolean a(int position) {
                return true;
            }

            @Override
            public void a(String psw) {
            }

            @Override
            public void b(String psw) {
                // Both this callback and the pay button lead into pay with the entered password.
                pay(psw);
            }
        });

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        try {
            // A stored key that cannot be loaded throws here, and the screen closes before
            // initPay, since nothing could be signed.
            privateKey = KeyHelper.loadPrivateKey(sp.getString(AppSetData.privatekey, ""));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(this, "钱包密钥无效，请重新验证");
            finish();
            return;
        }
        initPay();
    }

    private void initPay() {
        String payKey = BaseApplication.getInstance().getUserData().getUserindex();
        // The signed fields are the values passed to checkOrder below, under these exact key
        // names; changing a key name or a value changes the signature.
        Map<String, Object> params = new HashMap<>();
        params.put("paykey", payKey);
        params.put("orderPrice", orderPrice);
        params.put("orderNo", orderNo);
        params.put("productName", productName);
        params.put("remark", remark);
        String sign = SignUtil.sign(params, privateKey);
        orderApi.checkOrder(BaseApplication.getInstance().getToken(), payKey, sign, orderPrice, orderNo, productName, remark);
        orderApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // Stores the payment's secret, time and nonce; until this answer arrives, pay
                // returns without a message.
                payData = (BalancePayData) response.getData();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // Without payData the password can never be sent, so the screen closes after
                // showing the error.
                showApiError(response);
                finish();
            }
        });
    }

    private void pay(String password) {
        if (payData == null || paying) {
            return;
        }
        // Exactly six characters are required; "12345" is rejected with a toast and nothing is
        // sent.
        if (password == null || password.length() != 6) {
            ToastUtils.showShort(this, "支付密码长度不够6位！");
            return;
        }
        String payKey = BaseApplication.getInstance().getUserData().getUserindex();
        String paySecret;
        try {
            // payData's paySecret is Base64-decoded and decrypted with the private key to give the
            // 3DES key. The password's UTF-8 bytes are encrypted with that key and encoded as
            // Base64. Any failure stops with a toast while paying is still false, so the user may
            // try again.
            byte[] key = KeyHelper.decrypt(Base64Util.decode(payData.getPaySecret()), privateKey);
            paySecret = Base64Util.encode(TripleDesUtils.encrypt(password.getBytes(StandardCharsets.UTF_8), key));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(this, "支付失败，请重试");
            return;
        }
        // The signed map repeats the values sent to payOrder, including payTime and nonceStr from
        // the init answer.
        Map<String, Object> params = new HashMap<>();
        params.put("payKey", payKey);
        params.put("paySecret", paySecret);
        params.put("orderPrice", orderPrice);
        params.put("outTradeNo", orderNo);
        params.put("payTime", payData.getPayTime());
        params.put("nonceStr", payData.getNonceStr());
        String sign = SignUtil.sign(params, privateKey);
        // Set only after every check has passed, so an early return never leaves payment blocked.
        paying = true;
        orderApi.payOrder(BaseApplication.getInstance().getToken(), payKey, paySecret, orderPrice, orderNo,
                payData.getPayTime(), payData.getNonceStr(), sign);
        orderApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                ToastUtils.showShort(BalancePaymentActivity.this, "支付成功");
                updateOrderStatus();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // Cleared on failure so the user can enter the password again; on success it stays
                // set because the screen is about to close.
                paying = false;
                passwordView.c();
                showApiError(response);
            }
        });
    }

    private void updateOrderStatus() {
        // The result does not matter, because both answers navigate on; a failed update never
        // leaves the user stuck on this screen.
        orderApi.queryOrderByType(type, orderNo, BaseApplication.getInstance().getToken());
        orderApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                navigateAfterPay();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                navigateAfterPay();
            }
        });
    }

    /**
     * As SelectPayTypeActivity after a payment; a card recharge opens its order, which writes the
     * card, since the card number is not among the extras.
     */
    private void navigateAfterPay() {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        // Type 2 opens the card order with the paid amount as money, 7 opens the bus-ticket
        // status, and every other type, including 5 and 0, opens the order tab of MainActivity.
        switch (type) {
            case 2:
                bundle.putDouble("money", Double.parseDouble(orderPrice));
                CardDetailActivity.launch(this, bundle);
                break;
            case 7:
                openActivityWithBundle(CarticketStatusActivity.class, bundle);
                break;
            default:
                bundle.putString("page", "order_page");
                openActivityWithBundle(MainActivity.class, bundle);
                break;
        }
        // Reports RESULT_OK to the caller before this screen closes.
        setResult(RESULT_OK);
        finish();
    }
}
