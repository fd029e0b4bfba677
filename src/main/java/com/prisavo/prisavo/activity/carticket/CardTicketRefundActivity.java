/*
 * An activity on BaseActivity that overrides only getLayoutId.
 */
package com.prisavo.prisavo.activity.carticket;

import com.prisavo.prisavo.base.BaseActivity;

public class CardTicketRefundActivity extends BaseActivity  {
    @Override
    public int getLayoutId() {
        return 0;
    }
}
