/*
 * Shows the details of one highway toll order fetched from the server. initViews creates the
 * presenter and starts the load. The order number is read from the launching Intent's extras under
 * the key orderNo and sent with the app's token. The success callback casts the response data to
 * HighWayDetailData and fills the bound text views. Other screens launch this activity through
 * start() with that Bundle.
 */
package com.prisavo.prisavo.activity.highway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.HighWayDetailData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.network.OrderPresenter;

/**
 * 订单详情
 */

public class HighWayOrderDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_order_status)
    protected TextView tv_order_status;

    @BindView(R.id.tv_order_status_info)
    protected TextView tv_order_status_info;

    @BindView(R.id.tv_name)
    protected TextView tv_name;

    @BindView(R.id.tv_order_pay_show)
    protected TextView tv_order_pay_show;

    @BindView(R.id.tv_order_no_show)
    protected TextView tv_order_no_show;

    @BindView(R.id.tv_order_car_number)
    protected TextView tv_order_car_number;

    @BindView(R.id.tv_order_high_speed_entrance)
    protected TextView tv_order_high_speed_entrance;

    @BindView(R.id.tv_order_high_speed_entrance_time)
    protected TextView tv_order_high_speed_entrance_time;

    @BindView(R.id.tv_order_high_speed_export)
    protected TextView tv_order_high_speed_export;

    @BindView(R.id.tv_order_high_speed_export_time)
    protected TextView tv_order_high_speed_export_time;

    @BindView(R.id.tv_order_time_show)
    protected TextView tv_order_time_show;

    @BindView(R.id.buyorder_goods_money)
    protected TextView buyorder_goods_money;

    @BindView(R.id.tv_order_youhui_money)
    protected TextView tv_order_youhui_money;

    @BindView(R.id.tv_order_count_money)
    protected TextView tv_order_count_money;

    /**
     * This stays empty when the activity is launched without extras, and the query is then sent
     * with an empty order number.
     */
    private String orderNo = "";
    private OrderPresenter presenter = null;

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new OrderPresenter(this);
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // Bundle.getString returns null when the key is absent, so a Bundle that lacks orderNo
            // replaces the empty default with null.
            orderNo = bundle.getString("orderNo");
        }
        showLoading("查询中");
        presenter.queryOrderAddress(BaseApplication.getInstance().getToken(), orderNo);
        presenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse apiResponse) {
                // The cast assumes the presenter delivers HighWayDetailData for this query. The
                // loading dialog is dismissed only after the views are filled.
                HighWayDetailData data = (HighWayDetailData) apiResponse.getData();
                showOrderDetail(data);
                dismissLoading();
            }

            @Override
            public void notifyFailure(ApiResponse apiResponse) {
                // On failure the dialog closes and the views keep their layout defaults; no
                // message is shown.
                dismissLoading();
            }
        });
    }

    private void showOrderDetail(HighWayDetailData data) {
        tv_order_status.setText(data.get_status());

        tv_name.setText(data.getToll_station());

        tv_order_high_speed_export.setText(data.getExit_position());

        tv_order_high_speed_export_time.setText(data.getExit_time());

        // Amounts are parsed to Double and formatted to two decimals in the default locale, so a
        // payment of 12.5 shows as 12.50.
        buyorder_goods_money.setText(String.format("%.2f", Double.valueOf(data.getPayment())));

        tv_order_youhui_money.setText(String.format("%.2f", Double.valueOf(data.getDiscount_price())));

        tv_order_count_money.setText(String.format("%.2f", Double.valueOf(data.getTotal_price())));

        tv_order_car_number.setText(data.getPlate_number());

        // The payment time always gets a fixed 完成支付 suffix, whatever the status text above says.
        tv_order_status_info.setText(data.getPayment_time() + " 完成支付");

        tv_order_high_speed_entrance.setText(data.getEntry());

        tv_order_high_speed_entrance_time.setText(data.getEntry_time());

        tv_order_no_show.setText(data.getOrder_no());

        tv_order_time_show.setText(data.getCreate_time());

        tv_order_pay_show.setText(data.getPayment_type());
    }

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, HighWayOrderDetailsActivity.class);
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. When the
        // caller is an Activity, the new screen opens in that Activity's task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @OnClick(R.id.highway_orderdetails_back)
    public void OnClickBack() {
        finish();
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_high_way_order_details;
    }

}
