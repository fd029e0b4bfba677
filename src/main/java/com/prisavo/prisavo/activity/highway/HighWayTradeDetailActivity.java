/*
 * Shows the trade-detail layout through BaseActivity. Its onCreate and initViews overrides only
 * call the superclass, so all setup comes from BaseActivity plus the layout id returned here.
 */
package com.prisavo.prisavo.activity.highway;

import android.os.Bundle;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;

/**
 * 支出明细
 */

public class HighWayTradeDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_high_way_trade_detail;
    }
}
