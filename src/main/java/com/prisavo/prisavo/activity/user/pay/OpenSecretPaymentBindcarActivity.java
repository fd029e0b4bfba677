/*
 * Lets the user accept the agreement and switch on password-free automatic payment, either with
 * one request or, when opened with a non-zero type extra, after a signing-key check. With type 0,
 * OnClickOpen calls verifyCard directly. Otherwise restoreKeyFromPrefs loads a stored private key
 * and checkPayPasswordStatus signs a status request; with no key it posts a status event, and key
 * setup continues as PageEntry events arrive: handleSMSSended fetches message data into smsData,
 * then handleGeneratedMobile creates a key pair and submitPublicKey registers, saves and rechecks
 * it. The status reply decides between clearing the key and restarting, opening password setup, or
 * calling verifyCard. All requests share one CardPresenter2, and each request is followed by
 * setCallback with the handler for its result.
 */
package com.prisavo.prisavo.activity.user.pay;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.WebMainActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.AppSetData;
import com.prisavo.prisavo.bean.ErWeiMaSMSData;
import com.prisavo.prisavo.bean.PayPasswordData;
import com.prisavo.prisavo.bean.PukeyData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.dialog.SmsCodeDialog;
import com.prisavo.prisavo.model.PageEntry;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.EventBusUtil;
import com.prisavo.prisavo.helper.KeyHelper;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.SignUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;

