/*
 * Screen where the user types a refund reason for one order. initViews reads the order number from
 * the launching intent and creates the presenter. The OK button checks that the text is not empty,
 * then sends the token, order number and reason through the presenter and shows a loading state.
 * On success the callback shows a toast and closes the screen; on failure it shows the error.
 */
package com.prisavo.prisavo.activity.order;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.OrderPresenter;

public class GoodRefundActivity extends BaseActivity {
	@BindView(R.id.goodrefund_text)
	protected EditText editText;
	
	/**
	 * Stays null when the intent has no extras or no "order_no" entry, and in that case it is sent
	 * as null.
	 */
	private  String orderNo = null;
	private  OrderPresenter refundRequest = null;
	
	@Override
	protected void initViews() {
		super.initViews();
		initData();
		
	}
	
	
	private void initData(){
		if(getIntent()!=null){
			Bundle bundle = getIntent().getExtras();
			if(bundle!=null){
				orderNo = bundle.getString("order_no");
			}
		}
		refundRequest = new OrderPresenter(this);
	}
	
	
	@OnClick(R.id.goodrefund_back)
	public void onClickBack(){
		finish();
	}
	@OnClick(R.id.goodrefund_ok)
	public void onClickOK(){
		// An empty reason stops here with a toast. Text made only of spaces passes, because only
		// isEmpty is tested.
		if(checkInput()){
			submitRefund();
		}
	}
	
	
	private boolean checkInput(){
		String text = editText.getText().toString();
		boolean isPass = true;
		if(text.isEmpty()){
			isPass = false;
			ToastUtils.showLong(this, "请填写您的申请退款理由");
		}
		return isPass;
	}
	private void submitRefund(){
		// When checkLogin returns false, nothing is sent and no loading state is shown.
		if(checkLogin()){
			showLoading("请求中……");
			String token = BaseApplication.getInstance().getToken();
			refundRequest.queryOrderTrackById(token, orderNo, editText.getText().toString());
			refundRequest.setCallback(new ResultCallback() {

				@Override
				public void notifySuccess(ApiResponse responseData) {
					dismissLoading();
					ToastUtils.showLong(GoodRefundActivity.this, "申请退款成功");
					finish();
				}

				@Override
				public void notifyFailure(ApiResponse responseData) {
					dismissLoading();
					showApiError(responseData);
				}
				
			});
		}
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_goodrefund;
	}

}
