/*
 * Phone-and-password login form. initViews prefills the phone number and the "remember" checkbox
 * from default shared preferences. onClickLogin validates the input, calls the service and, on
 * success, stores the user data in the application. It then saves or wipes the remembered phone,
 * always stores the token, and closes the host activity. The register and forgot-password links
 * open other screens through the hosting LoginActivity.
 */
package com.prisavo.prisavo.activity.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.bean.UserData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.widget.ClearableEditText;
import com.prisavo.prisavo.widget.PasswordEditText;

/**
 * 普通登录
 */
public class CommonLoginFragment extends BaseFragment {

    /**
     * 登录账号
     */
    @BindView(R.id.common_login_user)
    protected ClearableEditText mClearableEditText;

    /**
     * 登录账号密码
     */
    @BindView(R.id.common_login_password)
    protected PasswordEditText mPasswordEditText;

    /**
     * 记住账号
     */
    @BindView(R.id.login_checkbox)
    protected CheckBox login_checkbox;

    /**
     * Tracks the checkbox state and is read only inside the login success callback, so it decides
     * how prefs are written when the server answers.
     */
    private Boolean rememberPhone = false;

    /**
     * Created in initViews; onClickLogin depends on it being set first.
     */
    private CardPresenter2 userService = null;

    @Override
    public void initViews() {
        super.initViews();
        userService = new CardPresenter2(getActivity());
        // Same default preferences file that the success callback writes to, so a remembered phone
        // shows up here on the next visit.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String phone = sharedPreferences.getString("phone", "");
        mClearableEditText.setText(phone);
        // The listener below keeps rememberPhone in step with later taps; this line only sets the
        // starting value.
        rememberPhone = sharedPreferences.getBoolean("checked", false);
        login_checkbox.setChecked(rememberPhone);
        login_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rememberPhone = login_checkbox.isChecked();
            }
        });
    }

    /**
     * 登录
     */
    @OnClick(R.id.common_login_login)
    public void onClickLogin() {
        // final because the success callback writes this value to prefs after the method returns.
        final String phone = mClearableEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();

        if (phone.isEmpty()) {
            mClearableEditText.setError("请输入账号");
            return;
        }
        // Exact length check: 10 or 12 characters are both rejected, and no digits-only check is
        // made.
        if (phone.length() != 11) {
            mClearableEditText.setError("请输入正确的手机号码");
            return;
        }
        if (password.isEmpty()) {
            mPasswordEditText.setError("请输入密码");
            return;
        }
        // Minimum length only: "12345" fails, "123456" passes.
        if (password.length() < 6) {
            mPasswordEditText.setError("密码不能小于6位");
            return;
        }

        // The application context is taken now so prefs can still be written in the callback, when
        // getActivity() may no longer be attached.
        final Context appContext = getActivity().getApplicationContext();
        userService.login(phone, password);
        userService.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse apiResponse) {
                // Success with null data counts as a failed login: the server message is shown and
                // logged, and nothing is stored.
                if (apiResponse.getData() != null) {
                    UserData userData = (UserData) apiResponse.getData();
                    BaseApplication.getInstance().setUserData(userData);
                    // When checked, the phone, the flag and the token are saved, so the next
                    // initViews prefills the number and the checkbox.
                    if (rememberPhone) {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("phone", phone);
                        editor.putBoolean("checked", rememberPhone);
                        editor.putString("token", userData.getToken());
                        editor.commit();
                    } else {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // clear() wipes every key in the default preferences file, not only the
                        // phone and the flag.
                        editor.clear();
                        editor.commit();
                    }
                    // Runs in both branches, so the token is stored even when the phone is not
                    // remembered, including right after the clear above.
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("token", userData.getToken());
                    editor.commit();
                    // The fragment may have been detached while the request was pending; the toast
                    // and finish are skipped then, but the data above is already saved.
                    if (getActivity() != null) {
                        ToastUtils.showLong(getActivity(), "登录成功");
                        getActivity().finish();
                    }
                } else {
                    ToastUtils.showLong(getActivity(), apiResponse.getMsg());
                    LogUtil.logError(simpleName, apiResponse.getMsg());
                }
            }

            @Override
            public void notifyFailure(ApiResponse apiResponse) {
                // A null response means no server reply, so a fixed "login failed" message
                // replaces the server text.
                if (apiResponse != null) {
                    ToastUtils.showLong(getActivity(), apiResponse.getMsg());
                } else {
                    ToastUtils.showLong(getActivity(), "登录失败");
                }
            }
        });

    }

    /**
     * 注册
     */
    @OnClick(R.id.common_login_register)
    public void onClickRegister() {
        ((LoginActivity) getActivity()).openActivity(RegisterAcitity.class);
        // Register also closes the login screen; forgot-password leaves it open to return to.
        getActivity().finish();
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.common_login_forget)
    public void onClickForgetPassword() {
        ((LoginActivity) getActivity()).openActivity(ForgetPasswordActivity.class);
    }

    @Override
    public int getLayoutId() {
        // Layout must provide the user, password, checkbox and three button ids bound in
        // CommonLoginFragment_ViewBinding.
        return R.layout.common_login_fragment;
    }


}
