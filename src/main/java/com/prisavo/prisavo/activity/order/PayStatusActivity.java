/*
 * Shows the paystatus_activity layout. Any other behaviour is inherited from BaseActivity.
 */
package com.prisavo.prisavo.activity.order;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;

public class PayStatusActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.paystatus_activity;
    }
}
