/*
 * Shows one order's details, chosen by the "orderNo" extra, and offers the action that fits the
 * order's status. initViews reads the number, then loadOrderDetail asks orderApi for the order. On
 * success showOrderInfo fills the text views and updateButtons picks which panels and action
 * button appear; after success or failure alike, loadExpressInfo asks expressApi for delivery
 * entries. The fetched order is kept in a field that the click handlers read, and onClickBtn
 * branches on the same status strings as updateButtons. onRestart repeats the whole load each time
 * the activity is restarted after being stopped.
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
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.activity.user.NewLoginActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.ExpressInfoData;
import com.prisavo.prisavo.bean.ExpressInfoListData;
import com.prisavo.prisavo.bean.OrderListItemData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.dialog.ConfirmDialog;
import com.prisavo.prisavo.helper.ImageLoaderUtils;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.OrderPresenter;
import com.prisavo.prisavo.widget.OrderDetailModePopup;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.orderdetail_activity;
    }

    /**
     * Callers should put the order number under the "orderNo" key, which initData reads. A
     * non-Activity context has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is added only in
     * that case; an Activity caller opens the screen in its own task.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @BindView(R.id.buyorder_addr_user)
    protected TextView buyorder_addr_user;
    @BindView(R.id.buyorder_addr_text)
    protected TextView buyorder_addr_text;
    @BindView(R.id.bayorder_addr_phonenumber)
    protected TextView bayorder_addr_phonenumber;
    @BindView(R.id.buyorder_goods_image)
    protected ImageView buyorder_goods_image;
    @BindView(R.id.buyorder_goods_name)
    protected TextView buyorder_goods_name;
    @BindView(R.id.buyorder_goods_money)
    protected TextView buyorder_goods_money;
    @BindView(R.id.buyorder_goods_num)
    protected TextView buyorder_goods_num;
    @BindView(R.id.buyorder_goods_type)
    protected TextView buyorder_goods_type;
    @BindView(R.id.tv_order_logistics_money)
    protected TextView tv_order_logistics_money;
    @BindView(R.id.tv_order_youhui_money)
    protected TextView tv_order_youhui_money;
    @BindView(R.id.tv_order_count_money)
    protected TextView tv_order_count_money;
    @BindView(R.id.tv_order_status)
    protected TextView tv_order_status;
    @BindView(R.id.tv_order_status_info)
    protected TextView tv_order_status_info;
    @BindView(R.id.btn_status_show)
    protected Button btn_status_show;
    @BindView(R.id.layout_order_pay)
    protected LinearLayout layout_order_pay;
    @BindView(R.id.tv_order_pay_show)
    protected TextView tv_order_pay_show;
    @BindView(R.id.order_mode)
    protected LinearLayout layout_order_mode;
    @BindView(R.id.tv_order_no_show)
    protected TextView tv_order_no_show;
    @BindView(R.id.tv_order_time_show)
    protected TextView tv_order_time_show;
    @BindView(R.id.tv_order_remark_info_show)
    protected TextView tv_order_remark_info_show;
    @BindView(R.id.layout_order_logistics)
    protected LinearLayout layout_order_logistics;
    @BindView(R.id.tv_order_logistics)
    protected TextView tv_order_logistics;
    @BindView(R.id.tv_order_logistics_time)
    protected TextView tv_order_logistics_time;
    @BindView(R.id.layout_order_ranking)
    protected LinearLayout layout_order_ranking;
    @BindView(R.id.tv_order_ranking)
    protected TextView tv_order_ranking;
    @BindView(R.id.tv_goods_other_info)
    protected TextView tv_goods_other_info;
    @BindView(R.id.order_delete)
    protected LinearLayout order_delete;
    /**
     * Dropdown of extra actions, such as refund and online service, anchored under the mode
     * layout. It is built in initData with modeListener, and its dismissal restores the window
     * alpha that showModePopup lowered.
     */
    private OrderDetailModePopup modePopup;

    /**
     * Last order returned by a successful detail query, and null until then. A success with a null
     * response leaves the earlier value in place, so a reload can redraw the previous order.
     * onClickBtn, onClickLogistics, deleteOrder, confirmReceipt and remindDelivery all read it.
     */
    private OrderListItemData order;
    /**
     * 物流信息
     */
    private List<ExpressInfoListData> expressList = new ArrayList<>();

    private boolean loaded = false;
    /**
     * Starts empty and is replaced only when the intent has extras. Bundle.getString returns null
     * when the key is missing, which checkOrderAndLoad refuses; no extras at all leave the empty
     * string, and the load still runs with it.
     */
    private String orderNo = "";

    /**
     * Shared by the detail query and the remind, delete and confirm-receipt requests, each of
     * which registers its own ResultCallback on it right after sending.
     */
    private OrderPresenter orderApi = null;
    private OrderPresenter expressApi = null;

    @Override
    protected void initViews() {
        super.initViews();
        // Both presenters must exist before checkOrderAndLoad sends the detail query. initData
        // must also run first, because it sets orderNo.
        orderApi = new OrderPresenter(this);
        expressApi = new OrderPresenter(this);
        initData();
        checkOrderAndLoad();
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderNo = extras.getString("orderNo");
        }

        // modeListener is a field initializer, so it is already assigned when the popup is built
        // here during initViews.
        modePopup = new OrderDetailModePopup(this, modeListener);
    }

    private void checkOrderAndLoad() {
        // With extras but no "orderNo" key, orderNo is null, so only an error is logged and the
        // views stay empty. With an empty string, the query is still sent.
        if (orderNo != null) {
            loadOrderDetail();
        } else {
            LogUtil.logError("OrderDetailActivity", "空对象，无法显示View");
        }
    }

    private void loadOrderDetail() {
        // Both callbacks dismiss this dialog, so any answer from the presenter closes it.
        showLoading("正在加载订单详情，请稍后");
        orderApi.queryOrderItems(BaseApplication.getInstance().getToken(), orderNo);
        orderApi.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                dismissLoading();
                if (response != null) {
                    order = (OrderListItemData) response.getData();
                }
                // Only a non-null order is drawn. showOrderInfo runs before updateButtons, so the
                // status colour and panels are set after the texts are filled.
                if (order != null) {
                    showOrderInfo();
                    updateButtons(order.getStatus());
                } else {
                    ToastUtils.showShort(OrderDetailActivity.this, "查看订单详情失败");
                }

                // The delivery query is sent whether or not the detail arrived, so the logistics
                // line can still be filled after a failed detail load.
                loadExpressInfo();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // A failure only toasts, so any order drawn by an earlier load stays on screen.
                dismissLoading();
                ToastUtils.showShort(OrderDetailActivity.this, "查看订单详情失败");

                loadExpressInfo();
            }
        });
    }

    /**
     * 加载物流信息
     */
    private void loadExpressInfo() {
        // Queries only when checkLogin() returns true; otherwise the logistics line keeps whatever
        // updateButtons wrote.
        if (checkLogin()) {
            expressApi.queryOrderDelivery(BaseApplication.getInstance().getToken(), orderNo);
            // The delivery query has its own presenter, so a detail reload or another request
            // started meanwhile never takes its answer, nor it theirs.
            expressApi.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    // data.getList() is added as is, so a successful answer is expected to carry a
                    // non-null list.
                    ExpressInfoData data = (ExpressInfoData) response.getData();
                    // Clearing first keeps the list to the latest answer, since every restart
                    // sends this query again.
                    expressList.clear();
                    expressList.addAll(data.getList());

                    // Only the first entry is shown. An empty list leaves the placeholder text
                    // from updateButtons in place.
                    if (!expressList.isEmpty()) {
                        tv_order_logistics.setText(expressList.get(0).getStatus());
                        tv_order_logistics_time.setText(expressList.get(0).getTime());
                    }
                }

                @Override
                public void notifyFailure(ApiResponse response) {

                }
            });
        }
    }

    /**
     * Copies each order field into its view. TextUtils.isEmpty treats null as empty, so a null
     * string becomes "" and setText never gets null. Payment falls back to "未支付" and remark to
     * "未留言" when the server sent none.
     */
    private void showOrderInfo() {
        String status = TextUtils.isEmpty(order.getStatus()) ? "" : order.getStatus();
        String time = TextUtils.isEmpty(order.getCreate_time()) ? "" : order.getCreate_time();
        tv_order_status.setText(status);
        tv_order_status_info.setText(time);

        String contactName = TextUtils.isEmpty(order.getSendee()) ? "" : order.getSendee();
        String address = TextUtils.isEmpty(order.getSendee_addr()) ? "" : order.getSendee_addr();
        String phone = TextUtils.isEmpty(order.getMobile()) ? "" : order.getMobile();
        buyorder_addr_user.setText(contactName);
        buyorder_addr_text.setText(address);
        bayorder_addr_phonenumber.setText(phone);
        if (!TextUtils.isEmpty(order.getAttach_path())) {
            ImageLoaderUtils.loadImage(buyorder_goods_image, order.getAttach_path());
        }

        String goodsName = TextUtils.isEmpty(order.getGoods_name()) ? "" : order.getGoods_name();
        String goodsMoney = TextUtils.isEmpty(order.getPrice() + "") ? "" : order.getPrice() + "";
        // Numeric fields become text by string concatenation, so an amount of 2 shows as "2".
        String goodsNum = order.getAmount() + "";
        String goodsType = TextUtils.isEmpty(order.getColor()) ? "" : order.getColor();

        // Money lines only get a prefix: a charge_trans that prints as 10 shows "￥10", a
        // dak_charge that prints as 5 shows "- 5", and the charge shows "￥" plus its value with no
        // further formatting.
        String logisticsMoney = "￥" + order.getCharge_trans();
        String youhuiMoney = "- " + order.getDak_charge();
        String countMoney = "￥" + order.getCharge();

        String sno = TextUtils.isEmpty(order.getOrder_no()) ? "" : order.getOrder_no();
        String orderTime = TextUtils.isEmpty(order.getCreate_time()) ? "" : order.getCreate_time();
        String orderPay = TextUtils.isEmpty(order.getPay_type()) ? "未支付" : order.getPay_type();
        String orderRemark = TextUtils.isEmpty(order.getRemark()) ? "未留言" : order.getRemark();

        // The extra goods-info view is hidden only when the colour text is empty; nothing in this
        // method makes it visible again.
        if (TextUtils.isEmpty(goodsType)) {
            tv_goods_other_info.setVisibility(View.INVISIBLE);
        }

        buyorder_goods_name.setText(goodsName);
        buyorder_goods_money.setText(goodsMoney);
        buyorder_goods_num.setText(goodsNum);
        buyorder_goods_type.setText(goodsType);

        tv_order_logistics_money.setText(logisticsMoney);
        tv_order_youhui_money.setText(youhuiMoney);
        tv_order_count_money.setText(countMoney);

        tv_order_no_show.setText(sno);
        tv_order_time_show.setText(orderTime);
        tv_order_pay_show.setText(orderPay);
        tv_order_remark_info_show.setText(orderRemark);
    }

    /**
     * Compares the status text with string resources and chooses which panels, button text, button
     * background and status colour are shown. status must be non-null, since equals is called on
     * it. Each branch sets only some views, so on a reload a view a branch leaves out keeps the
     * state from the layout or an earlier call. An unmatched status hides the action button and
     * the mode layout.
     */
    private void updateButtons(String status) {
        if (status.equals(getResources().getString(R.string.order_wait_to_pay))) {
            // 待付款
            layout_order_pay.setVisibility(View.GONE);
            layout_order_mode.setVisibility(View.GONE);
            btn_status_show.setVisibility(View.VISIBLE);
            order_delete.setVisibility(View.VISIBLE);
            btn_status_show.setText(getResources().getString(R.string.order_btn_text_pay));
            btn_status_show.setBackground(getResources().getDrawable(R.drawable.orderdetail_button_bg_red));
            tv_order_status.setTextColor(getResources().getColor(R.color.order_daizhifu));
        } else if (status.equals(getResources().getString(R.string.order_wait_to_send_goods))) {
            // 待发货
            order_delete.setVisibility(View.GONE);
            layout_order_pay.setVisibility(View.VISIBLE);
            btn_status_show.setVisibility(View.VISIBLE);
            btn_status_show.setText(getResources().getString(R.string.order_btn_text_notify_send));
            tv_order_status.setTextColor(getResources().getColor(R.color.order_daifahuo));
            layout_order_mode.setVisibility(View.VISIBLE);
        } else if (status.equals(getResources().getString(R.string.order_wait_to_get_goods))) {
            // 待收货
            order_delete.setVisibility(View.GONE);
            layout_order_pay.setVisibility(View.VISIBLE);
            layout_order_logistics.setVisibility(View.VISIBLE);
            // This placeholder is written before loadExpressInfo starts, so a non-empty delivery
            // answer overwrites it afterwards.
            tv_order_logistics_time.setText("暂未查到物流信息");
            btn_status_show.setVisibility(View.VISIBLE);
            btn_status_show.setText(getResources().getString(R.string.order_btn_text_sure_get_goods));
            tv_order_status.setTextColor(getResources().getColor(R.color.order_daishouhuo));
            layout_order_mode.setVisibility(View.VISIBLE);
        } else if (status.equals(getResources().getString(R.string.order_wait_to_rank))) {
            // 待评价
            order_delete.setVisibility(View.GONE);
            layout_order_mode.setVisibility(View.GONE);
            layout_order_pay.setVisibility(View.VISIBLE);
            layout_order_logistics.setVisibility(View.VISIBLE);
            tv_order_logistics_time.setText("暂未查到物流信息");
            btn_status_show.setVisibility(View.VISIBLE);
            btn_status_show.setText(getResources().getString(R.string.order_btn_text_write_rank));
            tv_order_status.setTextColor(getResources().getColor(R.color.order_daipingjia));
        } else if (status.equals(getResources().getString(R.string.order_have_been_done))) {
            // 已完成
            order_delete.setVisibility(View.GONE);
            layout_order_mode.setVisibility(View.GONE);
            layout_order_pay.setVisibility(View.VISIBLE);
            btn_status_show.setVisibility(View.GONE);
            layout_order_logistics.setVisibility(View.VISIBLE);
            // For completed orders the ranking panel is hidden and its text cleared.
            layout_order_ranking.setVisibility(View.GONE);
            tv_order_ranking.setText("");
            tv_order_logistics_time.setText("暂未查到物流信息");
            tv_order_status.setTextColor(getResources().getColor(R.color.order_daiyiwancheng));
        } else if (status.equals(getResources().getString(R.string.order_have_been_refund))) {
            // 已退款
            layout_order_pay.setVisibility(View.VISIBLE);
            btn_status_show.setVisibility(View.GONE);
            layout_order_mode.setVisibility(View.GONE);
        } else if (status.equals(getResources().getString(R.string.order_wait_refunding))) {
            // 待退款
            layout_order_pay.setVisibility(View.VISIBLE);
            btn_status_show.setVisibility(View.GONE);
            layout_order_mode.setVisibility(View.GONE);
        } else if (status.equals(getResources().getString(R.string.order_have_been_close))) {
            // 已关闭
            layout_order_pay.setVisibility(View.VISIBLE);
            btn_status_show.setVisibility(View.GONE);
            layout_order_mode.setVisibility(View.GONE);
            order_delete.setVisibility(View.VISIBLE);
            tv_order_status.setTextColor(getResources().getColor(R.color.order_daiyiwancheng));
        } else {
            btn_status_show.setVisibility(View.GONE);
            layout_order_mode.setVisibility(View.GONE);
        }
    }

    /**
     * Anchors the popup under the mode layout, shifted 200 pixels left, then dims the window to
     * 0.66 alpha; onPopupDismiss puts it back to 1.0.
     */
    private void showModePopup() {
        modePopup.showAsDropDown(layout_order_mode, -200, 0);
        setWindowAlpha(0.66f);
    }

    /**
     * Asks for confirmation first. Only onConfirm sends the delete; dismissing the dialog does
     * nothing.
     */
    @OnClick(R.id.order_delete)
    public void onClickDelete(){
        new ConfirmDialog(getSelf(), "您确定要删除订单吗", "取消", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                deleteOrder();
            }

            @Override
            public void onDismiss() {

            }
        }).show();
    }

    @OnClick(R.id.order_detail_back)
    public void onClickBack() {
        // Opens MainActivity with "page" set to "order_page", then finishes this screen so it does
        // not stay behind the main screen.
        Bundle extras = new Bundle();
        extras.putString("page", "order_page");
        openActivityWithBundle(MainActivity.class, extras);
        finish();
    }

    /**
     * The branches mirror updateButtons. Each status for which updateButtons shows the button has
     * a handler here, and statuses that hide the button have empty branches. The method reads
     * order, so it needs a loaded order with a non-null status.
     */
    @OnClick(R.id.btn_status_show)
    public void onClickBtn() {
        String status = order.getStatus();
        if (status.equals(getResources().getString(R.string.order_wait_to_pay))) {
            // 待付款
            if (!TextUtils.isEmpty(order.getOrder_no())) {
                // When the user comes back from payment, onRestart reloads the detail, so the new
                // status and buttons are drawn.
                Intent intent = new Intent(OrderDetailActivity.this, SelectPayTypeActivity.class);
                intent.putExtra("orderNo", order.getOrder_no());
                intent.putExtra("type", 5);
                intent.putExtra("from", "order_detail");
                intent.putExtra("money", order.getCharge());
                intent.putExtra("name", order.getGoods_name());
                startActivity(intent);
            } else {
                ToastUtils.showShort(OrderDetailActivity.this, "订单号为空，无法支付，请重试");
            }
        } else if (status.equals(getResources().getString(R.string.order_wait_to_send_goods))) {
            // 待发货
            if (!TextUtils.isEmpty(order.getOrder_no())) {
                remindDelivery();
            } else {
                ToastUtils.showShort(OrderDetailActivity.this, "订单号为空，无法提醒收货，请重试");
            }
        } else if (status.equals(getResources().getString(R.string.order_wait_to_get_goods))) {
            // 待收货
            if (!TextUtils.isEmpty(order.getOrder_no())) {
                // Receipt is confirmed only after the dialog's confirm. confirmReceipt itself does
                // not check the order number, so this check is its only guard against an empty
                // one.
                new ConfirmDialog(getSelf(), "确认收货吗", "取消", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        confirmReceipt();
                    }

                    @Override
                    public void onDismiss() {

                    }
                }).show();
            } else {
                ToastUtils.showShort(OrderDetailActivity.this, "订单号为空，无法确认收货，请重试");
            }
        } else if (status.equals(getResources().getString(R.string.order_wait_to_rank))) {
            // 待评价
            if (!TextUtils.isEmpty(order.getOrder_no())) {
                // The evaluation screen gets the number under the lowercase key "orderno", not the
                // "orderNo" key this screen reads.
                Bundle bundle = new Bundle();
                bundle.putString("orderno", order.getOrder_no());
                openActivityWithBundle(OrderEvaluateActivity.class, bundle);
            } else {
                ToastUtils.showShort(OrderDetailActivity.this, "订单号为空，无法进行评价，请重试");
            }
        } else if (status.equals(getResources().getString(R.string.order_have_been_done))) {
            // 已完成
        } else if (status.equals(getResources().getString(R.string.order_have_been_refund))) {
            // 已退款
        } else if (status.equals(getResources().getString(R.string.order_wait_refunding))) {
            // 待退款
        } else if (status.equals(getResources().getString(R.string.order_have_been_close))) {
            // 已关闭
        }
    }

    /**
     * Its callbacks come from the popup's items and from the popup's dismissal.
     */
    private OrderDetailModePopup.OrderDetailModeListener modeListener = new OrderDetailModePopup.OrderDetailModeListener() {
        @Override
        public void onBackMoneyClick() {
            // 退款
            Bundle bundle = new Bundle();
            // Uses orderNo from the intent rather than order, so opening the refund screen does
            // not depend on the detail having loaded. The number goes under the key "order_no".
            bundle.putString("order_no", orderNo);
            openActivityWithBundle(GoodRefundActivity.class, bundle);
        }

        @Override
        public void onServiceClick() {
            // A user who is not logged in is sent to the login screen instead of the chat.
            if (!BaseApplication.getInstance().isLogin()) {
                openActivity(NewLoginActivity.class);
            } else {
                YSFOptions ysfOptions = new YSFOptions();
                UICustomization customization = new UICustomization();
                customization.msgBackgroundColor = 0xfff0f0f0;

                customization.titleCenter = true;
                // The user's photo name is appended to a fixed image path only when present;
                // otherwise rightAvatar stays unset.
                if (!TextUtils.isEmpty(BaseApplication.getInstance().getUserData().getUser_photo())) {
                    customization.rightAvatar = "http://images.example:2080/malls/" + BaseApplication.getInstance().getUserData().getUser_photo();
                }

                ysfOptions.uiCustomization = customization;

                // The options are pushed before the chat is opened, so it starts with this
                // styling.
                Unicorn.updateOptions(ysfOptions);
                // getUserData() is read again here for the mobile number, so user data is expected
                // to be present whenever isLogin() is true.
                ConsultSource source = new ConsultSource("gxzhcx",
                        BaseApplication.getInstance().getUserData().getMobile(),
                        "custom information string");
                Unicorn.openServiceActivity(OrderDetailActivity.this, "在线客服", source);
            }
        }

        @Override
        public void onPopupDismiss() {
            // Undoes the dimming from showModePopup; without this the screen would stay at 0.66
            // alpha after the popup closes.
            setWindowAlpha(1.0f);
        }
    };

    /**
     * Sends the reminder through fetchOrderStatus with the loaded order's number. Success shows a
     * fixed toast; a failure shows the server's message only when a response object came back.
     */
    private void remindDelivery() {
        if (checkLogin()) {
            orderApi.fetchOrderStatus(BaseApplication.getInstance().getToken(), order.getOrder_no());
            orderApi.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse apiResponse) {
                    ToastUtils.showShort(OrderDetailActivity.this, "提醒发货成功");
                }

                @Override
                public void notifyFailure(ApiResponse apiResponse) {
                    if (apiResponse != null) {
                        ToastUtils.showShort(OrderDetailActivity.this, apiResponse.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Passes the loaded order's number and the value 1 as they stand to the logistics detail
     * screen.
     */
    @OnClick(R.id.layout_order_logistics)
    public void onClickLogistics() {
        WuliuOrRefundDetailActivity.launch(this, order.getOrder_no(), 1);
    }

    @OnClick(R.id.order_mode)
    public void onClickMode() {
        showModePopup();
    }

    /**
     * Runs only after the login check and only with a non-empty order number, and sends the delete
     * through queryOrderComment. Success toasts and opens the main screen's order page, but unlike
     * onClickBack it does not finish this screen.
     */
    private void deleteOrder() {
        if (checkLogin()) {
            if (!TextUtils.isEmpty(order.getOrder_no())) {

                orderApi.queryOrderComment(BaseApplication.getInstance().getToken(), order.getOrder_no());
                orderApi.setCallback(new ResultCallback() {
                    @Override
                    public void notifySuccess(ApiResponse response) {
                        ToastUtils.showShort(OrderDetailActivity.this, "删除成功");
                        Bundle extras = new Bundle();
                        extras.putString("page", "order_page");
                        openActivityWithBundle(MainActivity.class, extras);
                    }

                    @Override
                    public void notifyFailure(ApiResponse response) {
                        if (response != null) {
                            ToastUtils.showShort(OrderDetailActivity.this, response.getMsg());
                        }
                    }
                });
            } else {
                ToastUtils.showShort(getApplicationContext(), "订单号为空,请重试");
            }
        }
    }

    // 确认收货
    public void confirmReceipt() {
        if (checkLogin()) {

            // On success the server's own message is shown rather than fixed text, then the main
            // screen's order page opens without this screen being finished.
            orderApi.fetchOrderInfo(BaseApplication.getInstance().getToken(), order.getOrder_no());
            orderApi.setCallback(new ResultCallback() {
                @Override
                public void notifySuccess(ApiResponse response) {
                    ToastUtils.showShort(OrderDetailActivity.this, response.getMsg());
                    Bundle extras = new Bundle();
                    extras.putString("page", "order_page");
                    openActivityWithBundle(MainActivity.class, extras);
                }

                @Override
                public void notifyFailure(ApiResponse response) {
                    if (response != null) {
                        ToastUtils.showShort(OrderDetailActivity.this, response.getMsg());
                    }
                }
            });
        }
    }

    /**
     * getAttributes returns the params object that is modified here, and passing it to
     * setAttributes is what applies the new alpha. FLAG_DIM_BEHIND is added on every call,
     * including the restore to 1.0.
     */
    public void setWindowAlpha(Float f) {
        WindowManager.LayoutParams params = getSelf().getWindow().getAttributes();
        params.alpha = f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }

    @Override
    protected void onRestart() {
        // Reloads after every restart, for example on return from payment, evaluation or refund,
        // so the status, buttons and logistics line are redrawn from fresh data.
        super.onRestart();
        loadOrderDetail();
    }

    /**
     * System back is routed through onClickBack, so it also opens the main screen's order page
     * instead of only closing this screen.
     */
    @Override
    public void onBackPressed() {
        onClickBack();
    }
}
