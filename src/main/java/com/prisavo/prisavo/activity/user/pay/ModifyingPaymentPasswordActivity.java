/*
 * Starts a payment-password change by collecting the old password. OnClickNext accepts exactly six
 * characters and passes them as "oldPass" in a Bundle to ModifyingPaymentPasswordNextActivity. The
 * activity listens on the default EventBus from onCreate to onDestroy and finishes when the String
 * "ojbk" is posted, which lets a later screen close it.
 */
package com.prisavo.prisavo.activity.user.pay;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.helper.ToastUtils;
import com.jungly.gridpasswordview.GridPasswordView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改支付密码
 */
public class ModifyingPaymentPasswordActivity extends BaseActivity {

    @BindView(R.id.pay_number_comm) protected GridPasswordView pay_number_comm;		//支付密码框

    @OnClick(R.id.ll_back)
    public void OnClickBack(){
        finish();
    }

    /** 修改支付密码 */
    @OnClick(R.id.pay_btn_next)
    public void OnClickNext(){
        // Any length other than 6, including an empty field, shows a toast and stops here, so the
        // next screen never receives a partial password.
        if (pay_number_comm.getPassWord().length()!=6){
            ToastUtils.showShort(this, "请输入完整的旧支付密码!");
            return;
        }
        Bundle bundle=new Bundle();
        bundle.putString("oldPass", pay_number_comm.getPassWord());
        // This activity stays in the back stack, and "oldPass" is the key the next screen must
        // read.
        openActivityWithBundle(ModifyingPaymentPasswordNextActivity.class,bundle);
    }

    /** 接收EventBus消息 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Every String posted on the default bus reaches this method, but only the exact value
        // "ojbk" closes the screen.
        if ("ojbk".equals(event)){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life, so the close event reaches it while the next
        // screen is on top.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate. Without it, the bus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() { return R.layout.activity_modifying_payment_password; }

}
