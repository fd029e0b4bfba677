/*
 * A screen shown after payment that lets the user open the paid order or return home. initViews
 * creates the presenter and reads the order number from the "orderNo" extra. The review button
 * queries the order's items; a non-null result opens OrderDetailActivity, while a null result or a
 * failure opens MainActivity on its order page. Every path that leaves through these handlers
 * calls finish.
 */
package com.prisavo.prisavo.activity.order;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.OrderListItemData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.OrderPresenter;

/**
 * 支付成功界面
 */

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_review_order)
    protected Button tv_review_order;
    @BindView(R.id.tv_back_mian_page)
    protected TextView tv_back_mian_page;
    /**
     * Stays empty when the screen is launched without extras, and is then sent as-is to the query.
     */
    private String orderNo = "";
    private OrderPresenter orderService;

    @Override
    public int getLayoutId() {
        return R.layout.pay_success_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The presenter is created here, so the click handlers depend on initViews having run.
        orderService = new OrderPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
        }
    }

    @OnClick(R.id.tv_review_order)
    protected void reviewOnclick() {
        queryOrderDetail();
    }

    @OnClick(R.id.tv_back_mian_page)
    protected void backMainPageOnclick() {
        Bundle bundle = new Bundle();
        bundle.putString("page", "main_page");
        openActivityWithBundle(MainActivity.class, bundle);
        finish();
    }

    /**
     * 查询订单详细
     */
    private void queryOrderDetail() {
        orderService.queryOrderItems(BaseApplication.getInstance().getToken(), orderNo);//后台查询
        orderService.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // Both the response and its data are null-checked. The data is cast to
                // OrderListItemData.
                OrderListItemData item = null;
                if (response != null)
                    item = (OrderListItemData) response.getData();
                if (item != null) {
                    Bundle bundle = new Bundle();
                    // The detail screen gets the order number returned by the query, not the
                    // stored orderNo.
                    bundle.putString("orderNo", item.getOrder_no());//订单号
                    OrderDetailActivity.start(PaySuccessActivity.this, bundle);
                } else {
                    ToastUtils.showShort(PaySuccessActivity.this, "\u67e5\u770b\u8ba2\u5355\u8be6\u60c5\u5931\u8d25");
                    Bundle bundle = new Bundle();
                    bundle.putString("page", "order_page");
                    openActivityWithBundle(MainActivity.class, bundle);//回到主页面订单页
                }
                // Runs after either branch, so this screen never stays on the back stack once the
                // query returns.
                finish();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                ToastUtils.showShort(PaySuccessActivity.this, "\u67e5\u770b\u8ba2\u5355\u8be6\u60c5\u5931\u8d25");
                Bundle bundle = new Bundle();
                bundle.putString("page", "order_page");//跳到主页面
                openActivityWithBundle(MainActivity.class, bundle);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The system's back handling runs first. Then the same path as the home button runs:
        // MainActivity opens on "main_page" and this activity calls finish.
        backMainPageOnclick();
    }
}
