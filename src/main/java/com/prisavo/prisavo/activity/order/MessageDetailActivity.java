/*
 * Shows one message passed in the intent as a serializable "data" extra. It then sends the user's
 * token and the message's service number through CardPresenter2.fetchToken. The callback ignores
 * both success and failure, so the screen looks the same either way.
 */
package com.prisavo.prisavo.activity.order;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.NewsData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.network.CardPresenter2;

public class MessageDetailActivity extends BaseActivity{
	@BindView(R.id.tv_context)
	protected TextView tv_context;
	@BindView(R.id.tv_time)
	protected TextView tv_time;
	private  NewsData newsData;
	private CardPresenter2 newsRequest = null;
	@Override
	protected void initViews() {
		super.initViews();
		newsRequest = new CardPresenter2(this);
		newsData = (NewsData) getIntent().getSerializableExtra("data");
		// Without the extra, both text views keep their layout defaults and no request is made.
		if (newsData != null) {
			// Four tab characters indent the first line of the message body.
			tv_context.setText("\t\t\t\t" + newsData.getMsg_txt());
			tv_time.setText(newsData.getCreate_time());
			String token = BaseApplication.getInstance().getToken();
			newsRequest.fetchToken(token, newsData.getService_no());
			newsRequest.setCallback(new ResultCallback() {

				@Override
				public void notifySuccess(ApiResponse responseData) {

				}

				@Override
				public void notifyFailure(ApiResponse responseData) {

				}

			});
		}

	}
	@OnClick(R.id.ll_back)
	public void OnClickBack(){
		finish();
	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_message_detail;
	}

}
