/*
 * Confirmation screen for buying one goods item. It reads the goods, the chosen spec or group and
 * the delivery options from the launching bundle, and fetches an address from the server. The user
 * can change the quantity, and can pick an address or a delivery option on picker screens that
 * report back through onActivityResult. The total is kept as unitPrice × buyNum + extraFee and
 * recomputed after each change. Submitting sends the order, then opens SelectPayTypeActivity with
 * the returned order number and closes this screen.
 */
package com.prisavo.prisavo.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.user.MyAddressActivity;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.AddressData;
import com.prisavo.prisavo.bean.GoodsDetailsGroupData;
import com.prisavo.prisavo.bean.GoodsInfoBean;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.ImageLoaderUtils;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.UserPresenter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 功能：购买商品信息确认界面
 */
public class BuyOrderActivity extends BaseActivity {
	/**
	 * 选择地址的请求码
	 */
	private static final int REQUEST_SELECT_ADD_ADDRESS = 101;
	/**
	 * 选择邮寄方式的请求码
	 */
	private static final int REQUEST_SELECT_ADD_DISTRIBUTION = 102;
	/**
	 * 返回按钮
	 */
	@BindView(R.id.buyorder_back)
	protected LinearLayout layoutBack;
	/**
	 * 提交订单
	 */
	@BindView(R.id.btn_submit_order)
	protected Button btn_submit_order;
	/**
	 * 选择地址布局
	 */
	@BindView(R.id.layout_select_addr)
	protected LinearLayout layoutSelectAddress;
	/**
	 * 配送方式
	 */
	@BindView(R.id.iv_select_distribution)
	protected ImageView iv_select_distribution;
	@BindView(R.id.layout_distribution_mode)
	protected LinearLayout layout_distribution_mode;
	@BindView(R.id.tv_distribution_mode)
	protected TextView tv_distribution_mode;
	/**
	 * 合计金额与数量
	 */
	@BindView(R.id.tv_buy_total_price)
	protected TextView tv_buy_total_price;
	@BindView(R.id.tv_buy_total_num)
	protected TextView tv_buy_total_num;
	/**
	 * 优惠布局
	 */
	@BindView(R.id.layout_order_youhui)
	protected LinearLayout layout_order_youhui;
	@BindView(R.id.tv_select_order_youhui)
	protected TextView tv_select_order_youhui;
	/**
	 * 商品增减
	 */
	@BindView(R.id.buyorder_goods_type)
	protected TextView buyorder_goods_type;
	@BindView(R.id.buyorder_goods_num)
	protected TextView buyorder_goods_num;
	@BindView(R.id.buyorder_goods_num_change)
	protected TextView buyorder_goods_num_change;
	@BindView(R.id.buyorder_goods_money)
	protected TextView buyorder_goods_money;
	@BindView(R.id.buyorder_goods_num_minusRelative)
	protected RelativeLayout minusLayout;
	@BindView(R.id.buyorder_goods_num_addRelative)
	protected RelativeLayout addLayout;
	/***
	 * 商品信息：图片,标题
	 */
	@BindView(R.id.buyorder_goods_image)
	protected ImageView buyorder_goods_image;
	@BindView(R.id.buyorder_goods_name)
	protected TextView buyorder_goods_name;
	/**
	 * 地址信息：姓名,地址
	 */
	@BindView(R.id.buyorder_addr_text)
	protected TextView buyorder_addr_text;
	@BindView(R.id.buyorder_addr_user)
	protected TextView buyorder_addr_user;

	@BindView(R.id.buyorder_user_text)
	protected EditText buyorder_user_text;

	/**
	 * 地址未选中时, 默认显示的address
	 */
	private AddressData address;
	/**
	 * Delivery options from the bundle. checkPosition indexes into this list and selectedDak holds
	 * the applied entry.
	 */
	private List<GoodsInfoBean.DakEntity> dakEntities;
	private List<GoodsInfoBean.SpecEntity> specs;
	private GoodsInfoBean.GoodsEntity goods;
	private GoodsDetailsGroupData groupDetails;
	private GoodsInfoBean.DakEntity selectedDak;
	/**
	 * Two presenter instances, so the address-load callback and the submit callback are installed
	 * on different objects.
	 */
	private UserPresenter addressApi;
	private UserPresenter orderApi;
	/**
	 * 用户是否输入地址信息
	 */
	private boolean hasAddress = false;
	/**
	 * 地址列表中被选中的位置
	 */
	private int addressPosition;
	/**
	 * buyNum is kept between 1 and maxNumber by the +/- buttons.
	 */
	private int buyNum;
	private int maxNumber;
	/**
	 * 配送方式的选中位置
	 */
	private int checkPosition;
	/**
	 * extraFee is the delivery fee of the chosen option, and 0 when free or unset. totalPrice is
	 * shown in the footer and also passed to the pay screen.
	 */
	private double extraFee;
	private double totalPrice;
	private double unitPrice;
	// 是否选择配送方式
	private boolean hasDelivery = false;
	// 商品图片
	private String goodsImage;
	// 配送编号
	private String deliveryNo;

