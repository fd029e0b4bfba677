/*
 * Shows one unpaid order and lets the user go on to pay for it. The initViews override reads the
 * order passed in the starting Intent into orderData. Fill steps then copy its status, receiver,
 * goods and order fields into views bound through Butter Knife annotations. The status button
 * opens the payment-type screen with the order number, and the back row closes the screen; every
 * fill step reads orderData, so loading must happen before filling.
 */
package com.prisavo.prisavo.activity.order;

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
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.bean.OrderDetailInfoData;
import com.prisavo.prisavo.helper.ToastUtils;

public class OrderDetailWaitPayActivity extends BaseActivity {
    /**
     * Set only by loadOrderData from the extra "orderListItemData"; read by every fill step and by
     * payOrder.
     */
    private OrderDetailInfoData orderData;

    /**
     * Gets its click handler in loadOrderData, not through an annotation.
     */
    @BindView(R.id.buyorder_back)
    protected LinearLayout buyorder_back;

    @BindView(R.id.layout_order_pay)
    protected LinearLayout layout_order_pay;

    /**
     * A tap reaches onClickBtn through the binding class's debouncing listener.
     */
    @BindView(R.id.btn_status_show)
    protected Button btn_status_show;

    @BindView(R.id.tv_order_status)
    protected TextView tv_order_status;

    @BindView(R.id.tv_order_status_info)
    protected TextView tv_order_status_info;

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

    @BindView(R.id.tv_goods_other_info)
    protected TextView tv_goods_other_info;

    @BindView(R.id.buyorder_goods_type)
    protected TextView buyorder_goods_type;

    @BindView(R.id.tv_order_logistics_money)
    protected TextView tv_order_logistics_money;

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

    @BindView(R.id.tv_order_remark_info_show)
    protected TextView tv_order_remark_info_show;

    @Override
    protected void initViews() {
        // The base hook runs first; then loading comes before filling because fillViews reads
        // orderData.
        super.initViews();

        loadOrderData();
        fillViews();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id bound above, or the binding constructor throws.
        return R.layout.orderdetailwaitpay_activity;
    }

    private void loadOrderData() {

        // The extra under "orderListItemData" is cast to OrderDetailInfoData, so any other
        // Serializable stored there throws ClassCastException; with no extras at all, orderData is
        // left unchanged.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderData = (OrderDetailInfoData) bundle.getSerializable("orderListItemData");
        }

        // A plain listener, so unlike the status button this row gets no debouncing.
        buyorder_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Each step writes its own group of views and reads nothing the others set, so their order
     * among themselves does not matter.
     */
    private void fillViews() {
        fillStatus();
        fillAddress();
        fillGoodsInfo();
        fillOrderInfo();
    }

    /**
     * 填写订单状态
     */
    private void fillStatus() {
        // A null or empty getter value is shown as an empty string; the line under the status
        // shows the creation time.
        String orderStatus = TextUtils.isEmpty(orderData.getStatus()) ? "" : orderData.getStatus();
        String orderCreateTime = TextUtils.isEmpty(orderData.getCreate_time()) ? "" : orderData.getCreate_time();
        tv_order_status.setText(orderStatus);
        tv_order_status_info.setText(orderCreateTime);
    }

    /**
     * 填写地址信息
     */
    private void fillAddress() {
        // The same empty-to-blank rule is applied to the receiver's name, address and phone.
        String receiverName = TextUtils.isEmpty(orderData.getSendee()) ? "" : orderData.getSendee();
        String receiverAddress = TextUtils.isEmpty(orderData.getSendee_addr()) ? "" : orderData.getSendee_addr();
        String receiverPhoneNumber = TextUtils.isEmpty(orderData.getMobile()) ? "" : orderData.getMobile();

        buyorder_addr_user.setText(receiverName);
        buyorder_addr_text.setText(receiverAddress);
        bayorder_addr_phonenumber.setText(receiverPhoneNumber);
    }

    /**
     * 填写商品信息
     */
    private void fillGoodsInfo() {
        String goodsName = TextUtils.isEmpty(orderData.getGoods_name()) ? "" : orderData.getGoods_name();
        // Concatenating with "" turns the price into its default string form, which is shown
        // without a currency sign, unlike the freight and total below.
        String goodsPrice = TextUtils.isEmpty(orderData.getPrice() + "") ? "" : orderData.getPrice() + "";
        // The amount is shown in its default string form with no unit or empty check.
        String goodsAmount = orderData.getAmount() + "";
        String goodsType = TextUtils.isEmpty(orderData.getColor()) ? "" : orderData.getColor();
        // The currency sign goes before both the freight amount and the total. For example, 8
        // gives "￥8", and a charge of 98 gives "￥98".
        String logisticsPrice = "￥" + orderData.getCharge_trans();
        String shouldPayPrice = "￥" + orderData.getCharge();

        // The goods image, the other-info text and the discount amount are not set here, so they
        // keep whatever the layout defines.
        buyorder_goods_name.setText(goodsName);
        buyorder_goods_money.setText(goodsPrice);
        buyorder_goods_num.setText(goodsAmount);
        buyorder_goods_type.setText(goodsType);
        tv_order_logistics_money.setText(logisticsPrice);
        tv_order_count_money.setText(shouldPayPrice);
    }

    /**
     * 填写订单下面的信息
     */
    private void fillOrderInfo() {
        String orderNumber = TextUtils.isEmpty(orderData.getOrder_no()) ? "" : orderData.getOrder_no();
        String orderCreateTime = TextUtils.isEmpty(orderData.getCreate_time()) ? "" : orderData.getCreate_time();
        String orderRemark = TextUtils.isEmpty(orderData.getRemark()) ? "" : orderData.getRemark();

        tv_order_no_show.setText(orderNumber);
        tv_order_time_show.setText(orderCreateTime);
        // A fixed "unpaid" label is shown; no field of the order data is consulted for it.
        tv_order_pay_show.setText("未支付");
        tv_order_remark_info_show.setText(orderRemark);
    }

    /*
   按钮的点击
    */
    @OnClick(R.id.btn_status_show)
    public void onClickBtn() {
        // The click only forwards to payOrder, which decides whether navigation can happen.
        payOrder();
    }

    /**
     * 付款
     */
    private void payOrder() {
        // Navigation happens only with a non-empty order number; otherwise a short toast says the
        // number is empty and payment cannot proceed.
        if (!TextUtils.isEmpty(orderData.getOrder_no())) {
            Intent intent = new Intent(OrderDetailWaitPayActivity.this, SelectPayTypeActivity.class);
            intent.putExtra("orderNo", orderData.getOrder_no());
            // The type value 5 and the "from" marker "order_detail" are passed as they are for
            // SelectPayTypeActivity to read, and "name" carries the goods name.
            intent.putExtra("type", 5);
            intent.putExtra("from", "order_detail");
            intent.putExtra("name", orderData.getGoods_name());
            startActivity(intent);
        } else {
            ToastUtils.showShort(OrderDetailWaitPayActivity.this, "订单号为空，无法支付，请重试");
        }
    }
}
