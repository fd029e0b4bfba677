/*
 * Shows a signed, time-limited payment QR code on the highway screen, next to the wallet balance
 * that the user can hide. At start the screen either opens OpenSecretPaymentThruwayActivity
 * (request code 2) or loads the stored private key. With no stored key, an SMS code dialog
 * appears, and EventBus PageEntry messages then drive the next steps: fetching SMS data,
 * generating a key pair and registering the public key. With a key, a signed check decides between
 * opening PaymentPasswordAddActivity and requesting the online factor, refreshing the auth-code
 * secret first if it is near expiry. Both secrets are then decrypted with the private key and
 * built into the code. httpApi holds one result callback at a time, so each request installs its
 * own handler, and canRequest gates the manual refresh button while a Handler repeats the request
 * every 50 seconds.
 */
package com.prisavo.prisavo.activity.highway;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.user.MyPurseChargeActivity;
import com.prisavo.prisavo.activity.user.MyPurseTradeActivity;
import com.prisavo.prisavo.activity.user.pay.OpenSecretPaymentThruwayActivity;
import com.prisavo.prisavo.activity.user.pay.PaymentPasswordAddActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.AppSetData;
import com.prisavo.prisavo.bean.ErWeiMaSMSData;
import com.prisavo.prisavo.bean.PayPasswordData;
import com.prisavo.prisavo.bean.PukeyData;
import com.prisavo.prisavo.bean.QrCordOnLineDivisor;
import com.prisavo.prisavo.bean.QrCoreOnLineDivisorKeyData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.dialog.SmsCodeDialog;
import com.prisavo.prisavo.helper.DigestHelper;
import com.prisavo.prisavo.helper.KeyHelper;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.SignUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.qrcode.QrCodeEncoder;
import com.prisavo.prisavo.model.PageEntry;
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

/**
 * 高速通行
 * 客户端扫码界面
 *
 */
public class GaoSuTongXingActivity extends BaseActivity {
    /**
     * Read from preferences in initKeys or taken from smsData after registration. It is signed in
     * refreshAuthCode and requestQrCode and passed to buildPayCode; checkPayPassword uses the user
     * data's own index string instead.
     */
    private long userIndex;
    /**
     * Set from the user data's noncestr in initKeys or from smsData after registration. Only
     * refreshAuthCode reads this field; the other signed calls read noncestr directly.
     */
    private String randSecret;
    /**
     * Base64 ciphertext from the requestQrCode response, decrypted with privateKey in
     * generateQrCode.
     */
    private String onlineFactor;
    private long onlineEffectTime;
    /**
     * Base64 ciphertext cached in preferences, so a restart can reuse it until requestQrCode finds
     * it close to expiry.
     */
    private String authCodeSecret;
    /**
     * Compared with the server time in requestQrCode. It stays 0 until a secret has been fetched,
     * and 0 minus any positive server time is below 120, so the first run always refreshes.
     */
    private long authCodeSecretEffTime;
    private String balanceText;
    private int verNo;
    private String mwVersion;
    /**
     * False while a key load or QR request is in progress. It becomes true again after a code is
     * shown or on most failure paths, and onClickUpdate does nothing while it is false.
     */
    private boolean canRequest = true;
    /**
     * True while generateQrCode runs straight after a fresh auth-code secret, so a failed
     * decryption then does not refresh the secret again.
     */
    private boolean authCodeJustRefreshed = false;

    private CardPresenter2 httpApi;
    private SmsCodeDialog passwordDialog = null;
    /**
     * Filled only by a successful requestSmsCode. registerPublicKey closes the screen when it is
     * still null, and the dialog dismiss listener finishes the activity in that case too.
     */
    private ErWeiMaSMSData smsData;

    /**
     * Either parsed from preferences or freshly generated. It signs every request and decrypts the
     * online factor and auth-code secret, so it must match the public key the server holds.
     */
    private PrivateKey privateKey;

    /**
     * Source of the decimal digit strings used as per-request random numbers.
     */
    private final SecureRandom secureRandom = new SecureRandom();

    @BindView(R.id.erweima_image)
    protected ImageView imageView;

    @BindView(R.id.gaosutongxing_money)
    protected TextView gaosutongxing_money;
    @BindView(R.id.highway_cb_hide)
    protected CheckBox highway_cb_hide;