	public static void start(Context context, Bundle bdl) {
		Intent intent = new Intent(context, BuyOrderActivity.class);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtras(bdl);
		context.startActivity(intent);
	}

	@Override
	protected void initViews() {
		super.initViews();

		// readIntent must run first, because it creates the presenters used by loadAddress and
		// fills the goods data used by setupViews.
		readIntent();
		loadAddress();
		setupViews();
	}

	private void setupViews() {
		layout_order_youhui.setVisibility(View.GONE);
		addLayout.setOnClickListener(quantityClickListener);
		minusLayout.setOnClickListener(quantityClickListener);
		showAddress();
		showGoodsInfo();
		String deliverMode;
		if (TextUtils.isEmpty(goods.getDak_type())) {
			deliverMode = "";
		} else {
			deliverMode = goods.getDak_type();
		}
		deliveryNo = "";
		extraFee = 0;
		// The "包邮" delivery type counts as already chosen, with a fee of 0 and no picker arrow.
		if (deliverMode.equals("包邮")) {
			hasDelivery = true;
			deliverMode = deliverMode + " " + getResources().getString(R.string.buyorder_goods_money_hint) + 0;
			tv_distribution_mode.setText(deliverMode);
			iv_select_distribution.setVisibility(View.GONE);
		} else {
			// Otherwise the option at checkPosition (0 at start) is preselected. With no options,
			// hasDelivery stays false and submitting is refused.
			if (dakEntities != null && dakEntities.size() != 0) {
				hasDelivery = true;
				applyDistribution(dakEntities.get(checkPosition));
			} else {
				hasDelivery = false;
				tv_distribution_mode.setText(deliverMode);
			}
			iv_select_distribution.setVisibility(View.VISIBLE);
			layout_distribution_mode.setOnClickListener(distributionClickListener);
		}
		tv_buy_total_num.setText("数量X" + String.valueOf(buyNum));
		// Example: unitPrice 12.5, buyNum 2 and extraFee 8 give 33.0, shown as "33.00".
		totalPrice = unitPrice * buyNum + extraFee;
		String s = formatPrice(totalPrice);
		tv_buy_total_price.setText(getResources().getString(R.string.buyorder_goods_money_hint) + s);
	}

	private String formatPrice(double price) {
		// Always two decimals with at least one integer digit, so 0.5 becomes "0.50".
		DecimalFormat decimalFormat = new DecimalFormat("#0.00");//格式化
		return decimalFormat.format(price);
	}

	private void applyDistribution(GoodsInfoBean.DakEntity data) {
		selectedDak = data;
		String code_value = selectedDak.getCode_value();//配送费用
		deliveryNo = selectedDak.getTree_no();//配送编号
		// The fee string is parsed for the total, while the raw string is shown in the label.
		extraFee = Double.valueOf(code_value);
		String deliverModeAndPrice = selectedDak.getCode_name() + ":" + getResources().getString(R.string.buyorder_goods_money_hint) + code_value;
		tv_distribution_mode.setText(deliverModeAndPrice);
	}

	private void showGoodsInfo() {
		String goodsName;
		String goodsTypeName = "无";
		String price;
		// A group's price and name take precedence over the goods sell price. Without a group, the
		// type label shows "无".
		if (groupDetails != null) {
			unitPrice = groupDetails.getPrice();
			price = "" + unitPrice;
			goodsTypeName = groupDetails.getId_name();
		} else {
			unitPrice = goods.getSell_price();
			price = "" + unitPrice;
		}
		buyorder_goods_type.setText(goodsTypeName);
		Log.d(simpleName, "showGoodsInfo: " + goods.getPageimg());
		goodsImage = TextUtils.isEmpty(goods.getPageimg()) ? "" : goods.getPageimg();
		goodsName = TextUtils.isEmpty(goods.getGoods_name()) ? "" : goods.getGoods_name();
		// The first spec named "颜色" with entries supplies its first entry's image. If that path is
		// empty, the page image is used.
		if (specs != null && specs.size() > 0) {
			for (int i = 0; i < specs.size(); i++) {
				String info_name = specs.get(i).getSpec_info_name();

				Log.d(simpleName, "showGoodsInfo: " + info_name);
				if (info_name.equals("颜色") && specs.get(i).getList().size() > 0) {
					goodsImage = TextUtils.isEmpty(specs.get(i).getList().get(0).getImage_path()) ? goods.getPageimg() : specs.get(i).getList().get(0).getImage_path();
					break;
				}
			}
		}
		ImageLoaderUtils.loadImage(buyorder_goods_image, goodsImage);
		buyorder_goods_name.setText(goodsName);
		buyorder_goods_money.setText(price);
		buyorder_goods_num.setText(String.valueOf(buyNum));
		buyorder_goods_num_change.setText(String.valueOf(buyNum));
	}

