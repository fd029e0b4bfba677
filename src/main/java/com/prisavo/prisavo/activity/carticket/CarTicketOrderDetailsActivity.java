/*
 * Shows one bus-ticket order, loaded by its "orderNo" extra through app/guikexing/orderDetail.
 * An unpaid order ("待支付") shows its pay deadline (order time plus the ten-minute window that
 * ValidatePayActivity counts down), can be cancelled (app/guikexing/returnOrder) and paid (the
 * button opens ValidatePayActivity). A paid order ("已支付") can return tickets: ReturnOrderDialog
 * lists the riders whose ticket is not collected and the picked ticket ids go to
 * app/guikexing/returnTickets. After a cancel or return the order is loaded again. During the
 * promotion period the share banner shows, as on CarticketStatusActivity.
 */
package com.prisavo.prisavo.activity.carticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.GKXOderDetailsData;
import com.prisavo.prisavo.bean.GKXOderDetailsRiderListData;
import com.prisavo.prisavo.bean.HuoDongData;
import com.prisavo.prisavo.bean.ReturnCarFeeData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.dialog.ConfirmDialog;
import com.prisavo.prisavo.dialog.ReturnOrderDialog;
import com.prisavo.prisavo.helper.DateUtil;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ShareUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.OrderPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every action reads the order from orderDetails rather than from the views, and each action that
 * changes the order ends by calling loadOrderDetail, which redraws the whole screen from the new
 * answer.
 */
public class CarTicketOrderDetailsActivity extends BaseActivity {

    @BindView(R.id.carticketorderdetails_delete)
    protected LinearLayout carticketorderdetails_delete;
    @BindView(R.id.tv_carticketorderdetails_status)
    protected TextView tv_carticketorderdetails_status;
    @BindView(R.id.tv_carticketorderdetails_status_info)
    protected TextView tv_carticketorderdetails_status_info;
    @BindView(R.id.tv_carticketorderdetails_start)
    protected TextView tv_carticketorderdetails_start;
    @BindView(R.id.tv_carticketorderdetails_end)
    protected TextView tv_carticketorderdetails_end;
    @BindView(R.id.tv_carticketorderdetails_monet)
    protected TextView tv_carticketorderdetails_monet;
    @BindView(R.id.tv_carticketorderdetails_num)
    protected TextView tv_carticketorderdetails_num;
    @BindView(R.id.tv_carticketorderdetails_count_money)
    protected TextView tv_carticketorderdetails_count_money;
    @BindView(R.id.ll_carticketorderdetails_people)
    protected LinearLayout ll_carticketorderdetails_people;
    @BindView(R.id.tv_carticketorderdetails_contacts)
    protected TextView tv_carticketorderdetails_contacts;
    @BindView(R.id.tv_carticketorderdetails_contacts_phone)
    protected TextView tv_carticketorderdetails_contacts_phone;
    @BindView(R.id.carticketorderdetails_first)
    protected TextView carticketorderdetails_first;
    @BindView(R.id.carticketorderdetails_youhui)
    protected TextView carticketorderdetails_youhui;
    @BindView(R.id.tv_carticketorderdetails_baoxiao)
    protected TextView tv_carticketorderdetails_baoxiao;
    @BindView(R.id.tv_carticketorderdetails_shouxufei)
    protected TextView tv_carticketorderdetails_shouxufei;
    @BindView(R.id.ll_carticketorderdetails_status_time)
    protected LinearLayout ll_carticketorderdetails_status_time;
    @BindView(R.id.tv_carticketorderdetails_status_time)
    protected TextView tv_carticketorderdetails_status_time;
    @BindView(R.id.tv_carticketorderdetails_time_car)
    protected TextView tv_carticketorderdetails_time_car;
    @BindView(R.id.tv_carticketorderdetails_no_show)
    protected TextView tv_carticketorderdetails_no_show;
    @BindView(R.id.tv_carticketorderdetails_time_show)
    protected TextView tv_carticketorderdetails_time_show;
    @BindView(R.id.tv_carticketorderdetails_time_show2)
    protected TextView tv_carticketorderdetails_time_show2;
    @BindView(R.id.tv_carticketorderdetails_pay_show)
    protected TextView tv_carticketorderdetails_pay_show;
    @BindView(R.id.btn_carticketorderdetails_status_show)
    protected Button btn_carticketorderdetails_status_show;
    @BindView(R.id.carticketorderdetails_shade)
    protected ImageView carticketorderdetails_shade;