import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OpenSecretPaymentBindcarActivity extends BaseActivity {

    /**
     * Agreement checkbox; while it is unchecked, OnClickOpen only shows a prompt and sends
     * nothing.
     */
    @BindView(R.id.checkbox)
    protected CheckBox checkbox;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_secret_payment_bindcar;
    }

    /**
     * Used for every request on this screen; each call is followed by setCallback with the handler
     * meant for that call's result.
     */
    private CardPresenter2 apiClient;
    /**
     * Read from the "type" extra in initViews, and left at 0 when there are no extras. 0 selects
     * the direct verifyCard path, whose success opens NonSecretPaymentActivity; any other value
     * selects the key-based path, whose success returns result code 2.
     */
    private int payType = 0;//从哪里跳转进来
    private boolean initialized = true;

    @Override
    protected void initViews() {
        super.initViews();
        apiClient = new CardPresenter2(this);
        if (getIntent().getExtras() != null) {
            payType = getIntent().getExtras().getInt("type", 0);
        }
    }

    @OnClick(R.id.ll_back)
    public void OnClickBack() {
        // Result code 1 marks leaving without enabling; code 2 is set only after a successful
        // enable when payType is not 0.
        setResult(1);
        finish();
    }

    @OnClick(R.id.tvAgreement)
    public void onClickAgreement() {
        Bundle mBundle = new Bundle();
        mBundle.putString("title", "收费公路通行服务协议");
        mBundle.putString("url", "http://portal.example:2080/malls//view/android/gsxy.html");
        openActivityWithBundle(WebMainActivity.class, mBundle);
    }

    @OnClick(R.id.pay_btn_open_secret_payment)
    public void OnClickOpen() {
        if (!checkbox.isChecked()) {
            ToastUtils.showShort(this, "请服从桂民出行免密支付协议");
        } else {
            // Type 0 enables with a single request; any other type needs a stored or newly
            // registered signing key first.
            if(payType==0){
                // Only a response whose state is 200 changes anything; a rejected request shows a
                // message and leaves the screen open.
                apiClient.verifyCard(BaseApplication.getInstance().getToken(), "autoPay", "1");
                apiClient.setCallback(new ResultCallback() {
                    @Override
                    public void notifySuccess(ApiResponse response) {
                        if(response.getState()==200){
                            // Updates the cached user data to show automatic payment as enabled.
                            BaseApplication.getInstance().getUserData().setNo_passwd_by_autopay("1");
                            if (payType == 0) {
                                startActivityIfLoggedIn(NonSecretPaymentActivity.class);
                                finish();
                            } else {
                                setResult(2);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void notifyFailure(ApiResponse response) {
                        ToastUtils.showShort(OpenSecretPaymentBindcarActivity.this, "开通失败，请稍后重试");
                    }
                });
            } else {
                restoreKeyFromPrefs();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets result 1 but still passes the event to super, so the default back
        // handling still closes the screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(1);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        setResult(1);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // EventBus delivers to handleSomethingElse only between onStart and onStop, so events
        // posted while the screen is stopped are not received here.
        super.onStart();
        /** 注册Subscriber */
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        /** 取消注册Subscriber */
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    /**
     * Signing key, either restored from preferences or generated in handleGeneratedMobile; a
     * generated key is written to preferences only after submitPublicKey succeeds.
     */
    private PrivateKey privateKey;
    private long userIndex;
    private String mwVersion;
    private String nonceStr;

    /**
     * Restored in restoreKeyFromPrefs; these are 0 or empty when nothing was saved, because those
     * are the defaults passed to the getters.
     */
    private String authCodeSecret;
    private long authCodeSecretEffTime;
    private int verNo;

    /**
     * Message data from queryCards. It stays null until handleSMSSended gets data back, and
     * submitPublicKey stops with a message while it is null.
     */
    private ErWeiMaSMSData smsData;

    /**
     * Loads the saved private key and related values, then checks the payment password status;
     * with no saved key it posts status event 1 instead, to begin key setup.
     */
    private void restoreKeyFromPrefs() {
        SharedPreferences prefs
                = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String USER_QR = prefs.getString(AppSetData.USER_QR, "");
        String PRIVATE_KEY_MSG = prefs.getString(AppSetData.privatekey, "");
        LogUtil.logError("----USER_QR----",AppSetData.USER_QR);
        LogUtil.logError("----privatekey----",AppSetData.privatekey);
        // A missing entry also reads as the empty default, so both cases count as no key.
        if (TextUtils.isEmpty(PRIVATE_KEY_MSG)) {
            EventBusUtil.postStatusEvent(1, "发送短信");
        } else {
            try {
                // A stored key that cannot be decoded is removed, and restoreKeyFromPrefs then
                // starts the SMS flow for a new one.
                privateKey = KeyHelper.parsePrivateKey(Base64Util.decode(PRIVATE_KEY_MSG));
                userIndex = prefs.getLong(AppSetData.keyuserIndex, 0L);
                mwVersion = prefs.getString(AppSetData.keymwVersion, "");
                nonceStr = BaseApplication.getInstance().getUserData().getNoncestr();
                authCodeSecret = prefs.getString(AppSetData.ecard_authCodeSecret, "");
                authCodeSecretEffTime = prefs.getLong(AppSetData.ecard_authCodeSecretEffTime, 0L);
                verNo = prefs.getInt(AppSetData.ecard_verNo, 0);
                checkPayPasswordStatus();
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                e.printStackTrace();
                // commit writes synchronously, so the recursive call reads an empty key and takes
                // the event branch; the recursion therefore stops after one extra level.
                prefs.edit().remove(AppSetData.privatekey).commit();
                restoreKeyFromPrefs();
            }
        }
    }

    /**
     * Signs a status request and routes on the reply. Precondition: a key is stored.
     * restoreKeyFromPrefs calls this only for a non-empty key, and submitPublicKey commits the key
     * before calling. Parse errors are thrown to the caller.
     */
    private void checkPayPasswordStatus() throws InvalidKeySpecException, NoSuchAlgorithmException {
        final SharedPreferences prefs
                = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Seconds since the epoch; for example, 1700000000123 ms becomes 1700000000.
        long localTime = System.currentTimeMillis() / 1000;
        String strRand = "";
        SecureRandom random = new SecureRandom();
        // Builds 16 decimal characters, one SecureRandom digit from 0 to 9 per step, as a string
        // so that leading zeros are kept, e.g. a value starting "007".
        for (int i = 0; i < 16; i++) {
            strRand += String.valueOf(random.nextInt(10));
        }
        String userIndex = BaseApplication.getInstance().getUserData().getUserindex();
        String mobile = BaseApplication.getInstance().getUserData().getMobile();
        String randSecret = BaseApplication.getInstance().getUserData().getNoncestr();
        String PRIVATE_KEY = prefs.getString(AppSetData.privatekey, "");
        // All seven entries are signed. createOrder receives the same localTime, strRand and
        // userIndex together with the signature.
        Map<String, Object> params = new HashMap();
        params.put("ecard_msgType", "8000001");
        params.put("ecard_localTime", localTime);
        params.put("ecard_randnum", strRand);
        params.put("ecard_userIndex", userIndex);
        params.put("ecard_retType", "json");
        params.put("ecard_phoneNo", mobile);
        params.put("ecard_randSecret", randSecret);
        // The key is parsed again from preferences here rather than taken from the privateKey
        // field.
        String sign = SignUtil.sign(params, KeyHelper.parsePrivateKey(Base64Util.decode(PRIVATE_KEY)));
        LogUtil.logDebugWithTag("----sign-----",sign);
        LogUtil.logDebugWithTag("----ecard_randSecret-----",randSecret);
        LogUtil.logDebugWithTag("----ecard_localTime-----",""+localTime);
        LogUtil.logDebugWithTag("----strRand-----",strRand);
        apiClient.createOrder(BaseApplication.getInstance().getToken(), "8000001", localTime, strRand, userIndex, sign);
        apiClient.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                PayPasswordData payPasswordData = (PayPasswordData) response.getData();
                // Code 5 or a signature-failure message clears the saved key and calls
                // restoreKeyFromPrefs, which then finds no key and starts SMS setup again; the
                // return skips the other branches.
                if ("5".equals(payPasswordData.getEcard_code()) || "延签失败！".equals(payPasswordData.getEcard_msg())) {//重新生成秘钥
                    //先清除秘钥
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    editor.remove(AppSetData.privatekey);
                    editor.commit();
                    restoreKeyFromPrefs();
                    return;
                } else if ("0".equals(payPasswordData.getEcard_code()) && "未设置支付密码".equals(payPasswordData.getEcard_msg())
                        || "0".equals(payPasswordData.getEcard_settrage())) {//未设置支付密码
                    // Reached for code 0 with the not-set message, or for settrage 0 alone,
                    // because && binds tighter than ||. For example, code 1 with settrage 0 still
                    // lands here.
                    startActivityIfLoggedIn(PaymentPasswordAddActivity.class);
                } else if ("0".equals(payPasswordData.getEcard_code()) && "已经设置支付密码".equals(payPasswordData.getEcard_msg())
                        || "1".equals(payPasswordData.getEcard_settrage())) {//已设置支付密码
                    // Same grouping for the already-set case; a reply that matches none of the
                    // three branches changes nothing.
                    apiClient.verifyCard(BaseApplication.getInstance().getToken(), "autoPay", "1");
                    apiClient.setCallback(new ResultCallback() {
                        @Override
                        public void notifySuccess(ApiResponse response) {
                            if(response.getState()==200){
                                BaseApplication.getInstance().getUserData().setNo_passwd_by_autopay("1");
                                if (payType == 0) {
                                    startActivityIfLoggedIn(NonSecretPaymentActivity.class);
                                    finish();
                                } else {
                                    setResult(2);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void notifyFailure(ApiResponse response) {
                            ToastUtils.showShort(OpenSecretPaymentBindcarActivity.this, "开通失败，请稍后重试");
                        }
                    });
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // A failure without data is ignored; with data, only the key-reset case is acted
                // on.
                if(response!=null && response.getData()!=null){
                    PayPasswordData payPasswordData = (PayPasswordData) response.getData();
                    if ("5".equals(payPasswordData.getEcard_code()) || "延签失败".equals(payPasswordData.getEcard_msg())) {//重新生成秘钥
                        //先清除秘钥
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        editor.remove(AppSetData.privatekey);
                        editor.commit();
                        restoreKeyFromPrefs();
                    }
                }
            }
        });

            }

    /**
     * Dispatches PageEntry events by page: -1 closes the screen, 1 shows the SMS code dialog, 3
     * fetches message data, and 2 registers a new key using event.text as the message text. Other
     * values are ignored.
     */
    @Subscribe
    public void handleSomethingElse(PageEntry event) {
        String randSecret = event.text;
        switch (event.page) {
            case -1:
                finish();
                break;
            case 1:
                // Each page-1 event creates a new dialog and stores it in loadingDialog, which
                // replaces the reference to any earlier dialog.
                loadingDialog = new SmsCodeDialog(this);
                loadingDialog.show();
                break;
            case 2:
                // This depends on status 3 having already filled smsData; without it
                // submitPublicKey only shows a message.
                handleGeneratedMobile(randSecret);
                break;
            case 3:
                handleSMSSended();
                break;

        }
    }

    private SmsCodeDialog loadingDialog = null;

    /**
     * Fetches the data needed to sign the key registration. A reply with null data leaves any
     * earlier smsData in place.
     */
    private void handleSMSSended() {
        apiClient.queryCards(BaseApplication.getInstance().getToken(), BaseApplication.getInstance().getUserData().getMobile());
        apiClient.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                if (response.getData() != null) {
                    smsData = (ErWeiMaSMSData) response.getData();
                }

            }

            @Override
            public void notifyFailure(ApiResponse response) {
                if (response != null) {
                    ToastUtils.showLong(OpenSecretPaymentBindcarActivity.this, response.getMsg());
                } else {
                    ToastUtils.showLong(OpenSecretPaymentBindcarActivity.this, "网络异常");
                }
            }
        });
    }

    /**
     * The new private key is held only in memory until the registration succeeds; the public key
     * is sent Base64-encoded.
     */
    private void handleGeneratedMobile(String randSecret) {
        KeyPair keyPair = KeyHelper.generateKeyPair();
        privateKey = keyPair.getPrivate();
        String publicKeyMsg = Base64Util.encode(keyPair.getPublic().getEncoded());
        submitPublicKey(publicKeyMsg, randSecret);
    }

    /**
     * Signs the expiry, message number, entered text, nonce and user number with the new key, then
     * sends the public key with the message number, expiry and signature.
     */
    private void submitPublicKey(final String publicKeyMsg, String randSecret) {
        if (smsData == null) {
            ToastUtils.showLong(OpenSecretPaymentBindcarActivity.this, "网络异常");
            return;
        }
        Map<String, Object> values = new HashMap<>();
        String expireTime = smsData.getExpireTime();
        values.put("expireTime", expireTime);
        values.put("msgNo", smsData.getMsgNo());
        values.put("msgContext", randSecret);
        values.put("nonceStr", smsData.getNonceStr());
        values.put("userNo", BaseApplication.getInstance().getUserData().getUserno());
        String sign = SignUtil.sign(values, privateKey);
        apiClient.submitPayment(BaseApplication.getInstance().getToken(), publicKeyMsg, smsData.getMsgNo(), expireTime, sign);
        apiClient.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                PukeyData pukeyData = (PukeyData) response.getData();
                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getSelf()).edit();
                userIndex = smsData.getUserIndex();
                mwVersion = smsData.getMwVersion();
                nonceStr = smsData.getNonceStr();
                editor.putString(AppSetData.USER_QR, BaseApplication.getInstance().getUserData().getMobile());
                editor.putString(AppSetData.privatekey, Base64Util.encode(privateKey.getEncoded()));
                editor.putLong(AppSetData.keyuserIndex, smsData.getUserIndex());
                editor.putString(AppSetData.keymwVersion, smsData.getMwVersion());
                // The nonce from smsData is stored under the randSecret preference key.
                editor.putString(AppSetData.randSecret,smsData.getNonceStr());
                // commit is synchronous, so checkPayPasswordStatus, which reads the key back from
                // preferences to sign, sees the new value.
                editor.commit();
                Log.e("123","用户索引-------"+userIndex);
                Log.e("123","公钥Base64数据-------"+publicKeyMsg);
                // Exceptions from the recheck are only printed here, unlike in
                // restoreKeyFromPrefs, where they clear the key.
                try {
                    checkPayPasswordStatus();
                } catch (InvalidKeySpecException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                if (response != null) {
                    ToastUtils.showLong(OpenSecretPaymentBindcarActivity.this, response.getMsg());
                } else {
                    ToastUtils.showLong(OpenSecretPaymentBindcarActivity.this, "网络异常");
                }
            }
        });
    }

}
