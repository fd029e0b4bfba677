/*
 * Shows a list of notices fetched through CardPresenter2 in a vertical RecyclerView, reloading
 * them when the views are set up and again on every resume. initViews creates the presenter and an
 * adapter that shares the notices list, then starts a load. Each successful reply refills that
 * same list in place. It then drops system-created entries, counts the unread ones, and posts
 * "notice" on the default EventBus when the count is zero. A failure leaves the list unchanged.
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
import java.util.List;

public class NoticeFragment extends BaseFragment{
    @BindView(R.id.rv_notice)
    protected RecyclerView recyclerView;
    private CardPresenter2 noticeModel;
    private MessageOrNoticeAdapter adapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * reassigned; notifyDataSetChanged then redraws it.
     */
    private List<NewsData> notices;
    @Override
    public void initViews() {
        super.initViews();
        noticeModel=new CardPresenter2(getContext());
        initRecyclerView();
        loadNotices();
    }

    private void initRecyclerView() {
        notices=new ArrayList<>();
        adapter=new MessageOrNoticeAdapter(getContext(),notices);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice;
    }

    /*加载通知消息*/
    private void loadNotices() {
        // Sends the request with the stored token and two string arguments, then registers the
        // callback that handles the reply.
        noticeModel.queryLog(BaseApplication.getInstance().getToken(),"0","100");
        noticeModel.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                int noticeCount=0;
                ListResponse datas= (ListResponse) response.getData();
                notices.clear();
                notices.addAll(datas.getList());
                if (notices!=null){
                    for (int i=0;i<notices.size();i++){
                        //不显示由系统创建的消息
                        if("系统".equals(notices.get(i).getCreate_oper())){
                            // Removing shifts later items left, so i steps back to recheck the
                            // element that moved into slot i. For example, removing index 2 of 5
                            // makes the old index 3 the new index 2.
                            notices.remove(i);
                            i--;
                        }
                    }
                    if (notices!=null){
                        for (int i=0;i<notices.size();i++){//统计消息
                            if("未读".equals(notices.get(i).getStatus())){
                                noticeCount++;
                            }
                        }
                    }
                }
                // An empty list and a list with only read notices both leave the count at zero, so
                // both post the event.
                if(noticeCount==0){
                    //没有未读消息时发出事件
                    org.greenrobot.eventbus.EventBus.getDefault().post("notice");
                    LogUtil.logError("---","----notice-11--");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void notifyFailure(ApiResponse response) {

            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts a new request and callback registration on every resume, in addition to the one
        // made from initViews.
        loadNotices();
    }
}
