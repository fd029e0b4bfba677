/*
 * Screen where the user enters a new six-digit payment password twice and, when needed, an SMS
 * code, then submits it encrypted and signed. initViews reads key material, an SMS code and the
 * old password from the launching intent, and shows the SMS row only when neither key value was
 * passed in. OnClickSms sends a signed request; when it succeeds, it stores the returned
 * attr0/attr2 values and starts a 60-second button countdown. OnClickSubmin checks the input,
 * decrypts a 3DES key from ecardAttr2 with the stored private key, encrypts the old and new
 * passwords, hashes the new ciphertext, and sends a signed 8000003 request. Both requests share
 * cardPresenter, and each one sets its callback right after making the call.
 */
package com.prisavo.prisavo.activity.user.pay;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.AppSetData;
import com.prisavo.prisavo.bean.PayPasswordData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.Base64Util;
import com.b.a.a.b.ByteUtils;
import com.prisavo.prisavo.helper.DigestHelper;
import com.prisavo.prisavo.helper.KeyHelper;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.SignUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.helper.TripleDesUtils;
import com.prisavo.prisavo.network.CardPresenter2;
import com.jungly.gridpasswordview.GridPasswordView;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置新支付密码界面
 */
public class ModifyingPaymentPasswordNextActivity extends BaseActivity {
    //两次新密码
    @BindView(R.id.pay_number_comm)
    protected GridPasswordView pay_number_comm;

    /**
     * Second entry of the new password; submission goes ahead only when it equals pay_number_comm
     * exactly.
     */
    @BindView(R.id.pay_number_comm_agin)
    protected GridPasswordView pay_number_comm_agin;

    /**
     * Code typed by the user; it is read only when no "sms" extra was passed in.
     */
    @BindView(R.id.et_sms)
    protected EditText et_sms;

    @BindView(R.id.btn_getsms)
    protected Button btn_getsms;

    /**
     * Row holding the SMS input and button; initViews hides it when the intent already carries key
     * material.
     */
    @BindView(R.id.ll_sms)
    protected LinearLayout ll_sms;

    private Bundle extras;

    //短信验证码
    private String sms;
    //旧密码
    private String oldPassword;
    //获取短息接口返回的校验随机数
    private String ecardAttr0;
    //获取短息接口返回的3des密钥
    private String ecardAttr2;

    /**
     * One presenter serves both requests, so each click replaces the presenter's previous callback
     * with its own.
     */
    private CardPresenter2 cardPresenter;

    /**
     * Supplies the decimal digits of the ecard_randnum value sent with every request.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public int getLayoutId() {
        return R.layout.activity_modifying_payment_password_next;
    }

    @Override
    protected void initViews() {

        super.initViews();
        cardPresenter = new CardPresenter2(this);

        // With no extras, all four fields stay null and ll_sms keeps the visibility given in the
        // layout.
        extras = getIntent().getExtras();
        if (extras != null) {
            ecardAttr0 = extras.getString("ecard_attr0");
            ecardAttr2 = extras.getString("ecard_attr2");
            sms = extras.getString("sms");
            oldPassword = extras.getString("oldPass");
            // Both values null means no earlier step handed over key material, so the user must
            // request a code on this screen.
            if (ecardAttr0 == null && ecardAttr2 == null) {
                ll_sms.setVisibility(View.VISIBLE);
            } else {
                ll_sms.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 返回上一个界面
     */
    @OnClick(R.id.ll_back)
    public void OnClickBack() {
        finish();
    }

    /**
     * Runs for 60,000 ms and ticks every 1,000 ms; the label uses integer seconds, so 59,400 ms
     * remaining shows "59". The button stays disabled until onFinish.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btn_getsms.setText(String.valueOf(millisUntilFinished / 1000));
            btn_getsms.setEnabled(false);
        }

        @Override
        public void onFinish() {
            btn_getsms.setEnabled(true);
            btn_getsms.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they do not update the button after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * 获取短信验证码
     */
    @OnClick(R.id.btn_getsms)
    public void OnClickSms() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

        // Seconds since the epoch, sent as ecard_localTime and included in the signature.
        long localTime = System.currentTimeMillis() / 1000;
        String strRand = "";
        // Builds an 18-digit nonce one digit at a time. The submit request uses 20 digits.
        for (int i = 0; i < 18; i++) {
            strRand += String.valueOf(RANDOM.nextInt(10));
        }
        String userIndex = BaseApplication.getInstance().getUserData().getUserindex();
        String phoneNo = BaseApplication.getInstance().getUserData().getMobile();
        String randSecret = BaseApplication.getInstance().getUserData().getNoncestr();
        //服务器私钥
        final String str = preferences.getString(AppSetData.privatekey, "");

