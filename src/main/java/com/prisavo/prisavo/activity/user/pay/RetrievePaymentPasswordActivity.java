/*
 * Starts the payment-password reset. It shows the user's masked phone number, requests an SMS code
 * with a signed request, and passes the reply's attr0 and attr2, together with the entered code,
 * to ModifyingPaymentPasswordNextActivity. OnClickSms fills attr0 and attr2 and starts a 60-second
 * countdown only when the reply code is "0", and OnClickNext will not continue until both are set.
 * The screen listens on the default EventBus from onCreate to onDestroy and closes itself when the
 * string event "ojbk" is posted.
 */
package com.prisavo.prisavo.activity.user.pay;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.AppSetData;
import com.prisavo.prisavo.bean.PayPasswordData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.KeyHelper;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RetrievePaymentPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    protected TextView tv_phone;
    @BindView(R.id.et_sms)
    protected EditText et_sms;
    @BindView(R.id.btn_getsms)
    protected Button btn_getsms;

    /**
     * Shared by every instance to draw the digits of the request's random number.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private CardPresenter2 presenter;
    /**
     * Null until an SMS reply with code "0" arrives; OnClickNext checks both before moving on.
     */
    private String attr0;
    private String attr2;

    @Override
    protected void initViews() {
        super.initViews();
        presenter =new CardPresenter2(this);
        String phone=BaseApplication.getInstance().getUserData().getMobile();
        // Keeps the first 3 and last 4 digits of an 11-digit run and stars the middle, e.g.
        // 12345678901 becomes 123****8901; text with no such run is shown unchanged.
        tv_phone.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));   //电话号码打码
    }

    @OnClick(R.id.ll_back)
    public void OnClickBack() {
        // Unlike the add screen, no result code is set here.
        finish();
    }

    /**
     * The same 60 s countdown as the add screen: the button stays disabled and shows the seconds
     * left, e.g. 30400 ms shows 30.
     */
    private CountDownTimer countDownTimer=new CountDownTimer(60000,1000) {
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

    @OnClick(R.id.btn_getsms)
    public void OnClickSms() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        long localtime= System.currentTimeMillis()/1000;
        String strRand="";
        // Eighteen random decimal digits, so strRand is 18 characters long.
        int codeLength = 18;
        for (int i = 0; i < codeLength; i++) {
            strRand+=String.valueOf(RANDOM.nextInt(10));
        }
        String userindex=BaseApplication.getInstance().getUserData().getUserindex();
        String mobile=BaseApplication.getInstance().getUserData().getMobile();
        String noncestr =BaseApplication.getInstance().getUserData().getNoncestr();
        String str = sp.getString(AppSetData.privatekey,"");
        String sign = null;

        Map<String, Object> signdata = new HashMap<>();
        signdata.put("ecard_msgType","8000002");
        signdata.put("ecard_localTime",localtime);
        signdata.put("ecard_randnum",strRand);
        signdata.put("ecard_userIndex",userindex);
        signdata.put("ecard_retType","json");
        signdata.put("ecard_phoneNo",mobile);
        signdata.put("ecard_randSecret",noncestr);
        // Manage type 03, where the add screen sends 01 in the same message; the same value is
        // passed to createOrderExt below.
        signdata.put("ecard_manageType","03");
        // Both key errors are only logged; sign then stays null and the check below stops the
        // request.
        try {
            // 签名方法
            sign = com.prisavo.prisavo.helper.SignUtil.sign(signdata, KeyHelper.parsePrivateKey(com.prisavo.prisavo.helper.Base64Util.decode(str)));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        // A failed signature sends the user back to log in instead of sending an unsigned request.
        if (sign == null) {
            ToastUtils.showShort(this,"签名失败，请重新登录");
            return;
        }
        LogUtil.logDebugWithTag("----sign-----",sign);
        LogUtil.logDebugWithTag("----ecard_localTime-----",""+localtime);
        LogUtil.logDebugWithTag("----strRand-----",""+strRand);

        presenter.createOrderExt(BaseApplication.getInstance().getToken(),"8000002" ,sign ,localtime,strRand ,userindex,"03");
        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                PayPasswordData data= (PayPasswordData) response.getData();
                // Any other code stores nothing and leaves the button enabled.
                if(("0").equals(data.getEcard_code())){
                    countDownTimer.start();
                    ToastUtils.showShort(RetrievePaymentPasswordActivity.this,"验证码获取成功");
                    attr0=data.getEcard_attr0();
                    attr2=data.getEcard_attr2();
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // Every failure shows the same resend message, whatever the response holds.
                ToastUtils.showShort(RetrievePaymentPasswordActivity.this,"网络错误，请重新发送");
            }
        });
    }

    @OnClick(R.id.pay_btn_next)
    public void OnClickNext(){
        if(et_sms.getText().toString() == null){
            ToastUtils.showShort(this,"短信验证码不能为空！");
            return;
        }
        // Exactly 6 characters, counted before trimming; the trimmed text is what gets passed on.
        if(et_sms.getText().toString().length() != 6 ){
            ToastUtils.showShort(this,"短信验证码长度不够6位！");
            return;
        }
        // Stops the user from moving on before an SMS reply has filled both values.
        if(attr0 == null || attr2 == null){
            ToastUtils.showShort(this,"请耐心等待验证码发送");
            return;
        }
        // This screen is not finished here; it closes later through the event handler below.
        Bundle bundle=new Bundle();
        bundle.putString("ecard_attr0",attr0);
        bundle.putString("ecard_attr2",attr2);
        bundle.putString("sms",et_sms.getText().toString().trim());
        openActivityWithBundle(ModifyingPaymentPasswordNextActivity.class,bundle);
    }

    /**
     * Runs on the main thread for any posted String; only "ojbk" closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event){
        if("ojbk".equals(event)){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the screen receives the closing event while
        // it is alive and is not kept registered after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so that no tick reaches the button after destruction.
        countDownTimer.cancel();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_retrieve_payment_password;
    }
}
