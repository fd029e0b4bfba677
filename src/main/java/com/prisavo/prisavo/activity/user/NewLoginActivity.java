/*
 * Signs a user in by phone and password, then stores the account locally and registers for push.
 * onClickLogin checks the input, calls CardPresenter2.login and handles the result in a
 * ResultCallback. On success, the user data is put in BaseApplication before app settings and push
 * setup read it. Then the phone/remember choice and the token are written to default
 * SharedPreferences, and the screen finishes. Registration returns a phone number through
 * onActivityResult.
 */
package com.prisavo.prisavo.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.UserData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.widget.ClearableEditText;
import com.prisavo.prisavo.widget.PasswordEditText;

public class NewLoginActivity extends BaseActivity {


    @BindView(R.id.common_login_user)
    protected ClearableEditText mClearableEditText;
    @BindView(R.id.common_login_password)
    protected PasswordEditText mPasswordEditText;
    @BindView(R.id.login_checkbox)
    protected CheckBox login_checkbox;

    private CardPresenter2 userApi = null;
    /**
     * Mirrors the checkbox; it is loaded from the "checked" preference and updated on each tap.
     */
    private Boolean rememberMe = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    public void initViews() {
        super.initViews();
        userApi = new CardPresenter2(getSelf());

        // Pre-fills the phone field and checkbox from what the last remembered login saved; if
        // nothing was saved, they default to "" and false.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getSelf());
        mClearableEditText.setText(pref.getString("phone", ""));
        rememberMe = pref.getBoolean("checked", false);
        login_checkbox.setChecked(rememberMe);
        login_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rememberMe = login_checkbox.isChecked();
            }
        });
    }


    /**
     * 返回按钮点击事件
     */
    @OnClick(R.id.login_activity_back)
    public void onClickBack() {
        finish();
    }

    /**
     * 登录按钮点击事件
     */
    @OnClick(R.id.common_login_login)
    public void onClickLogin() {
        final String phone = mClearableEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();

        // Checks run in order and stop at the first failure: phone present, phone exactly 11
        // characters, password present, password at least 6 characters.
        if (phone.isEmpty()) {
            mClearableEditText.setError("请输入账号");
            return;
        }
        if (phone.length() != 11) {
            mClearableEditText.setError("请输入正确的手机号码");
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

        userApi.login(phone, password);
        userApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                if (response.getData() != null) {
                    UserData data = (UserData) response.getData();
                    BaseApplication.getInstance().setUserData(data);
                    // User data is set first because updateAppSetData and setupPush read it through
                    // BaseApplication.
                    BaseApplication.updateAppSetData();

                    // When checked, the phone and flag are saved for the next visit. Otherwise the
                    // saved phone is removed and the flag is cleared.
                    if (rememberMe) {

                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getSelf()).edit();
                        editor.putString("phone", phone);
                        editor.putBoolean("checked", rememberMe);
                        editor.putString("token", data.getToken());
                        editor.commit();
                    } else {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getSelf()).edit();
                        editor.remove("phone");
                        editor.putBoolean("checked", false);
                        editor.commit();
                    }
                    // The token is stored in both branches, so it is saved whether or not
                    // "remember me" is checked.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getSelf()).edit();
                    editor.putString("token", data.getToken());
                    editor.commit();

                    LogUtil.logError("---", BaseApplication.getInstance().getUserData().getCmm() + "," + BaseApplication.getInstance().isCmm());
                    setupPush();
                    ToastUtils.showLong(getSelf(), "登录成功");
                    finish();
                } else {
                    ToastUtils.showLong(getSelf(), response.getMsg());
                    LogUtil.logError(simpleName, response.getMsg());
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                if (response != null) {
                    ToastUtils.showLong(getSelf(), response.getMsg());
                } else {
                    ToastUtils.showLong(getSelf(), "登录失败");
                }
            }
        });
    }

    /**
     * Resumes JPush if it was stopped, then sets the user number as the alias, only while logged
     * in.
     */
    private void setupPush() {
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext());
        }
        if (BaseApplication.getInstance().isLogin()) {
            JPushInterface.setAlias(this, 1, BaseApplication.getInstance().getUserData().getUser_no());
        }
    }

    /**
     * 注册按钮点击事件
     */
    @OnClick(R.id.common_login_register)
    public void onClickRegister() {
        // Request code 102 is matched in onActivityResult to take back the registered phone
        // number.
        openActivityForResult(RegisterAcitity.class, 102);
    }

    /**
     * 忘记密码点击事件
     */
    @OnClick(R.id.common_login_forget)
    public void onClickForgetPassword() {
        openActivity(ForgetPasswordActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent or empty phone leaves the field unchanged.
        if (requestCode == 102 && data != null) {
            String phone = data.getStringExtra("phone");
            if (!TextUtils.isEmpty(phone)) {
                mClearableEditText.setText(phone);
            }
        }
    }
}