	private void readIntent() {
		addressApi = new UserPresenter(this);
		orderApi = new UserPresenter(this);
		checkPosition = 0;
		// -1 marks "no address selected" when opening the address picker.
		addressPosition = -1;
		Bundle bdl = this.getIntent().getExtras();
		buyNum = 1;
		maxNumber = 1;
		// buyNum comes from a string extra and defaults to 1. maxNumber comes from the int
		// "mMaxNumber", which Bundle.getInt reads as 0 when the key is absent.
		if (bdl != null) {
			if (!TextUtils.isEmpty(bdl.getString("buyNum"))) {
				buyNum = Integer.valueOf(bdl.getString("buyNum"));
			}
			dakEntities = (List<GoodsInfoBean.DakEntity>) bdl.getSerializable("dakEntityList");
			goods = (GoodsInfoBean.GoodsEntity) bdl.getSerializable("goodsEntity");
			specs = (List<GoodsInfoBean.SpecEntity>) bdl.getSerializable("selectSpecCopyList");
			groupDetails = (GoodsDetailsGroupData) bdl.getSerializable("goodsDetailsGroupData");
			maxNumber = bdl.getInt("mMaxNumber");
		}
	}

	private void loadAddress() {
		showLoading("正在加载");
		addressApi.loadSummary(BaseApplication.getInstance().getToken());
		addressApi.setCallback(new ResultCallback() {
			@Override
			public void notifySuccess(ApiResponse response) {
				dismissLoading();
				// An empty response leaves address null, so hasAddress stays false and submitting
				// is refused until an address is picked.
				if (response.getData() != null) {
					address = (AddressData) response.getData();
					showAddress();
				} else {
					addressPosition = -1;
				}
			}

			@Override
			public void notifyFailure(ApiResponse response) {
				dismissLoading();
			}
		});
	}

	private void showAddress() {
		String address_text = "";
		String address_user = "";
		if (address != null) {
			hasAddress = true;
			String address_area = address.getDak_no();
			// The comma-separated dak_no parts are joined with no separator, then dak_addr is
			// appended. For example, "A,B,C" plus "Road 1" gives "ABCRoad 1". An empty dak_name
			// blanks the text.
			String[] area = address_area.split(",");
			for (int i = 0; i < area.length; i++) {
				address_text += area[i];
			}
			address_user = TextUtils.isEmpty(address.getDak_name()) ? "" : address.getDak_name();
			address_text = TextUtils.isEmpty(address.getDak_name()) ? "" : address_text + address.getDak_addr();
			buyorder_addr_user.setText(address_user);
			buyorder_addr_text.setText(address_text);
		} else {
			hasAddress = false;
		}
	}

	@OnClick(R.id.buyorder_back)
	protected void onBackClick() {
		this.finish();
	}

	@OnClick(R.id.layout_select_addr)
	protected void onAddressClick() {
		MyAddressActivity.startForResult(this, REQUEST_SELECT_ADD_ADDRESS, addressPosition);
	}

	@OnClick(R.id.btn_submit_order)
	protected void onSubmitClick() {
		// Both an address and a delivery choice must be present before the order is sent.
		if (hasAddress && hasDelivery) {
			submitOrder();
		} else {
			ToastUtils.showShort(this, "请确认信息是否填写完全");
		}
	}

