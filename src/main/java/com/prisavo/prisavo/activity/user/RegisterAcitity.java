/*
 * Registration screen that collects a phone number, an SMS code and a password, checks them
 * locally, and sends them through a CardPresenter2 created in initViews. The code button validates
 * the phone and the agreement checkbox, starts a 60-second countdown that locks the button, then
 * requests a code. The register button validates all three fields; a reply carrying data returns
 * the phone to the caller and closes the screen. Both requests share one presenter, and each
 * handler installs its own ResultCallback on it right after issuing its call. Touches outside the
 * focused input hide the soft keyboard, and the countdown is cancelled when the activity is
 * destroyed.
 */
package com.prisavo.prisavo.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.WebMainActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.widget.ClearableEditText;
import com.prisavo.prisavo.widget.PasswordEditText;

/**
 * 注册
 */

public class RegisterAcitity extends BaseActivity {
    @BindView(R.id.tvAgreement)
    protected TextView tvAgreement;

    @BindView(R.id.checkbox)
    protected CheckBox checkbox;

    // 手机号
    @BindView(R.id.register_phone)
    protected ClearableEditText mClearableEditText;
    // 短信验证码
    @BindView(R.id.register_sms)
    protected EditText mEditText;
    // 设置密码
    @BindView(R.id.register_password)
    protected PasswordEditText mPasswordEditText;
    // 短信验证码按钮
    @BindView(R.id.register_getsms)
    protected Button getSMSButton;

    /**
     * Null until initViews runs; getSms and onDestroy both rely on this single instance.
     */
    private CountDownTimer countDownTimer;

    /**
     * One presenter serves both the code request and the registration request.
     */
    private CardPresenter2 userApi = null;

    @Override
    protected void initViews() {
        super.initViews();

        // Built with this activity as context, and must exist before any click handler runs.
        userApi = new CardPresenter2(this);

        // 60 seconds in total, ticking once per second.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onFinish() {
                // Restores the label and re-enables the button once the countdown ends, so a new
                // code can be requested.
                getSMSButton.setEnabled(true);
                getSMSButton.setText(getString(R.string.login_getsms));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left, e.g. 45800 ms gives "45"; disabling
                // on every tick keeps the button locked for the whole countdown.
                getSMSButton.setText(String.valueOf(millisUntilFinished / 1000));
                getSMSButton.setEnabled(false);
            }
        };

        // setFlags replaces all of the paint's flags, so anti-aliasing has to be switched on again
        // on the next line.
        tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tvAgreement.getPaint().setAntiAlias(true);
    }

    @OnClick(R.id.tvAgreement)
    public void onClickAgreement(){
        // The web screen receives the page title and address as bundle extras under the keys
        // "title" and "url".
        Bundle bundle = new Bundle();
        bundle.putString("title", "示例应用用户服务协议");
        bundle.putString("url", "http://agreement.example:2080/malls//view/android/zcxy.html");
        openActivityWithBundle(WebMainActivity.class, bundle);
    }

    @OnClick(R.id.register_back)
    public void onClickBack() {
        finish();
    }

    //点击获取短信验证码按钮
    @OnClick(R.id.register_getsms)
    protected void getSms(View v) {
        // Only emptiness and a length of exactly 11 characters are checked; a failure marks the
        // phone field and stops before any request.
        String phone = mClearableEditText.getText().toString();
        if (phone.isEmpty()) {
            mClearableEditText.setError("请输入账号");
            return;
        }
        if (phone.length() != 11) {
            mClearableEditText.setError("请输入正确的手机号码");
            return;
        }
        // Sending a code is refused until the agreement box is ticked.
        if(!checkbox.isChecked()){
            ToastUtils.showShort(this, "请服从示例应用用户服务协议");
            return;
        }
        // The countdown starts before the request, so the button stays locked for 60 seconds even
        // if the request fails.
        countDownTimer.start();
        // The second argument is "1" here and "3" in SMSLoginFragment's code request.
        userApi.checkCard(phone, "1");
        userApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // A delivered response whose state is not 200 still means the code was not sent,
                // so the server's message is shown.
                if (response.getState() != 200) { //获取短信失败
                    Toast.makeText(RegisterAcitity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // A null response falls back to a fixed message.
                if (response != null) {
                    ToastUtils.showLong(getSelf(), response.getMsg());
                } else {
                    ToastUtils.showLong(getSelf(), "获取短信失败");
                }
            }
        });
    }

    //点击注册按钮
    @OnClick(R.id.register_register)
    public void onClickLogin() {
        // Checks run in order (phone, code, password) and the first failure marks its field and
        // returns; e.g. phone "13800000000" with code "123" stops at the code check, since codes
        // need at least 4 characters and passwords at least 6.
        String phone = mClearableEditText.getText().toString();
        String messageCode = mEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();
        if (phone.isEmpty()) {
            mClearableEditText.setError("请输入账号");
            return;
        }
        if (phone.length() != 11) {
            mClearableEditText.setError("请输入正确的手机号码");
            return;
        }
        if (messageCode.isEmpty()) {
            mEditText.setError("请输入短信验证码");
            return;
        }
        if (messageCode.length() < 4) {
            mEditText.setError("请输入4位验证码");
            return;
        }

        if (password.isEmpty()) {
            mPasswordEditText.setError("请输入密码");
            return;
        }

        if (password.length() < 6) {
            mPasswordEditText.setError("密码不能小于6位");
            return;
        }
        userApi.bindCard(phone, messageCode, password);
        userApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // Success counts only when the response carries data; a response without data
                // leaves the screen open and shows nothing.
                if (response.getData() != null) {
                    ToastUtils.showLong(RegisterAcitity.this, "注册成功");
                    Intent intent = new Intent();
                    intent.putExtra("phone", mClearableEditText.getText().toString());
                    // Hands the entered phone back to the launching activity under the key "phone"
                    // with result code 102 before closing.
                    setResult(102, intent);
                    getSelf().finish();
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                if (response != null) {
                    ToastUtils.showLong(getSelf(), response.getMsg());
                } else {
                    ToastUtils.showLong(getSelf(), "网络异常，注册失败");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes straight to finish without setting a result, so the caller receives the
        // default cancelled result.
        onClickBack();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the start of a press is checked for hiding the keyboard and is then dispatched
        // normally; other actions skip the check.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isOutsideEditText returns false for a null focus, so v is non-null whenever this
            // branch runs.
            if (isOutsideEditText(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        // Falls back to the activity's own onTouchEvent when no view consumed the event.
        return onTouchEvent(event);
    }

    /**
     * Compares the touch point with the view's bounds in window coordinates. The comparisons are
     * strict, so an edge counts as outside: left 100 with width 200 gives right 300, and x = 300
     * is outside. A null or non-EditText view returns false, so the keyboard is left alone.
     */
    public boolean isOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks from writing to the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.register_activity;
    }
}
