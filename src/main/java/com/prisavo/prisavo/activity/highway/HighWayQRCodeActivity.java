/*
 * A screen with three actions: back finishes it, the recharge button opens MyPurseChargeActivity,
 * and the trade-detail button opens MyPurseTradeActivity. Both screens open through
 * BaseActivity.openActivity with no extras. The click wiring lives in its ViewBinding class.
 */
package com.prisavo.prisavo.activity.highway;

import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.user.MyPurseChargeActivity;
import com.prisavo.prisavo.activity.user.MyPurseTradeActivity;
import com.prisavo.prisavo.base.BaseActivity;

/**
 * 二维码展示
 */

public class HighWayQRCodeActivity extends BaseActivity {
    @Override
    protected void initViews() {
        super.initViews();
    }

    @OnClick(R.id.highwayqr_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.highwayqr_recharge)
    public void Recharge() {
        openActivity(MyPurseChargeActivity.class);//充值
    }

    @OnClick(R.id.highwayqr_tradedetail)
    public void tradeDetail() {
        openActivity(MyPurseTradeActivity.class);//交易详情
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_high_way_qrcode;
    }

}