    @Override
    public int getLayoutId() {
        return R.layout.gaosutongxing_activity;
    }

    @OnClick(R.id.bt_back)
    public void OnClickBack(){
        finish();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Created before initKeys runs, because initKeys can go straight on to checkPayPassword,
        // which uses httpApi.
        httpApi = new CardPresenter2(this);
        // Two decimals, for example a balance of 12.5 becomes "12.50". The text is kept so the
        // checkbox can restore it after masking.
        balanceText = String.format("%.2f",  ((float) BaseApplication.getInstance().getUserData().getAccount_balance() ));

        // Defaults to true, so the balance is visible until the user unchecks the box, which masks
        // it as "****".
        boolean isCB= PreferenceManager.getDefaultSharedPreferences(getSelf()).getBoolean("isCbMoney", true);
        highway_cb_hide.setChecked(isCB);
        gaosutongxing_money.setText(isCB?balanceText:"****");

        // When the flag is "0", the keys are not loaded here; onActivityResult with request code 2
        // resumes the flow.
        if ("0".equals(BaseApplication.getInstance().getUserData().getNo_passwd_by_scancode())){
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            openActivityForResultWithBundle(OpenSecretPaymentThruwayActivity.class, bundle, 2);

        }else{
            initKeys();
        }

        // Non-null here only if initKeys has just shown the SMS dialog. Dismissing it before SMS
        // data arrives closes the screen.
        if(passwordDialog != null) {
            passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (smsData == null) {
                        finish();
                    }
                }
            });
        }
        setupCheckListener();

    }

    /**
     * 保存并切换余额的显示状态
     */
    private void setupCheckListener(){
        highway_cb_hide.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so the next initViews reads the state the user last
                // chose.
                PreferenceManager.getDefaultSharedPreferences(getSelf()).edit().putBoolean("isCbMoney",isChecked).commit();
                if(isChecked){
                    gaosutongxing_money.setText(balanceText);
                }else{
                    gaosutongxing_money.setText("****");
                }
            }

        });

    }

    /**
     * 从本地获取密钥数据
     */
    private void initKeys() {
        // Blocks the refresh button while keys load. Only the key-parse failure paths below turn
        // it back on directly.
        canRequest = false;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sharedPreferences.getString(AppSetData.USER_QR, "");
        String privateKeyData = sharedPreferences.getString(AppSetData.privatekey, "");

        // No stored key: the dialog starts the SMS flow, which continues through the PageEntry
        // events handled in handleSomethingElse.
        if (TextUtils.isEmpty(privateKeyData)) {
            passwordDialog = new SmsCodeDialog(this);
            passwordDialog.show();
        } else {
            try {
                // The stored value is the Base64 of the encoded private key written after a
                // successful registration.
                privateKey = KeyHelper.parsePrivateKey(Base64Util.decode(privateKeyData));
                // Defaults of 0 and "" apply if registration never completed.
                userIndex = sharedPreferences.getLong(AppSetData.keyuserIndex, 0);
                mwVersion = sharedPreferences.getString(AppSetData.keymwVersion, "");
                randSecret=BaseApplication.getInstance().getUserData().getNoncestr();
                authCodeSecret = sharedPreferences.getString(AppSetData.ecard_authCodeSecret,"");
                authCodeSecretEffTime = sharedPreferences.getLong(AppSetData.ecard_authCodeSecretEffTime,0);
                verNo = sharedPreferences.getInt(AppSetData.ecard_verNo,0);

                // checkPayPassword parses the key again from preferences rather than using the
                // field just set.
                checkPayPassword();
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                e.printStackTrace();
                sharedPreferences.edit().remove(AppSetData.privatekey).commit();
                initKeys();
                canRequest = true;
            }
        }
    }
    private void showQrCode(String content) {
        QrCodeEncoder.showIn(imageView, content);
    }

    @OnClick(R.id.gaosutongxing_recharge)
    public void Recharge(){
        openActivity(MyPurseChargeActivity.class);
    }
    @OnClick(R.id.gaosutongxing_tradedetail)
    public void tradeDetail(){
        openActivity(MyPurseTradeActivity.class);
    }

    @OnClick(R.id.gaosutongxing_update)
    public void onClickUpdate(){
        // Ignored while a request is in progress.
        if(canRequest){
            initKeys();
        }
    }
    /**
     * 生成并向服务器注册公钥
     *
     * @param msgContext 动态二维码短信码
     */
    private void generateKeyAndRegister(String msgContext) {
        // The new key replaces the in-memory one at once, but it is saved to preferences only
        // after the server accepts the public key.
        KeyPair keyPair = KeyHelper.generateKeyPair();
        privateKey = keyPair.getPrivate();
        registerPublicKey(Base64Util.encode(keyPair.getPublic().getEncoded()), msgContext);
    }

    private void requestSmsCode() {
        // Sends the token and mobile number. On success the response data becomes smsData, which
        // registerPublicKey needs next.
        httpApi.queryCards(BaseApplication.getInstance().getToken(), BaseApplication.getInstance()
                .getUserData().getMobile());
        httpApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                if (response.getData() != null) {
                    smsData = (ErWeiMaSMSData) response.getData();
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                if (response != null) {
                    ToastUtils.showLong(GaoSuTongXingActivity.this, response.getMsg());
                } else {
                    ToastUtils.showLong(GaoSuTongXingActivity.this, "网络异常");
                }
            }
        });
    }

    /**
     * 注册公钥
     *
     * @param publicKeyBase64 向服务器注册公钥
     * @param msgContext      动态二维码短信码
     */
    private void registerPublicKey(String publicKeyBase64, String msgContext) {
        Map<String, Object> map = new HashMap<>();
        // Without SMS data there is no msgNo or nonceStr to sign, so the flow ends by closing the
        // screen.
        if (smsData == null) {
            ToastUtils.showShort(this, "验证码错误");
            finish();
            return;
        }
        String expireTime = smsData.getExpireTime();
        map.put("expireTime", expireTime);
        map.put("msgNo", smsData.getMsgNo());
        map.put("msgContext", msgContext);
        map.put("nonceStr", smsData.getNonceStr());
        map.put("userNo", BaseApplication.getInstance().getUserData().getUserno());

        // Signs expireTime, msgNo, msgContext, nonceStr and userNo with the new private key, whose
        // public half goes in the same upload.
        String sign = SignUtil.sign(map, privateKey);

        httpApi.submitPayment(BaseApplication.getInstance().getToken(), publicKeyBase64, smsData.getMsgNo(),
                expireTime, sign);
        httpApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                PukeyData data = (PukeyData) response.getData();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getSelf()).edit();

                 // The in-memory fields switch to the newly registered identity, so later signed
                 // calls use it without a reload.
                 userIndex = smsData.getUserIndex();
                 mwVersion = smsData.getMwVersion();
                 randSecret = smsData.getNonceStr();

                // Saving the key and index makes the next initKeys take the stored-key path
                // instead of asking for an SMS code again.
                editor.putString(AppSetData.USER_QR, BaseApplication.getInstance().getUserData().getMobile());
                editor.putString(AppSetData.privatekey, Base64Util.encode(privateKey.getEncoded()));
                editor.putLong(AppSetData.keyuserIndex, smsData.getUserIndex());
                editor.putString(AppSetData.keymwVersion, smsData.getMwVersion());
                editor.putString(AppSetData.randSecret, smsData.getNonceStr());
                editor.commit();
                Log.e("123","用户索引-------"+userIndex);
                Log.e("123","公钥Base64数据-------"+publicKeyBase64);

                //调取延签接口以检验支付口令状态
                try {
                   // Continues the chain so a fresh registration leads straight on to the password
                   // check and then the QR code.
                   checkPayPassword();
                } catch (InvalidKeySpecException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // Re-enables the refresh button so the user can retry.
                canRequest = true;
                if (response != null) {
                    ToastUtils.showLong(GaoSuTongXingActivity.this, response.getMsg());
                } else {
                    ToastUtils.showLong(GaoSuTongXingActivity.this, "网络异常");
                }
            }
        });
    }


    /**
     * 检查支付密码
     */
    private void checkPayPassword() throws InvalidKeySpecException, NoSuchAlgorithmException {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Milliseconds become whole seconds, for example 1700000000123 becomes 1700000000.
        long strTime = System.currentTimeMillis();
        long localTime = strTime / 1000;
        //随机数字
        String randomNumber = "";
        // Sixteen digits, each 0 to 9, joined as text, so leading zeros are kept.
        for (int i = 0; i < 16; i++) {
            randomNumber += String.valueOf(secureRandom.nextInt(10));
        }
        // These locals hide the fields: the index is the user data's string and the nonce comes
        // from noncestr.
        String userIndex=BaseApplication.getInstance().getUserData().getUserindex();
        String phoneNo=BaseApplication.getInstance().getUserData().getMobile();
        final String randSecret=BaseApplication.getInstance().getUserData().getNoncestr();
        String privateKeyData = sharedPreferences.getString(AppSetData.privatekey, "");

        // The signature covers seven entries, but only the message type, time, random digits,
        // index and the signature itself go to verifyPayPassword.
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("ecard_msgType", "8000001");
        signMap.put("ecard_localTime", localTime);
        signMap.put("ecard_randnum", randomNumber);
        signMap.put("ecard_userIndex", userIndex);
        signMap.put("ecard_retType", "json");
        signMap.put("ecard_phoneNo", phoneNo);
        signMap.put("ecard_randSecret", randSecret);

        String signData = SignUtil.sign(signMap, KeyHelper.parsePrivateKey(Base64Util.decode(privateKeyData)));
        LogUtil.logDebugWithTag("----sign-----", signData);
        LogUtil.logDebugWithTag("----ecard_randSecret-----", randSecret);
        LogUtil.logDebugWithTag("----ecard_localTime-----",  localTime+"");
        LogUtil.logDebugWithTag("----strRand-----", randomNumber);

        httpApi.createOrder(BaseApplication.getInstance().getToken(), "8000001", localTime, randomNumber,
        	userIndex, signData);
        httpApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                PayPasswordData data = (PayPasswordData) response.getData();

                // A failed signature check deletes the stored key. initKeys then finds no key and
                // shows the SMS dialog, which leads to a new key pair and registration.
                if ("5".equals(data.getEcard_code()) || "延签失败！".equals(data.getEcard_msg())) {
                    //延签失败
                    ToastUtils.showShort(GaoSuTongXingActivity.this, "验证码错误");
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                            getApplicationContext()).edit();
                    editor.remove(AppSetData.privatekey);
                    editor.commit();

                    initKeys();
                } else if(("0".equals(data.getEcard_code()) && "未设置支付密码".equals(data.getEcard_msg()))||
                        ("0".equals(data.getEcard_settrage()))){
                    // 代表未设置支付密码，需要设置支付密码
                    openActivityForResult(PaymentPasswordAddActivity.class, 0);


                }else if(("0".equals(data.getEcard_code()) && "已经设置支付密码".equals(data.getEcard_msg()))||
                        ("1".equals(data.getEcard_settrage()))){
                    // The password is already set, so the QR flow goes ahead.
                    requestQrCode();
                }
            }
            @Override
            public void notifyFailure(ApiResponse response) {
                canRequest = true;
                if(response!=null){
                    PayPasswordData data = (PayPasswordData) response.getData();
                    // The same key reset applies when the failure response carries code "5" or
                    // that message.
                    if (data != null && ("5".equals(data.getEcard_code()) || "延签失败".equals(data.getEcard_msg()))) {
                        //延签失败
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                                getApplicationContext()).edit();
                        editor.remove(AppSetData.privatekey);
                        editor.commit();

                        initKeys();
                    }
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode before requestCode. A result of 0 requests a QR
        // code and 1 closes the screen; RESULT_CANCELED is also 0, and from request 2 it closes
        // the screen. Only other result codes for request 2 load the keys.
        if (resultCode == 0 && requestCode != 2) {
            requestQrCode();
        }else if(resultCode==1 || resultCode==0){
            finish();
        }else if(requestCode==2){
            initKeys();
        }
        LogUtil.logError("----",  requestCode + " ,   " + resultCode);
    }

    /**
     * 刷新因子
     */

    private void refreshAuthCode(){
        long strTime = System.currentTimeMillis();
        long localTime = strTime / 1000;
        //随机数字
        String randomNumber = "";
        // Twenty-four digits here, against sixteen in the other signed requests.
        for (int i = 0; i < 24; i++) {
            randomNumber += String.valueOf(secureRandom.nextInt(10));
        }
        String phoneNo = BaseApplication.getInstance().getUserData().getMobile();
        // Uses the randSecret field, unlike requestQrCode, which reads noncestr from the user
        // data.
        final String randSecret1 = randSecret;

        // Unlike checkPayPassword, the signed map has no ecard_retType entry.
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("ecard_msgType", "7000002");
        signMap.put("ecard_localTime", localTime);
        signMap.put("ecard_randnum", randomNumber);
        signMap.put("ecard_userIndex",userIndex);

        signMap.put("ecard_phoneNo", phoneNo);
        signMap.put("ecard_randSecret", randSecret1);

        String signData = SignUtil.sign(signMap, privateKey);

        httpApi.updateTransfer(BaseApplication.getInstance().getToken(), "7000002", localTime, randomNumber,
                userIndex, signData);

        httpApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse apiResponse) {
                QrCoreOnLineDivisorKeyData data = (QrCoreOnLineDivisorKeyData) apiResponse.getData();
                // The new secret, its expiry and its version are cached, so a later requestQrCode
                // can skip this call while the expiry is still more than 120 ahead of server time.
                authCodeSecret = data.getEcard_authCodeSecret();
                authCodeSecretEffTime = data.getEcard_authCodeSecretEffTime();
                verNo = data.getEcard_verNo();

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getSelf()).edit();
                editor.putString(AppSetData.ecard_authCodeSecret, authCodeSecret);
                editor.putLong(AppSetData.ecard_authCodeSecretEffTime, authCodeSecretEffTime);
                editor.putInt(AppSetData.ecard_verNo, verNo);
                editor.commit();

                // The code is built with the time this response reports, not the device clock.
                authCodeJustRefreshed = true;
                generateQrCode(data.getEcard_serverTime());
                authCodeJustRefreshed = false;
                // Closes the loading dialog that requestQrCode opened, since this method opens
                // none of its own.
                dismissLoading();
            }

            @Override
            public void notifyFailure(ApiResponse apiResponse) {
                dismissLoading();
                canRequest = true;
                if (apiResponse != null) {
                    ToastUtils.showLong(GaoSuTongXingActivity.this, apiResponse.getMsg());
                } else {
                    ToastUtils.showLong(GaoSuTongXingActivity.this, "网络异常");
                }
            }
        });
    }


    /**
     * 请求动态二维码
     */
    private void requestQrCode() {
        // Shows a loading dialog; it is closed either here on failure or after the code is shown.
        showLoading("获取二维码中");
        canRequest = false;
        long strTime = System.currentTimeMillis();
        long localTime = strTime / 1000;
        //随机数字
        String randomNumber = "";
        for (int i = 0; i < 16; i++) {
            randomNumber += String.valueOf(secureRandom.nextInt(10));
        }
        String phoneNo = BaseApplication.getInstance().getUserData().getMobile();
        // The randSecret field is not used; the nonce comes from the current user data.
        final String randSecret1 = BaseApplication.getInstance().getUserData().getNoncestr();

        Map<String, Object> signMap = new HashMap<>();
        signMap.put("ecard_msgType", "7000001");
        signMap.put("ecard_localTime", localTime);
        signMap.put("ecard_randnum", randomNumber);
        signMap.put("ecard_userIndex", userIndex);
        signMap.put("ecard_phoneNo", phoneNo);
        signMap.put("ecard_randSecret", randSecret1);

        String signData = SignUtil.sign(signMap, privateKey);

        httpApi.createTransfer(BaseApplication.getInstance().getToken(), "7000001", localTime, randomNumber,
                userIndex, signData);
        httpApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                QrCordOnLineDivisor data = (QrCordOnLineDivisor) response.getData();
                onlineFactor = data.getEcard_onlineFactor();
                onlineEffectTime = data.getEcard_onlineEffectTime();
                Log.e("111", "ecard_authCodeSecretEffTime="+authCodeSecretEffTime);
                Log.e("111", "serverTime="+data.getEcard_serverTime());
                // For example, an expiry of 1000 against a server time of 850 leaves 150, which is
                // over 120, so the cached secret is used. A server time of 900 leaves 100, so the
                // secret is refreshed first and refreshAuthCode builds the code.
                if ((authCodeSecretEffTime-data.getEcard_serverTime()) > 2*60){
                    generateQrCode(data.getEcard_serverTime());
                    dismissLoading();
                }else{
                    refreshAuthCode();
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                dismissLoading();
                canRequest = true;
                if (response != null) {
                    // State 101 removes the stored key and restarts initKeys, which sends the user
                    // back through SMS registration. Other failures that carry a response show no
                    // message.
                    if (response.getState() == 101) {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                                getApplicationContext()).edit();
                        editor.remove(AppSetData.privatekey);
                        editor.commit();

                        initKeys();
                    }

                } else {
                    ToastUtils.showLong(GaoSuTongXingActivity.this, "网络异常");
                }
            }
        });
    }

    /**
     * 生成二维码
     *
     * @param serverTime 服务器时间
     */
    private void generateQrCode(long serverTime) {
        Log.e("123", "版本号-------"+mwVersion  );
        Log.e("123","用户索引-------"+userIndex  );
        Log.e("123","付款码版本号-------"+verNo  );
        Log.e("123","付款码因子-------"+onlineFactor  );
        Log.e("123","付款码因子秘钥-------"+authCodeSecret  );
        try {
            // Both values are Base64 ciphertexts under the matching public key. A null result from
            // either decryption is treated as a failure and refreshes the secret once instead of
            // showing a code.
            byte[] onLineFactor = KeyHelper.decrypt(Base64Util.decode(onlineFactor), privateKey);
            byte[] authCodeSecretData = KeyHelper.decrypt(Base64Util.decode(authCodeSecret), privateKey);
            Log.e("123213","因子明文---"+onLineFactor );
            Log.e("123213","因子秘钥---"+authCodeSecretData);

            if(onLineFactor==null||authCodeSecretData==null){
                //解密验签失败 重新刷新因子
                if (!authCodeJustRefreshed) {
                    refreshAuthCode();
                } else {
                    canRequest = true;
                    ToastUtils.showLong(this, "生成二维码失败");
                }
                return;
            }
            // The payload combines mwVersion, userIndex, verNo, the server time and both decrypted
            // byte arrays.
            String qrcode=DigestHelper.buildPayCode(mwVersion,userIndex,verNo,serverTime,
                    onLineFactor,authCodeSecretData);
            showQrCode(qrcode);
            // A code shown re-enables the refresh button, as do the failure paths of this method.
            canRequest=true;
            //发自定时刷新码信息
            if (refreshHandler != null) {
                // refreshHandler is null only after onDestroy, so a response arriving after that
                // schedules nothing. Otherwise a new code is requested 50 seconds later.
                refreshHandler.removeMessages(refreshWhat);
                refreshHandler.sendEmptyMessageDelayed(refreshWhat, 50*1000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
            canRequest = true;
            ToastUtils.showLong(this, "生成二维码失败");
        }
    }

    private final int refreshWhat = 1;  //设置刷新消息码
    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * creates the activity.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == refreshWhat){
                requestQrCode();
            }
        }
    };
    /**
     * EventBus获得的消息
     **/
    @Subscribe
    public void handleSomethingElse(PageEntry page) {

        // -1 closes the screen, 1 reopens the SMS dialog, 2 registers a new key with the entered
        // code, and 3 fetches the SMS data that step 2 needs.
        switch (page.page) {
            case -0x1:
                finish();
                break;
            case 0x1:
                passwordDialog = new SmsCodeDialog(GaoSuTongXingActivity.this);
                passwordDialog.show();
                break;
            case 0x2:
                generateKeyAndRegister(page.text);
                break;
            case 0x3:
                requestSmsCode();
                break;
            default:
        }
    }
    @Override
    protected void onDestroy() {
        // Drops a pending refresh. Nulling the handler stops generateQrCode from scheduling
        // another one.
        refreshHandler.removeMessages(refreshWhat);
        refreshHandler = null;
        super.onDestroy();
    }
    @Override
    public void onStart() {
        super.onStart();
        // The screen receives PageEntry events only between onStart and onStop; events posted
        // while it is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
