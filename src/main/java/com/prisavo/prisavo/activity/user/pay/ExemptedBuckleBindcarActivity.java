/*
 * Shows the screen for an enabled automatic-renewal service. initViews fills the opening time and
 * a masked mobile number from the application's user data. OnClickClose sends a close request
 * through CardPresenter2 and, on a response with state 200, opens NonSecretPaymentActivity and
 * finishes. The deduction-record entry only shows a toast.
 */
package com.prisavo.prisavo.activity.user.pay;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;

/**
 * 自动续费服务 已开启
 */
public class ExemptedBuckleBindcarActivity extends BaseActivity {

    @BindView(R.id.tv_time) protected TextView tv_time;
    @BindView(R.id.tv_phone) protected TextView tv_phone;
    private CardPresenter2 autoPayPresenter;//自动续费请求

    @Override
    protected void initViews() {
        super.initViews();
        // The presenter is created here, before any click can reach OnClickClose, which uses it
        // without a null check.
        autoPayPresenter=new CardPresenter2(this);
        tv_time.setText(BaseApplication.getInstance().getUserData().getOpening_time_by_autopay());
        // The first run of 11 consecutive digits is masked: "13812345678" becomes "138****5678". A
        // value with no such run is shown unchanged.
        tv_phone.setText(BaseApplication.getInstance().getUserData().getMobile()
                .replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    @OnClick(R.id.ll_back)
    public void OnClickBack(){
        finish();
    }

    /** 关闭免密支付服务 */
    @OnClick(R.id.pay_btn_close_service)
    public void OnClickClose(){
        // The token, "autoPay" and "0" go to verifyCard, and the callback set just below handles
        // the reply.
        autoPayPresenter.verifyCard(BaseApplication.getInstance().getToken(),"autoPay","0");
        autoPayPresenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // Only state 200 leads on. Any other state leaves this screen open and shows
                // nothing.
                if (response.getState()==200){
                    startActivityIfLoggedIn(NonSecretPaymentActivity.class);
                    finish();
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {

            }
        });
    }

    /** 扣款记录 */
    @OnClick(R.id.ll_record_of_deductions)
    public void OnClickRecord(){
        ToastUtils.showShort(this,"功能建设中");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exempted_buckle_bindcar;
    }

}
