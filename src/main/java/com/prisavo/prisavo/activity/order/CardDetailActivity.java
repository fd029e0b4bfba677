/*
 * Shows the details of one card order and offers actions that depend on its status: paying,
 * deleting, writing the card by NFC or Bluetooth, refunding and contacting customer service.
 * initViews reads the orderNo extra, creates the mode popup and requests the order detail. The
 * success callback copies money, createTime, cardNo and orderNo into fields, fills the text views,
 * then updateStatusView chooses which sections and buttons are visible. The pay, write and refund
 * handlers later read those fields. Each request sets a new ResultCallback on the shared orderApi
 * right after starting its query. The back arrow and the system back key both return to
 * MainActivity's order page.
 */
package com.prisavo.prisavo.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.card.BluetoothWriteActivity;
import com.prisavo.prisavo.activity.card.NFCWriteActivity;
import com.prisavo.prisavo.activity.home.BranchActivity;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.activity.user.NewLoginActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.OrderListItemData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.dialog.ConfirmDialog;
import com.prisavo.prisavo.helper.DialogUtil;
import com.prisavo.prisavo.helper.ImageLoaderUtils;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.OrderPresenter;
import com.prisavo.prisavo.widget.OrderDetailModePopup;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CardDetailActivity extends BaseActivity {

    @BindView(R.id.tv_order_status)
    protected TextView tv_order_status;
    @BindView(R.id.tv_order_status_info)
    protected TextView tv_order_status_info;
    @BindView(R.id.btn_status_show)
    protected Button btn_status_show;
    @BindView(R.id.cardorder_delete)
    protected LinearLayout cardorder_delete;
    @BindView(R.id.buyorder_goods_image)
    protected ImageView buyorder_goods_image;
    @BindView(R.id.buyorder_goods_name)
    protected TextView buyorder_goods_name;
    @BindView(R.id.buyorder_goods_price)
    protected TextView buyorder_goods_price;
    @BindView(R.id.tv_order_youhui_money)
    protected TextView tv_order_youhui_money;
    @BindView(R.id.tv_order_count_money)
    protected TextView tv_order_count_money;
    @BindView(R.id.tv_order_no_show)
    protected TextView tv_order_no_show;
    @BindView(R.id.tv_order_time_show)
    protected TextView tv_order_time_show;
    @BindView(R.id.tv_order_pay_show)
    protected TextView tv_order_pay_show;
    @BindView(R.id.buyorder_card_show)
    protected TextView buyorder_card_show;
    @BindView(R.id.layout_order_pay)
    protected LinearLayout layout_order_pay;
    @BindView(R.id.layout_write_card)
    protected LinearLayout layout_write_card;
    @BindView(R.id. cardorder_mode)
    protected LinearLayout layout_order_mode;
    @BindView(R.id.layout_order_fapiao)
    protected LinearLayout fapiaoLinearLayout;
    @BindView(R.id.tv_order_fapiao_show)
    protected TextView tv_order_fapiao_show;
    @BindView(R.id.tv_order_fapiao_time_show)
    protected TextView tv_order_fapiao_time_show;

    /**
     * Created in readIntentExtras with popupListener and shown as a drop-down under
     * layout_order_mode.
     */
    private OrderDetailModePopup modePopup;

    private boolean dataLoaded = false;
    /**
     * These four fields start out empty or zero and are filled only by a successful detail
     * response; cardNo takes the goods name, not a separate card field.
     */
    private String cardNo="";
    private String orderNo="";
    private String createTime = "";
    private double money = 0;
    private OrderPresenter orderApi=null;

    /**
     * Set by computeCountdown to date.compareTo(now), which is -1, 0 or 1, or to 2 once more than
     * a day has passed since creation; 1 or 2 hides the pay button.
     */
    int payStatus =0;

    private OrderListItemData orderData;

    /**
     * Formats a time span held as a Date into hours and minutes; SimpleDateFormat applies the
     * default time zone, which computeCountdown offsets by eight hours.
     */
    SimpleDateFormat countdownFormat = new SimpleDateFormat("HH时mm分", Locale.US);

    /**
     * Must match the server's create_time text; if it does not, parsing fails and the status line
     * keeps showing the raw create time.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CardDetailActivity.class);
        intent.putExtras(bundle);
        // A non-Activity context has no task to start into, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // orderApi must exist before checkOrderNo, because the detail request calls it.
        orderApi=new OrderPresenter(this);
        readIntentExtras();
        checkOrderNo();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, orderNo keeps its initial empty string, which is not null, so a request
        // is still sent with an empty number; a bundle lacking the key gives null, and
        // checkOrderNo then only logs.
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
        }

        modePopup = new OrderDetailModePopup(this, popupListener);
    }

    private void checkOrderNo() {
        if (orderNo != null) {
            requestOrderDetail();
        } else {
            LogUtil.logError("OrderDetailActivity", "空对象，无法显示View");
        }
    }

    private void requestOrderDetail() {
        showLoading("正在加载订单详情，请稍后");
        orderApi.queryOrderPayState(BaseApplication.getInstance().getToken(),orderNo);
        // Used for the first load and again after a successful refund, so the screen shows the
        // server's current status.
        orderApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                dismissLoading();

                // A null response leaves orderData as it was, so on a reload the previous order's
                // data is rebound.
                if(response!=null){
                    orderData = (OrderListItemData)response.getData();
                    if (orderData != null) {
                        orderNo = orderData.getOrder_no();
                    }
                }

                if (orderData != null) {
                    //更新订单数据
                    money = orderData.getCharge();
                    createTime = orderData.getCreate_time();
                    cardNo = orderData.getGoods_name();
                    orderNo = orderData.getOrder_no();

                    bindOrderData();
                    // updateStatusView calls equals on the status, so the response is expected to
                    // carry a non-null status.
                    updateStatusView(orderData.getStatus());
                } else {
                    ToastUtils.showShort(CardDetailActivity.this, "查看订单详情失败");
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                dismissLoading();
                ToastUtils.showShort(CardDetailActivity.this, "查看订单详情失败");
            }
        });
    }

    private void bindOrderData() {
        String status = TextUtils.isEmpty(orderData.getStatus())?"":orderData.getStatus();
        // Until updateStatusView replaces it with a countdown, the status info line shows the
        // create time.
        String statusinfo = TextUtils.isEmpty(orderData.getCreate_time())?"":orderData.getCreate_time();

        tv_order_status.setText(status);
        tv_order_status_info.setText(statusinfo);

        if(!TextUtils.isEmpty(orderData.getAttach_path()))
            ImageLoaderUtils.loadImage(buyorder_goods_image, orderData.getAttach_path());

        String goodsName = TextUtils.isEmpty(orderData.getGoods_name())?"":orderData.getGoods_name();
        // Numbers go through string concatenation, so a price of 12.5 shows as "12.5" and a
        // discount of 2.0 as "- 2.0".
        String goodsPrice = "" + orderData.getPrice();
        String youhuiMoney = "- "+orderData.getDak_charge();
        // The total is shown with a currency sign; the goods price is shown without one.
        String totalMoney = "￥"+orderData.getCharge();
        // This local shadows the orderNo field and only feeds the text view.
        String orderNo = TextUtils.isEmpty(orderData.getOrder_no())?"":orderData.getOrder_no();
        String orderTime = TextUtils.isEmpty(orderData.getCreate_time())?"":orderData.getCreate_time();
        String payType = TextUtils.isEmpty(orderData.getPay_type())?"":orderData.getPay_type();

        buyorder_goods_name.setText(goodsName);
        buyorder_goods_price.setText(goodsPrice);
        tv_order_youhui_money.setText(youhuiMoney);
        tv_order_count_money.setText(totalMoney);
        tv_order_no_show.setText(orderNo);
        tv_order_time_show.setText(orderTime);
        tv_order_pay_show.setText(payType);
    }


    /**
     * Matches the server's status text exactly against string resources. Four known statuses each
     * set their own layout; any other text takes the last branch, which leaves layout_order_pay
     * and the invoice section in their layout defaults.
     */
    private void updateStatusView(String status) {
        if (status.equals(getResources().getString(R.string.order_wait_to_pay))) {
            layout_order_pay.setVisibility(View.GONE);
            layout_write_card.setVisibility(View.GONE);
            cardorder_delete.setVisibility(View.VISIBLE);
            tv_order_status.setTextColor(getResources().getColor(R.color.order_daizhifu));
            // Computed before the button's visibility is set, because computeCountdown writes
            // payStatus, which that check reads.
            String countdown = computeCountdown();

            // 1 means the create time lies after now and 2 means more than a day has passed; in
            // both cases payment is no longer offered.
            if(payStatus==1||payStatus==2)
            {
                btn_status_show.setVisibility(View.GONE);
            }
            else {
                btn_status_show.setVisibility(View.VISIBLE);
            }

            // The countdown is empty only when the order has no create time; on a parse failure it
            // still holds the create time.
            if(!TextUtils.isEmpty(countdown)&&!countdown.equals("")){
                tv_order_status_info.setText(countdown);
            }
            layout_order_mode.setVisibility(View.GONE);
        } else if(status.equals(getResources().getString(R.string.order_card_wait_to_write))){//待写卡
            // Only in this status are the card-writing options and the mode entry for refund and
            // service shown.
            layout_order_pay.setVisibility(View.VISIBLE);
            btn_status_show.setVisibility(View.GONE);
            cardorder_delete.setVisibility(View.GONE);
            layout_write_card.setVisibility(View.VISIBLE);
            tv_order_status.setTextColor(getResources().getColor(R.color.order_daixieka));
            layout_order_mode.setVisibility(View.VISIBLE);
        }else if(status.equals(getResources().getString(R.string.order_have_been_done))){//完成
            layout_order_pay.setVisibility(View.VISIBLE);
            btn_status_show.setVisibility(View.GONE);
            cardorder_delete.setVisibility(View.GONE);
            layout_write_card.setVisibility(View.GONE);
            tv_order_status.setTextColor(getResources().getColor(R.color.order_daiyiwancheng));
            fapiaoLinearLayout.setVisibility(View.VISIBLE);

            // Each invoice field is set only when non-empty, so the layout's default text stays
            // otherwise.
            if(!TextUtils.isEmpty(orderData.getAuth_code()))
                tv_order_fapiao_show.setText(orderData.getAuth_code());

            if(!TextUtils.isEmpty(orderData.getValid_date()))
                tv_order_fapiao_time_show.setText(orderData.getValid_date());

            layout_order_mode.setVisibility(View.GONE);
        }else if(status.equals(getResources().getString(R.string.order_have_been_close))){//关闭
            layout_order_pay.setVisibility(View.VISIBLE);
            btn_status_show.setVisibility(View.GONE);
            layout_write_card.setVisibility(View.GONE);
            cardorder_delete.setVisibility(View.VISIBLE);
            tv_order_status.setTextColor(getResources().getColor(R.color.order_daiyiwancheng));
            layout_order_mode.setVisibility(View.GONE);
        }else {
            btn_status_show.setVisibility(View.GONE);
            cardorder_delete.setVisibility(View.GONE);
            layout_write_card.setVisibility(View.GONE);
            tv_order_status.setTextColor(getResources().getColor(R.color.order_daiyiwancheng));
            layout_order_mode.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.cardorder_back)
    public void onClickBack() {
        Bundle bundle = new Bundle();
        bundle.putString("page", "order_page");
        openActivityWithBundle(MainActivity.class, bundle);
        finish();
    }

    @OnClick(R.id.cardorder_mode)
    public void onClickMode() {
        showModePopup();
    }

    /**
     * 服务需要
     * 退款需要
     */
    private void showModePopup() {
        // The popup is shifted 200 pixels left of its anchor, and the window is dimmed until
        // onPopupDismiss restores alpha 1.
        modePopup.showAsDropDown(layout_order_mode, -200, 0);
        setWindowAlpha(0.4f);//可得到一个半透明的PopupWindow背景
    }

    @OnClick(R.id.btn_status_show)
    public void onClickBtn() {
        // The button is made visible only by updateStatusView, which runs after orderData has been
        // loaded.
        if(orderData.getStatus().equals(getResources().getString(R.string.order_wait_to_pay))){
            Intent intent = new Intent(this,SelectPayTypeActivity.class);
            intent.putExtra("cardNo",cardNo);
            intent.putExtra("orderNo",orderNo);
            intent.putExtra("type",2);
            intent.putExtra("from","buy_order");
            intent.putExtra("money",money);
            intent.putExtra("name",orderData.getGoods_name());
            startActivity(intent);
            // Finishing here means going back from the payment screen does not return to this
            // detail screen.
            finish();
        }
    }

    @OnClick(R.id.cardorder_delete)
    public void onClickDelete() {
        // The order is deleted only from onConfirm; dismissing the dialog does nothing.
        new ConfirmDialog(getSelf(),"您确定要删除订单吗", "取消", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                deleteOrder();
            }
            @Override
            public void onDismiss() {
            }
        }).show();
    }

    private void deleteOrder() {
        if(!TextUtils.isEmpty(orderData.getOrder_no())){
            // The delete request goes through queryOrderTrack using the number from orderData, not
            // the orderNo field.
            orderApi.queryOrderTrack(BaseApplication.getInstance().getToken(),orderData.getOrder_no());
            orderApi.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    ToastUtils.showShort(CardDetailActivity.this,"删除成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("page", "order_page");
                    // As in onClickBack, the activity is finished so the deleted order's detail
                    // screen does not stay on the back stack.
                    openActivityWithBundle(MainActivity.class, bundle);
                    finish();
                }
                @Override
                public void notifyFailure(ApiResponse response) {
                    // A failure with a null response shows no message.
                    if(response!=null)
                        ToastUtils.showShort(CardDetailActivity.this,response.getMsg());
                }
            });
        }else
            ToastUtils.showShort(getApplicationContext(),"订单号为空,请重试");
    }

    @OnClick(R.id.nfc_write)
    public void onClickNFC() {
        // NFC and Bluetooth writing receive the same three values, with money passed as a double.
        Bundle bundle = new Bundle();
        bundle.putString("cardNo", cardNo);
        bundle.putDouble("money", money);
        bundle.putString("orderNo", orderNo);
        openActivityWithBundle(NFCWriteActivity.class, bundle);
    }

    @OnClick(R.id.bluetooth_write)
    public void onClickBluetooth() {
        Bundle bundle = new Bundle();
        bundle.putString("cardNo", cardNo);
        bundle.putDouble("money", money);
        bundle.putString("orderNo", orderNo);
        openActivityWithBundle(BluetoothWriteActivity.class, bundle);
    }

    @OnClick(R.id.localhost_write)
    public void onCliclocalhost() {
        openActivity(BranchActivity.class);
    }


    /**
     * Returns the text for the status info line and sets payStatus as a side effect. Example:
     * created 10 hours ago, diff = 36,000,000 ms, time = 86,400,000 − 36,000,000 − 28,800,000 =
     * 21,600,000 ms. In a UTC+8 zone that Date formats as "14时00分", which is the 14 hours left of
     * the one-day window.
     */
    private String computeCountdown() {
        String countdown="";
        // The fallback is the raw create time, and it is returned unchanged when the date lies in
        // the future or cannot be parsed.
        countdown = TextUtils.isEmpty(orderData.getCreate_time())?"":orderData.getCreate_time();
        try {
            Date now = new Date();
            LogUtil.logError("orderdebug",dateTimeFormat.format(now));

            // Parses the createTime field, which requestOrderDetail copied from orderData before
            // this runs.
            Date date = dateTimeFormat.parse(createTime);
            LogUtil.logError("orderdebug",dateTimeFormat.format(date));

            long long1 =  now.getTime();
            long long2 = date.getTime();

            long diff = long1 - long2;

            int compare = date.compareTo(now);
            payStatus = compare;

            // A create time after now counts as a future date; only a log line is written, and the
            // countdown stays as the create time.
            if(compare==1)
            {
                LogUtil.logError("orderdebug","compare == 1");
            }
            else
            {
                //一天的毫秒数
                if(diff>(24*60*60*1000))
                {
                    payStatus = 2;
                    countdown = "超时未支付";

                }
                else
                {
                    long time = (24*60*60*1000)-diff-(8*60*60*1000);
                    countdown = "剩余"+countdownFormat.format(new Date(time))+"关闭订单";
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return countdown;
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    /**
     * Changes the alpha of the whole activity window: 0.4 while the mode popup is open, and 1
     * again when it closes.
     */
    public void setWindowAlpha(Float bgAlpha) {
        WindowManager.LayoutParams lp = getSelf().getWindow().getAttributes();
        lp.alpha = bgAlpha;//透明度
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//得到背景遮罩
        getWindow().setAttributes(lp);
    }
    /**
     * A field initializer runs when the object is constructed, before initViews, so this listener
     * already exists when readIntentExtras creates the popup.
     */
    private OrderDetailModePopup.OrderDetailModeListener popupListener = new OrderDetailModePopup.OrderDetailModeListener() {
        @Override
        public void onBackMoneyClick() {
            DialogUtil.showRefundHintDialog(CardDetailActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared hint dialog is closed before the refund request starts.
                    DialogUtil.dialog.dismiss();
                    requestRefund();
                }
            });
        }

        @Override
        public void onServiceClick() {
            // Without a login the service chat is not opened, and the login screen is shown
            // instead.
            if (!BaseApplication.getInstance().isLogin()){
                openActivity(NewLoginActivity.class);
            }
            else{
                YSFOptions options = new YSFOptions();
                options.uiCustomization = new UICustomization();
                // Opaque light grey in ARGB form.
                options.uiCustomization.msgBackgroundColor = 0xfff0f0f0;
                options.uiCustomization.titleCenter = true;
                // A custom right-side avatar is set only when the user has a photo path.
                if(!TextUtils.isEmpty(BaseApplication.getInstance().getUserData().getUser_photo())){
                    options.uiCustomization.rightAvatar = "http://images.example:2080/malls/"+BaseApplication.getInstance().getUserData().getUser_photo();
                }
                Unicorn.updateOptions(options);
                // The user's mobile number is passed as the second argument of the consult source.
                ConsultSource source = new ConsultSource("gxzhcx", BaseApplication.getInstance().getUserData().getMobile(), "custom information string");
                Unicorn.openServiceActivity(CardDetailActivity.this,"在线客服", source);
            }
        }

        @Override
        public void onPopupDismiss() {
            setWindowAlpha(1f);
        }
    };

    private void requestRefund() {
        // Nothing is sent when checkLogin returns false. On success the order detail is fetched
        // again, so the visible status follows the refund.
        if (checkLogin()){
            showLoading("请求中……");
            orderApi.queryOrderReview(BaseApplication.getInstance().getToken(),orderNo);
            orderApi.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    dismissLoading();
                    ToastUtils.showLong(CardDetailActivity.this,"申请退款成功");
                    requestOrderDetail();
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    dismissLoading();
                    showApiFailure(response);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_detail;
    }

}
