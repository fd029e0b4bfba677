/*
 * Shows the wallet balance, sends the wallet's buttons to their screens, and runs the key setup
 * and payment-password check that the password button starts. The balance first comes from an
 * intent extra, then from the balance service on create and on every resume. loadKeyState reads a
 * stored private key; with none it posts a status event, and the EventBus pages then fetch SMS
 * data (page 3), make and upload a new key pair (page 2), save it and call checkPayPassword. With
 * a key it calls checkPayPassword directly, and that signed request's reply opens the add-password
 * or enter-password screen, or drops the key and starts over.
 */
package com.prisavo.prisavo.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.WebMainActivity;
import com.prisavo.prisavo.activity.user.pay.NonSecretPaymentActivity;
import com.prisavo.prisavo.activity.user.pay.PaymentPasswordActivity;
import com.prisavo.prisavo.activity.user.pay.PaymentPasswordAddActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.AppSetData;
import com.prisavo.prisavo.bean.BalanceQueryBean;
import com.prisavo.prisavo.bean.ErWeiMaSMSData;
import com.prisavo.prisavo.bean.PayPasswordData;
import com.prisavo.prisavo.bean.PukeyData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.dialog.ConfirmDialog;
import com.prisavo.prisavo.dialog.SmsCodeDialog;
import com.prisavo.prisavo.model.PageEntry;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.EventBusUtil;
import com.prisavo.prisavo.helper.KeyHelper;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.SignUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.network.UserPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 我的钱包
 */

public class MyPurseActivity extends BaseActivity {

    /**
     * Holds the balance text with a 元 suffix; MyPurseActivity_ViewBinding assigns it.
     */
    @BindView(R.id.out_purse_money)
    protected TextView out_purse_money;

    /**
     * Each presenter request is followed by a setCallback call that handles that request's reply,
     * so every method using serverApi sets its own callback.
     */
    private UserPresenter balanceService;
    private CardPresenter2 serverApi;
    /**
     * Filled from preferences in loadKeyState or from smsData after a successful key upload.
     */
    private String mwVersion, nonceStr;
    private String balance;
    /**
     * Loaded from preferences in loadKeyState, with defaults of empty, 0 and 0 when nothing was
     * saved.
     */
    private String authCodeSecret;
    private long authCodeSecretEffTime;
    private int verNo;

