/*
 * Lets a user set a six-digit payment password in two server round trips. Tapping the SMS button
 * builds a signed request from a fresh timestamp and random digits. On a "0" reply it starts a
 * 60-second countdown and keeps attr0 and attr2 from that reply. Submit then checks both password
 * entries and the SMS code, uses the stored private key to decrypt attr2 into a key,
 * Triple-DES-encrypts the password with it, digests the result and sends a second signed request.
 * The SMS step must succeed before submit, because submit reads attr0 and attr2; the screen
 * returns result 1 when the user backs out and 0 when the password was set.
 */
package com.prisavo.prisavo.activity.user.pay;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.AppSetData;
import com.prisavo.prisavo.bean.PayPasswordData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.b.a.a.b.ByteUtils;
import com.prisavo.prisavo.helper.DigestHelper;
import com.prisavo.prisavo.helper.KeyHelper;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.helper.TripleDesUtils;
import com.prisavo.prisavo.network.CardPresenter2;
import com.jungly.gridpasswordview.GridPasswordView;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

public class PaymentPasswordAddActivity extends BaseActivity {
    @BindView(R.id.pay_number_comm)
    protected GridPasswordView gridPasswordView;
    @BindView(R.id.pay_number_comm_agin)
    protected GridPasswordView gridPasswordView2;
    @BindView(R.id.et_sms)
    protected EditText et_sms;
    @BindView(R.id.btn_getsms)
    protected Button btn_getsms;

    /**
     * Shared by every instance to draw the decimal digits of each request's random number.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Created in initViews; both requests and their ResultCallbacks go through this one instance.
     */
    private CardPresenter2 presenter;
    /**
     * Both stay null until an SMS reply with code "0" arrives; submit sends attr0 back and
     * decrypts attr2 into the password-encryption key.
     */
    private String attr0;
    private String attr2;
    /**
     * Read from the launching intent's "type" extra, default 0; when it is 0, a successful submit
     * also opens PaymentPasswordActivity.
     */
    private int type=0;

    @Override
    protected void initViews() {
        super.initViews();
        // Extras may be absent, in which case type keeps 0.
        if(getIntent().getExtras() != null){
            type=getIntent().getExtras().getInt("type",0);
        }
        presenter=new CardPresenter2(this);
    }

    @OnClick(R.id.ll_back)
    public void OnClickBack() {
        // Result 1 tells the caller no password was set; a successful submit uses 0.
        setResult(1);
        finish();
    }