    /**
     * One presenter serves every request on this screen; each call installs the callback for its
     * own answer.
     */
    private OrderPresenter orderApi;

    private String orderNo;

    /**
     * Null until the detail has loaded; the buttons do nothing before that.
     */
    private GKXOderDetailsData orderDetails;

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
     * flag is added only then. The bundle must carry orderNo, or the screen loads nothing.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CarTicketOrderDetailsActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        orderApi = new OrderPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
        }
        // The banner depends only on the clock, so it is set even when there is no order to load.
        showShadeByDate();
        // Without an orderNo no request is made, and the views keep their layout defaults; the
        // problem is only logged.
        if (orderNo != null) {
            loadOrderDetail();
        } else {
            LogUtil.logError("CarTicketOrderDetailsActivity", "空对象，无法显示View");
        }
    }

    /**
     * Also called after a cancel or a ticket return, so it must redraw fully; showOrder replaces
     * the rider rows and every view that depends on the status.
     */
    private void loadOrderDetail() {
        showLoading("正在加载订单详情，请稍后");
        orderApi.queryOrderInvoice(BaseApplication.getInstance().getToken(), orderNo);
        orderApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                dismissLoading();
                // Replaces any earlier order. A null payload sets orderDetails back to null, so
                // the buttons stop acting while the views still show what was drawn before.
                orderDetails = (GKXOderDetailsData) response.getData();
                if (orderDetails != null) {
                    showOrder();
                } else {
                    ToastUtils.showShort(CarTicketOrderDetailsActivity.this, "查看订单详情失败");
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                dismissLoading();
                showApiError(response);
            }
        });
    }

    private void showOrder() {
        // A null status becomes empty, which matches neither 待支付 nor 已支付, so the action button
        // ends up hidden.
        String status = orderDetails.getStatus() == null ? "" : orderDetails.getStatus();
        boolean unpaid = "待支付".equals(status);
        tv_carticketorderdetails_status.setText(status);
        tv_carticketorderdetails_status_info.setText(unpaid ? "请在下单后10分钟内完成支付，超时订单将自动取消" : "");
        tv_carticketorderdetails_start.setText(orderDetails.getDepart_org_name());
        tv_carticketorderdetails_end.setText(orderDetails.getReach_station_name());
        tv_carticketorderdetails_monet.setText("票价：￥" + String.format("%.2f", orderDetails.getTotal_price()));
        tv_carticketorderdetails_num.setText("票数：" + orderDetails.getTicket_count() + "张");
        // The amount paid, as ValidatePayActivity charges it: total minus discount plus insurance.
        double paid = orderDetails.getTotal_price() - orderDetails.getDiscount_price() + orderDetails.getInsuree_money();
        // Example: a price of 50.00, a discount of 5.00 and insurance of 3.00 show as 实付 ￥48.00.
        tv_carticketorderdetails_count_money.setText("实付：￥" + String.format("%.2f", paid));
        tv_carticketorderdetails_contacts.setText(orderDetails.getContact());
        tv_carticketorderdetails_contacts_phone.setText(orderDetails.getMobile());
        // The badge shows for any non-null is_first value other than 否.
        boolean first = orderDetails.getIs_first() != null && !orderDetails.getIs_first().equals("否");
        carticketorderdetails_first.setVisibility(first ? View.VISIBLE : View.GONE);
        carticketorderdetails_youhui.setText("优惠：￥" + String.format("%.2f", orderDetails.getDiscount_price()));
        tv_carticketorderdetails_baoxiao.setText("保险：￥" + String.format("%.2f", orderDetails.getInsuree_money()));
        tv_carticketorderdetails_shouxufei.setText("手续费：￥" + String.format("%.2f", orderDetails.getExchange_fee()));
        tv_carticketorderdetails_no_show.setText("订单号：" + orderDetails.getOrder_no());
        tv_carticketorderdetails_time_show.setText("下单时间：" + orderDetails.getOrder_time());
        tv_carticketorderdetails_pay_show.setText("支付方式：" + (orderDetails.getPay_type() == null ? "" : orderDetails.getPay_type()));

        List<GKXOderDetailsRiderListData> riders = orderDetails.getRiderList();
        // Rows are cleared first so that a reload does not append a second set.
        ll_carticketorderdetails_people.removeAllViews();
        if (riders != null && !riders.isEmpty()) {
            // Departure date and time come from the first rider only; with no riders, these two
            // views keep their previous text.
            GKXOderDetailsRiderListData rider = riders.get(0);
            tv_carticketorderdetails_time_car.setText(rider.getDepartdate() + " " + rider.getDeparttime());
            tv_carticketorderdetails_time_show2.setText(DateUtil.getWeekday(rider.getDepartdate()));
            for (GKXOderDetailsRiderListData data : riders) {
                TextView row = new TextView(this);
                // Each row joins the name, the masked id number and the ticket status, then adds
                // the seat number and pickup code only when they are present.
                String text = data.getName() + "  " + maskIdcard(data.getIdcard()) + "  " + data.getStatus();
                if (!TextUtils.isEmpty(data.getSeatno())) {
                    text += "  座位号：" + data.getSeatno();
                }
                if (!TextUtils.isEmpty(data.getTakecode())) {
                    text += "  取票码：" + data.getTakecode();
                }
                row.setText(text);
                ll_carticketorderdetails_people.addView(row);
            }
        }

        // The cancel control and the deadline row exist only for an unpaid order.
        carticketorderdetails_delete.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        ll_carticketorderdetails_status_time.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        if (unpaid) {
            // The deadline is the order time plus 600 000 ms (10 × 60 × 1000), so an order placed
            // at 09:55:30 shows 10:05:30. Only the time of day is printed.
            long deadline = DateUtil.parseTimeMillis(orderDetails.getOrder_time()) + 10 * 60 * 1000;
            tv_carticketorderdetails_status_time.setText(new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(deadline)));
            btn_carticketorderdetails_status_show.setText("去支付");
            btn_carticketorderdetails_status_show.setVisibility(View.VISIBLE);
        } else if ("已支付".equals(status)) {
            btn_carticketorderdetails_status_show.setText("退票");
            btn_carticketorderdetails_status_show.setVisibility(View.VISIBLE);
        } else {
            btn_carticketorderdetails_status_show.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the first and last 4 characters, as ReturnOrderDialog shows an id number.
     */
    private String maskIdcard(String idcard) {
        // Strings shorter than 8 characters are returned unmasked, because keeping 4 characters at
        // each end would overlap; null becomes empty. For example, "1234567890ABCDEFGH" becomes
        // "1234******EFGH", and the mask is always six stars whatever the length.
        if (idcard == null || idcard.length() < 8) {
            return idcard == null ? "" : idcard;
        }
        return idcard.substring(0, 4) + "******" + idcard.substring(idcard.length() - 4);
    }

    private void showShadeByDate() {
        // Hidden first, so a missing activityData or a time outside the window leaves the banner
        // off. Both ends of the window count as inside it.
        carticketorderdetails_shade.setVisibility(View.GONE);
        HuoDongData activityData = BaseApplication.getInstance().activityData;
        if (activityData != null) {
            long nowTime = System.currentTimeMillis();
            if (nowTime >= DateUtil.parseTimeMillis(activityData.getEff_date()) && nowTime <= DateUtil.parseTimeMillis(activityData.getExp_date())) {
                carticketorderdetails_shade.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.carticketorderdetails_delete)
    public void onClickCancel() {
        // Before the detail has loaded there is no order number to cancel.
        if (orderDetails == null) {
            return;
        }
        // Nothing is sent unless the user confirms; dismissing the dialog has no effect.
        ConfirmDialog dialog = new ConfirmDialog(getSelf(), "一天内500次申请车票成功后取消订单，当日将不能再在网站购票！", "取消", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                cancelOrder();
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.show();
    }

    private void cancelOrder() {
        if (checkLogin()) {
            // Sends the cancel with the loaded order number; on success the order is reloaded so
            // that the new status and the buttons that depend on it appear.
            orderApi.queryOrderSettle(BaseApplication.getInstance().getToken(), orderDetails.getOrder_no());
            orderApi.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    ToastUtils.showShort(getApplicationContext(), "取消成功");
                    loadOrderDetail();
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    showApiError(response);
                }
            });
        }
    }

    @OnClick(R.id.btn_carticketorderdetails_status_show)
    public void onClickButton() {
        if (orderDetails == null) {
            return;
        }
        // The branch follows the loaded status, not the button text, although showOrder set that
        // text from the same value.
        if ("待支付".equals(orderDetails.getStatus())) {
            // ValidatePayActivity reads the first rider and comes back to a new details screen.
            List<GKXOderDetailsRiderListData> riders = orderDetails.getRiderList();
            if (riders == null || riders.isEmpty()) {
                return;
            }
            // The price passed on is total minus discount, formatted with Locale.US so the decimal
            // separator is always a dot: 50.00 − 5.00 gives "45.00". Insurance is not part of this
            // figure.
            double price = orderDetails.getTotal_price() - orderDetails.getDiscount_price();
            ValidatePayActivity.launch(this, orderDetails, String.format(Locale.US, "%.2f", price), riders.get(0).getDeparttime());
            finish();
        } else if ("已支付".equals(orderDetails.getStatus())) {
            // The dialog receives an empty fee list and hands back the ids of the tickets the user
            // picked.
            new ReturnOrderDialog(this, orderDetails, new ArrayList<ReturnCarFeeData>(), new ReturnOrderDialog.ReturnOrderListener() {
                @Override
                public void onDismiss3() {
                }

                @Override
                public void onConfirm(List<String> ticketIds) {
                    // Ids are joined with commas, so ["11", "12"] becomes "11,12".
                    returnTickets(TextUtils.join(",", ticketIds));
                }
            }).show();
        }
    }

    /**
     * payKey is the user's wallet index, as the wallet payment sends it.
     */
    private void returnTickets(String tickets) {
        if (checkLogin()) {
            showLoading("正在退票，请稍后");
            // The loading dialog is closed on either answer, and a success reloads the order so
            // the returned tickets show their new status.
            orderApi.queryOrderEntries(BaseApplication.getInstance().getToken(),
                    BaseApplication.getInstance().getUserData().getUserindex(), orderDetails.getOrder_no(), tickets);
            orderApi.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    dismissLoading();
                    ToastUtils.showShort(getApplicationContext(), "退票成功");
                    loadOrderDetail();
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    dismissLoading();
                    showApiError(response);
                }
            });
        }
    }

    @OnClick(R.id.carticketorderdetails_shade)
    public void onClickShade() {
        // Shares the promotion page through ShareUtil; the banner that leads here is only visible
        // inside the activity's date window.
        ShareUtil.shareWebpage(getSelf(), 1, "桂民出行购车票最高送33元红包！还能抽彩电等大奖！", "桂民出行三月三活动", "http://share.example:2080/malls/weixin_demo/share");
    }

    @OnClick(R.id.carticketorderdetails_back)
    public void onClickBack() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.carticketorderdetails_activity;
    }
}