        String sign = null;

        Map<String, Object> signMap;
        signMap = new HashMap<String, Object>();
        // The signature covers phone number, randSecret and retType, though createOrderExt is not
        // passed those three values.
        signMap.put("ecard_msgType", "8000002");
        signMap.put("ecard_localTime", localTime);
        signMap.put("ecard_randnum", strRand);
        signMap.put("ecard_userIndex", userIndex);
        signMap.put("ecard_retType", "json");
        signMap.put("ecard_phoneNo", phoneNo);
        signMap.put("ecard_randSecret", randSecret);
        signMap.put("ecard_manageType", "02");
        try {
            // The stored key text is Base64-decoded and parsed into a private key. If the
            // algorithm or key spec fails, the user sees a toast and no request is sent.
            sign = SignUtil.sign(signMap, KeyHelper.parsePrivateKey(Base64Util.decode(str)));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            e.printStackTrace();
            ToastUtils.showShort(this, "获取失败，请重试");
            return;
        }

        LogUtil.logDebugWithTag("----sign-----", sign);
        LogUtil.logDebugWithTag("----ecard_randSecret-----", randSecret);
        LogUtil.logDebugWithTag("----ecard_localTime-----", "" + localTime);
        LogUtil.logDebugWithTag("----strRand-----", strRand);
        // The callback is registered on the presenter after this call.
        cardPresenter.createOrderExt(BaseApplication.getInstance().getToken(), "8000002", sign, localTime, strRand, userIndex, "02");

        cardPresenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                PayPasswordData data = (PayPasswordData) response.getData();
                // Only code "0" starts the countdown and replaces attr0/attr2, so a later submit
                // uses the key from this response. Other codes produce no message.
                if ("0".equals(data.getEcard_code())) {
                    countDownTimer.start();
                    ToastUtils.showShort(ModifyingPaymentPasswordNextActivity.this, "验证码获取成功");
                    ecardAttr0 = data.getEcard_attr0();
                    ecardAttr2 = data.getEcard_attr2();
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                ToastUtils.showShort(ModifyingPaymentPasswordNextActivity.this, "网络错误，请重新发送");
            }
        });
    }

    /**
     * 页面提交信息
     */
    @OnClick(R.id.pay_btn_submit)
    public void OnClickSubmin() {
        // Checks run in order: null, length other than 6, the two rejected sequences, mismatch
        // with the second entry, then the SMS checks. For example, "12345" stops at the length
        // message.
        if (pay_number_comm.getPassWord() == null) {
            ToastUtils.showShort(this, "支付密码不能为空！");
        } else if (pay_number_comm.getPassWord().length() != 6) {
            ToastUtils.showShort(this, "支付密码长度不够6位！");
        } else if ("123456".equals(pay_number_comm.getPassWord()) || "654321".equals(pay_number_comm.getPassWord())) {
            ToastUtils.showShort(this, "支付密码过于简单！");
        } else if (!pay_number_comm.getPassWord().equals(pay_number_comm_agin.getPassWord())) {
            ToastUtils.showShort(this, "两次密码不一致！");
        } else if (sms == null && et_sms.getText().toString() == null) {
            ToastUtils.showShort(this, "短信验证码不能为空！");
        } else if (sms == null && et_sms.getText().toString().length() != 6) {
            ToastUtils.showShort(this, "短信验证码长度不够6位！");
        } else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

            // A fresh timestamp and a 20-digit nonce are built for this request, independent of
            // the SMS request's values.
            long localTime = System.currentTimeMillis() / 1000;
            String strRand = "";
            for (int i = 0; i < 20; i++) {
                strRand += String.valueOf(RANDOM.nextInt(10));
            }
            String userIndex = BaseApplication.getInstance().getUserData().getUserindex();
            String phoneNo = BaseApplication.getInstance().getUserData().getMobile();
            String randSecret = BaseApplication.getInstance().getUserData().getNoncestr();
            //服务器私钥
            final String str = preferences.getString(AppSetData.privatekey, "");
            String strEnc = "";
            String strDesNew = "";
            String sign = null;
            String ecard_crc16 = "";
            try {
                //报文加密密钥
                byte[] key = KeyHelper.decrypt(Base64Util.decode(ecardAttr2), KeyHelper.loadPrivateKey(str));
                // Without an old password, strEnc stays "" and that empty string is what gets
                // signed or sent.
                if (oldPassword != null) {
                    strEnc = Base64Util.encode(TripleDesUtils.encrypt(oldPassword.getBytes("utf-8"), key));
                }
                strDesNew = Base64Util.encode(TripleDesUtils.encrypt(pay_number_comm.getPassWord().getBytes("utf-8"), key));
                LogUtil.logError("--ecard_attr2---", Base64Util.decode(ecardAttr2) + "");
                LogUtil.logDebugWithTag("----ecard_pwnew-----", strDesNew);
                //计算ecard_crc16
                ecard_crc16 = ByteUtils.bytesToHex(DigestHelper.digest(strDesNew.getBytes("utf-8"))).toUpperCase();
                LogUtil.logDebugWithTag("----ecard_crc16-----", ecard_crc16);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(this, "请重新获取短信！");
                return;
            }
            Map<String, Object> signMap;
            signMap = new HashMap<String, Object>();
            signMap.put("ecard_msgType", "8000003");
            signMap.put("ecard_localTime", localTime);
            signMap.put("ecard_randnum", strRand);
            signMap.put("ecard_userIndex", userIndex);
            signMap.put("ecard_retType", "json");
            signMap.put("ecard_phoneNo", phoneNo);
            signMap.put("ecard_randSecret", randSecret);
            // With no passed-in code, manageType "02" signs the encrypted old password and the
            // typed code. Otherwise, "03" signs the passed code and leaves ecard_pwold out of the
            // map.
            if (sms == null) {
                signMap.put("ecard_manageType", "02");
                signMap.put("ecard_pwold", strEnc);
                signMap.put("ecard_sms", et_sms.getText().toString());
            } else {
                signMap.put("ecard_manageType", "03");
                signMap.put("ecard_sms", sms);
            }
            signMap.put("ecard_attr0", ecardAttr0);
            signMap.put("ecard_pwnew", strDesNew);
            signMap.put("ecard_crc16", ecard_crc16);
            try {
                sign = SignUtil.sign(signMap, KeyHelper.parsePrivateKey(Base64Util.decode(str)));
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                e.printStackTrace();
                ToastUtils.showShort(this, "提交失败，请重试");
                return;
            }

            LogUtil.logDebugWithTag("----sign-----", sign);
            LogUtil.logDebugWithTag("----ecard_randSecret-----", randSecret);
            LogUtil.logDebugWithTag("----ecard_localTime-----", "" + localTime);
            LogUtil.logDebugWithTag("----strRand-----", strRand);
            LogUtil.logDebugWithTag("----ecard_crc16-----", ecard_crc16);
            LogUtil.logDebugWithTag("----ecard_pwold-----", strEnc);
            LogUtil.logDebugWithTag("----ecard_pwnew-----", strDesNew);
            showLoading("提交中");
            // The two calls differ only in manageType, which matches the value signed above.
            if (sms == null) {
                cardPresenter.createOrderFull(BaseApplication.getInstance().getToken(), "8000003", sign, localTime, strRand, userIndex,
                        "02", ecardAttr0, strEnc, strDesNew, ecard_crc16);
            } else {
                cardPresenter.createOrderFull(BaseApplication.getInstance().getToken(), "8000003", sign, localTime, strRand, userIndex,
                        "03", ecardAttr0, strEnc, strDesNew, ecard_crc16);
            }
            cardPresenter.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    PayPasswordData data = (PayPasswordData) response.getData();
                    // "0" posts a string on the default EventBus, opens PaymentPasswordActivity
                    // and closes this screen. "1" reports a wrong old password, and "5" asks for a
                    // new SMS. Any other code just dismisses loading.
                    if ("0".equals(data.getEcard_code())) {
                        ToastUtils.showShort(ModifyingPaymentPasswordNextActivity.this, "设置成功！");
                        org.greenrobot.eventbus.EventBus.getDefault().post("ojbk");
                        startActivityIfLoggedIn(PaymentPasswordActivity.class);
                        finish();

                    } else if ("1".equals(data.getEcard_code())) {
                        ToastUtils.showShort(ModifyingPaymentPasswordNextActivity.this, "旧密码错误！");

                    } else if ("5".equals(data.getEcard_code())) {
                        ToastUtils.showShort(ModifyingPaymentPasswordNextActivity.this, "请重新获取短信！");
                    }
                    dismissLoading();
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    // Loading is dismissed on both outcomes so the "提交中" dialog does not stay up.
                    dismissLoading();
                    ToastUtils.showShort(ModifyingPaymentPasswordNextActivity.this, "网络错误，请重试");
                }
            });
        }
    }
}
