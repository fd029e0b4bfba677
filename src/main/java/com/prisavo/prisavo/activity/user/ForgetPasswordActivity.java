/*
 * Password reset form in which the user enters an 11-character phone number, requests an SMS code,
 * then submits the code and a new password. getSms starts a 30-second countdown that locks its
 * button and calls checkCard on the requester. onClickChange validates all three fields, sends
 * them through fetchCardRecord, stores the returned UserData in BaseApplication and closes the
 * screen. Both flows use one requester and set a new callback on it for each request. An intent
 * extra "type" of 1 only changes the title, and touches outside the focused EditText hide the
 * keyboard.
 */
package com.prisavo.prisavo.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.UserData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.widget.ClearableEditText;
import com.prisavo.prisavo.widget.PasswordEditText;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.title)
    protected TextView title;

    @BindView(R.id.forget_phone)
    protected ClearableEditText mClearableEditText;

    @BindView(R.id.forget_sms)
    protected EditText mEditText;

    @BindView(R.id.forget_password)
    protected PasswordEditText mPasswordEditText;

    @BindView(R.id.forget_getsms)
    protected Button getSMSButton;

    /**
     * Created in initViews and cancelled in onDestroy, so no tick updates the button after the
     * activity is destroyed.
     */
    private CountDownTimer countDownTimer;
    private CardPresenter2 requester = null;
    /**
     * Stays 0 when the intent has no extras. Bundle.getInt also returns 0 when the "type" key is
     * missing.
     */
    private int operationType = 0; // 1--修改密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();

        requester = new CardPresenter2(this);
        // Runs for 30000 ms in 1000 ms steps, and each tick shows the whole seconds left while
        // keeping the button disabled. For example, 25400 ms left shows "25".
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getSMSButton.setText(String.valueOf(millisUntilFinished / 1000));
                getSMSButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                getSMSButton.setEnabled(true);
                getSMSButton.setText(getString(R.string.login_getsms));
            }
        };

        // Runs last in initViews, after the views are bound, because updateTitle writes to title.
        readIntentType();
    }

    private void readIntentType() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                operationType = bundle.getInt("type");
            }
        }
        updateTitle();
    }

    public void updateTitle() {
        // Any value other than 1 leaves the title from the layout in place.
        if (operationType == 1)
            title.setText("修改密码");
    }

    /**
     * Finishes the activity. This is also the exit path after a successful reset and when the back
     * key is pressed.
     */
    @OnClick(2131296631)
    public void onClickBack() {
        finish();
    }

    /**
     * 获取短信
     *
     * @param view
     */
    @OnClick(R.id.forget_getsms)
    protected void getSms(View view) {
        // Only the length is checked, so any 11 characters pass whether or not they are digits.
        String userName = mClearableEditText.getText().toString();
        if (userName.isEmpty()) {
            mClearableEditText.setError("请输入账号");
            return;
        }
        if (userName.length() != 11) {
            mClearableEditText.setError("请输入正确的手机号码");
            return;
        }
        // The countdown starts before the response arrives; a failed request unlocks the button
        // again.
        countDownTimer.start();
        // Sends the number with "2". On success only the server's message is shown, and the
        // countdown keeps running.
        requester.checkCard(userName, "2");
        requester.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                Toast.makeText(ForgetPasswordActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // cancel() does not trigger onFinish, so the button's enabled state and label are
                // restored here by hand.
                countDownTimer.cancel();
                getSMSButton.setEnabled(true);
                getSMSButton.setText(getString(R.string.login_getsms));
                // A null response gets a generic network-error message instead of the server's
                // text.
                if (response != null) {
                    ToastUtils.showLong(getSelf(), response.getMsg());
                } else {
                    ToastUtils.showLong(getSelf(), "网络异常，获取验证码失败");
                }
            }
        });
    }

    @OnClick(R.id.forget_change)
    public void onClickChange() {
        String userName = mClearableEditText.getText().toString();
        String verificationCode = mEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();
        // The checks run in order and stop at the first bad field, which receives the error. The
        // phone is checked as in getSms, the code needs at least 4 characters and the password at
        // least 6, so "12345" is rejected.
        if (userName.isEmpty()) {
            mClearableEditText.setError("请输入账号");
            return;
        }
        if (userName.length() != 11) {
            mClearableEditText.setError("请输入正确的手机号码");
            return;
        }
        if (verificationCode.isEmpty()) {
            mEditText.setError("请输入短信验证码");
            return;
        }
        if (verificationCode.length() < 4) {
            mEditText.setError("请输入正确的验证码");
            return;
        }
        //密码修改
        if (password.isEmpty()) {
            mPasswordEditText.setError("请输入密码");
            return;
        }
        if (password.length() < 6) {
            mPasswordEditText.setError("密码不能小于6位");
            return;
        }
        //修改密码
        showLoading("重置密码中……");
        requester.fetchCardRecord(userName, verificationCode, password);
        requester.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // The loading indicator is dismissed on both outcomes. On success the response
                // data must be a UserData, which becomes the application's user before the screen
                // closes.
                dismissLoading();
                ToastUtils.showLong(getSelf(), "重置成功");
                UserData data = (UserData)response.getData();
                BaseApplication.getInstance().setUserData(data);
                onClickBack();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                dismissLoading();
                if (response != null) {
                    ToastUtils.showLong(getSelf(), response.getMsg());
                }else {
                    ToastUtils.showLong(getSelf(), "网络异常，修改失败");
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, if the focused view is an EditText and the touch lands outside it, the
        // keyboard is hidden. v is non-null inside that branch, because isTouchOutsideEditText
        // returns false for null. The event then goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Other actions follow the same order as Activity.dispatchTouchEvent: the window gets the
        // event first, and onTouchEvent sees only events the window did not consume.
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's window bounds from getLocationInWindow, and the
     * edges count as outside. For example, for an EditText at left 40, top 200, 600 wide and 100
     * tall, a touch at (100, 250) gives false and one at (100, 350) gives true.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the on-screen back control.
        onClickBack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgetpassword;
    }
}
