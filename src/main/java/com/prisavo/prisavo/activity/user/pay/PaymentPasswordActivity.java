/*
 * Shows the payment password screen and opens the modify or retrieve password screens from its two
 * rows.
 */
package com.prisavo.prisavo.activity.user.pay;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.jungly.gridpasswordview.GridPasswordView;

public class PaymentPasswordActivity extends BaseActivity {
    @BindView(R.id.pay_number_comm)
    protected GridPasswordView gridPasswordView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_password;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Fills the password grid with a fixed six-digit value each time the views are set up.
        gridPasswordView.setPassword("666666");
    }
    @OnClick(R.id.ll_back)
    public void OnClickBack() {
        finish();
    }

    @OnClick(R.id.pay_ll_modify_password)
    public void OnClickModify() {
        openActivity(ModifyingPaymentPasswordActivity.class);
    }

    @OnClick(R.id.pay_ll_forget_password)
    public void OnClickForget() {
        openActivity(RetrievePaymentPasswordActivity.class);
    }
}
