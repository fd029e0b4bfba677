/*
 * Confirms a car-ticket order before payment. It shows the order details from the launching
 * Intent, counts down the payment window, and sends payment either to an Alipay link or to the
 * general pay-type screen. The window ends ten minutes after the order time, measured against
 * server time fetched on start and on every restart. Every way out goes to the order details
 * screen and closes this one: timer expiry, a window already passed, a failed time query, a
 * successful cancel, a back press, or returning after Alipay was launched. launch is the entry
 * point that packs the three extras initIntentData reads.
 */
package com.prisavo.prisavo.activity.carticket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.order.SelectPayTypeActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.GKXOderDetailsData;
import com.prisavo.prisavo.bean.GKXOderDetailsRiderListData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.dialog.ConfirmDialog;
import com.prisavo.prisavo.dialog.CouponMoneyDialog;
import com.prisavo.prisavo.helper.DateUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.network.OrderPresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ValidatePayActivity extends BaseActivity {

    @BindView(R.id.tv_order_no)
    protected TextView tv_order_no;

    @BindView(R.id.tv_start)
    protected TextView tv_start;

    @BindView(R.id.tv_week)
    protected TextView tv_week;

    @BindView(R.id.tv_datetime)
    protected TextView tv_datetime;

    @BindView(R.id.tv_end)
    protected TextView tv_end;

    @BindView(R.id.tv_price)
    protected TextView tv_price;

    @BindView(R.id.tv_price_bt)
    protected TextView tv_price_bt;

    @BindView(R.id.validate_pay_time)
    protected TextView validate_pay_time;

    @BindView(R.id.tic_validate_pay_first)
    protected TextView tic_validate_pay_first;

    @BindView(R.id.tic_validate_pay_youhui)
    protected TextView tic_validate_pay_youhui;

    @BindView(R.id.tic_insurance_money_text)
    protected TextView tic_insurance_money_text;

    @BindView(R.id.tic_insurance_money)
    protected TextView tic_insurance_money;

    private CardPresenter2 timePresenter;
    private OrderPresenter cancelPresenter;

    /**
     * Read from the Intent in initIntentData and used by almost every method, so it must be
     * present in the launching Intent.
     */
    private GKXOderDetailsData orderDetails;

    /**
     * Non-null only while a countdown exists. stopCountdown sets it to null, so the next start
     * builds a new timer from a freshly computed remaining time.
     */
    private PayCountdownTimer countDownTimer;

    private String datetime;

    /**
     * Set when the Alipay chooser has been started. onRestart checks it to leave this screen once
     * the user comes back.
     */
    private boolean alipayLaunched;

    /**
     * The amount actually charged: the price extra plus the insurance money.
     */
    private double totalPrice;

    @Override
    protected void initViews() {
        super.initViews();

        initIntentData();
        showOrderInfo();
        checkCountdown();
    }

    public void initIntentData() {
        timePresenter = new CardPresenter2(this);

        cancelPresenter = new OrderPresenter(this);

        orderDetails = (GKXOderDetailsData) getIntent().getSerializableExtra("gkxData");

        String price = getIntent().getStringExtra("price");

        // The price extra must parse as a double, or initViews throws. Example: "30.00" plus
        // insurance 5.0 gives 35.0, shown as "￥35.00".
        totalPrice = (Double.parseDouble(price) + orderDetails.getInsuree_money());

        datetime = getIntent().getStringExtra("datetime");

        alipayLaunched = false;
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void showOrderInfo() {
        // The insurance label and amount are written only when the insurance money is nonzero.
        // Otherwise the layout's own text stays.
        if (orderDetails.getInsuree_money() != 0) {
            tic_insurance_money_text.setText("意外险+行李险");
            tic_insurance_money.setText("￥" + String.format("%.2f", orderDetails.getInsuree_money()));
        }
        tv_order_no.setText("订单号：" + orderDetails.getOrder_no());
        tv_start.setText(orderDetails.getDepart_org_name());
        // Both the weekday and the date come from the first rider, so riderList must hold at least
        // one entry.
        tv_week.setText(DateUtil.getWeekday(((GKXOderDetailsRiderListData) orderDetails.getRiderList().get(0)).getDepartdate()));
        tv_datetime.setText(((GKXOderDetailsRiderListData) orderDetails.getRiderList().get(0)).getDepartdate() + " " + datetime);
        tv_end.setText(orderDetails.getReach_station_name());
        // tv_price shows the order's total_price. tv_price_bt shows totalPrice, which adds
        // insurance.
        tv_price.setText(String.format("%.2f", orderDetails.getTotal_price()));
        tv_price_bt.setText("￥" + String.format("%.2f", totalPrice));

        //是否首次购买
        if (orderDetails.getIs_first() != null && !orderDetails.getIs_first().equals("否")) {
            // A null value or "否" leaves the first-purchase tag as the layout sets it. Any other
            // value shows the tag. Only "是" together with a discount above zero also opens the
            // coupon dialog.
            tic_validate_pay_first.setVisibility(View.VISIBLE);

            if (orderDetails.getIs_first().equals("是")) {
                if (orderDetails.getDiscount_price() > 0) {
                    new CouponMoneyDialog(this, String.format("%.2f",orderDetails.getDiscount_price())).show();
                }
            }
        }
        // The discount is always written, and shows "0.00" when there is none.
        tic_validate_pay_youhui.setText(String.format("%.2f",orderDetails.getDiscount_price()));
    }

    /**
     * The extra keys here must match the ones initIntentData reads.
     */
    public static void launch(Context context, GKXOderDetailsData orderDetails, String price, String datetime) {
        Intent intent = new Intent(context, ValidatePayActivity.class);
        intent.putExtra("gkxData", orderDetails);
        intent.putExtra("price", price);
        intent.putExtra("datetime", datetime);
        context.startActivity(intent);
    }

    @OnClick(R.id.bt_sub)
    public void toPay() {
        // A safeType of "1" launches Alipay. Any other value opens the pay-type screen with type
        // 7, a "start-end" name taken from the shown text, and totalPrice.
        if (orderDetails.getSafeType().equals("1")) {
            alipayLaunched = launchAlipay();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderDetails.getOrder_no());
            bundle.putInt("type", 7);
            bundle.putString("name", tv_start.getText().toString() + "-" + tv_end.getText().toString());
            bundle.putDouble("money", totalPrice);
            openActivityWithBundle(SelectPayTypeActivity.class, bundle);
        }
    }

    @OnClick(R.id.tic_cancel)
    public void onClickCancel() {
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

    /**
     * 启动支付宝支付
     */
    private boolean launchAlipay() {
        String url;
        try {
            // The pay message is URL-encoded so it travels as a single query value. UTF-8 is
            // supported on every Java platform, so the catch branch is not expected to run.
            url = "alipays://platformapi/startapp" + "?appId=20000067&url=" + URLEncoder.encode(orderDetails.getPayMessage(), "utf-8");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }

        // true only means the chooser was started, not that payment finished.
        return true;
    }

    private void checkCountdown() {
        timePresenter.loadAgreement();
        timePresenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                // The window closes 600000 ms after the order time, and the server time arrives as
                // a string of milliseconds. Example: ordered at 10:00:00 with a server time of
                // 10:04:30 leaves 330000 ms, so the timer starts at "05:30". Exactly 0 still
                // starts a timer that finishes at once.
                long expireTime = DateUtil.parseTimeMillis(orderDetails.getOrder_time()) + 10 * 60 * 1000;
                long serverTime = Long.valueOf((String) response.getData());
                long remainTime = expireTime - serverTime;

                if (remainTime >= 0) {
                    startCountdown(remainTime);
                } else {
                    goToOrderDetails();
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // Without server time the window cannot be checked, so the screen shows the error
                // and leaves.
                showApiError(response);
                goToOrderDetails();
            }
        });
    }

    private void cancelOrder() {
        // Runs only when checkLogin returns true. The outcome arrives through the callback given
        // to cancel, and only success leaves the screen.
        if (checkLogin()) {
            cancelPresenter.queryOrderSettle(BaseApplication.getInstance().getToken(),orderDetails.getOrder_no());
            cancelPresenter.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse apiResponse) {
                    ToastUtils.showShort(getApplicationContext(), "取消成功");
                    goToOrderDetails();
                }

                @Override
                public void notifyFailure(ApiResponse apiResponse) {
                    showApiError(apiResponse);
                }
            });
        }
    }

    /**
     * 开始倒计时
     *
     * @param timestamp 剩余时间（毫秒）
     */
    private void startCountdown(long timestamp) {
        // An existing timer is reused only while it is still set. After onStop it has been
        // cleared, so a restart builds a new timer from the new remaining time.
        if (countDownTimer == null) {
            countDownTimer = new PayCountdownTimer(timestamp, 1000);
        }

        countDownTimer.start();
    }

    /**
     * 停止倒计时
     */
    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 跳转至订单详情页面
     */
    private void goToOrderDetails() {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderDetails.getOrder_no());
        openActivityWithBundle(CarTicketOrderDetailsActivity.class, bundle);
        // finish follows the navigation, so backing out of order details does not return to this
        // screen.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leads to order details rather than to the previous screen.
        goToOrderDetails();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stopping here means onFinish cannot navigate while the screen is hidden. onRestart works
        // out the remaining time again.
        stopCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // If Alipay was launched, the screen leaves for order details straight away. Otherwise the
        // countdown is resynced to server time.
        //已拉起支付宝时跳转至订单详情
        if (alipayLaunched) {
            goToOrderDetails();
            return;
        }

        checkCountdown();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tic_validate_pay;
    }

    /**
     * 倒计时
     */
    public class PayCountdownTimer extends CountDownTimer {

        PayCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are truncated. Example: 125400 ms gives 125 s and shows "02:05", while 45000
            // ms shows "00:45".
            long second = millisUntilFinished / 1000;

            if (second <= 59) {
                validate_pay_time.setText(String.format("00:%02d", second));
            } else {
                validate_pay_time.setText(String.format("%02d:%02d", second / 60, second % 60));
            }
        }

        @Override
        public void onFinish() {
            goToOrderDetails();
        }
    }
}
