/*
 * Shows the screen for an enabled scan-code gate service. initViews shows the scan-code opening
 * time and the masked mobile number from the application's user data. OnClickClose sends a close
 * request through CardPresenter2 and returns to NonSecretPaymentActivity when the reply state is
 * 200. The deduction-record entry only shows a toast.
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
 * 扫码过闸 已开启
 */
public class ExemptedBuckleThruwayActivity extends BaseActivity {

    @BindView(R.id.tv_time) protected TextView tv_time;
    @BindView(R.id.tv_phone) protected TextView tv_phone;
    private CardPresenter2 autoPayPresenter;//免密支付服务请求

    @Override
    protected void initViews() {
        super.initViews();
        // OnClickClose relies on this presenter, so it must exist before the layout's click
        // handlers can fire.
        autoPayPresenter=new CardPresenter2(this);
        tv_time.setText(BaseApplication.getInstance().getUserData().getOpening_time_by_scancode());
        // Example: "13912345678" is shown as "139****5678". The regex needs 11 digits in a row,
        // and a shorter number passes through unchanged.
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
        // Unlike the auto-pay screen, this request names "scanCode", again with "0". The reply
        // arrives through the callback registered next.
        autoPayPresenter.verifyCard(BaseApplication.getInstance().getToken(),"scanCode","0");
        autoPayPresenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // A state other than 200 keeps the user here with no feedback.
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
        return R.layout.activity_exempted_buckle_thruway;
    }

}
