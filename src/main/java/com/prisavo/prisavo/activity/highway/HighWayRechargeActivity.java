/*
 * Shows the recharge layout through BaseActivity and adds no behaviour beyond supplying its layout
 * id.
 */
package com.prisavo.prisavo.activity.highway;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;

/**
 * 钱包充值
 */

public class HighWayRechargeActivity extends BaseActivity {
    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_high_way_recharge;
    }
}