	private void submitOrder() {
		if (address == null) {
			ToastUtils.showLong(this, "请检查地址信息是否填写");
			return;
		}
		if (!hasDelivery && TextUtils.isEmpty(deliveryNo)) {
			ToastUtils.showShort(this, "请检查邮费信息是否填写");
			return;
		}
		if (goods == null) {
			ToastUtils.showShort(this, "商品信息为空，请返回上页重新选择");
			return;
		}
		String user = address.getDak_name();
		String phone = address.getDak_phone();
		String address_area = address.getDak_no();
		String address_text = "";
		// Builds the same address text as showAddress, from the current address.
		String[] area = address_area.split(",");
		for (int i = 0; i < area.length; i++) {
			address_text += area[i];

		}
		address_text = TextUtils.isEmpty(address.getDak_name()) ? "" : address_text + address.getDak_addr();
		String remark = buyorder_user_text.getText().toString().trim();
		String goodsId = goods.getGoods_no();
		String specIds = "";
		// Without a group, the spec id is sent as an empty string.
		if (groupDetails != null) {
			specIds = TextUtils.isEmpty(groupDetails.getGroup_id()) ? "" : groupDetails.getGroup_id();
		}
		orderApi.submitForm(BaseApplication.getInstance().getToken(), user, phone, address_text, remark, goodsId, buyNum, specIds, "", goodsImage, deliveryNo);
		orderApi.setCallback(new ResultCallback() {
			@Override
			public void notifySuccess(ApiResponse response) {
				// The order number is the response data as text. If it is empty, nothing further
				// happens.
				String orderNo = response.getData().toString();
				String tip = response.getMsg();
				if (TextUtils.isEmpty(orderNo)) {
					return;
				}
				if (!TextUtils.isEmpty(tip)) {
					ToastUtils.showShort(BuyOrderActivity.this, tip);
				}
				LogUtil.logError("orderdev", "orderNo = " + orderNo);

				Intent intent = new Intent(BuyOrderActivity.this, SelectPayTypeActivity.class);
				intent.putExtra("orderNo", orderNo);
				// The pay screen receives type 5, the source "buy_order" and the total computed
				// here.
				intent.putExtra("type", 5);
				intent.putExtra("from", "buy_order");
				intent.putExtra("money", totalPrice);
				intent.putExtra("name", goods.getGoods_name());
				intent.putExtra("remark", remark);
				startActivity(intent);
				finish();
			}

			@Override
			public void notifyFailure(ApiResponse response) {
				// A null response gets a generic network-error message.
				if (response != null) {
					ToastUtils.showLong(BuyOrderActivity.this, response.getMsg());
				} else {
					ToastUtils.showLong(BuyOrderActivity.this, "网络错误");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from either picker without a result intent leaves the current choices as they are.
		if (resultCode == RESULT_CANCELED || data == null) {
			return;
		}
		switch (requestCode) {
			case REQUEST_SELECT_ADD_ADDRESS:
				// A missing "addressPosition" falls back to -1, meaning no selection.
				address = (AddressData) data.getSerializableExtra("data");
				addressPosition = data.getIntExtra("addressPosition", -1);
				showAddress();
				break;
			case REQUEST_SELECT_ADD_DISTRIBUTION:
				// The new option replaces the fee, so the total is recomputed with the current
				// quantity.
				checkPosition = data.getIntExtra("checkPosition", 0);
				selectedDak = (GoodsInfoBean.DakEntity) data.getSerializableExtra("dakEntity");
				applyDistribution(selectedDak);
				totalPrice = unitPrice * buyNum + extraFee;
				String s = formatPrice(totalPrice);
				tv_buy_total_price.setText(getResources().getString(R.string.buyorder_goods_money_hint) + s);
				break;
		}
	}

	/**
	 * 选择数量监听
	 */
	private View.OnClickListener quantityClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.buyorder_goods_num_addRelative:
					// The current count is read back from the counter text, not from the field.
					buyNum = Integer.valueOf((String) buyorder_goods_num_change.getText());
					// Adding stops at maxNumber, and the minus branch below stops at 1. Each
					// accepted step updates both counters, the quantity label and the total.
					if (buyNum == maxNumber) {
						ToastUtils.showShort(BuyOrderActivity.this, "不能再加了哦");
					} else {
						buyNum++;
						buyorder_goods_num.setText(String.valueOf(buyNum));
						buyorder_goods_num_change.setText(String.valueOf(buyNum));
						tv_buy_total_num.setText("数量X" + String.valueOf(buyNum));
						totalPrice = unitPrice * buyNum + extraFee;
						String s = formatPrice(totalPrice);
						tv_buy_total_price.setText(getResources().getString(R.string.buyorder_goods_money_hint) + s);
					}
					break;
				case R.id.buyorder_goods_num_minusRelative:
					buyNum = Integer.valueOf((String) buyorder_goods_num_change.getText());
					if (buyNum == 1) {
						ToastUtils.showShort(BuyOrderActivity.this, "不能再减了哦");
					} else {
						buyNum--;
						buyorder_goods_num.setText(String.valueOf(buyNum));
						buyorder_goods_num_change.setText(String.valueOf(buyNum));
						tv_buy_total_num.setText("数量X" + String.valueOf(buyNum));
						totalPrice = unitPrice * buyNum + extraFee;
						String s = formatPrice(totalPrice);
						tv_buy_total_price.setText(getResources().getString(R.string.buyorder_goods_money_hint) + s);
					}
					break;
			}

		}
	};
	/**
	 * 选择快递方式监听
	 */
	View.OnClickListener distributionClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// With no options, only a toast is shown. Otherwise the picker opens with the current
			// checkPosition preselected.
			if (dakEntities == null || dakEntities.size() == 0) {
				ToastUtils.showShort(BuyOrderActivity.this, "无邮寄方式可选择");
			} else {
				SelectDistributionActivity.startForResult(BuyOrderActivity.this, REQUEST_SELECT_ADD_DISTRIBUTION,
						checkPosition, dakEntities);
			}
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.buyorder_activity;
	}
}