    /**
     * Runs for 60 s with a tick each second, keeping the SMS button disabled and showing the
     * seconds left; it is started only by a successful SMS reply and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer=new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45800 ms left shows 45.
            btn_getsms.setText(String.valueOf(millisUntilFinished / 1000));
            btn_getsms.setEnabled(false);
        }
        @Override
        public void onFinish() {
            btn_getsms.setEnabled(true);
            btn_getsms.setText("获取验证码");
        }
    };

    @OnClick(R.id.btn_getsms)
    public void OnClickSms() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Seconds rather than milliseconds, e.g. 12345678 ms becomes 12345; the same value goes
        // into the signed map and the request.
        long localtime= System.currentTimeMillis()/1000;
        String strRand="";
        // Eighteen random decimal digits, so strRand is always 18 characters and may start with 0;
        // submit uses 20.
        int codeLength = 18;
        for (int i = 0; i < codeLength; i++) {
            strRand+=String.valueOf(RANDOM.nextInt(10));
        }
        String userindex=BaseApplication.getInstance().getUserData().getUserindex();
        String mobile=BaseApplication.getInstance().getUserData().getMobile();
        String noncestr =BaseApplication.getInstance().getUserData().getNoncestr();
        // Base64 private key kept in default preferences; only NoSuchAlgorithmException and
        // InvalidKeySpecException from parsing are caught, and they abort with a toast before any
        // request is sent.
        String str = sp.getString(AppSetData.privatekey,"");
        String sign = null;

        // The signed map also holds phone number, randSecret and retType, which are not passed to
        // createOrderExt; the values that are passed come from the same local variables, so signed
        // and sent values agree.
        Map<String, Object> signdata = new HashMap<>();
        signdata.put("ecard_msgType","8000002");
        signdata.put("ecard_localTime",localtime);
        signdata.put("ecard_randnum",strRand);
        signdata.put("ecard_userIndex",userindex);
        signdata.put("ecard_retType","json");
        signdata.put("ecard_phoneNo",mobile);
        signdata.put("ecard_randSecret",noncestr);
        // Manage type 01 here; the retrieve screen sends 03 in the same message.
        signdata.put("ecard_manageType","01");
        try {
            // 签名方法
            sign = com.prisavo.prisavo.helper.SignUtil.sign(signdata, KeyHelper.parsePrivateKey(com.prisavo.prisavo.helper.Base64Util.decode(str)));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            e.printStackTrace();
            ToastUtils.showShort(this,"获取失败，请重试");
            return;
        }
        LogUtil.logDebugWithTag("----sign-----",sign);
        LogUtil.logDebugWithTag("----ecard_localTime-----",""+localtime);
        LogUtil.logDebugWithTag("----strRand-----",""+strRand);

        // The reply is handled by the ResultCallback set on the presenter just below.
        presenter.createOrderExt(BaseApplication.getInstance().getToken(),"8000002" ,sign ,localtime,strRand ,userindex,"01");
        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                PayPasswordData data= (PayPasswordData) response.getData();
                // Only code "0" starts the countdown and stores attr0 and attr2; any other code
                // leaves the button enabled and shows nothing, so the user can tap again.
                if(("0").equals(data.getEcard_code())){
                    countDownTimer.start();
                    ToastUtils.showShort(PaymentPasswordAddActivity.this,"验证码获取成功");
                    attr0=data.getEcard_attr0();
                    attr2=data.getEcard_attr2();
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // Failure with a null response shows no message.
                if (response != null) {
                    ToastUtils.showShort(PaymentPasswordAddActivity.this, response.getMsg());
                }
            }
        });
    }

    @OnClick(R.id.pay_btn_submit)
    public void OnClickSubmit(){
        // Checks run in this order and stop at the first failure: empty, first length, second
        // length, mismatch, the two plain sequences, then the SMS code; e.g. 112233 and then
        // 112234 fails on the mismatch.
        if(gridPasswordView.getPassWord() == null){
            ToastUtils.showShort(this,"支付密码不能为空！");
            return;
        }
        if(gridPasswordView.getPassWord().length() != 6){
            ToastUtils.showShort(this,"支付密码长度不够6位！");
            return;
        }
        if(gridPasswordView2.getPassWord().length() != 6){
            ToastUtils.showShort(this,"支付密码长度不够6位！");
            return;
        }
        if(!gridPasswordView2.getPassWord().equals(gridPasswordView.getPassWord())){
            ToastUtils.showShort(this,"两次支付密码不一致！");
            return;
        }
        if("123456".equals(gridPasswordView.getPassWord()) || "654321".equals(gridPasswordView.getPassWord())){
            ToastUtils.showShort(this,"支付密码过于简单！");
            return;
        }
        if(et_sms.getText().toString() == null){
            ToastUtils.showShort(this,"短信验证码不能为空！");
            return;
        }
        // The SMS code must be exactly 6 characters; its content is not checked further here.
        if(et_sms.getText().toString().length() != 6 ){
            ToastUtils.showShort(this,"短信验证码长度不够6位！");
            return;
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        long localtime= System.currentTimeMillis()/1000;
        String strRand="";
        // Twenty digits for this request, unlike the 18 of the SMS request.
        int codeLength = 20;
        for (int i = 0; i < codeLength; i++) {
            strRand+=String.valueOf(RANDOM.nextInt(10));
        }
        String userindex=BaseApplication.getInstance().getUserData().getUserindex();
        String mobile=BaseApplication.getInstance().getUserData().getMobile();
        String noncestr =BaseApplication.getInstance().getUserData().getNoncestr();
        String str = sp.getString(AppSetData.privatekey,"");
        String sign = null;
        String enStr="";
        String crc16="";
        // attr2 is set only by a successful SMS reply; any exception in this block aborts with a
        // toast asking for a new SMS, and nothing is sent.
        try {
            // 用私钥解出的密钥加密支付密码
            byte[] pubKey = KeyHelper.decrypt(com.prisavo.prisavo.helper.Base64Util.decode(attr2),KeyHelper.loadPrivateKey(str));

            // The password's UTF-8 bytes are encrypted with the decrypted key and then
            // Base64-encoded to form ecard_pwnew.
            byte[] encStr = TripleDesUtils.encrypt(gridPasswordView.getPassWord().getBytes("utf-8"), pubKey);
            enStr = com.prisavo.prisavo.helper.Base64Util.encode(encStr);
            LogUtil.logError("--ecard_attr2---",""+com.prisavo.prisavo.helper.Base64Util.decode(attr2));
            LogUtil.logDebugWithTag("----ecard_pwnew-----",enStr);
            // The check value comes from the digest of the Base64 text's UTF-8 bytes, not of the
            // raw password, written as upper-case hex.
            byte[] bytes = enStr.getBytes("utf-8");
            byte[] digest = DigestHelper.digest(bytes);
            crc16=ByteUtils.bytesToHex(digest).toUpperCase(); //整理成crc16
            LogUtil.logDebugWithTag("----ecard_crc16-----",crc16);
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.showShort(this,"请重新获取短信！");
            return;
        }

        // Same fields as the SMS request, plus the SMS code, attr0, the encrypted password and its
        // check value.
        Map<String, Object> signdata = new HashMap<>();
        signdata.put("ecard_msgType","8000003");
        signdata.put("ecard_localTime",localtime);
        signdata.put("ecard_randnum",strRand);
        signdata.put("ecard_userIndex",userindex);
        signdata.put("ecard_retType","json");
        signdata.put("ecard_phoneNo",mobile);
        signdata.put("ecard_randSecret",noncestr);
        signdata.put("ecard_manageType","01");
        signdata.put("ecard_sms",et_sms.getText().toString());
        signdata.put("ecard_attr0",attr0);
        signdata.put("ecard_pwnew",enStr);
        signdata.put("ecard_crc16",crc16);
        try {
            // 签名方法
            sign = com.prisavo.prisavo.helper.SignUtil.sign(signdata, KeyHelper.parsePrivateKey(com.prisavo.prisavo.helper.Base64Util.decode(str)));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            e.printStackTrace();
            ToastUtils.showShort(this,"提交失败，请重试");
            return;
        }
        LogUtil.logDebugWithTag("----sign-----",sign);
        LogUtil.logDebugWithTag("----ecard_localTime-----",""+localtime);
        LogUtil.logDebugWithTag("----strRand-----",""+strRand);
        LogUtil.logDebugWithTag("----ecard_crc16-----",""+crc16);
        // The loader appears only after every check and the signing have passed; both callback
        // paths dismiss it.
        showLoading("提交中");
        presenter.createOrderFull(BaseApplication.getInstance().getToken(),"8000003" ,sign ,localtime,strRand ,userindex,"01",attr0,"",enStr,crc16);
        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                PayPasswordData data= (PayPasswordData) response.getData();
                // On code "0" the screen closes with result 0; any other code keeps it open with
                // no message, and only the loader is dismissed.
                if(("0").equals(data.getEcard_code())){
                    ToastUtils.showShort(PaymentPasswordAddActivity.this,"设置成功！");
                    // With type 0 the password screen is opened before this one finishes.
                    if(type == 0){
                        startActivityIfLoggedIn(PaymentPasswordActivity.class);
                    }
                    setResult(0);
                    finish();
                }
                dismissLoading();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                dismissLoading();
                ToastUtils.showShort(PaymentPasswordAddActivity.this,"网络错误，请重试");
            }
        });
    }

    @OnClick(R.id.tv_forget_password)
    public void OnClickForget(){
        startActivityIfLoggedIn(RetrievePaymentPasswordActivity.class);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also sets result 1, like the on-screen back; default handling then
        // closes the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            setResult(1);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they cannot update the button after the screen is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_password_add;
    }
}
