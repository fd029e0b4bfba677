/*
 * Screen for managing no-password payment for two charge types: scan-code deduction and
 * plate-based auto deduction. Each time it resumes, it refetches the user profile, stores it
 * globally, and relabels both buttons from the profile's flags. Tapping a row opens either the
 * enabling screen or the management screen, based on the cached flag, and closes this one. Leaving
 * by the back row or the back key sets result code 2.
 */
package com.prisavo.prisavo.activity.user.pay;

import android.view.KeyEvent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.user.NewLoginActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.UserData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.network.CardPresenter2;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

public class NonSecretPaymentActivity extends BaseActivity {

    @BindView(R.id.pay_btn_open_secret_payment_thruway)
    protected Button pay_btn_open_secret_payment_thruway;
    @BindView(R.id.pay_btn_open_secret_payment_bindcar)
    protected Button pay_btn_open_secret_payment_bindcar;
    /**
     * Shared presenter; loadUserInfo replaces its callback on every call.
     */
    private CardPresenter2 apiService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_non_secret_payment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        apiService = new CardPresenter2(this);

    }

    /**
     * Fetches the profile with the current token, then replaces the global user data and refreshes
     * app settings on success. On failure, the labels keep their earlier text.
     */
    private void loadUserInfo() {
        // 加载用户数据信息，根据是否已开通免密支付设置按钮文字
        apiService.fetchProfile(BaseApplication.getInstance().getUserData().getToken());

        apiService.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                BaseApplication.getInstance().setUserData((UserData) response.getData());
                //高速扣费
                if ("0".equals(((UserData) response.getData()).getNo_passwd_by_scancode())) {
                    pay_btn_open_secret_payment_thruway.setText("开通免密支付");
                } else {
                    pay_btn_open_secret_payment_thruway.setText("关闭免密支付");
                }
                //车牌扣费
                if ("0".equals(((UserData) response.getData()).getNo_passwd_by_autopay())) {
                    pay_btn_open_secret_payment_bindcar.setText("开通免密支付");
                } else {
                    pay_btn_open_secret_payment_bindcar.setText("关闭免密支付");
                }
                // Runs after the new user data is stored, so it sees the refreshed profile.
                BaseApplication.updateAppSetData();
            }

            @Override
            public void notifyFailure(ApiResponse response) {

            }
        });
    }

    @OnClick(R.id.ll_back)
    public void OnClickBack() {
        // Result code 2 tells the caller this screen was left by the user; the back key sets the
        // same code.
        setResult(2);
        finish();
    }

    /**
     * 站站扣费
     */
    @OnClick(R.id.rl_scan)
    public void OnClickThruway() {
        // Reads the cached user data, last refreshed by loadUserInfo. "0" opens the enabling flow
        // and anything else opens the management screen.
        if ("0".equals(BaseApplication.getInstance().getUserData().getNo_passwd_by_scancode())) {
            startActivityIfLoggedIn(OpenSecretPaymentThruwayActivity.class);
        } else {
            startActivityIfLoggedIn(ExemptedBuckleThruwayActivity.class);
        }
        // This screen closes after starting the next one, so returning lands on the caller rather
        // than here.
        finish();
    }

    /**
     * 车牌扣费
     */
    @OnClick(R.id.rl_auto)
    public void OnClickBindcar() {
        // Same rule as the scan row, applied to the auto-deduction flag.
        if ("0".equals(BaseApplication.getInstance().getUserData().getNo_passwd_by_autopay())) {
            startActivityIfLoggedIn(OpenSecretPaymentBindcarActivity.class);
        } else {
            startActivityIfLoggedIn(ExemptedBuckleBindcarActivity.class);
        }
        finish();
    }

    /**
     * 联系客服
     */
    @OnClick(R.id.pay_tv_contact_customer_service)
    public void OnClickService() {
        // Guests go to login; logged-in users open the Unicorn customer-service screen with their
        // mobile number in the consult source.
        if (!BaseApplication.getInstance().isLogin()) {
            openActivity(NewLoginActivity.class);
        } else {
            ConsultSource source = new ConsultSource("gxzhcx", BaseApplication.getInstance().getUserData().getMobile(), "custom information string");
            Unicorn.openServiceActivity(getSelf(), "在线客服", source);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the labels current after a sub-screen changes a setting.
        loadUserInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sets result 2. The key event still goes to the default handling, which
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(2);
        }
        return super.onKeyDown(keyCode, event);
    }

}
