/*
 * Shows the delivery tracking entries of one order. launch puts the order number and an integer
 * type into the Intent. initViews reads them, sets the title and, for type 1 only, attaches a list
 * adapter, then requests the order's delivery info through OrderPresenter when checkLogin passes.
 * The success callback appends the returned entries to expressList, the list given to the adapter,
 * and refreshes the adapter. Failures are ignored.
 */
package com.prisavo.prisavo.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.WuliuOrRefundDetailAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.ExpressInfoData;
import com.prisavo.prisavo.bean.ExpressInfoListData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.network.OrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class WuliuOrRefundDetailActivity extends BaseActivity {

    @BindView(R.id.layout_detail_info_back)
    protected LinearLayout layout_detail_info_back;
    @BindView(R.id.tv_title_name)
    protected TextView tv_title_name;
    @BindView(R.id.rv_detail_info)
    protected RecyclerView rv_detail_info;

    private OrderPresenter orderApi;
    private List<ExpressInfoListData> expressList = new ArrayList<>();
    private WuliuOrRefundDetailAdapter adapter;
    private String orderNo;

    public static void launch(Context context, String orderNo, int wuliuOrRefund) {
        Intent intent = new Intent(context, WuliuOrRefundDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("type", wuliuOrRefund);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wuliu_or_refund_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        orderApi = new OrderPresenter(this);

        // setupViews must run first, because it reads orderNo from the Intent and loadExpressInfo
        // sends it.
        setupViews();

        loadExpressInfo();
    }

    private void setupViews() {
        layout_detail_info_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        orderNo = getIntent().getStringExtra("orderNo");
        // Type 1 sets the tracking title and list. Type 2 leaves both the title and the list
        // unset. Any other value, including 0 when the extra is absent, sets a generic title.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                tv_title_name.setText(getResources().getString(R.string.order_wuliu_detail));
                rv_detail_info.setLayoutManager(new LinearLayoutManager(this));
                // adapter is created only for type 1. For other types it stays null, which the
                // success callback checks before notifying.
                adapter = new WuliuOrRefundDetailAdapter(this, expressList, 1);
                rv_detail_info.setAdapter(adapter);
                break;
            case 2:
                break;
            default:
                tv_title_name.setText("详情");
                break;
        }
    }

    /**
     * load express information from server
     */
    private void loadExpressInfo() {
        // When checkLogin returns false, no request is sent and the list stays empty.
        if (checkLogin()) {
            //query delivery info of the order
            orderApi.queryOrderDelivery(
                    BaseApplication.getInstance().getToken(),
                    orderNo);

            //set callback to handle express info response
            orderApi.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    ExpressInfoData orderFormData = (ExpressInfoData) response.getData();
                    // Entries are appended rather than replaced. This is run once per activity,
                    // from initViews.
                    expressList.addAll(orderFormData.getList());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                // A failure leaves the list as it was and shows no message.
                @Override
                public void notifyFailure(ApiResponse response) {
                }
            });
        }
    }
}