    /**
     * Signing key, parsed from preferences or replaced by a new one in generateKeyParam before
     * upload.
     */
    private PrivateKey privateKey;
    /**
     * Cleared when loadKeyState finds no stored key.
     */
    private boolean keyAvailable = true;
    private long userIndex;
    /**
     * Set by requestSmsInfo; uploadPublicKey stops with a network toast while it is null, so page
     * 3 must succeed before page 2.
     */
    private ErWeiMaSMSData smsData;
    /**
     * Each page-1 event creates and shows a new dialog and overwrites this field.
     */
    private SmsCodeDialog loadingDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_purse;
    }

    @Override
    protected void initViews() {
        super.initViews();
        serverApi = new CardPresenter2(this);
        balanceService = new UserPresenter(this);

        // Shows the caller's balance at once so the view is filled while loadBalance waits; an
        // absent or empty value leaves the view as laid out.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            balance = bundle.getString("qianbaoBalance");
            if (!TextUtils.isEmpty(balance)) {
                out_purse_money.setText(balance + "元");
            }
        }
        loadBalance();
    }

    /**
     * With no stored key it marks the key unavailable and posts status event 1. With a stored
     * Base64 key it parses it, reloads the saved index, version and auth-code values, and calls
     * checkPayPassword. checkPayPassword throws the same two exceptions, so a parse failure there
     * also lands in the catch block. That block removes the key and runs this method once more,
     * which then takes the no-key branch because the key is gone.
     */
    private void loadKeyState() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String USER_QR = sharedPreferences.getString(AppSetData.USER_QR, "");
        String privatekey = sharedPreferences.getString(AppSetData.privatekey, "");

        LogUtil.logError("----USER_QR----", AppSetData.USER_QR);
        LogUtil.logError("----privatekey----", AppSetData.privatekey);

        if (TextUtils.isEmpty(privatekey)) {
            keyAvailable = false;
            EventBusUtil.postStatusEvent(1, "发送短信");
        } else {
            try {
                privateKey = KeyHelper.parsePrivateKey(Base64Util.decode(privatekey));
                userIndex = sharedPreferences.getLong(AppSetData.keyuserIndex, 0);
                mwVersion = sharedPreferences.getString(AppSetData.keymwVersion, "");
                // Unlike the other values, the nonce comes from the logged-in user data, not
                // preferences.
                nonceStr = BaseApplication.getInstance().getUserData().getNoncestr();
                authCodeSecret = sharedPreferences.getString(AppSetData.ecard_authCodeSecret, "");
                authCodeSecretEffTime = sharedPreferences.getLong(AppSetData.ecard_authCodeSecretEffTime, 0);
                verNo = sharedPreferences.getInt(AppSetData.ecard_verNo, 0);
                checkPayPassword();

            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                e.printStackTrace();
                // Removing the key before the retry makes the retry take the no-key branch instead
                // of failing again.
                sharedPreferences.edit().remove(AppSetData.privatekey).commit();
                loadKeyState();
            }
        }
    }

    /**
     * Seven fields go into the map that SignUtil signs with the stored key. createOrder receives
     * the token, msgType, localTime, randnum, userIndex and the signature. The reply's code,
     * message and settrage value decide the next screen.
     */
    private void checkPayPassword() throws InvalidKeySpecException, NoSuchAlgorithmException {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String ecard_msgType = "8000001";
        // Unix time in whole seconds, e.g. 1234567 ms becomes 1234.
        long ecard_localTime = System.currentTimeMillis() / 1000;
        String ecard_randnum = "";
        String ecard_retType = "json";
        SecureRandom random = new SecureRandom();
        // Sixteen decimal digits, each 0 to 9 from SecureRandom, e.g. "0193847562019384"; kept as
        // a string so leading zeros stay.
        for (int i = 0; i < 16; i++) {
            ecard_randnum = ecard_randnum + String.valueOf(random.nextInt(10));
        }
        String ecard_userIndex = BaseApplication.getInstance().getUserData().getUserindex();
        String ecard_phoneNo = BaseApplication.getInstance().getUserData().getMobile();
        String ecard_randSecret = BaseApplication.getInstance().getUserData().getNoncestr();
        String privatekey = sp.getString(AppSetData.privatekey, "");
        Map<String, Object> data = new HashMap<>();
        data.put("ecard_msgType", ecard_msgType);
        data.put("ecard_localTime", ecard_localTime);
        data.put("ecard_randnum", ecard_randnum);
        data.put("ecard_userIndex", ecard_userIndex);
        data.put("ecard_retType", ecard_retType);
        data.put("ecard_phoneNo", ecard_phoneNo);
        data.put("ecard_randSecret", ecard_randSecret);
        // The key is read again from preferences rather than taken from the privateKey field, so
        // after an upload this depends on uploadPublicKey having saved the new key first.
        String ecard_sign = SignUtil.sign(data, KeyHelper.parsePrivateKey(Base64Util.decode(privatekey)));
        LogUtil.logDebugWithTag("----sign-----", ecard_sign);
        LogUtil.logDebugWithTag("----ecard_localTime-----", ecard_localTime+"");
        LogUtil.logDebugWithTag("----strRand-----", ecard_randnum);
        serverApi.createOrder(BaseApplication.getInstance().getToken(), ecard_msgType, ecard_localTime, ecard_randnum, ecard_userIndex, ecard_sign);

        serverApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse res) {
                PayPasswordData payPasswordData = (PayPasswordData) res.getData();
                // Code "5", or the failure message ending in a full-width exclamation mark, drops
                // the stored key and restarts loadKeyState, which then posts the no-key event.
                if ("5".equals(payPasswordData.getEcard_code())
                        || ("延签失败！").equals(payPasswordData.getEcard_msg())) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.remove(AppSetData.privatekey);
                    editor.commit();
                    loadKeyState();
                } else if ("0".equals(payPasswordData.getEcard_code()) && "未设置支付密码".equals(payPasswordData.getEcard_msg())
                        || "0".equals(payPasswordData.getEcard_settrage())) {
                    startActivityIfLoggedIn(PaymentPasswordAddActivity.class);

                } else if ("0".equals(payPasswordData.getEcard_code()) && "已经设置支付密码".equals(payPasswordData.getEcard_msg())||
                        ("1".equals(payPasswordData.getEcard_settrage()))) {
                    startActivityIfLoggedIn(PaymentPasswordActivity.class);
                }
            }

            @Override
            public void notifyFailure(ApiResponse res) {
                // Only a reply carrying PayPasswordData is examined; here the message is compared
                // without the full-width exclamation mark, and other failures show nothing.
                if (res != null && res.getData() != null) {
                    PayPasswordData payPasswordData = (PayPasswordData) res.getData();
                    if ("5".equals(payPasswordData.getEcard_code()) || ("延签失败").equals(payPasswordData.getEcard_msg())) {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.remove(AppSetData.privatekey);
                        editor.commit();
                        loadKeyState();
                    }
                }
            }
        });
    }

    /**
     * Receives PageEntry events only while the activity is started. -1 closes it, 1 shows a new
     * SMS dialog, 2 creates and uploads a key from entry.text, 3 fetches SMS data, and other pages
     * are ignored.
     */
    @Subscribe
    public void handleSomethingElse(PageEntry entry) {
        switch (entry.page) {
            case -1:
                finish();
                break;
            case 1:
                loadingDialog = new SmsCodeDialog(this);
                loadingDialog.show();
                break;
            case 2:
                generateKeyParam(entry.text);
                break;
            case 3:
                requestSmsInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Generates a new key pair and uploads its public key with the given parameter.
     */
    private void generateKeyParam(String keyParam) {
        // The new private key replaces the field before upload so uploadPublicKey signs with it;
        // it reaches preferences only if the upload succeeds.
        KeyPair kp = KeyHelper.generateKeyPair();
        privateKey = kp.getPrivate();
        uploadPublicKey(Base64Util.encode(kp.getPublic().getEncoded()), keyParam);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the started
        // activity and avoids registering twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches SMS data for the user's mobile number into smsData; a success with no data keeps any
     * earlier smsData.
     */
    private void requestSmsInfo() {
        serverApi.queryCards(BaseApplication.getInstance().getToken(), BaseApplication.getInstance().getUserData().getMobile());
        serverApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse res) {
                if (res.getData() != null) {
                    smsData = (ErWeiMaSMSData) res.getData();

                }
            }

            @Override
            public void notifyFailure(ApiResponse res) {
                if (res != null) {
                    ToastUtils.showLong(MyPurseActivity.this, res.getMsg());
                } else {
                    ToastUtils.showLong(MyPurseActivity.this, "网络异常");
                }
            }
        });
    }



    /**
     * upload public key to server.
     */
    private void uploadPublicKey(String publicKey, String keyParam) {
        if (smsData == null) {
            ToastUtils.showLong(MyPurseActivity.this, "网络异常");
            return;
        }
        // Five fields are signed, with msgContext carrying the event text. The encoded public key
        // is sent beside them but is not in the signed map.
        Map<String, Object> data = new HashMap<>();
        String expireTime = smsData.getExpireTime();
        data.put("expireTime", expireTime);
        data.put("msgNo", smsData.getMsgNo());
        data.put("msgContext", keyParam);
        data.put("nonceStr", smsData.getNonceStr());
        data.put("userNo", BaseApplication.getInstance().getUserData().getUserno());


        String signature = SignUtil.sign(data, privateKey);
        serverApi.submitPayment(BaseApplication.getInstance().getToken(), publicKey, smsData.getMsgNo(), expireTime,signature);
        serverApi.setCallback(new ResultCallback() {

            @Override
            public void notifySuccess(ApiResponse res) {
                PukeyData pukeyData = (PukeyData) res.getData();
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getSelf());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The key and the SMS-step values are saved in one commit before checkPayPassword,
                // which reads the key back from preferences.
                userIndex = smsData.getUserIndex();
                mwVersion = smsData.getMwVersion();
                nonceStr = smsData.getNonceStr();
                editor.putString(AppSetData.USER_QR, BaseApplication.getInstance().getUserData().getMobile());
                editor.putString(AppSetData.privatekey, Base64Util.encode(privateKey.getEncoded()));
                editor.putLong(AppSetData.keyuserIndex, smsData.getUserIndex());
                editor.putString(AppSetData.keymwVersion, smsData.getMwVersion());
                editor.putString(AppSetData.randSecret, smsData.getNonceStr());
                editor.commit();
                Log.e("123","用户索引-------"+userIndex);
                Log.e("123","公钥Base64数据-------"+publicKey);

                // Both exceptions are only logged, so no password screen opens in that case.
                try {
                    checkPayPassword();
                }  catch (InvalidKeySpecException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void notifyFailure(ApiResponse res) {
                if (res != null) {
                    ToastUtils.showLong(MyPurseActivity.this, res.getMsg());
                } else {
                    ToastUtils.showLong(MyPurseActivity.this, "网络异常");
                }
            }
        });
    }

    @OnClick(R.id.out_purse_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.out_purse_charge)
    public void onClickCharge() {
        // Charging is paused: the notice's confirm button opens the dialer with the support
        // number, and the dismiss button does nothing.
        new ConfirmDialog(this, "温馨提示：尊敬的客户，由于出行钱包升级维护，钱包充值功能暂停使用。如需咨询请拨打客服电话0000-1234567。", "我知道了", "联系客服", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-1234567"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onDismiss() {

            }
        }).show();
    }

    @OnClick(R.id.out_purse_pay)
    public void onClickPay() {
        // Request code 111 is matched in onActivityResult.
        openActivityForResult(QRCodeActivity.class, 111);

    }

    @OnClick(R.id.out_purse_trade)
    public void onClickTrade() {
        startActivityIfLoggedIn(MyPurseTradeActivity.class);
    }

    @OnClick(R.id.out_purse_password)
    public void onClickPayPassword() {
      // Leads either to the SMS key setup or, through checkPayPassword, to a password screen.
      loadKeyState();
    }

    @OnClick(R.id.out_purse_freepay)
    public void onClickFreePay() {
        startActivityIfLoggedIn(NonSecretPaymentActivity.class);
    }

    @OnClick(R.id.out_purse_help)
    public void onClickhelp() {
       ToastUtils.showShort(this, "功能建设中");
    }


    /**
     * Rounds the returned balance to two decimals, shows it with 元, and stores it as a float on
     * the user data. For example, "12.5" becomes "12.50", shown as "12.50元" and stored as 12.5f. A
     * null bean or balance, or a non-numeric one, throws in parseDouble or earlier; failures are
     * ignored.
     */
    private void loadBalance() {
        balanceService.loadInfo(BaseApplication.getInstance().getToken());
        balanceService.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse res) {
                if (res != null) {
                    BalanceQueryBean bean = (BalanceQueryBean) res.getData();
                    String ecard_balance = bean.getAccount_balance();
                    double ecard_balanceConv = Double.parseDouble(ecard_balance);//转换类型
                    // Locale.US keeps a dot as the decimal separator, so Float.valueOf can read
                    // the string back.
                    String ecard_balanceOp = String.format(Locale.US, "%.2f", ecard_balanceConv);//小数点保留两位小数
                    LogUtil.logError("lenita", "余额 =" + ecard_balanceOp);
                    if (!TextUtils.isEmpty(ecard_balanceOp)) {
                        balance = "" + ecard_balanceOp;
                        out_purse_money.setText(ecard_balanceOp + "元");
                        BaseApplication.getInstance().getUserData().setAccount_balance(Float.valueOf(ecard_balanceOp));
                    }
                }
            }

            @Override
            public void notifyFailure(ApiResponse res) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code used by onClickPay.
        if (requestCode==111){
            //处理扫描结果（在界面上显示）
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the scanned text, which is opened as the URL of a web
                // page; 2 shows a failure toast. Any other value, including the 0 that getInt
                // returns when the key is missing, does nothing.
                if (bundle.getInt("result_type") == 1) {
                    String res = bundle.getString("result_string");
                    LogUtil.logDebug("解析结果:" + res);
                    Bundle myb = new Bundle();
                    myb.putString("url",res);
                    myb.putString("title","扫码支付");
                    openActivityWithBundle(WebMainActivity.class,myb);
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(MyPurseActivity.this, "扫码失败", Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    @Override protected void onResume() {
        super.onResume();

        // A "money" string extra opens a web recharge page and then finishes this activity. The
        // relative URL carries the amount, the pay type and the token, so money "50" puts
        // rechargeAmount=50 in the query.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            String money = bundle.getString("money");
            Log.e(simpleName,"onResume: "+money);
            if(!TextUtils.isEmpty(money)) {
                Log.e(simpleName,"onResume: GFY");
                String url = "web/pay/getUrlToken_apphtml?rechargeAmount=" + money + "&payType=" + "zhinengyun" + "&token=" + BaseApplication.getInstance().getToken();
                Bundle mbundle = new Bundle();
                mbundle.putString("url", url);
                mbundle.putBoolean("ZhiNengYun", true);
                openActivityWithBundle(WebMainActivity.class, mbundle);
                finish();
            }
        }
        // Runs on every resume, even after finish() above, so returning from other screens
        // refreshes the balance.
        loadBalance();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets onResume read the new extras instead of the original launch
        // intent.
        setIntent(intent);
    }


}
