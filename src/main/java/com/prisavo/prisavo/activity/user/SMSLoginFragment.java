/*
 * SMS-code login panel hosted by LoginActivity: the user enters a phone number, requests a code,
 * then logs in with phone plus code through a CardPresenter2 built in initViews. A 60-second
 * countdown locks the code button after each request and is cancelled when the fragment's view is
 * destroyed. A successful login stores the returned UserData on the application instance and
 * closes the host activity. The register link replaces the login screen with RegisterAcitity.
 */
package com.prisavo.prisavo.activity.user;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class SMSLoginFragment extends BaseFragment {
    // 手机号
    @BindView(R.id.sms_login_phone)
    protected ClearableEditText mClearableEditText;
    // 短信验证码
    @BindView(R.id.sms_login_sms)
    protected EditText mEditText;
    // 短信验证码按钮
    @BindView(R.id.sms_login_getsms)
    protected Button getSMSButton;

    /**
     * Created in initViews and cancelled in onDestroyView, because its callbacks write to
     * getSMSButton, which belongs to the fragment's view.
     */
    private CountDownTimer countDownTimer;

    private CardPresenter2 userApi = null;

    @Override
    public int getLayoutId() {
        return R.layout.sms_login_fragment;
    }

    @Override
    public void initViews() {
        super.initViews();

        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onFinish() {
                getSMSButton.setEnabled(true);
                getSMSButton.setText(getString(R.string.login_getsms));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left (e.g. 12400 ms shows "12") and holds the button
                // disabled until onFinish re-enables it with the default label.
                getSMSButton.setText(String.valueOf(millisUntilFinished / 1000));
                getSMSButton.setEnabled(false);
            }
        };
        // Uses the host activity as context, so initViews must run while the fragment is attached.
        userApi = new CardPresenter2(getActivity());
    }

    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }


    //点击获取短信验证码按钮
    @OnClick(R.id.sms_login_getsms)
    protected void getSms(View v) {
        String phone = mClearableEditText.getText().toString();
        if (phone.isEmpty()) {
            mClearableEditText.setError("请输入账号");
            return;
        }
        if (phone.length() != 11) {
            mClearableEditText.setError("请输入正确的手机号码");
            return;
        }
        // The countdown starts before the request is sent, so it runs even when the request fails.
        countDownTimer.start();
        // No agreement check applies here and the type argument is "3"; a successful reply needs
        // no action, and only failures are shown.
        userApi.checkCard(phone, "3");
        userApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                if (response != null) {
                    ToastUtils.showLong(getActivity(), response.getMsg());
                } else {
                    ToastUtils.showLong(getActivity(), "获取验证码失败");
                }
            }
        });
    }

    //点击登录按钮
    @OnClick(R.id.sms_login_login)
    public void onClickLogin() {
        // The phone must be exactly 11 characters and the code non-empty with at most 4
        // characters: "1234" passes and "12345" is rejected. The first failed check marks its
        // field and stops.
        String phone = mClearableEditText.getText().toString();
        String messageCode = mEditText.getText().toString();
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
        if (messageCode.length() > 4) {
            mEditText.setError("请输入6位验证码");
            return;
        }

        // Phone and code are sent as the login pair; the callback installed next handles the
        // reply.
        userApi.fetchByPair(phone, messageCode);
        userApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // Present data means the login succeeded; the cast expects the presenter to return
                // UserData for this call.
                if (response.getData() != null) {
                    // 设置用户数据
                    BaseApplication.getInstance().setUserData((UserData) response.getData());

                    // The host may be gone before the reply arrives; finishing is then skipped,
                    // but the user data stays stored.
                    if (getActivity() != null) {
                        ToastUtils.showLong(getActivity(), "登录成功");
                        getActivity().finish();
                    }
                } else {
                    // Without data, the server's message is shown and logged under this fragment's
                    // simpleName.
                    ToastUtils.showLong(getActivity(), response.getMsg());
                    LogUtil.logError(simpleName, response.getMsg());
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                if (response != null) {
                    ToastUtils.showLong(getActivity(), response.getMsg());
                } else {
                    ToastUtils.showLong(getActivity(), "登录失败");
                }
            }
        });
    }

    /**
     * Requires the host to be a LoginActivity; it opens the registration screen and then finishes
     * the login screen, so login is not left beneath registration.
     */
    @OnClick(R.id.sms_login_reg)
    public void onClickRegister() {
        ((LoginActivity) getActivity()).openActivity(RegisterAcitity.class);
        ((LoginActivity) getActivity()).finish();
    }
}
