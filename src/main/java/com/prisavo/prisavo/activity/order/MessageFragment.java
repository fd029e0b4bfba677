/*
 * Lists system messages in a RecyclerView. The adapter shares the messages list, so a load refills
 * that list in place and then only notifies the adapter. Data loads when the views are set up and
 * again on every resume. After each successful load, an event goes out on the default EventBus if
 * no unread entry remains.
 */
package com.prisavo.prisavo.activity.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.MessageOrNoticeAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.NewsData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.network.CardPresenter2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageFragment extends BaseFragment {
	@BindView(R.id.rv_message)
	protected RecyclerView recyclerView;
	private MessageOrNoticeAdapter adapter;
	/**
	 * The same instance the adapter reads. Replacing it with a new list would leave the adapter
	 * showing the old one.
	 */
	private List<NewsData> messages;
	private CardPresenter2 newsRequest = null;

	@Override
	public void initViews() {
		super.initViews();

		newsRequest = new CardPresenter2(getContext());

		initRecyclerView();
		loadMessages();
	}

	private void initRecyclerView(){
		messages = new ArrayList<>();
		adapter = new MessageOrNoticeAdapter(getContext(),messages
		);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(adapter);
	}

	private void loadMessages(){
		String token = BaseApplication.getInstance().getToken();
		newsRequest.queryLog(token, "0", "100");
		newsRequest.setCallback(new ResultCallback() {
			@Override
			public void notifySuccess(ApiResponse responseData) {
				ListResponse response = (ListResponse) responseData.getData();
				// Clearing and refilling, rather than assigning a new list, keeps the adapter's
				// reference valid.
				messages.clear();
				messages.addAll( response.getList());
				int num = 0;
				if (messages != null) {
					// 只保留系统消息
					Iterator<NewsData> iterator = messages.iterator();
					while (iterator.hasNext()) {
						// Entries are kept only when their creator field equals "系统", so entries
						// with any other or a null creator are dropped.
						if (!"系统".equals(iterator.next().getCreate_oper())) {
							iterator.remove();
						}
					}
					if (messages != null) {
						for (int i = 0; i < messages.size(); i++) {
							// num counts kept entries whose status is "未读". For example, three
							// kept entries with one such status give num 1, and no event is
							// posted.
							if ("未读".equals(messages.get(i).getStatus())) {
								num = num + 1;
							}
						}
					}
				}
				// Posting "message" makes MessageCenterActivity call b on tab 0 whenever no kept
				// entry counts as unread.
				if (num == 0) {
					EventBus.getDefault().post("message");
					LogUtil.logError("---","----message11---");

				}
				adapter.notifyDataSetChanged();//刷新


			}

			// A failed load leaves the previous list on screen unchanged.
			@Override
			public void notifyFailure(ApiResponse responseData) {

			}
		});

	}


	@Override
	public void onResume() {
		super.onResume();
		loadMessages();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_message;
	}
}
