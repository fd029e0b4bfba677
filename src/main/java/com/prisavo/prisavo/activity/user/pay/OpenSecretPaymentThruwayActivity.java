/*
 * Lets the user accept the agreement and switch on password-free scan-code payment with one
 * verifyCard request. OnClickOpen checks the checkbox and sends the request. On state 200 it
 * updates the cached user data, then opens NonSecretPaymentActivity or returns result code 2,
 * depending on payType. Leaving by back or teardown sets result 1.
 */
package com.prisavo.prisavo.activity.user.pay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.WebMainActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;

public class OpenSecretPaymentThruwayActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_secret_payment_thruway;
    }

    /**
     * While unchecked, OnClickOpen shows a prompt and sends nothing.
     */
    @BindView(R.id.checkbox)
    protected CheckBox checkbox;
    private CardPresenter2 apiClient;
    /**
     * Taken from the "type" extra in initViews, with a default of 0; it only decides what happens
     * after a successful enable.
     */
    private int payType = 0;//从哪里跳转进来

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
            // Sends the scan-code setting with value 1; the result handler is set immediately
            // after the request.
            apiClient.verifyCard(BaseApplication.getInstance().getToken(), "scanCode", "1");
            apiClient.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    // Only state 200 reaches here and enables the payment; any other state, like a
                    // failed request, goes to notifyFailure, which shows a message to the user.
                    if(response.getState()==200){
                        // Updates the cached user data to show scan-code payment as enabled.
                        BaseApplication.getInstance().getUserData().setNo_passwd_by_scancode("1");
                        // Type 0 moves on to NonSecretPaymentActivity; any other type hands result
                        // 2 back to the caller.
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
                    ToastUtils.showShort(OpenSecretPaymentThruwayActivity.this, "开通失败，请稍后重试");
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Result 1 marks leaving without enabling; returning super's value keeps the
                // default back handling, which closes the screen.
                setResult(1);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Sets result 1 again as the screen is torn down.
        setResult(1);
        super.onDestroy();
    }
}
