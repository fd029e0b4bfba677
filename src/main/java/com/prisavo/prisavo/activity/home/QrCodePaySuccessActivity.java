/*
 * Shows the outcome of a QR-code payment from values passed as string extras. When the user
 * leaves, by either the backtomain view or the system back key, it always reopens MainActivity on
 * its main page.
 */
package com.prisavo.prisavo.activity.home;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;

public class QrCodePaySuccessActivity extends BaseActivity {

	@BindView(R.id.qrcode_pay_state_icon) protected ImageView qrcode_pay_state_icon;
	@BindView(R.id.qrcode_pay_state) protected TextView qrcode_pay_state;
	@BindView(R.id.qrcode_pay_success_car) protected TextView qrcode_pay_success_car;
	@BindView(R.id.qrcode_pay_success_money) protected TextView qrcode_pay_success_money;
	@BindView(R.id.qrcode_pay_success_ets) protected TextView qrcode_pay_success_ets;
	@BindView(R.id.qrcode_pay_success_exit) protected TextView qrcode_pay_success_exit;
	@BindView(R.id.qrcode_pay_success_time) protected TextView qrcode_pay_success_time;

	@Override
	protected void initViews() {
		super.initViews();

		loadPayInfo();
	}

	/**
	 * Extras are read under fixed keys, note "PayFee" with a capital P; any absent key yields null
	 * here.
	 */
	private void loadPayInfo(){
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				String tag = bundle.getString("tag");
				String payItem = bundle.getString("payItem");
				String plateNo = bundle.getString("plateNo");
				String payFee = bundle.getString("PayFee");
				String ets = bundle.getString("ets");
				String exit = bundle.getString("exit");
				String payTime = bundle.getString("payTime");

				showPayResult(tag, payItem, plateNo, payFee, ets, exit, payTime);
			}
		}
	}

	/**
	 * 显示支付结果
	 */
	private void showPayResult(String tag, String payItem, String plateNo, String payFee, String ets, String exit, String payTime){
		// tag and ets must be non-null because equals is called on them. A tag other than the
		// fixed success label swaps in the clear icon and shows the tag in red; on success the
		// layout's icon and text stay.
		if (!tag.equals("扣款成功")){
			qrcode_pay_state_icon.setImageResource(R.mipmap.ic_clear);
			qrcode_pay_state.setText(tag);
			qrcode_pay_state.setTextColor(getResources().getColor(R.color.text_red));
		}

		// The "NO_ets" marker is replaced by a fixed label saying there is no entry information,
		// while any other value is shown as given.
		if (ets.equals("NO_ets")) ets = "无入口信息";

		qrcode_pay_success_car.setText(plateNo);
		qrcode_pay_success_money.setText(payFee);
		qrcode_pay_success_ets.setText(ets);
		qrcode_pay_success_exit.setText(exit);
		qrcode_pay_success_time.setText(payTime);
	}

	@OnClick(R.id.backtomain)
	public void back(){
		Bundle bundle = new Bundle();
		bundle.putString("page", "main_page");
		openActivityWithBundle(MainActivity.class, bundle);
		finish();
	}

	/**
	 * Routing the back key through back() means this screen never simply pops to whatever lay
	 * beneath it.
	 */
	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_qrcode_pay_success;
	}
}
